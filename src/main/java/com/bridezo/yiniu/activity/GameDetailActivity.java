/*
 * Shows one game's detail page and lets the user collect it or start playing it. onCreate reads
 * game_id from the intent and binds the views, then qing posts a detail request and a request for
 * the recommendation grid. Four Handlers take the replies: handler fills the page from the parsed
 * AppInfo, chandler refreshes the grid, Shandler shows the collect result, and xhandler checks the
 * play URL and opens WebActivity. Tapping a grid item replaces game_id and calls qing again, so
 * the same activity reloads with the other game. Play works only after a detail reply has set
 * appInfo, and xhandler reads appInfo.ping from it.
 */
package com.bridezo.yiniu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.NetworkUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.adapter.FiveAdapter;
import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.TitleManger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class GameDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * img holds only the most recently created screenshot view; the screenshots themselves live in
     * imagesLayout.
     */
    private ImageView icon,xingxing,img;
    private GridView gass_grid;
    private ArrayList<AppInfo> appInfos;
    private AppInfo appInfo;
    private TextView name,game_name,type,ren,kaishi,jieshao;
    private RatingBar ratingBar;
    private FiveAdapter fiveAdapter;
    /**
     * Id of the game now shown; it is 0 when the intent has no "game_id" extra, and a grid tap
     * replaces it before the page reloads.
     */
    private int game_id;
    private RelativeLayout Collection;
    private HorizontalScrollView horizontalSrcollView;
    private LinearLayout imagesLayout;
    /**
     * Login id read once in onCreate and used only by qing; onClick and Play read the login again
     * at the time of the tap.
     */
    private String userId;
    /**
     * Handles the Play reply: what 1 carries the response text in obj, and what 2 shows a
     * network-error toast.
     */
    Handler xhandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    // A null URL, a string that fails Patterns.WEB_URL, or no network each end in
                    // a toast; only a URL that passes all three checks opens WebActivity.
                    String gameUrl= HttpUtils.DNSGetUrl(msg.obj.toString());
                    if (gameUrl==null){
                        Utils.TS("游戏链接为空");
                    }else if (!Patterns.WEB_URL.matcher(gameUrl).matches()){
                        Utils.TS("游戏链接不合法");
                    }else {
                        if (NetworkUtils.NetworkIsOk()){
                            if (gameUrl!=null){
                                Intent intent =new Intent();
                                intent.setClass(GameDetailActivity.this,WebActivity.class);
                                intent.putExtra("url",gameUrl);
                                // ping comes from the detail reply last parsed into appInfo.
                                intent.putExtra("ping",appInfo.ping);
                                startActivity(intent);
                            }else {
                                Utils.TS("游戏链接为空");
                            }
                        }else {
                            Utils.TS("请检查网络");
                        }
                    }
                    break;
                case 2:
                    Utils.TS("网络错误");
                    break;

            }
        }
    };
    /**
     * Handles the detail reply. A reply that fails to parse leaves the views unchanged but sets
     * appInfo to null, and then Play refuses to post.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    appInfo= HttpUtils.DNSGameDet(msg.obj.toString());
                    if (appInfo!=null){
                        type.setText(appInfo.type);
                        Utils.Fill(icon,appInfo.icon_url);
                        name.setText(appInfo.name);
                        game_name.setText(appInfo.name);
                        ren.setText(appInfo.ren+"人在玩");
                        ratingBar.setRating(appInfo.tui);
                        // Clearing first keeps a reload after a grid tap from appending a second
                        // set of screenshots.
                        imagesLayout.removeAllViews();
                        // Each screenshot becomes a fixed 140×220 dp FIT_XY image with an 8 dp gap
                        // before every image except the first; three screenshots span 3×140 + 2×8
                        // = 436 dp inside the horizontal scroll view.
                        for (int i=0;i<appInfo.list.size();i++){
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                                    .LayoutParams.MATCH_PARENT);
                            img=new ImageView(x.app());
                            params.height=Utils.dipToPx(GameDetailActivity.this,220);
                            params.width=Utils.dipToPx(GameDetailActivity.this,140);
                            if (i!=0){
                                params.leftMargin=Utils.dipToPx(GameDetailActivity.this,8);
                            }
                            img.setLayoutParams(params);
                            // The tag records the screenshot's index in appInfo.list.
                            img.setTag(i);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            String imgs=  appInfo.list.get(i);
                            Utils.Fill(img,imgs);
                            imagesLayout.addView(img);

                        }
                        // yijuhua is rendered as HTML, so its markup shows as formatting rather
                        // than as raw tags.
                        jieshao.setText(Html .fromHtml(appInfo.yijuhua));
                        // A Collection value of 1 shows the filled star; any other value shows the
                        // empty one.
                        if (appInfo.Collection==1){
                            xingxing.setBackgroundResource(R.mipmap.collec_h);
                        }else {
                            xingxing.setBackgroundResource(R.mipmap.collec);
                        }

                    }

                    break;
            }
        }
    };
    /**
     * Handles the recommendation-grid reply; a reply that fails to parse keeps the current grid
     * and appInfos.
     */
    Handler chandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    ArrayList<AppInfo> gass= HttpUtils.DNSGass(msg.obj.toString());
                    if (gass!=null){
                        // the grid's clicks read appInfos, so it changes only with the grid
                        appInfos=gass;
                        fiveAdapter.setData(appInfos);
                    }

                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamedet);
        // Order matters here: the views are bound before qing sends requests whose handlers write
        // to them, and userId is read before qing because qing builds its request body from it.
        game_id =getIntent().getIntExtra("game_id",0);
        TitleManger insetance = TitleManger.getInsetance();

        initview();
        userId= Utils.LoginUser();
        qing();
        insetance.setContext(this);
        // initdata creates fiveAdapter, which chandler writes to when the grid reply is handled,
        // and wires the grid, play and collect clicks.
        initdata();

    }


    /**
     * Handles the collect reply: codes 0 (already collected) and 1 (success) both light the star,
     * 5 reports a parse error, and any other code is dropped with no toast.
     */
    Handler Shandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    int i= HttpUtils.DNSshou(msg.obj.toString());
                    switch (i)
                    {
                        case 0:
                            Utils.TS("亲~你已经收藏过了");
                            xingxing.setBackgroundResource(R.mipmap.collec_h);
                            break;
                        case 1:
                            Utils.TS("收藏成功！");
                            xingxing.setBackgroundResource(R.mipmap.collec_h);
                            break;
                        case 5:
                            Utils.TS("解析出错");
                            break;
                    }

                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };
    private void initview() {
        icon= (ImageView) findViewById(R.id.icon);
        gass_grid= (GridView) findViewById(R.id.gass_grid);
        name= (TextView) findViewById(R.id.name);
        game_name= (TextView) findViewById(R.id.nameww);
        ratingBar= (RatingBar) findViewById(R.id.ratingBar);
        type= (TextView) findViewById(R.id.type);
        ren= (TextView) findViewById(R.id.ren);
        Collection= (RelativeLayout) findViewById(R.id.Collection);
        xingxing= (ImageView) findViewById(R.id.xingxing);
        kaishi= (TextView) findViewById(R.id.kaishi);
        jieshao= (TextView) findViewById(R.id.jieshao);
        horizontalSrcollView= (HorizontalScrollView) findViewById(R.id.gameInfo_HorizontalScrollView);
        imagesLayout= (LinearLayout) findViewById(R.id.gameInfo_ImagesLayout);
        gass_grid.setFocusable(false);
    }
    private void initdata() {
        fiveAdapter=new FiveAdapter(this);
        gass_grid.setAdapter(fiveAdapter);
        gass_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's id replaces game_id, and qing then reloads both the detail and
                // the grid in this same activity.
                AppInfo appInfo=appInfos.get(position);
                game_id=appInfo.id;
                qing();
            }
        });
        kaishi.setOnClickListener(this);
        Collection.setOnClickListener(this);
    }
    /**
     * Sends the detail request with user_id added only when onCreate found a login, then always
     * requests the grid again with an empty body; the replies come back through handler and
     * chandler.
     */
    public void qing(){
        if (userId==null){
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("game_id",game_id);
                HttpUtils.POST(handler,HttpCom.Detail,jsonObject.toString(),false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("game_id",game_id);
                jsonObject.put("user_id",userId);
                HttpUtils.POST(handler,HttpCom.Detail,jsonObject.toString(),false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HttpUtils.POST(chandler,HttpCom.Gass,"",true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.Collection:
                // Reads the login at tap time, shadowing the field, so a login made after the page
                // opened is used here.
                String userId= Utils.LoginUser();
                if (userId!=null)
                {
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("user_id",userId);
                        jsonObject.put("game_id",game_id);
                        HttpUtils.POST(Shandler,HttpCom.ShouCang,jsonObject.toString(),false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    Utils.TS("请登陆后收藏");
                }

                break;
            case R.id.kaishi:
                Play();
                break;
        }
    }
    /**
     * Needs both a login and a loaded appInfo; the reply goes to xhandler, which checks the
     * returned URL before opening it.
     */
    public void Play(){
        String userId= Utils.LoginUser();
        if (userId != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (appInfo!=null){
                    jsonObject.put("user_id", Utils.LoginUser());
                    jsonObject.put("game_id", game_id);
                    jsonObject.put("phone_type", "android");
                    HttpUtils.POST(xhandler, HttpCom.Play, jsonObject.toString(), true);
                }else {
                    Utils.TS("数据为空");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utils.TS("请登陆玩游戏");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs from the matching lifecycle
        // methods for session analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
