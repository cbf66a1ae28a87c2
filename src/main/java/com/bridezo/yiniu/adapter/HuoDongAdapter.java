/*
 * Backs a list view with the HuoDongBean list given to the constructor. It keeps that list
 * reference, not a copy, for count and lookups. Each row's view comes from a HuoDong_Holder that
 * is given the bean and its position. Item ids are simply positions.
 */
package com.bridezo.yiniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.bean.HuoDongBean;
import com.bridezo.yiniu.holder.HuoDong_Holder;

import java.util.List;

public class HuoDongAdapter extends BaseAdapter {
    private List<HuoDongBean> huodongBeanList;
    private Context context;
    public HuoDongAdapter(List<HuoDongBean> huodongBeanList, Context context) {
        this.huodongBeanList = huodongBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return huodongBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return huodongBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HuoDong_Holder holder;
        // Makes a new holder when there is no view to recycle; otherwise it expects the recycled
        // view's tag to be its holder.
        if (convertView == null) {
            holder = new HuoDong_Holder();
        } else {
            holder = (HuoDong_Holder)convertView.getTag();
        }
        HuoDongBean huoDongBean = huodongBeanList.get(position);
        // Passes null as the third argument, where KaiFuAdapter passes an Activity.
        holder.setData(huoDongBean,position,null);
        return holder.getContentView();
    }

}
