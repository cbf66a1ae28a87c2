package com.bridezo.yiniu.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's own screens, so each can host the support fragments.
 */
public class BaseActivity extends FragmentActivity {
}
