/*
 * Finishes a QQ or WeChat sign-in. onComplete turns the platform's result map into JSON and has
 * HttpUtils.thirdPartyLoginGetInfo read the id, nickname and icon from it. It then posts them to
 * HttpCom.userThirdLogin. The reply comes back to loginHandler, which stores the user and switches
 * to the me tab. loginType must be set before authorization starts, since both requests send it.
 */
package com.bridezo.yiniu.Tools;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.bean.ThirdLoginBean;
import com.bridezo.yiniu.bean.UserInfo;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

/**
 * QQ / 微信授权的回调: logs the platform's user in on the server, stores the user and shows the
 * me tab, as Login does for an account.
 */
public class LoginCallBack implements PlatformActionListener {
    //"qq" 或 "wx", set by the button that started the sign-in
    public static String loginType;

    /**
     * The Handler binds to the looper of the thread that builds this object. What 1 carries the
     * reply text, which DNSLogin turns into a user, and saveOrUpdate replaces any stored user with
     * the same id.
     */
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    UserInfo userInfo = HttpUtils.DNSLogin("第三方登录", msg.obj.toString());
                    if (userInfo != null) {
                        try {
                            DbUtils.getDB().saveOrUpdate(userInfo);
                            MainActivity.radio_WoDe.performClick();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        ThirdLoginBean bean = HttpUtils.thirdPartyLoginGetInfo(loginType, new JSONObject(res).toString());
        // A null bean means the profile could not be read, so no login request is sent.
        if (bean == null) {
            Utils.TS("获取用户信息失败");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", loginType);
            jsonObject.put("openid", bean.id);
            jsonObject.put("nickname", bean.nickname);
            jsonObject.put("icon", bean.icon);
            HttpUtils.POST(loginHandler, HttpCom.userThirdLogin, jsonObject.toString(), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Utils.TS("授权失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Utils.TS("取消授权");
    }
}
