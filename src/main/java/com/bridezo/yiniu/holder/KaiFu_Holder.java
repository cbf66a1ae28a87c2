/*
 * Shows one KaiFuBean as a server-opening row and starts the game in WebActivity when its start
 * button is tapped. The holder is its own click listener, attached once in initView, and onClick
 * reads the appInfo field, so a tap plays the bean most recently bound by refreshView. Play posts
 * the user id, the game id as a string and the phone type to HttpCom.Play. The handler turns the
 * reply into a checked URL and launches WebActivity with the pin stored at tap time, and a
 * logged-out tap clicks MainActivity.radio_WoDe instead.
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
import com.bridezo.yiniu.bean.KaiFuBean;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.MyImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class KaiFu_Holder extends BaseHolder<KaiFuBean> implements View.OnClickListener {


    private MyImageView game_Icon;
    private TextView game_Name;
    private TextView game_Type;
    private TextView game_Time1;
    private Button game_Start;
    private TextView game_QuFu;
    private KaiFuBean appInfo;
    private Activity activity;
    //the screen type of the game last tapped, for its reply
    private int ping;
    /**
     * Handles replies to Play on the looper of the thread that created the holder. A what of 1
     * carries the reply text for HttpUtils.DNSGetUrl, and 2 passes 网络错误 (network error) to
     * Utils.TS.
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

                        // A result that Patterns.WEB_URL does not fully match passes 游戏链接不合法
                        // (invalid game link) to Utils.TS, and nothing starts.
                        if (!Patterns.WEB_URL.matcher(s).matches()) {
                            Utils.TS("游戏链接不合法");
                        } else {

                            // 加载URL
                            if (NetworkUtils.NetworkIsOk()) {
                                if (s != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, WebActivity.class);
                                    intent.putExtra("url", s); // 拼接好的url，游戏链接
                                    // The extra keeps the key "ping"; the value is the bean's pin.
                                    intent.putExtra("ping",ping);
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
    protected View initView() {
        View view = LayoutInflater.from(x.app()).inflate(R.layout.kaifu_game_item, null);
        game_Icon = (MyImageView) view.findViewById(R.id.today_logo);
        game_Name = (TextView) view.findViewById(R.id.today_game_name);
        game_Type = (TextView) view.findViewById(R.id.today_juese);
        game_Time1 = (TextView) view.findViewById(R.id.day);
        game_Start = (Button) view.findViewById(R.id.game_start);
        game_QuFu = (TextView) view.findViewById(R.id.today_fu_num);

        // Attached here rather than in refreshView, so one listener serves every bean the row is
        // reused for.
        game_Start.setOnClickListener(this);

        view.setTag(this);
        return view;
    }

    @Override
    protected void refreshView(KaiFuBean kaiFuBean, int position, Activity act) {
        activity = act;
        appInfo = kaiFuBean;
        Utils.Fill(game_Icon, kaiFuBean.logo);
        game_Name.setText(kaiFuBean.name);
        game_Type.setText(kaiFuBean.type);
        game_Time1.setText(kaiFuBean.time);
        game_QuFu.setText(kaiFuBean.quFu);
    }

    @Override
    public void onClick(View v) {
        // Only R.id.game_start is wired to this listener, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.game_start:
                Play();
                break;
            default:
                break;
        }
    }

    public void Play() {

        if (Utils.LoginUser() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", Utils.LoginUser());
                // The id is concatenated onto an empty string, so the body holds it as a JSON
                // string, while the other holders put the id in as it is.
                jsonObject.put("game_id", "" + appInfo.id);
                jsonObject.put("phone_type", "android");

                Log.e("用户id", Utils.LoginUser());
                Log.e("游戏id", appInfo.id + "");
                // pin is copied now so the reply launches with the tapped game's value, even if
                // refreshView has bound another bean in the meantime.
                ping = appInfo.pin;
                HttpUtils.POST(handler, HttpCom.Play, jsonObject.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MainActivity.radio_WoDe.performClick();
        }
    }

}
