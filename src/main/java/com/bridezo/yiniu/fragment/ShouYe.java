/*
 * Runs the home screen: a looping banner carousel above three game lists, two shown in grids and
 * one in a list. onCreateView finds the views, installs empty adapters and item clicks, then qing
 * fills each list from the local xUtils database and asks the server only when the stored result
 * is null; the banner is always fetched. Four Handlers take the HTTP replies on the main thread,
 * save them and refill the adapters. A fifth Handler turns the carousel every 3 seconds: onResume
 * starts it, onPause cancels it, and the static flag bu restarts it after a touch.
 */
package com.bridezo.yiniu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.DbUtils;
import com.bridezo.yiniu.Tools.NetworkUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.Activity_Det;
import com.bridezo.yiniu.activity.GameDetailActivity;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.adapter.OneAdapter;
import com.bridezo.yiniu.adapter.ThreeAdapter;
import com.bridezo.yiniu.adapter.TweAdapter;
import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.bean.ReMen;
import com.bridezo.yiniu.bean.TopTu;
import com.bridezo.yiniu.bean.ZuiXin;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.Img;
import com.bridezo.yiniu.view.Title_Search;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ShouYe extends Fragment implements View.OnClickListener {
    private LinearLayout home_circle;
    /**
     * Host activity, used by the click and touch listeners to start the detail screens.
     */
    private Activity conte;
    /**
     * Index of the indicator dot that is enabled now; it starts at 0 because only the first dot is
     * created enabled.
     */
    private int shangyige;
    private int indicatorCount;
    private ViewPager viewpager;
    private FragmentTransaction transaction;
    // set while the user is touching the carousel, so auto-scroll resumes after a manual swipe
    public static boolean bu = false;
    private TextView jingpin, remen, zuixin;
    private GridView one_list, three_list;
    private ListView twe_list;
    private OneAdapter oneAdapter;
    private HomeAdapter homeAdapter;
    private TweAdapter tweAdapter;
    private ThreeAdapter threeAdapter;
    /**
     * Banner entries, shared by the pager adapter, the page listener and the touch listener; null
     * until the banner reply is parsed.
     */
    private ArrayList<TopTu> topTus;
    /**
     * The three lists are kept so that an item click can index the same data its adapter was
     * given.
     */
    private ArrayList<ZuiXin> zxlist;
    private ArrayList<AppInfo> jplist;
    private ArrayList<ReMen> rmlist;
    private TextView error;
    private DbManager db;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sy_fragment, null);
        Title_Search.getInsetance().setContext(view.findViewById(R.id.search_head), getActivity());
        conte = getActivity();
        // Order matters: initdata needs the views from initview, and qing calls setData on the
        // adapters that initdata creates.
        initview(view);
        initdata();
        qing();
        return view;
    }


    private void initview(View view) {
        viewpager = (ViewPager) view.findViewById(R.id.main_vp);
        home_circle = (LinearLayout) view.findViewById(R.id.home_circle);
        jingpin = (TextView) view.findViewById(R.id.jingpin);
        remen = (TextView) view.findViewById(R.id.remen);
        zuixin = (TextView) view.findViewById(R.id.zuixin);
        one_list = (GridView) view.findViewById(R.id.one_list);
        twe_list = (ListView) view.findViewById(R.id.twe_list);
        three_list = (GridView) view.findViewById(R.id.three_list);
        error = (TextView) view.findViewById(R.id.error);
        jingpin.setOnClickListener(this);
        remen.setOnClickListener(this);
        zuixin.setOnClickListener(this);
    }

    private void initdata() {
        oneAdapter = new OneAdapter(getActivity());
        one_list.setAdapter(oneAdapter);
        // The sizing call runs here on the empty grid and is repeated after every setData in qing
        // and the response handlers.
        Utils.setListViewHeightBasedOnChildren(one_list, 2);
        oneAdapter.notifyDataSetChanged();
        tweAdapter = new TweAdapter(getActivity());
        twe_list.setAdapter(tweAdapter);
        Utils.setListView(twe_list);
        tweAdapter.notifyDataSetChanged();
        threeAdapter = new ThreeAdapter(getActivity());
        three_list.setAdapter(threeAdapter);
        Utils.setListViewHeightBasedOnChildren(three_list, 4);
        threeAdapter.notifyDataSetChanged();
        one_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                //游戏ID
                intent.putExtra("game_id", jplist.get(i).id);
                intent.setClass(conte, GameDetailActivity.class);
                conte.startActivity(intent);
            }
        });

        three_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                //游戏ID
                intent.putExtra("game_id", zxlist.get(i).id);
                intent.setClass(conte, GameDetailActivity.class);
                conte.startActivity(intent);
            }
        });

        twe_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                //游戏ID
                intent.putExtra("game_id", rmlist.get(i).id);
                intent.setClass(conte, GameDetailActivity.class);
                conte.startActivity(intent);
            }
        });
        // Only visibility changes here; qing still runs afterwards, so cached lists can still
        // appear while offline.
        if (!NetworkUtils.NetworkIsOk()) {
            viewpager.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        }
    }

    public void qing() {
        //轮播图
        db = DbUtils.getDB();
        // The banner is never read from the database in this method; the reply goes to pHandler,
        // which saves it and builds the pager.
        HttpUtils.GET(pHandler, HttpCom.LunBo);
        try {
            //精品推荐
            jplist = (ArrayList<AppInfo>) db.findAll(AppInfo.class);
            if (jplist != null) {
                Log.e("执行了精品推荐数据库不为空", "-------------");
                // Debug output only: logs each cached row.
                for (int i = 0; i < jplist.size(); i++) {
                    Log.e("精品游戏第i个条目", jplist.get(i).toString());
                }
                oneAdapter.setData(jplist);
                Utils.setListViewHeightBasedOnChildren(one_list, 2);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("recommend_status", 1);
                HttpUtils.POST(chandler, HttpCom.Game, jsonObject.toString(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This try block covers both the hot and the newest lists, so an exception while loading
        // the hot list also skips the newest list.
        try {
            //热门
            rmlist = (ArrayList<ReMen>) db.findAll(ReMen.class);
            if (rmlist != null) {
                Log.e("执行了热门数据库不为空", "-------------");
                for (int i = 0; i < rmlist.size(); i++) {
                    Log.e("热门第i个条目", rmlist.get(i).toString());
                }
                tweAdapter.setData(rmlist);
                Utils.setListView(twe_list);
            } else {
                JSONObject jsonObject = new JSONObject();
                // Each list has its own recommend_status (1, 2 or 3) and its own reply handler, so
                // the three requests can finish in any order.
                jsonObject.put("recommend_status", 2);
                HttpUtils.POST(mhandler, HttpCom.Game, jsonObject.toString(), true);
            }
            //最新项目
            zxlist = (ArrayList<ZuiXin>) db.findAll(ZuiXin.class);
            if (zxlist != null) {
                Log.e("执行了最新游戏列表不为空", "-------------");
                for (int i = 0; i < zxlist.size(); i++) {
                    Log.e("最新游戏列表第i个条目", zxlist.get(i).toString());
                }
                threeAdapter.setData(zxlist);
                Utils.setListViewHeightBasedOnChildren(three_list, 4);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("recommend_status", 3);
                HttpUtils.POST(dhandler, HttpCom.Game, jsonObject.toString(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    //轮播图
    Handler pHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Case 1 is a reply whose text arrives in msg.obj; case 2 is a failed request.
                    topTus = HttpUtils.DNSCarouselFigure(msg.obj.toString());
                    if (topTus != null) {
                        //保存
                        try {
                            // A failed save is only logged, and the carousel is still built from
                            // the parsed data.
                            db.saveOrUpdate(topTus);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        homeAdapter = new HomeAdapter();
                        viewpager.setAdapter(homeAdapter);
                        setViewPagerChangeListener();
                        // Starting far from page 0 lets the user swipe backwards as well; with 5
                        // banners the pager starts at page 50000, and 50000 % 5 = 0 shows the
                        // first banner.
                        viewpager.setCurrentItem(topTus.size() * 10000);
                    }
                    break;
                case 2:
                    Utils.TS("网络连接失败");
                    // After a failure an empty string is parsed; the adapter is installed either
                    // way, but dots and the page listener are only set up when that parse returns
                    // a list.
                    topTus = HttpUtils.DNSCarouselFigure("");
                    homeAdapter = new HomeAdapter();
                    viewpager.setAdapter(homeAdapter);
                    if (topTus != null) {
                        setViewPagerChangeListener();
                        viewpager.setCurrentItem(topTus.size() * 10000);
                    }
                    break;
            }
        }
    };



    Handler chandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The handlers for the three lists share one pattern: parse the reply, save
                    // it, hand it to the adapter and size the view again; a null parse leaves the
                    // list as it was.
                    jplist = HttpUtils.DNSJinp(msg.obj.toString());
                    if (jplist != null) {
                        try {
                            db.saveOrUpdate(jplist);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        oneAdapter.setData(jplist);
                        Utils.setListViewHeightBasedOnChildren(one_list, 2);
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rmlist = HttpUtils.DNSHot(msg.obj.toString());
                    if (rmlist != null) {
                        try {
                            db.saveOrUpdate(rmlist);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        tweAdapter.setData(rmlist);
                        Utils.setListView(twe_list);
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };
    Handler dhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    zxlist = HttpUtils.DNSNew(msg.obj.toString());
                    if (zxlist != null) {
                        try {
                            db.saveOrUpdate(zxlist);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        threeAdapter.setData(zxlist);
                        Utils.setListViewHeightBasedOnChildren(three_list, 4);
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message moves one page forward and posts the next one 3 seconds later, so a
            // single message keeps the loop running until removeCallbacksAndMessages clears it.
            int item = viewpager.getCurrentItem();
            viewpager.setCurrentItem(++item);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jingpin:
                Utils.TS("更多精品");
                // Uses the static manager and radio group of MainActivity, switching the bottom
                // bar to the games tab before putting a new YouXi fragment into R.id.frame.
                transaction = MainActivity.manager.beginTransaction();
                MainActivity.radioGroup.check(R.id.radio_button_yx);
                YouXi youXi = new YouXi();
                Bundle bundle = new Bundle();
                // The position values 1, 2 and 3 match the recommend_status codes that qing uses
                // for the same three sections.
                bundle.putInt("position", 1);
                youXi.setArguments(bundle);
                transaction.replace(R.id.frame, youXi);
                transaction.commit();
                break;
            case R.id.remen:
                Utils.TS("更多热门");
                transaction = MainActivity.manager.beginTransaction();
                MainActivity.radioGroup.check(R.id.radio_button_yx);
                YouXi youXi1 = new YouXi();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("position", 2);
                youXi1.setArguments(bundle1);
                transaction.replace(R.id.frame, youXi1);
                transaction.commit();
                break;
            case R.id.zuixin:
                Utils.TS("更多最新");
                transaction = MainActivity.manager.beginTransaction();
                MainActivity.radioGroup.check(R.id.radio_button_yx);
                YouXi youXi2 = new YouXi();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("position", 3);
                youXi2.setArguments(bundle2);
                transaction.replace(R.id.frame, youXi2);
                transaction.commit();
                break;
        }
    }

    public void setViewPagerChangeListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (topTus != null) {
                    // Maps the page to a banner index, then moves the enabled state from the old
                    // dot to the new one; with 3 banners, page 30001 gives pos 1, so dot 1 is
                    // enabled and the dot stored in shangyige is disabled.
                    int pos = i % topTus.size();
                    home_circle.getChildAt(pos).setEnabled(true);
                    home_circle.getChildAt(shangyige).setEnabled(false);
                    shangyige = pos;
                    // bu is only true after a touch, so auto-scroll restarts once after a manual
                    // swipe; pages turned by the timer do not post extra messages here.
                    if(bu){
                        handler.sendEmptyMessageDelayed(0, 3000);
                        bu = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // A drag that snaps back to the same page selects no page, so auto-scroll
                // restarts once the pager comes to rest.
                if (i == ViewPager.SCROLL_STATE_IDLE && bu) {
                    handler.sendEmptyMessageDelayed(0, 3000);
                    bu = false;
                }
            }
        });
        //创建几个小点
        if (topTus == null) {
            indicatorCount = 0;
        } else {
            indicatorCount = topTus.size();
        }
        // One dot per banner; with no banners the loop adds nothing.
        for (int i = 0; i < indicatorCount; i++) {
            ImageView imageView = new ImageView(x.app());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first dot keeps its default enabled state; every later dot starts disabled, with
            // a 10 px gap to its left.
            if (i != 0) {
                params.leftMargin = 10;
                imageView.setLayoutParams(params);
                imageView.setEnabled(false);
            }
            imageView.setBackgroundResource(R.drawable.indicater_s);
            home_circle.addView(imageView);
        }
    }

    class HomeAdapter extends PagerAdapter {
        private int pos;

        @Override
        public int getCount() {
            // A huge count makes the pager loop without end; each real page number is reduced to a
            // banner with position % topTus.size().
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (topTus == null) {
                // With no banner data, pos is never used to read a list, because the image is
                // filled from an empty URL below.
                pos = 10;
            } else {
                pos = position % topTus.size();
            }
            Img imageView = new Img(x.app());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                // Each page keeps its own down and up coordinates, so a tap is judged only from
                // events on that page.
                private float downX, upX, downY, upY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            bu = true;
                            // Pending auto-scroll messages are removed while the finger is down,
                            // so the timer does not turn the page during a touch.
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = event.getX();
                            upY = event.getY();
                            // Movement under 20 px on both axes counts as a tap; down at (100, 50)
                            // and up at (110, 55) gives moveX = -10 and moveY = -5, so the banner
                            // opens.
                            float moveX = downX - upX;
                            float moveY = downY - upY;
                            // a short tap opens the banner's page; a swipe resumes auto-scroll
                            if (topTus != null && moveX > -20 && moveX < 20 && moveY > -20 && moveY < 20) {
                                // onResume restarts auto-scroll after the page
                                bu = false;
                                // Uses the captured position, not the adapter's pos field, because
                                // that field is overwritten each time a neighbouring page is
                                // created.
                                int pos = position % topTus.size();
                                TopTu topTu = topTus.get(pos);
                                Intent intent = new Intent();
                                intent.setClass(conte, Activity_Det.class);
                                intent.putExtra("name", topTu.name);
                                intent.putExtra("url", topTu.wang_url);
                                conte.startActivity(intent);
                            }else {
                                bu = false;
                                handler.sendEmptyMessageDelayed(0, 3000);
                            }
                            break;
                    }
                    // Returning true reports every touch on the image as handled by this listener.
                    return true;
                }
            });
            if (topTus == null) {
                Utils.Fill(imageView, "");
            } else {
                // The page shows the image of the banner at pos, not at the raw pager position.
                Utils.Fill(imageView, topTus.get(pos).url);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the view itself, so the view can be removed directly and
            // isViewFromObject only has to compare the two references.
            container.removeView((View) object);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the auto-scroll loop each time the fragment becomes visible, including after
        // returning from a banner or game detail screen.
        handler.sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears every pending message, which stops the loop while the fragment is not visible.
        handler.removeCallbacksAndMessages(null);
    }
}
