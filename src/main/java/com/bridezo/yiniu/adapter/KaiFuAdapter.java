/*
 * Backs a list view with the KaiFuBean list given to the constructor, keeping that reference for
 * count and lookups. Each row's view comes from a KaiFu_Holder that is given the bean, its
 * position and the context cast to Activity. Item ids are positions.
 */
package com.bridezo.yiniu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.bean.KaiFuBean;
import com.bridezo.yiniu.holder.KaiFu_Holder;

import java.util.List;

public class KaiFuAdapter extends BaseAdapter {
    private List<KaiFuBean> kaiFusBeanList;
    /**
     * Must be an Activity, because getView casts it to one for every row.
     */
    private Context context;
    public KaiFuAdapter(List<KaiFuBean> kaiFusBeanList, Context context) {
        this.kaiFusBeanList = kaiFusBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return kaiFusBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return kaiFusBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KaiFu_Holder holder;
        if (convertView == null) {
            holder = new KaiFu_Holder();
        } else {
            // A recycled row is expected to carry its KaiFu_Holder as its tag.
            holder = (KaiFu_Holder)convertView.getTag();
        }
        KaiFuBean kaiFuBean = kaiFusBeanList.get(position);
        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity.
        holder.setData(kaiFuBean,position,(Activity) context);
        return holder.getContentView();
    }
}
