/*
 * A list-row holder for bound platform coins: initView builds the row once and keeps its three
 * views, and refreshView writes one PtbBean's icon, game name and balance into them.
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
import com.bridezo.yiniu.bean.PtbBean;

import org.xutils.x;

/**
 * 绑定平台币：游戏图标、游戏名称和绑定余额
 */
public class Ptb_Holder extends BaseHolder<PtbBean> {
    private ImageView ptb_Icon;
    private TextView ptb_Name;
    private TextView ptb_Yue;

    @Override
    protected View initView() {
        View view = LayoutInflater.from(x.app()).inflate(R.layout.item_ptb, null);
        ptb_Icon = (ImageView)view.findViewById(R.id.ptb_icon);
        ptb_Name = (TextView)view.findViewById(R.id.ptb_name);
        ptb_Yue = (TextView)view.findViewById(R.id.ptb_yue);
        // The row carries its holder as its tag.
        view.setTag(this);
        return view;
    }

    @Override
    protected void refreshView(PtbBean ptbBean, int position, Activity act) {
        Utils.Fill(ptb_Icon, ptbBean.ptb_game_icon);
        ptb_Name.setText(ptbBean.ptb_game_name);
        // Concatenating with "" makes a String, so setText shows the balance as text rather than
        // reading a number as a resource id.
        ptb_Yue.setText(""+ptbBean.ptb_yue);
    }
}
