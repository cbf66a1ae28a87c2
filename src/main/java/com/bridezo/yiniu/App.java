package com.bridezo.yiniu;

import android.app.Application;

import org.xutils.x;

/**
 * The application: xUtils (http, images, database) needs x.Ext.init before any screen uses it.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
