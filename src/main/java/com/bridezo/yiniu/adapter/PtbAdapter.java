/*
 * Platform-coin balance rows drawn by Ptb_Holder over the given list; the Context is not passed
 * on, so holders get a null Activity.
 */
package com.bridezo.yiniu.adapter;

import android.content.Context;

import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.PtbBean;
import com.bridezo.yiniu.holder.Ptb_Holder;

import java.util.List;

public class PtbAdapter extends HolderAdapter<PtbBean> {
    public PtbAdapter(List<PtbBean> list, Context context) {
        super(list, null);
    }

    @Override
    protected BaseHolder<PtbBean> newHolder() {
        return new Ptb_Holder();
    }
}
