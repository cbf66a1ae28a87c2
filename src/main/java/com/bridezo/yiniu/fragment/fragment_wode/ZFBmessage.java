package com.bridezo.yiniu.fragment.fragment_wode;

import android.app.Activity;

import com.bridezo.yiniu.Tools.WFTmessage;
import com.bridezo.yiniu.http.HttpCom;

/**
 * 支付宝支付: the same order flow as WFTmessage, at the Alipay endpoint.
 */
public class ZFBmessage {
    private Activity activity;

    public ZFBmessage(Activity activity) {
        this.activity = activity;
    }

    public void pay(String name, String detail, String price, String coins, int userId) {
        new WFTmessage(activity).order(HttpCom.Pay, name, detail, price, coins, userId);
    }
}
