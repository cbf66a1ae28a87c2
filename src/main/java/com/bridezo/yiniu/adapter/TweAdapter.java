/*
 * Hot game rows drawn by Hot_Holder. There are zero rows until setData, and each holder gets the
 * given Activity.
 */
package com.bridezo.yiniu.adapter;

import android.app.Activity;

import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.ReMen;
import com.bridezo.yiniu.holder.Hot_Holder;

public class TweAdapter extends HolderAdapter<ReMen> {
    public TweAdapter(Activity context) {
        super(null, context);
    }

    @Override
    protected BaseHolder<ReMen> newHolder() {
        return new Hot_Holder();
    }
}
