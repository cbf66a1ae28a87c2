package com.bridezo.yiniu.adapter;

import android.app.Activity;

/**
 * 猜你喜欢: the same rows as the featured games (JingPin_Holder).
 */
public class FiveAdapter extends OneAdapter {
    public FiveAdapter(Activity context) {
        super(context);
    }
}
