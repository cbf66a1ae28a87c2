/*
 * Shows one AppInfo game in a featured-list row with a start button and runs the same launch flow
 * as the hot list. refreshView stores the bean and the activity and sets a listener that calls
 * Play. Play posts the user id, game id and phone type to HttpCom.Play, and the field handler
 * turns the reply into a checked URL and starts WebActivity with it and the ping saved at tap
 * time. When no user is logged in, Play clicks MainActivity's static radio_WoDe instead of sending
 * anything.
 */
package com.bridezo.yiniu.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.NetworkUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.activity.WebActivity;
import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class JingPin_Holder extends BaseHolder<AppInfo> {
    private ImageView icon;
    private Button kaishi;
    private TextView name;
    private AppInfo appInfo;
    private TextView ren;
    private Activity activity;
    //the screen type of the game last tapped, for its reply
    private int ping;

    /**
     * A msg.what of 1 carries a reply whose obj text goes to HttpUtils.DNSGetUrl. A value of 2
     * passes 网络错误 (network error) to Utils.TS, and other codes do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String s = HttpUtils.DNSGetUrl(msg.obj.toString());
                    if (s == null) {
                        Utils.TS("游戏链接为空");
                    } else {

                        // Only a string that Patterns.WEB_URL matches in full, together with a
                        // passing NetworkIsOk, reaches the WebActivity start; otherwise the
                        // matching message goes to Utils.TS.
                        if (!Patterns.WEB_URL.matcher(s).matches()) {
                            Utils.TS("游戏链接不合法");
                        } else {

                            // 加载URL
                            if (NetworkUtils.NetworkIsOk()) {
                                if (s != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, WebActivity.class);
                                    intent.putExtra("url", s); // 拼接好的url，游戏链接
                                    intent.putExtra("ping", ping);
                                    activity.startActivity(intent);
                                } else {
                                    Utils.TS("游戏链接为空");
                                }
                            } else {
                                Utils.TS("请检查网络");
                            }
                        }
                    }
                    break;
                case 2:

                    Utils.TS("网络错误");
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void refreshView(AppInfo data, int position, Activity con) {
        Utils.Fill(icon, data.icon_url);
        // The activity is kept for the handler, which starts WebActivity from it once the reply
        // arrives.
        activity = con;
        name.setText(data.name);
        this.appInfo = data;
        ren.setText(data.ren);
        kaishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Play();
            }
        });
    }

    @Override
    protected View initView() {
        View view = LinearLayout.inflate(x.app(), R.layout.item_jingpin, null);
        icon = (ImageView) view.findViewById(R.id.icon);
        kaishi = (Button) view.findViewById(R.id.kaishi);
        name = (TextView) view.findViewById(R.id.name);
        ren = (TextView) view.findViewById(R.id.ren);
        view.setTag(this);
        return view;
    }

    public void Play() {
        if (Utils.LoginUser() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", Utils.LoginUser());
                jsonObject.put("game_id", appInfo.id);
                jsonObject.put("phone_type", "android");
                // Saving ping here fixes it to the tapped game, since appInfo changes if the row
                // is rebound before the reply.
                ping = appInfo.ping;

                HttpUtils.POST(handler, HttpCom.Play, jsonObject.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // MainActivity.radio_WoDe is static and must already be set when a logged-out user
            // taps.
            MainActivity.radio_WoDe.performClick();
        }
    }

}
