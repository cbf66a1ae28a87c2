/*
 * Backs a list view with a list of AppInfo set after construction through setDate. Until then the
 * count is 0, so getItem and getView are not asked for rows. Each row's view comes from a
 * MyGame_Holder that is given the app info, its position and the owning Activity.
 */
package com.bridezo.yiniu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.holder.MyGame_Holder;

import java.util.List;

public class MyGameAdapter extends BaseAdapter {
    private List<AppInfo> appInfos;
    private Activity context;
    public MyGameAdapter(Activity context) {

        this.context = context;
    }

    /**
     * Only swaps the reference and calls no notify method, so a list already on screen redraws
     * only when something else refreshes it.
     */
    public void setDate(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    @Override
    public int getCount() {
        // Null before setDate is first called, which shows an empty list.
        return appInfos ==null? 0: appInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGame_Holder holder;
        if (convertView == null) {
            holder = new MyGame_Holder();
        } else {
            // A recycled row is expected to carry its MyGame_Holder as its tag.
            holder = (MyGame_Holder)convertView.getTag();
        }
        AppInfo appInfo = appInfos.get(position);
        holder.setData(appInfo,position,context);
        return holder.getContentView();
    }
}
