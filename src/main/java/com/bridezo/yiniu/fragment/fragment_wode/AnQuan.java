/*
 * Lets a user change their password. The screen shows a captcha image from the shared Autjcode
 * instance and keeps its lowercased text in code_resh. On submit it checks the old, new and
 * confirm fields and the typed code, then posts a JSON request to HttpCom.updatePassword. The
 * reply reaches mHandler, which on success replaces this page with Login, while the back control
 * returns to WoDe. code_resh must be refreshed together with the image, because submit compares
 * against the last code read.
 */
package com.bridezo.yiniu.fragment.fragment_wode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Autjcode;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.fragment.WoDe;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnQuan extends Fragment implements View.OnClickListener {
    private int userId;
    /**
     * Holds the lowercased text of the captcha now shown, and the typed code is lowercased too, so
     * case does not matter: a code aB3k is stored as ab3k and a typed AB3K passes.
     */
    private  String code_resh;
    private RelativeLayout re_anquanToLogin;
    private EditText et_yuanmima, et_xinmima, et_querenxinmima, et_yanzhengma;
    private ImageView img_code;
    private Button btn_xiugaimima;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.anquan_fragment, null);
        // Needs the fragment to be created with an arguments Bundle, since getArguments() is null
        // otherwise and this line throws; the id is later sent as user_id.
        userId = getArguments().getInt("id");
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Sets the shared static MainActivity.whereIm to 2, as the other pages in this package do
        // when they build their views.
        MainActivity.whereIm = 2;
        re_anquanToLogin = view.findViewById(R.id.re_back_Login_aq);
        et_yuanmima = view.findViewById(R.id.yuanmima);
        et_xinmima = view.findViewById(R.id.xinmima);
        et_querenxinmima = view.findViewById(R.id.querenxinmima1);
        et_yanzhengma = view.findViewById(R.id.yanzhengma);
        img_code = view.findViewById(R.id.suijiyanzhengma);
        btn_xiugaimima = view.findViewById(R.id.xiugaimima);
        re_anquanToLogin.setOnClickListener(this);
        img_code.setOnClickListener(this);
        btn_xiugaimima.setOnClickListener(this);
        // The bitmap is drawn first and getCode() is read after it, so the stored text belongs to
        // the image just set.
        img_code.setImageBitmap(Autjcode.getInstance().createBitmap());
        code_resh = Autjcode.getInstance().getCode().toLowerCase();
        Log.e("验证码：",code_resh);
    }

    @Override
    public void onClick(View v) {
        String laomima = et_yuanmima.getText().toString().trim();
        String xinmima = et_xinmima.getText().toString().trim();
        String querenxinmima = et_querenxinmima.getText().toString().trim();
        String yanzhengma = et_yanzhengma.getText().toString().trim();//输入的验证码

        switch (v.getId()) {
            case R.id.re_back_Login_aq:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new WoDe()).commit();
                break;
            case R.id.suijiyanzhengma://刷新验证码
                img_code.setImageBitmap(Autjcode.getInstance().createBitmap());
                code_resh = Autjcode.getInstance().getCode().toLowerCase();
                Log.e("验证码：",code_resh);
                break;
            case R.id.xiugaimima://校验输入后提交修改密码
                // Every check must pass together: both passwords longer than five characters after
                // trimming, new differing from old, confirm equal to new, and the captcha
                // matching. For example old 123456, new 654321 and confirm 654321 with the right
                // code is sent.
                if (laomima.length() > 5 && xinmima.length() > 5 && !laomima.equals(xinmima) && !laomima.equals(querenxinmima) && xinmima.equals(querenxinmima) && yanzhengma.toLowerCase().equals(code_resh)) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user_id", userId);
                            jsonObject.put("code", "pwd");//验证方式：pwd 密码验证
                            jsonObject.put("password", xinmima);//新密码
                            jsonObject.put("old_password", laomima);//原密码
                            // The request runs asynchronously, and the result arrives later in
                            // mHandler: what 1 carries the reply text in msg.obj and what 2
                            // signals a network failure.
                            HttpUtils.POST(mHandler, HttpCom.updatePassword, jsonObject.toString(), true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                } else if(!yanzhengma.toLowerCase().equals(code_resh)){
                    Utils.TS("验证码输入有误");
                    } else if (laomima.length() < 6 || xinmima.length() < 6 || querenxinmima.length() < 6) {
                        Utils.TS("密码长度应大于六位");
                    } else if (!xinmima.equals(querenxinmima)) {
                        Utils.TS("新密码和确认密码输入不一致");
                    } else if (laomima.equals(xinmima)) {
                        Utils.TS("旧密码与新密码不能一致");
                    }
                break;
        }
    }
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://修改密码
                    // DNSJudge gets a label and the reply text and decides from them whether the
                    // change succeeded; on false this handler shows nothing itself.
                    if (HttpUtils.DNSJudge("修改密码", msg.obj.toString())) {
                        Utils.TS("修改密码成功,请重新登录");
                        // the user may have left this page before the reply
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Login()).commit();
                        }
                    }
                    break;
                case 2:
                    Utils.TS("网络错误");
                    break;
            }
        }
    };
}
