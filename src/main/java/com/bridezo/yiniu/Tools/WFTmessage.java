/*
 * Places a payment order and then hands it to the pay provider. order posts the user id, price,
 * coins, name and detail as JSON to the given url, and the handler reads the reply. weixinpay is
 * order with HttpCom.WPay as the url.
 */
package com.bridezo.yiniu.Tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import billing.PayProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付: sends the order to the server, then hands it to the payment provider.
 */
public class WFTmessage {
    /**
     * The screen PayProvider.pay runs in, kept from construction until the reply arrives.
     */
    private Activity activity;

    public WFTmessage(Activity activity) {
        this.activity = activity;
    }

    public void weixinpay(String name, String detail, String price, String coins, int userId) {
        order(HttpCom.WPay, name, detail, price, coins, userId);
    }

    /**
     * Places the order at url; ZFBmessage places its Alipay orders through here too.
     */
    public void order(String url, String name, String detail, String price, String coins, int userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", userId);
            jsonObject.put("price", price);
            jsonObject.put("coins", coins);
            jsonObject.put("name", name);
            jsonObject.put("detail", detail);
            HttpUtils.POST(handler, url, jsonObject.toString(), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String json = msg.obj.toString();
                    // DNSJudge decides from the reply whether the order was placed. Only then are
                    // order_no and notify_url read, and if either is missing the screen shows
                    // 解析出错.
                    if (HttpUtils.DNSJudge("下单", json)) {
                        try {
                            JSONObject order = new JSONObject(json);
                            boolean paid = PayProvider.pay(activity, order.getString("order_no"), order.getString("notify_url"));
                            // pay's boolean picks the toast: true shows 支付成功, false shows 支付未完成.
                            Utils.TS(paid ? "支付成功" : "支付未完成");
                        } catch (JSONException e) {
                            Utils.TS("解析出错");
                        }
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };
}
