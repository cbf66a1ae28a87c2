package com.bridezo.yiniu.view;

import android.app.Dialog;
import android.content.Context;

import com.bridezo.yiniu.R;

/**
 * A small dialog with a spinner and 加载中..., shown while a page loads.
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.view_load_dialog);
    }
}
