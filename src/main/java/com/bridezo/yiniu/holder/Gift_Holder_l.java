/*
 * Shows one GiftBean as a per-game gift summary row and, on its button, replaces the R.id.frame
 * container with a GiftList fragment for that game. initView inflates gift_list_item_l and caches
 * the views, and refreshView fills them and sets a fresh listener for the current bean. The static
 * activity field must be assigned before any tap, since the listener uses its support fragment
 * manager.
 */
package com.bridezo.yiniu.holder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.fragment.fragment_fuli.GiftList;
import com.bridezo.yiniu.view.MyImageView;

import org.xutils.x;

public class Gift_Holder_l extends BaseHolder<GiftBean> {
    private MyImageView gift_Icon;
    private TextView gift_Game_Name;
    private TextView gift_Type;
    private TextView gift_New;
    private Button gift_Get;
    public static MainActivity activity;

    @Override
    protected View initView() {
        View view = LayoutInflater.from(x.app()).inflate(R.layout.gift_list_item_l, null);
        gift_Icon = (MyImageView) view.findViewById(R.id.icon_gift_l);
        gift_Game_Name = (TextView)view.findViewById(R.id.name_l);
        gift_Type = (TextView)view.findViewById(R.id.shu1_l);
        gift_New = (TextView)view.findViewById(R.id.gift_new_l);
        gift_Get = (Button)view.findViewById(R.id.chakan);
        view.setTag(this);
        return view;
    }

    @Override
    protected void refreshView(final GiftBean giftBean, int position, Activity act) {
        Utils.Fill(gift_Icon, giftBean.gift_Icon);
        gift_Game_Name.setText(giftBean.gift_GameName);
        // The type count is shown with 种 appended, so 3 becomes "3种".
        gift_Type.setText(giftBean.gift_Type+"种");
        gift_New.setText(giftBean.gift_gamefeatures);
        // The listener captures the final giftBean, so it sends the id and name the row held when
        // it was bound.
        gift_Get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                GiftList giftList = new GiftList();
                bundle.putInt("gameid",giftBean.gift_gameid);
                bundle.putString("gamename",giftBean.gift_GameName);
                giftList.setArguments(bundle);
                // This replace is committed without addToBackStack, unlike the detail transaction
                // in Gift_Holder.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame,giftList).commit();
            }
        });

    }
}
