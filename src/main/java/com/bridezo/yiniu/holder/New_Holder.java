/*
 * Shows one newest-game entry from a ZuiXin in a list row, with its icon and name, and opens the
 * game when play is tapped. initView inflates the row. refreshView fills it and keeps the item and
 * activity, then resets the click listener to call Play. Play needs a logged-in user; it posts the
 * user id, game id and phone type to HttpCom.Play with handler as the callback and saves the
 * game's ping. The handler checks the returned link and the network before starting WebActivity
 * with the URL and ping.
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
import com.bridezo.yiniu.bean.ZuiXin;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 最新游戏
 */
public class New_Holder extends BaseHolder<ZuiXin> {
    private ZuiXin appInfo;
    private TextView name;
    private Button play;
    private ImageView icon;
    /**
     * Needed by the handler to start WebActivity; it stays null until refreshView runs.
     */
    private Activity activity;
    //the screen type of the game last tapped, for its reply
    private int ping;

    @Override
    protected void refreshView(ZuiXin appInfo, int position, Activity act) {

        Utils.Fill(icon, appInfo.icon_url);
        name.setText(appInfo.name);
        activity = act;
        this.appInfo = appInfo;
        // Replaced on each refresh, so a reused row plays the game bound last.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Play();
            }
        });
    }

    @Override
    protected View initView() {
        // LinearLayout.inflate is the static View.inflate; a null root means the row gets no
        // parent layout params here.
        View inflate = LinearLayout.inflate(x.app(), R.layout.item_new, null);
        play = (Button) inflate.findViewById(R.id.play);
        icon = (ImageView) inflate.findViewById(R.id.icon);
        name = (TextView) inflate.findViewById(R.id.name);
        inflate.setTag(this);
        return inflate;
    }

    /**
     * 用户玩游戏
     */
    public void Play() {
        // Without a login, MainActivity.radio_WoDe is clicked and no request is made.
        if (Utils.LoginUser() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", Utils.LoginUser());
                jsonObject.put("game_id", appInfo.id);
                jsonObject.put("phone_type", "android");
                // Saved before the request, because the reply handler reads the field and not the
                // item.
                ping = appInfo.ping;
                HttpUtils.POST(handler, HttpCom.Play, jsonObject.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MainActivity.radio_WoDe.performClick();
        }
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that built the holder.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // DNSGetUrl turns the reply text into a URL; when it returns null, the method
                    // stops and only a message is shown.
                    String url = HttpUtils.DNSGetUrl(msg.obj.toString());
                    if (url == null) {
                        Utils.TS("游戏链接为空");
                        return;
                    } else if (!Patterns.WEB_URL.matcher(url).matches()) {

                        Utils.TS("游戏链接不合法");

                    } else if (NetworkUtils.NetworkIsOk()) {
                        if (url != null) {
                            Intent intent = new Intent();
                            intent.setClass(activity, WebActivity.class);
                            intent.putExtra("url", url);
                            // The saved ping goes along with the URL, so WebActivity gets the
                            // value of the game that was tapped.
                            intent.putExtra("ping", ping);
                            activity.startActivity(intent);
                        } else {
                            Utils.TS("游戏链接为空");
                        }
                    } else {
                        Utils.TS("请检查网络");
                    }

                    break;
                // A what=2 message shows a network-error message and opens nothing.
                case 2:
                    Utils.TS("网络错误");
                    break;
            }
        }
    };
}
