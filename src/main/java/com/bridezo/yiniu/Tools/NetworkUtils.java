/*
 * True only when an active network exists and is connected; x.app() needs the x.Ext.init from App.
 */
package com.bridezo.yiniu.Tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.xutils.x;

public class NetworkUtils {

    public static boolean NetworkIsOk() {
        ConnectivityManager manager = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
