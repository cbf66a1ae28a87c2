/*
 * Shows one ReMen game in a hot-list row and launches it in WebActivity when Play is tapped.
 * refreshView binds the texts and records the bean and the activity. A tap calls Play, which
 * requires a logged-in user, builds a JSON body of user id, game id and phone type, stores the
 * bean's ping and posts the body to HttpCom.Play with the holder's handler. The handler later
 * turns a success reply into a URL and starts WebActivity with that URL and the stored ping.
 */
package com.bridezo.yiniu.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.NetworkUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.BaseHolder;
import com.bridezo.yiniu.activity.WebActivity;
import com.bridezo.yiniu.bean.ReMen;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.MyImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class Hot_Holder extends BaseHolder<ReMen> {
    private MyImageView icon;
    private Button play;
    private ReMen appInfo;
    private TextView name;
    private TextView type;
    private TextView ren;
    private TextView yijuhua;
    private Activity activity;
    //the screen type of the game last tapped, for its reply
    private int ping;

    /**
     * Created as a field, so it uses the looper of the thread that constructs the holder. A
     * msg.what of 1 is treated as a reply whose obj text goes through HttpUtils.DNSGetUrl, 2 as a
     * network error, and any other value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null result passes 游戏链接为空 (game link is empty) to Utils.TS and stops. A
                    // string Patterns.WEB_URL rejects passes 游戏链接不合法 (invalid link). A valid one
                    // still needs NetworkIsOk to pass before WebActivity starts.
                    String s = HttpUtils.DNSGetUrl(msg.obj.toString());
                    if (s == null) {
                        Utils.TS("游戏链接为空");
                    } else {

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
    protected void refreshView(ReMen appInfo, int position, Activity act) {
        // activity is kept for the handler, which runs after the request returns; appInfo for Play.
        activity = act;
        Utils.Fill(icon, appInfo.icon_url);
        this.appInfo = appInfo;
        name.setText(appInfo.name);
        ren.setText(appInfo.ren);
        type.setText(appInfo.type);
        yijuhua.setText(appInfo.yijuhua);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Play();
            }
        });
    }

    @Override
    protected View initView() {

        View inflate = LinearLayout.inflate(x.app(), R.layout.item_hot, null);

        icon = (MyImageView) inflate.findViewById(R.id.icon);
        play = (Button) inflate.findViewById(R.id.lingqu);
        name = (TextView) inflate.findViewById(R.id.name);
        type = (TextView) inflate.findViewById(R.id.type);
        ren = (TextView) inflate.findViewById(R.id.ren);
        yijuhua = (TextView) inflate.findViewById(R.id.textView);

        inflate.setTag(this);
        return inflate;
    }

    public void Play() {

        // A null LoginUser ends here with the 请先登陆再玩游戏 (log in before playing) message, and no
        // request is sent.
        if (Utils.LoginUser() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", Utils.LoginUser());
                jsonObject.put("game_id", appInfo.id);
                Log.e("我的id+：", Utils.LoginUser());
                jsonObject.put("phone_type", "android");

                Log.e("游戏id：", appInfo.id + "");
                // ping is copied before the request so the reply uses the tapped game's value,
                // even if the row is rebound to another bean before the handler runs.
                ping = appInfo.ping;
                HttpUtils.POST(handler, HttpCom.Play, jsonObject.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utils.TS("请先登陆再玩游戏");
        }
    }

}
