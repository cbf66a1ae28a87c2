/*
 * Shows one gift package from a GiftBean in a list row and copies its code to the clipboard when
 * the copy button is pressed. initView inflates the row and attaches this holder as the button's
 * listener once. refreshView only refills the icon and texts. onClick reads the code back from the
 * displayed TextView, so it copies whatever the last refreshView bound.
 */
package com.bridezo.yiniu.holder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.view.MyImageView;

import org.xutils.x;

/**
 * 我的礼包holder
 */
public class MyGift_Holder extends BaseHolder<GiftBean> implements View.OnClickListener {
    private MyImageView gift_Icon;
    private TextView gift_Name;
    private Button btn_FuZhi;
    private TextView gift_YouXiaoQi;
    private TextView gift_LibAOmA;


    @Override
    protected View initView() {
        View view = LayoutInflater.from(x.app()).inflate(R.layout.mygift_item, null);
        gift_Icon = (MyImageView) view.findViewById(R.id.gift_icon);
        gift_Name = (TextView) view.findViewById(R.id.gift_name);
        btn_FuZhi = (Button) view.findViewById(R.id.fuzhi);
        gift_LibAOmA = (TextView) view.findViewById(R.id.libaoma);
        gift_YouXiaoQi = (TextView) view.findViewById(R.id.youxiaoqi);
        // Set once here because the holder is its own listener and reads the current code at click
        // time.
        btn_FuZhi.setOnClickListener(this);
        view.setTag(this);
        return view;
    }

    @Override
    protected void refreshView(GiftBean giftBean, int position, Activity act) {
        Utils.Fill(gift_Icon, giftBean.gift_Icon);
        gift_Name.setText(giftBean.gift_Name);
        gift_LibAOmA.setText(giftBean.gift_LiBaoMa);
        gift_YouXiaoQi.setText(giftBean.gift_Time1);
    }


    @Override
    public void onClick(View v) {
        // Trimming makes a code of only spaces count as empty, which leads to the failure message.
        String giftCode = gift_LibAOmA.getText().toString().trim();
        switch (v.getId()) {
            case R.id.fuzhi:
                if (!giftCode.equals("")) {

                    // The clipboard service is fetched through the application context, so no
                    // activity is needed.
                    ClipboardManager cmb = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(giftCode);
                    Utils.TS("复制完成");
                } else {
                    Utils.TS("复制失败");
                }
                break;
        }
    }

}
