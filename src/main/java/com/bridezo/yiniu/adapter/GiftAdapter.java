/*
 * Gift pack rows drawn by Gift_Holder over the given list; the Context is not passed on, so
 * holders get a null Activity.
 */
package com.bridezo.yiniu.adapter;

import android.content.Context;

import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.holder.Gift_Holder;

import java.util.List;

public class GiftAdapter extends HolderAdapter<GiftBean> {
    public GiftAdapter(List<GiftBean> list, Context context) {
        super(list, null);
    }

    @Override
    protected BaseHolder<GiftBean> newHolder() {
        return new Gift_Holder();
    }
}
