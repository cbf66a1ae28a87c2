// Stand-in for ShareSDK (QQ/WeChat sign-in), which no registry serves: showUser signs in at once with a fixed stand-in account of the platform.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.tencent.qq.QQ;

import java.util.HashMap;

public class Platform {
    /** The action number this stand-in reports for a sign-in. */
    private static final int SIGN_IN = 1;

    private String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /**
     * Posts onComplete(SIGN_IN) to the listener from the main looper, with the stand-in
     * account's icon (""), nickname and id ("userID" for QQ, "unionid" for Wechat).
     */
    public void showUser(String account) {
        final HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("icon", "");
        if (QQ.NAME.equals(name)) {
            res.put("nickname", "QQ用户");
            res.put("userID", "qq-standin-1");
        } else {
            res.put("nickname", "微信用户");
            res.put("unionid", "wx-standin-1");
        }
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, SIGN_IN, res);
            }
        });
    }
}
