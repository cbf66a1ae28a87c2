/*
 * Newest game rows drawn by New_Holder. The list is empty until setData supplies one, and the
 * Activity goes to each holder.
 */
package com.bridezo.yiniu.adapter;

import android.app.Activity;

import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.ZuiXin;
import com.bridezo.yiniu.holder.New_Holder;

public class ThreeAdapter extends HolderAdapter<ZuiXin> {
    public ThreeAdapter(Activity context) {
        super(null, context);
    }

    @Override
    protected BaseHolder<ZuiXin> newHolder() {
        return new New_Holder();
    }
}
