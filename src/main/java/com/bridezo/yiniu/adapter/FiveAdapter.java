package com.bridezo.yiniu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.holder.JingPin_Holder;

import java.util.ArrayList;

public class FiveAdapter extends BaseAdapter {
    private ArrayList<AppInfo> list;
    private Activity context;
    public FiveAdapter(Activity context) {
        this.context = context;
    }

    public void setData(ArrayList<AppInfo> list) {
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
        JingPin_Holder holder;
        if (convertView == null) {
            holder = new JingPin_Holder();
        } else {
            holder = (JingPin_Holder)convertView.getTag();
        }
        AppInfo info = list.get(position);
        holder.setData(info,position,context);
        return holder.getContentView();
    }
}
