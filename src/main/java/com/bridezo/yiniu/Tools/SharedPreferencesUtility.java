/*
 * Reads and writes three values in the private preference file "user": the remember flag under
 * "jizhu", the account and the password. Unset values read as false or as empty strings. Each
 * setter writes with apply, which saves in the background.
 */
package com.bridezo.yiniu.Tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remember-password box of Login and the account and password it keeps.
 */
public class SharedPreferencesUtility {

    /**
     * Every accessor opens the same file, so all the keys below share one store.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean getJizhu(Context context) {
        return get(context).getBoolean("jizhu", false);
    }

    public static void setjizhu(Context context, boolean jizhu) {
        get(context).edit().putBoolean("jizhu", jizhu).apply();
    }

    public static String getUserHao(Context context) {
        return get(context).getString("account", "");
    }

    public static void setUserHao(Context context, String account) {
        get(context).edit().putString("account", account).apply();
    }

    public static String getUserMi(Context context) {
        return get(context).getString("password", "");
    }

    public static void setUserMi(Context context, String password) {
        get(context).edit().putString("password", password).apply();
    }
}
