/*
 * Top-up screen for platform coins: it shows the account name from the arguments, asks the server
 * for the balance through pHandler, and lets the user type an amount or pick one of four presets.
 * A TextWatcher mirrors the amount into tv_hb. The preset buttons and that watcher coordinate
 * through the preset flag, so each can update the fields without undoing the other. Pressing pay
 * calls getXin to build the order name, detail and price, then hands them with userId to
 * WFTmessage or ZFBmessage, depending on which radio button is checked.
 */
package com.bridezo.yiniu.fragment.fragment_wode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.Tools.WFTmessage;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.fragment.WoDe;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.MyRadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongZhi extends Fragment implements View.OnClickListener, MyRadioGroup.OnCheckedChangeListener {

    private int userId;
    private RelativeLayout re_backToLogin;
    private TextView tv_cz_Account, tc_cz_ye;
    private EditText tv_cz_Money;
    private TextView tv_hb;
    private RadioButton radioButton_WX, radioButton_ZFB;
    private Button btn_CZ;
    /**
     * Nickname from the arguments, or null when the Bundle has no nickname entry; it is only
     * displayed.
     */
    private  String zhanghao;
    private MyRadioGroup radioGroup_CZMoney;
    //true while a preset button fills in its amount, which keeps that button checked
    private boolean preset;

    /**
     * Order fields are filled by getXin, and shangpinName stays null when the amount is refused,
     * which is what the pay methods test.
     */
    public  String shangpinName = null;
    public  String shangpinDel = null ;
    private String shangpinJai ;
    private String pingtaibi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chonghzi_fragment, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // getInt returns 0 when "id" is absent, and the pay methods then refuse to start a
        // payment.
        userId = getArguments().getInt("id");
        zhanghao = getArguments().getString("nickname",null);
        tv_cz_Account.setText(zhanghao);
        // The balance arrives later in pHandler, so tc_cz_ye keeps its layout text until the reply
        // comes.
        getUserPtb();
    }

    public void getUserPtb(){//获取账户信息
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", userId);
            jsonObject.put("type", 1);
            HttpUtils.POST(pHandler, HttpCom.getUserInfo, jsonObject.toString(), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        MainActivity.whereIm = 2;
        re_backToLogin = view.findViewById(R.id.re_back_Login_cz);
        tv_cz_Account = view.findViewById(R.id.cz_zh);
        tv_cz_Money = view.findViewById(R.id.tv_czje);
        tc_cz_ye = view.findViewById(R.id.cz_ye);
        tv_hb = view.findViewById(R.id.hb);
        radioGroup_CZMoney = view.findViewById(R.id.rg_bnnum);
        radioButton_WX = view.findViewById(R.id.radio_button_wx);
        radioButton_ZFB = view.findViewById(R.id.radio_button_zfb);
        btn_CZ = view.findViewById(R.id.btn_cz);
        radioGroup_CZMoney.setOnCheckedChangeListener(this);
        re_backToLogin.setOnClickListener(this);
        btn_CZ.setOnClickListener(this);
        tv_cz_Money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing by hand unchecks any preset, while a preset filling the field leaves its
                // own button checked.
                if (!preset) radioGroup_CZMoney.clearCheck();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!preset) radioGroup_CZMoney.clearCheck();
                try {
                    if (!s.toString().equals("")) {
                        // Text that Double cannot parse, such as abc or a lone dot, drops to the
                        // catch below, which shows an invalid-input toast and blanks tv_hb.
                        Double i = Double.parseDouble(s.toString());
                        // A zero value keeps the typed text, so 0 or 0.00 stays as written; any
                        // other value shows Double's form, so typing 10 gives 10.0.
                        if (i == 0) {
                            tv_hb.setText(s);
                        } else {
                            tv_hb.setText("" + i);
                        }
                    } else {
                        tv_hb.setText("0");
                    }
                } catch (Exception e) {
                    Utils.TS("输入不合法");
                    tv_hb.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_back_Login_cz:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new WoDe()).commit();
                break;
            case R.id.btn_cz://判判断当前点击的是哪个支付方式  进行跳转支付
                if (radioButton_WX.isChecked()) {
                    wxPAY();
                } else if (radioButton_ZFB.isChecked()) {
                    zfbPAY();
                }else {
                    Utils.TS("请选择支付方式");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {//点击默认的价格
        // Set before setText so the watcher does not clear the button being checked, and reset
        // after the switch so later typing clears presets again.
        preset = true;
        switch (checkedId) {
            case R.id.rb_1:
                tv_cz_Money.setText("1");
                // Written after the amount because the watcher has already set tv_hb to 1.0; this
                // overwrites it with the plain 1.
                tv_hb.setText("1");
                break;
            case R.id.rb_2:
                tv_cz_Money.setText("10");
                tv_hb.setText("10");
                break;
            case R.id.rb_3:
                tv_cz_Money.setText("20");
                tv_hb.setText("20");
                break;
            case R.id.rb_4:
                tv_cz_Money.setText("100");
                tv_hb.setText("100");
                break;
        }
        preset = false;
    }

    private void wxPAY() {//微信支付
        getXin();
        // A non-null shangpinName shows that getXin accepted the amount, and userId 0 means no id
        // came in the arguments.
        if (shangpinName != null && shangpinDel != null && shangpinJai != null&& userId != 0) {
            WFTmessage wftmessage = new WFTmessage(getActivity());
            wftmessage.weixinpay(shangpinName, shangpinDel, shangpinJai,pingtaibi,userId);
        } else {
            Utils.TS("支付失败 代码：154");
        }
    }

    private void zfbPAY() {//支付宝支付
        getXin();
        if (shangpinName != null && shangpinDel != null && shangpinJai != null&& userId != 0) {
            ZFBmessage zfBmessage = new ZFBmessage(getActivity());
            zfBmessage.pay(shangpinName, shangpinDel, shangpinJai,pingtaibi,userId);
        } else {
            Utils.TS("支付失败 代码：154");
        }
    }

    public void getXin() {//充值时需要的数据
        // a refused amount leaves no order from an earlier attempt
        shangpinName = null;
        shangpinJai = tv_cz_Money.getText().toString();
        pingtaibi = tv_hb.getText().toString();
        if (shangpinJai.equals("")) {
            Utils.TS("请输入价格");
        } else if (shangpinJai.equals("0")) {
            Utils.TS("价格不得小于0");
        } else {
            // Built from tv_hb rather than the typed amount, so a preset 10 gives 充值10平台币 while
            // typing 10 gives 充值10.0平台币.
            shangpinDel = "充值" + pingtaibi + "平台币";
            shangpinName = "平台币充值";
        }
    }

    Handler pHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // DNSGetPtb pulls the balance from the reply text; a null result leads to the
                    // toast below and leaves tc_cz_ye unchanged.
                    String ptb = HttpUtils.DNSGetPtb(msg.obj.toString());
                    if (ptb != null) {
                        tc_cz_ye.setText(ptb);
                    } else {
                        Utils.TS("获取用户信息");
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };
}
