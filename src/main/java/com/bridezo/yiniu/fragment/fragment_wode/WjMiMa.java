/*
 * Lets a user reset a forgotten password by phone. onCreateView fills in the service QQ from the
 * fragment's arguments and binds the three input fields and the three buttons to onClick. onClick
 * checks the trimmed inputs locally, and only then posts a JSON body: the SMS code request is
 * answered through codeHandler and the reset through resetHandler. Each handler treats message 1
 * as a server reply, which HttpUtils.DNSJudge checks before a success toast, and message 2 as a
 * network error. A confirmed reset, like the back button, replaces the frame with a new Login.
 */
package com.bridezo.yiniu.fragment.fragment_wode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码: shows the service QQ of argument "keFuQQ", and resets the password of a phone account
 * with the SMS code sent to that phone.
 */
public class WjMiMa extends Fragment implements View.OnClickListener {
    private EditText et_Phone, et_Code, et_Password;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wjmima_fragment, null);
        // XieYi sets the same value for a page that replaces another, where Back leads to Login.
        MainActivity.whereIm = 3;
        ((TextView) view.findViewById(R.id.wj_kefuqq)).setText("客服QQ：" + getArguments().getString("keFuQQ"));
        et_Phone = (EditText) view.findViewById(R.id.wj_phone);
        et_Code = (EditText) view.findViewById(R.id.wj_code);
        et_Password = (EditText) view.findViewById(R.id.wj_password);
        view.findViewById(R.id.re_back_Login_wj).setOnClickListener(this);
        view.findViewById(R.id.wj_getcode).setOnClickListener(this);
        view.findViewById(R.id.wj_reset).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // All three fields are read on every click, even for back, and trimming means leading or
        // trailing spaces never count toward the password.
        String phone = et_Phone.getText().toString().trim();
        String code = et_Code.getText().toString().trim();
        String password = et_Password.getText().toString().trim();
        try {
            switch (v.getId()) {
                case R.id.re_back_Login_wj:
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Login()).commit();
                    break;
                case R.id.wj_getcode:
                    if (Utils.isMobileNO(phone)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("phone", phone);
                        // Only the phone is sent; the answer comes back later to codeHandler.
                        HttpUtils.POST(codeHandler, HttpCom.getPhoneCode, jsonObject.toString(), true);
                    } else {
                        Utils.TS("检查手机号输入是否正确");
                    }
                    break;
                case R.id.wj_reset:
                    // The checks run in this order and only the first failure is toasted, so a bad
                    // phone hides an empty code; a password of five characters after trimming,
                    // such as "12345 ", is refused.
                    if (!Utils.isMobileNO(phone)) {
                        Utils.TS("检查手机号输入是否正确");
                    } else if (code.isEmpty()) {
                        Utils.TS("短信验证码输入有误");
                    } else if (password.length() < 6) {
                        Utils.TS("密码长度不应小于六位");
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("phone", phone);
                        jsonObject.put("code", code);
                        jsonObject.put("password", password);
                        HttpUtils.POST(resetHandler, HttpCom.forgetPassword, jsonObject.toString(), true);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler takes the Looper of the thread that creates this fragment, and
     * handleMessage runs there.
     */
    Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (HttpUtils.DNSJudge("获取短信验证码", msg.obj.toString())) {
                        Utils.TS("验证码获取成功");
                    }
                    break;
                case 2:
                    Utils.TS("网络连接错误");
                    break;
            }
        }
    };

    Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (HttpUtils.DNSJudge("忘记密码", msg.obj.toString())) {
                        Utils.TS("密码重置成功,请登录");
                        // The page goes back to Login only on a confirmed reset, so a rejected
                        // code leaves the fields filled for another try.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Login()).commit();
                    }
                    break;
                case 2:
                    Utils.TS("网络连接错误");
                    break;
            }
        }
    };
}
