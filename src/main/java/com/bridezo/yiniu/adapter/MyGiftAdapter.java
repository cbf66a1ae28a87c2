package com.bridezo.yiniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.holder.MyGift_Holder;

import java.util.List;

public class MyGiftAdapter extends BaseAdapter {
    private List<GiftBean> giftBeanList;
    private Context context;
    public MyGiftAdapter(List<GiftBean> giftBeanList, Context context) {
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
        MyGift_Holder holder;
        if (convertView == null) {
            holder = new MyGift_Holder();
        } else {
            holder = (MyGift_Holder)convertView.getTag();
        }
        GiftBean giftBean = giftBeanList.get(position);
        holder.setData(giftBean,position,null);
        return holder.getContentView();
    }
}
