package com.bridezo.yiniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.bean.PtbBean;
import com.bridezo.yiniu.holder.Ptb_Holder;

import java.util.List;

public class PtbAdapter extends BaseAdapter {
    private List<PtbBean> ptbBeanList;
    private Context context;
    public PtbAdapter(List<PtbBean> ptbBeanList, Context context) {
        this.ptbBeanList = ptbBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ptbBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return ptbBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Ptb_Holder holder;
        if (convertView == null) {
            holder = new Ptb_Holder();
        } else {
            holder = (Ptb_Holder)convertView.getTag();
        }
        PtbBean ptbBean = ptbBeanList.get(position);
        holder.setData(ptbBean,position,null);
        return holder.getContentView();
    }
}
