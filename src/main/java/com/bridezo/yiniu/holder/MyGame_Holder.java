/*
 * Shows one of the player's games from an AppInfo in a list row and opens it when the play button
 * is tapped. initView inflates the row and caches its views, and refreshView fills them and keeps
 * the item, the activity and a click listener that calls Play. Play posts the user id, game id and
 * phone type to HttpCom.Play with handler as the callback. The handler turns a what=1 reply into a
 * game URL, checks it and the network, and opens WebActivity. Play relies on refreshView having
 * run first, because it reads appInfo and the handler needs activity.
 */
package com.bridezo.yiniu.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.bridezo.yiniu.view.MyImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 我的游戏
 */
public class MyGame_Holder extends BaseHolder<AppInfo> {

    private MyImageView game_Icon;//游戏Icon
    private TextView tv_gameName;//游戏名称
    private TextView tv_gameType;//游戏类型
    private TextView tv_playNum;//玩过人数
    private Button play; //开始玩
    private AppInfo appInfo;
    private TextView tv_JieShao;
    private Activity activity;
    //the screen type of the game last tapped, for its reply
    private int ping;

    @Override
    protected void refreshView(AppInfo appInfo, int position, Activity act) {
        // Kept because the handler needs a context to start WebActivity when the reply arrives.
        activity=act;
        Utils.Fill(game_Icon, appInfo.icon_url);
        tv_gameName.setText(appInfo.name);
        tv_gameType.setText(appInfo.type);
        // Appending "" makes the count a string, so the setText(CharSequence) overload is used and
        // not the int resource-id one.
        tv_playNum.setText(appInfo.ren + "");
        tv_JieShao.setText(appInfo.yijuhua);
        this.appInfo = appInfo;
        // The listener is set again on each refresh, so a reused row always plays the item bound
        // last.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Play();
            }
        });
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(x.app()).inflate(R.layout.mygame_item, null);
        game_Icon = (MyImageView) view.findViewById(R.id.icon1);
        tv_gameName = (TextView) view.findViewById(R.id.name1);
        tv_gameType = (TextView) view.findViewById(R.id.type1);
        tv_playNum = (TextView) view.findViewById(R.id.ren6);
        tv_JieShao = (TextView) view.findViewById(R.id.textView4);
        play = (Button) view.findViewById(R.id.kaishiwan);
        // The holder is stored on its view so that code holding only the view can get the holder
        // back.
        view.setTag(this);
        return view;
    }

    /**
     * The no-argument Handler runs on the looper of the thread that creates the holder, normally
     * the UI thread, so it can show messages and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The reply object is turned into a string and resolved by
                    // HttpUtils.DNSGetUrl; a null result means no link, and the method returns at
                    // once.
                    String url = HttpUtils.DNSGetUrl(msg.obj.toString());
                    if (url == null) {
                        Utils.TS("游戏链接为空");
                        return;
                    } else if (!Patterns.WEB_URL.matcher(url).matches()) {

                        // A string that Patterns.WEB_URL does not fully match is rejected, and
                        // nothing is opened.
                        Utils.TS("游戏链接不合法");

                    } else if (NetworkUtils.NetworkIsOk()) {
                        if (url != null) {
                            Intent intent = new Intent();
                            intent.setClass(activity, WebActivity.class);
                            intent.putExtra("url", url);
                            // WebActivity receives the game URL together with the ping saved from
                            // the tapped game.
                            intent.putExtra("ping", ping);
                            activity.startActivity(intent);
                        } else {
                            Utils.TS("游戏链接为空");
                        }
                    } else {
                        Utils.TS("请检查网络");
                    }

                    break;
                // A what=2 message only shows a network-error message.
                case 2:
                    Utils.TS("网络错误");
                    break;
            }
        }
    };

    /**
     * 用户玩游戏
     */
    public void Play() {
        // With no logged-in user, no request is sent; MainActivity.radio_WoDe is clicked instead.
        if (Utils.LoginUser() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", Utils.LoginUser());
                jsonObject.put("game_id", appInfo.id);
                jsonObject.put("phone_type", "android");
                Log.e("我的id+：", Utils.LoginUser());
                Log.e("游戏id：", appInfo.id + "");
                ping = appInfo.ping;
                HttpUtils.POST(handler, HttpCom.Play, jsonObject.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MainActivity.radio_WoDe.performClick();
        }
    }
}
