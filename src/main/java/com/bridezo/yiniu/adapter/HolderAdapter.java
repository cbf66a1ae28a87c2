package com.bridezo.yiniu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.activity.BaseHolder;

import java.util.List;

/**
 * Rows of a list, each drawn by a holder of the adapter's kind; a recycled row gives its holder
 * back through its tag. The holders get the Activity they start screens from.
 */
public abstract class HolderAdapter<T> extends BaseAdapter {
    private List<T> list;
    private Activity activity;

    protected HolderAdapter(List<T> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    protected abstract BaseHolder<T> newHolder();

    public void setData(List<T> list) {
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
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder = convertView == null ? newHolder() : (BaseHolder<T>) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
