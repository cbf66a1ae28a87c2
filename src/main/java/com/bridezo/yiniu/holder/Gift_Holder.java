/*
 * Shows one GiftBean as a gift row with a claim progress bar, and opens that gift's detail
 * fragment when the button is tapped. initView inflates gift_list_item and caches its widgets in
 * fields. refreshView writes the bean into them and installs a new click listener each time, so a
 * reused row opens the bean it was last bound to. The listener builds a GiftDetils fragment
 * carrying the gift id and swaps it into the R.id.frame container through MainActivity's static
 * manager.
 */
package com.bridezo.yiniu.holder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.fragment.fragment_fuli.GiftDetils;
import com.bridezo.yiniu.view.MyImageView;

import org.xutils.x;

public class Gift_Holder extends BaseHolder<GiftBean> {
    private MyImageView gift_Icon;
    private TextView gift_Game_Name;
    private TextView gift_Name;
    private TextView gift_ratio_all;
    private ProgressBar gift_Pross;
    private TextView gift_Ratio;
    private TextView gift_Time1;
    private Button gift_Get;
    public static MainActivity activity;

    @Override
    protected View initView() {
        View view = LayoutInflater.from(x.app()).inflate(R.layout.gift_list_item, null);
        gift_Icon = (MyImageView)view.findViewById(R.id.icon_gift);
        gift_Game_Name = (TextView)view.findViewById(R.id.name);
        gift_Name = (TextView)view.findViewById(R.id.gift_type);
        gift_ratio_all = (TextView)view.findViewById(R.id.ratio_all);
        gift_Pross = (ProgressBar)view.findViewById(R.id.gift_progress);
        gift_Ratio = (TextView)view.findViewById(R.id.shu1);
        gift_Time1 = (TextView)view.findViewById(R.id.time1);
        gift_Get = (Button)view.findViewById(R.id.lingqu);
        view.setTag(this);
        return view;
    }

    @Override
    protected void refreshView(final GiftBean giftBean, int position, Activity act) {
        Utils.Fill(gift_Icon, giftBean.gift_Icon);
        gift_Name.setText(giftBean.gift_Name);
        gift_Game_Name.setText(giftBean.gift_GameName);

        // The cast to double makes this a floating-point division before the result is truncated
        // to int: 30 of 120 gives 0.25*100 = 25, and 1 of 3 gives 33.33, set as 33.
        gift_Pross.setProgress((int)((double)giftBean.gift_Ratio/giftBean.gift_ALLPross*100));
        gift_ratio_all.setText(""+giftBean.gift_ALLPross);
        gift_Ratio.setText(""+giftBean.gift_Ratio);
        gift_Time1.setText(giftBean.gift_Time1);
        gift_Get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftDetils giftDetils = new GiftDetils();
                Bundle bundle = new Bundle();
                bundle.putInt("giftid",giftBean.gift_Id);
                giftDetils.setArguments(bundle);
                // Adding to the back stack before the replace lets back pop the detail fragment
                // and bring the list back.
                FragmentTransaction ft = MainActivity.manager.beginTransaction().addToBackStack(null);
                ft.replace(R.id.frame,giftDetils);
                ft.commit();
            }
        });

    }
}
