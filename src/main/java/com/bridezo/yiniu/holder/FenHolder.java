/*
 * Binds one FenBean to a category row. initView inflates item_fenlei, keeps its icon and two text
 * views in fields and tags the view with the holder. refreshView then fills those fields from the
 * bean.
 */
package com.bridezo.yiniu.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.FenBean;

import org.xutils.x;

public class FenHolder extends BaseHolder<FenBean> {
    private ImageView icon;
    private TextView name;
    private TextView zhong;


    @Override
    protected void refreshView(FenBean Info, int position, Activity act) {

        Utils.Fill(icon, Info.iconurl);
        // The count gets 款 appended, so a zhong of 12 shows as "12款".
        zhong.setText(Info.zhong + "款");
        name.setText(Info.name);

    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(x.app()).inflate(R.layout.item_fenlei, null);

        icon = (ImageView) view.findViewById(R.id.icon);
        zhong = (TextView) view.findViewById(R.id.zhong);
        name = (TextView) view.findViewById(R.id.name);
        view.setTag(this);
        return view;
    }

}
