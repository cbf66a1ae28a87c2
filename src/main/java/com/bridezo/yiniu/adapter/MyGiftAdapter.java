/*
 * The user's gift rows, drawn by MyGift_Holder; the Context is not passed on, so each holder gets
 * a null Activity.
 */
package com.bridezo.yiniu.adapter;

import android.content.Context;

import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.holder.MyGift_Holder;

import java.util.List;

public class MyGiftAdapter extends HolderAdapter<GiftBean> {
    public MyGiftAdapter(List<GiftBean> list, Context context) {
        super(list, null);
    }

    @Override
    protected BaseHolder<GiftBean> newHolder() {
        return new MyGift_Holder();
    }
}
