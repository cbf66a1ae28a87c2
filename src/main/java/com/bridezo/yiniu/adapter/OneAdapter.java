/*
 * Featured game rows from JingPin_Holder. It starts with no list and shows zero rows until
 * setData, and the holders get the Activity.
 */
package com.bridezo.yiniu.adapter;

import android.app.Activity;

import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.holder.JingPin_Holder;

public class OneAdapter extends HolderAdapter<AppInfo> {
    public OneAdapter(Activity context) {
        super(null, context);
    }

    @Override
    protected BaseHolder<AppInfo> newHolder() {
        return new JingPin_Holder();
    }
}
