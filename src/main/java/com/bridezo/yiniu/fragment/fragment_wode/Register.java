/*
 * Shows a registration screen with two modes picked by a radio group: phone registration needs a
 * mobile number, a password of at least six characters and an SMS code requested from the server,
 * while account registration needs a six-character account and password plus a locally drawn image
 * captcha. One onClick routes every tapped view by id, first reading the three inputs, then
 * validating them and posting JSON through HttpUtils. Replies come back through three Handlers:
 * rHandler for registration, mHandler for the SMS request and xHandler for the about-us data
 * requested when the view is built. That data fills the info texts and stores the group key and
 * agreement URL that later clicks depend on. A nested CountDownTimer blocks new SMS requests for
 * sixty seconds, and the screen also offers WeChat and QQ login through ShareSDK.
 */
package com.bridezo.yiniu.fragment.fragment_wode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Autjcode;
import com.bridezo.yiniu.Tools.LoginCallBack;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.bean.AboutUsBean;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import org.json.JSONObject;

/**
 * 用户注册页面
 */

public class Register extends Fragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

    /**
     * Snapshots of the three inputs, refreshed at the start of every onClick, even for clicks that
     * do not use them.
     */
    private String register_Account;
    private String register_Password;
    private String register_Code;
    /**
     * Lowercased answer of the captcha image currently shown; replaced each time the image is
     * redrawn.
     */
    private String code_resh;
    /**
     * Agreement URL from the about-us reply; stays null until xHandler receives it, so an earlier
     * tap on the agreement shows the invalid-link toast.
     */
    private String xYAddr;

    private RelativeLayout re_BackToLogin;
    private ImageView login_WeChat;
    private ImageView login_QQ;
    private ImageView img_GetSuiJiCode;
    private ImageView join_QQqun;
    private Button btn_Register;
    private CheckBox checkBox;
    private RadioGroup radioGroup;

    private EditText et_RegisterAccount;
    private EditText et_RegisterPassword;
    private EditText et_Code;

    private TextView tv_GetPhoneCode;
    private TextView tv_WangZhi;
    private TextView tv_XieYi;
    private TextView tv_QunNum;
    private TextView tv_appText;
    private TextView tv_toLogin;

    private RadioButton radioButton_AccountRegister;
    private RadioButton radioButton_phoneRegister;

    /**
     * Group key from the about-us reply; while it is null the join-group icon only shows an error
     * toast.
     */
    private String QQKey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_fragment, null);
        initView(view);
        // Runs after initView, so every view that xHandler writes to is already bound when the
        // reply arrives.
        initData();
        return view;
    }

    private void initView(View view) {
        MainActivity.whereIm=3;
        re_BackToLogin = (RelativeLayout) view.findViewById(R.id.re_back_Login);
        tv_toLogin= (TextView) view.findViewById(R.id.zj_Login);

        btn_Register = (Button) view.findViewById(R.id.li_Register);
        radioGroup= (RadioGroup) view.findViewById(R.id.id_radioGroup1);
        radioButton_phoneRegister= (RadioButton) view.findViewById(R.id.rb_PhoneRegister);
        radioButton_AccountRegister= (RadioButton) view.findViewById(R.id.rb_AccountRegister);

        login_WeChat= (ImageView) view.findViewById(R.id.Login_WeChat1);
        login_QQ= (ImageView) view.findViewById(R.id.Login_QQ1);
        join_QQqun= (ImageView) view.findViewById(R.id.img_JohnQun1);
        checkBox= (CheckBox) view.findViewById(R.id.chex);
        et_RegisterAccount = (EditText) view.findViewById(R.id.register_account);
        et_RegisterPassword= (EditText) view.findViewById(R.id.register_password);
        et_Code= (EditText) view.findViewById(R.id.et_phonemes);
        tv_GetPhoneCode = (TextView) view.findViewById(R.id.tv_getPhoneCode);
        tv_WangZhi = (TextView) view.findViewById(R.id.wangzhi1);
        tv_XieYi = (TextView) view.findViewById(R.id.tiaokuan);
        tv_QunNum = (TextView) view.findViewById(R.id.qunhao1);
        tv_appText = (TextView) view.findViewById(R.id.AppText1);

        img_GetSuiJiCode= (ImageView) view.findViewById(R.id.tv_getSuiJiCode);
        // A fresh captcha is drawn on every view creation, so returning to this page always shows
        // a new code.
        img_GetSuiJiCode.setImageBitmap(Autjcode.getInstance().createBitmap());
        // Storing the lowercase form makes the comparison in account registration
        // case-insensitive: a drawn code "Ab3k" is stored as "ab3k", and typed "AB3K" is
        // lowercased to match.
        code_resh = Autjcode.getInstance().getCode().toLowerCase();
        Log.e("验证码：",code_resh);

        re_BackToLogin.setOnClickListener(this);
        img_GetSuiJiCode.setOnClickListener(this);
        btn_Register.setOnClickListener(this);
        tv_GetPhoneCode.setOnClickListener(this);
        tv_XieYi.setOnClickListener(this);
        login_WeChat.setOnClickListener(this);
        login_QQ.setOnClickListener(this);
        join_QQqun.setOnClickListener(this);
        tv_WangZhi.setOnClickListener(this);
        tv_toLogin.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initData() {
       // The reply goes to xHandler, which fills the group number, site and intro texts and sets
       // QQKey and xYAddr.
       HttpUtils.GET(xHandler,HttpCom.aboutUs);
    }

    @Override
    public void onClick(View v) {
         register_Account = et_RegisterAccount.getText().toString();
         register_Password=et_RegisterPassword.getText().toString();
         register_Code=et_Code.getText().toString();

        switch (v.getId()){
            case R.id.tv_getSuiJiCode:
                img_GetSuiJiCode.setImageBitmap(Autjcode.getInstance().createBitmap());
                code_resh = Autjcode.getInstance().getCode().toLowerCase();
                Log.e("验证码：",code_resh);
                break;
            case R.id.re_back_Login:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Login()).commit();
                break;
            case R.id.tv_getPhoneCode:
                // The account field doubles as the phone number in phone mode; the SMS request is
                // sent only when Utils.isMobileNO accepts it.
                if(Utils.isMobileNO(register_Account)){
                    // Locks the number once a code is requested; only switching the radio mode
                    // re-enables the field.
                    et_RegisterAccount.setEnabled(false);
                    // The countdown starts before the request is posted, so the link is blocked
                    // even if the request fails.
                    TimeCount time = new TimeCount(60000, 1000);//构造CountDownTimer对象  倒计时一分钟
                    time.start();//开始倒计时·~
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("phone", register_Account);
                        HttpUtils.POST(mHandler, HttpCom.getPhoneCode, jsonObject.toString(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Utils.TS("输入账号不合法");
                }
                break;
            case R.id.tiaokuan:
                XieYi xieyi=new XieYi();
                Bundle bundle=new Bundle();
                // The null check must come first because the matcher cannot take null; return
                // rather than break skips building the fragment.
                if (xYAddr == null || !Patterns.WEB_URL.matcher(xYAddr).matches()) {                //利用正则表达式判断字符串是否是一个URL
                    Utils.TS("用户注册协议链接不合法");
                    return;
                }
                bundle.putString("xieyi",xYAddr);
                xieyi.setArguments(bundle);
                 // Adds the agreement page on top with a back-stack entry, so Back returns to this
                 // form with its inputs intact, unlike the login and site branches, which replace
                 // it.
                 getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame,xieyi).commit();
                break;
            case R.id.img_JohnQun1:
                if(QQKey!=null){
                    String key = QQKey;//群Key
                    Intent intent = new Intent();
                    // The group key from the about-us reply is appended to the join link; the try
                    // below handles a device with no app able to open it.
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
                    try {
                        startActivity(intent);
                    }catch (Exception e){
                        Utils.TS("未安装手Q或安装的版本不支持");
                    }
                }else {
                    Utils.TS("请传入正确QQ群Key");
                }
                break;
            case R.id.zj_Login:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Login()).commit();
                break;
            case R.id.li_Register:
                if(checkBox.isChecked()){

                    // The two mode checks are separate ifs, but the radio group keeps at most one
                    // checked, so at most one request is sent; with neither checked nothing
                    // happens.
                    if(radioButton_phoneRegister.isChecked()){
                        // All three conditions must hold before posting; otherwise the else-if
                        // chain below reports just one problem, in a fixed order: empty code, then
                        // bad number, then short password.
                        if (Utils.isMobileNO(register_Account)&&register_Password.length()>=6&&!register_Code.isEmpty()){
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("account", register_Account);
                                jsonObject.put("password", register_Password);
                                jsonObject.put("code", register_Code);
                                HttpUtils.POST(rHandler, HttpCom.userPhoneRegister, jsonObject.toString(), true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(register_Code.isEmpty()){
                                Utils.TS("短信验证码输入有误");
                        }else  if(!Utils.isMobileNO(register_Account)){
                            Utils.TS("检查手机号输入是否正确");
                        }else if(register_Password.length()<6){
                            Utils.TS("密码长度不应小于六位");
                        }
                    }
                    if(radioButton_AccountRegister.isChecked()){
                        // Both lengths are checked before the captcha, so a short account or
                        // password is reported even when the captcha is wrong.
                        if(register_Account.length()>=6&&register_Password.length()>=6){
                            // The captcha is checked only on the device and is not sent; the
                            // request carries just account and password.
                            if(register_Code.toLowerCase().equals(code_resh)){
                                   try {
                                       JSONObject jsonObject = new JSONObject();
                                       jsonObject.put("account", register_Account);
                                       jsonObject.put("password", register_Password);
                                       HttpUtils.POST(rHandler, HttpCom.userOrdinaryRegister, jsonObject.toString(), true);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                            }else {
                                Utils.TS("验证码输入有误");
                            }
                        }else if(register_Account.length()<6){
                            Utils.TS("账号长度不得小于六位");
                        }else if(register_Password.length()<6){
                            Utils.TS("密码长度不得小于六位");
                        }
                    }
                }else {
                    Utils.TS("请阅读条款");
                }
                break;
            case R.id.Login_WeChat1:            //微信登录
                // The static login type is set before authorization starts, for the shared
                // LoginCallBack to read when the result arrives.
                LoginCallBack.loginType = "wx";
                ShareSDK.initSDK(getActivity());
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                // Clears any stored authorization, so each tap asks the user to authorize again
                // rather than reusing an earlier account.
                wx.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
                wx.setPlatformActionListener(new LoginCallBack());
                wx.SSOSetting(false);
                // Requesting the user's own profile with null starts authorization; success or
                // failure is reported to the LoginCallBack set above.
                wx.showUser(null);
                break;
            case R.id.Login_QQ1:               //QQ登录
                // Same sequence as the WeChat branch, but for the QQ platform and with login type
                // "qq".
                LoginCallBack.loginType = "qq";
                ShareSDK.initSDK(getActivity());
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
                qq.setPlatformActionListener(new LoginCallBack());
                qq.SSOSetting(false);
                qq.showUser(null);
                break;
            case R.id.wangzhi1:
                // Uses whatever the site text shows, which is the about-us value once xHandler has
                // run and the layout's text before that.
                String addUrl = tv_WangZhi.getText().toString().trim();
                Bundle bundle1=new Bundle();
                bundle1.putString("xieyi",addUrl);
                bundle1.putString("title","官网");
                XieYi xieYi=new XieYi();
                xieYi.setArguments(bundle1);
                // Replaces this form without a back-stack entry, so leaving the site page does not
                // return to the entered data.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,xieYi).commit();
                break;
        }
    }


    //用户注册后台数据处理
    Handler rHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what values 1 and 2 are handled; any other message is ignored silently.
            switch (msg.what) {
                case 1://成功
                    // Success is shown only when HttpUtils.DNSJudge accepts the reply body.
                    if(HttpUtils.DNSJudge("用户注册",msg.obj.toString())){
                        Utils.TS("注册成功,请登录！");
                        //跳到登录页面
                        // unless the user has left this page before the reply
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new Login()).commit();
                        }
                    }
                    break;
                case 2://网络连接错误
                    Utils.TS("网络连接错误");
                    break;
            }
        }
    };
    //获取短信验证码结果处理
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the toast is shown here; the countdown was already started when the request was
            // sent.
            switch (msg.what) {
                case 1://成功
                    if(HttpUtils.DNSJudge("获取短信验证码",msg.obj.toString())){
                        Utils.TS("验证码获取成功");
                    }
                    break;
                case 2://网络连接错误
                    Utils.TS("网络连接错误");
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both modes clear the inputs and re-enable the account field, which a phone-code request
        // may have disabled, so a number locked in phone mode can be used as an account.
        switch (checkedId){
            case R.id.rb_PhoneRegister:
                clearText();
                et_RegisterAccount.setEnabled(true);
                tv_GetPhoneCode.setVisibility(View.VISIBLE);
                // Phone mode shows the SMS-code link and hides the captcha image; account mode
                // does the opposite, so one code field serves both.
                img_GetSuiJiCode.setVisibility(View.GONE);
                break;
            case R.id.rb_AccountRegister:
                clearText();
                et_RegisterAccount.setEnabled(true);
                tv_GetPhoneCode.setVisibility(View.GONE);
                img_GetSuiJiCode.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void clearText(){
        // Does nothing only when all three getText() results are null; otherwise it clears all
        // three fields together.
        if (et_RegisterAccount.getText()==null&&et_RegisterPassword.getText()==null&&et_Code.getText()==null){

        }else {
            et_RegisterAccount.getText().clear();
            et_RegisterPassword.getText().clear();
            et_Code.getText().clear();
        }
    }


    //验证码倒计时
     class TimeCount extends CountDownTimer {
        /**
         * Called here with 60000 ms total and a 1000 ms interval, giving about sixty one-second
         * ticks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            tv_GetPhoneCode.setClickable(false);//防止重复点击
            // Integer division drops the fraction: 59500 ms left shows "59秒".
            tv_GetPhoneCode.setText(millisUntilFinished / 1000 + "秒");
        }
        @Override
        public void onFinish() {//计时完毕时触发
            tv_GetPhoneCode.setText("重新验证");
            tv_GetPhoneCode.setClickable(true);
            // Replaces the fragment's own listener on this view, so after the first countdown the
            // tiemr-driven resend logic below handles every tap instead of onClick.
            tv_GetPhoneCode.setOnClickListener(new View.OnClickListener() {//重新绑定监听
                @Override
                public void onClick(View v) {
                    // the number may have been changed since the first code
                    register_Account = et_RegisterAccount.getText().toString();
                    if (!Utils.isMobileNO(register_Account)) {
                        Utils.TS("输入账号不合法");
                        return;
                    }
                    // Each resend starts a new timer; its onFinish installs a new listener the
                    // same way, so the cycle repeats for every request.
                    TimeCount time = new TimeCount(60000, 1000);//构造CountDownTimer对象  倒计时一分钟
                    time.start();//开始倒计时·~
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("phone", register_Account);
                        HttpUtils.POST(mHandler, HttpCom.getPhoneCode, jsonObject.toString(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Handles the about-us reply requested by initData; it runs on the thread that created the
     * fragment, so it can update views directly.
     */
    Handler xHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功
                    // A null bean leaves the texts, QQKey and xYAddr unchanged and only shows a
                    // toast.
                    AboutUsBean aboutUsBean = HttpUtils.aboutUs(msg.obj.toString());
                    if (aboutUsBean != null) {
                        tv_QunNum.setText(aboutUsBean.qunNum);
                        tv_WangZhi.setText(aboutUsBean.gNet);
                        tv_appText.setText(aboutUsBean.jianJie);
                        QQKey= aboutUsBean.qunKey;
                        xYAddr=aboutUsBean.xyUrl;
                    } else {
                        Utils.TS("关于我们为空");
                    }
                    break;
                case 2://网络连接错误
                    Utils.TS("网络链接异常");
                    break;
            }
        }
    };
}
