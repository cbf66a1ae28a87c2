package com.bridezo.yiniu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.bean.ZuiXin;
import com.bridezo.yiniu.holder.New_Holder;

import java.util.ArrayList;

public class ThreeAdapter extends BaseAdapter {
    private ArrayList<ZuiXin> list;
    private Activity context;
    public ThreeAdapter(Activity context) {
        this.context = context;
    }

    public void setData(ArrayList<ZuiXin> list) {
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
        New_Holder holder;
        if (convertView == null) {
            holder = new New_Holder();
        } else {
            holder = (New_Holder)convertView.getTag();
        }
        ZuiXin info = list.get(position);
        holder.setData(info,position,context);
        return holder.getContentView();
    }
}
