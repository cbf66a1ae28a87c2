// Stand-in for ShareSDK (QQ/WeChat sign-in), which no registry serves: hands out platforms whose sign-in completes with a stand-in account.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
