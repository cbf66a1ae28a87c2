/*
 * Binds one HuoDongBean to an event row with a logo, name, text and time. initView inflates
 * huodong_game_item, looks up the four views once and tags the row with the holder so it can be
 * fetched back with getTag. refreshView then only copies the bean's fields into them and sets no
 * click handling.
 */
package com.bridezo.yiniu.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.HuoDongBean;
import com.bridezo.yiniu.view.MyImageView;

import org.xutils.x;

public class HuoDong_Holder extends BaseHolder<HuoDongBean> {
    private MyImageView hd_Icon;
    private TextView hd_Name;
    private TextView hd_Text;
    private TextView hd_Time1;
    @Override
    protected View initView() {
        View view = LayoutInflater.from(x.app()).inflate(R.layout.huodong_game_item, null);
        hd_Icon = (MyImageView)view.findViewById(R.id.hd_logo);
        hd_Name = (TextView)view.findViewById(R.id.hd_name);
        hd_Text = (TextView)view.findViewById(R.id.hd_text);
        hd_Time1 = (TextView)view.findViewById(R.id.hd_time);
        view.setTag(this);
        return view;
    }

    @Override
    protected void refreshView(HuoDongBean hd, int position, Activity act) {
        Utils.Fill(hd_Icon, hd.hd_Icon);
        hd_Name.setText(hd.hd_Name);
        hd_Text.setText(hd.hd_Text);
        hd_Time1.setText(hd.hd_Time);
    }
}
