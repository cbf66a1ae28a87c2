/*
 * Shows one gift's details and lets a logged-in user claim it. onCreateView binds the views and
 * the claim button, then initData reads the first stored UserInfo from the local database, takes
 * the gift id from the arguments and posts the detail request. mHandler parses the reply, fills
 * the views and keeps the parsed GiftBean. A tap on the button posts a claim built from that
 * GiftBean and the user, and qHandler shows the server's result and refreshes the counters. Both
 * handlers are built without a Looper argument, so they run on the thread that created the
 * fragment and may touch views directly.
 */
package com.bridezo.yiniu.fragment.fragment_fuli;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.DbUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.bean.UserInfo;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class GiftDetils extends Fragment {

    private ImageView image_Iocn;
    private TextView text_GameName;
    private TextView text_Type;
    private TextView text_Ratio;
    private TextView text_AllRatio;
    private TextView Time1;
    private TextView Time2;
    private TextView get_Result;
    private TextView gift_Text;
    private TextView gift_getMothod;
    private Button button_get;
    private ProgressBar progress;
    private DbManager db;
    private int giftId;
    /**
     * Null when no UserInfo row is stored; the click listener treats that as not logged in.
     */
    private UserInfo userInfo;
    /**
     * Set by mHandler from the detail reply and read by the click listener; it stays null until a
     * reply parses to a non-null bean.
     */
    private GiftBean giftBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lbxq_fragment, null);
        // Views are bound before the request goes out so the reply has somewhere to go.
        initView(view);
        initData();
        return view;
    }

    private void initData() {

        try {
            db = DbUtils.getDB();
            // findFirst yields the first stored user, or null when none is stored.
            userInfo = db.selector(UserInfo.class).findFirst();

            // getInt returns 0 when the key is absent; a missing arguments Bundle throws here
            // instead, and the catch below skips the request.
            giftId = getArguments().getInt("giftid");

            Log.e("礼包id", giftId + "");
            JSONObject jsobject = new JSONObject();
            jsobject.put("gift_id", giftId + "");
            HttpUtils.POST(mHandler, HttpCom.giftInfo, jsobject.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // For what 1, obj carries the reply text; a null parse result leaves the views
                    // as laid out.
                    giftBean = HttpUtils.DNSGiftDetils(msg.obj.toString());
                    if (giftBean != null) {

                        Utils.Fill(image_Iocn, giftBean.gift_Icon);
                        text_GameName.setText(giftBean.gift_GameName);
                        text_Type.setText(giftBean.gift_Name);
                        text_Ratio.setText(giftBean.gift_Ratio + "");
                        text_AllRatio.setText(giftBean.gift_ALLPross + "");
                        Time1.setText(giftBean.gift_Time1);
                        get_Result.setText(giftBean.gift_result);
                        gift_Text.setText(giftBean.gift_Text);
                        gift_getMothod.setText(giftBean.gift_mothed);
                        // Percentage of claimed over total, truncated to int: gift_Ratio 30 and
                        // gift_ALLPross 120 give 30 / 120 * 100 = 25.
                        progress.setProgress((int) ((double) giftBean.gift_Ratio / (double) giftBean.gift_ALLPross * 100));
                    } else {
                        Utils.TS("礼包详情值为空");
                    }
                    break;
                case 2:
                    Utils.TS("网络连接失败");
                    break;
            }
        }
    };

    Handler qHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // This local bean only carries the claim reply; the field read by the next
                    // claim keeps the detail.
                    GiftBean giftBean = HttpUtils.DNSGetGift(msg.obj.toString());
                    get_Result.setText(giftBean.gift_result);
                    get_Result.setVisibility(View.VISIBLE);
                    // The counters and the bar change only when the returned gift_Ratio is not
                    // 10000; otherwise only the result text is updated.
                    if (giftBean.gift_Ratio != 10000) {
                        text_Ratio.setText(giftBean.gift_Ratio + "");
                        text_AllRatio.setText(giftBean.gift_ALLPross + "");
                        progress.setProgress((int) ((double) giftBean.gift_Ratio / (double) giftBean.gift_ALLPross * 100));
                    }
                    break;
                case 2:
                    Utils.TS("网络连接失败");
                    // the claim didn't reach the server, so it may be tried again
                    button_get.setClickable(true);
                    break;
            }
        }
    };

    private void initView(View view) {
        // Stores 7 in the shared static MainActivity.whereIm each time this view is built;
        // GiftList stores 6.
        MainActivity.whereIm = 7;
        image_Iocn = (ImageView) view.findViewById(R.id.de_Icon);
        text_GameName = (TextView) view.findViewById(R.id.de_name);
        text_Type = (TextView) view.findViewById(R.id.de_gift_type);
        text_Ratio = (TextView) view.findViewById(R.id.de_shu1);
        text_AllRatio = (TextView) view.findViewById(R.id.all_ratio1);
        Time1 = (TextView) view.findViewById(R.id.de_time1);
        get_Result = (TextView) view.findViewById(R.id.de_jieguo);
        gift_Text = (TextView) view.findViewById(R.id.lbnr);
        gift_getMothod = (TextView) view.findViewById(R.id.lqff);
        progress = (ProgressBar) view.findViewById(R.id.de_gift_progress);
        button_get = (Button) view.findViewById(R.id.de_lingqu);

        button_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//领取
                if (userInfo != null) {//确定用户是登录状态
                    // nothing to claim until the detail has loaded
                    if (giftBean == null) {
                        Utils.TS("礼包详情值为空");
                        return;
                    }
                    // The claim carries the user id, gift id, game name and game id, taken from
                    // the stored user and the loaded detail, with the ids sent as strings.
                    JSONObject jsobject = new JSONObject();
                    try {
                        jsobject.put("user_id", userInfo.id + "");
                        jsobject.put("gift_id", giftBean.gift_Id + "");
                        jsobject.put("game_name", giftBean.gift_GameName);
                        jsobject.put("game_id", giftBean.gift_gameid + "");
                        Log.e("用户id", userInfo.id + "");
                        Log.e("礼包id", giftBean.gift_Id + "");
                        Log.e("游戏名称", giftBean.gift_GameName);
                        Log.e("游戏id", giftBean.gift_gameid + "");
                        HttpUtils.POST(qHandler, HttpCom.giftGet, jsobject.toString(), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    get_Result.setText("您还未登录，请登录后领取！");
                    get_Result.setVisibility(View.VISIBLE);
                }
                // Reached after sending, after a JSONException and after the not-logged-in
                // message, so later taps do nothing until qHandler's failure branch makes the
                // button clickable again; the early return above skips this line, so the button
                // stays usable while the detail loads.
                button_get.setClickable(false);
            }
        });
    }
}
