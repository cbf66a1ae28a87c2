package com.bridezo.yiniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.holder.Gift_Holder;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private List<GiftBean> giftBeanList;
    private Context context;
    public GiftAdapter(List<GiftBean> giftBeanList, Context context) {
        this.giftBeanList = giftBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return giftBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return giftBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Gift_Holder holder;
        if (convertView == null) {
            holder = new Gift_Holder();
        } else {
            holder = (Gift_Holder)convertView.getTag();
        }
        GiftBean giftBean = giftBeanList.get(position);
        holder.setData(giftBean,position,null);
        return holder.getContentView();
    }
}
