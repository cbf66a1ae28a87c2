package com.bridezo.yiniu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.bean.ReMen;
import com.bridezo.yiniu.holder.Hot_Holder;

import java.util.ArrayList;

public class TweAdapter extends BaseAdapter {
    private ArrayList<ReMen> list;
    private Activity context;
    public TweAdapter(Activity context) {
        this.context = context;
    }

    public void setData(ArrayList<ReMen> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hot_Holder holder;
        if (convertView == null) {
            holder = new Hot_Holder();
        } else {
            holder = (Hot_Holder)convertView.getTag();
        }
        ReMen info = list.get(position);
        holder.setData(info,position,context);
        return holder.getContentView();
    }
}
