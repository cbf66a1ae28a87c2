/*
 * The same gift data as GiftAdapter but drawn by Gift_Holder_l. Holders get a null Activity, and a
 * null list shows no rows.
 */
package com.bridezo.yiniu.adapter;

import android.content.Context;

import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.holder.Gift_Holder_l;

import java.util.List;

public class GiftAdapter_L extends HolderAdapter<GiftBean> {
    public GiftAdapter_L(List<GiftBean> list, Context context) {
        super(list, null);
    }

    @Override
    protected BaseHolder<GiftBean> newHolder() {
        return new Gift_Holder_l();
    }
}
