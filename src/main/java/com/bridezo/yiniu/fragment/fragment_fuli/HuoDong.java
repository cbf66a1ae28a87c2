/*
 * Shows a paged list of activities, with pull-to-refresh and load-more through MyListView's two
 * listener interfaces. The first request and every refresh go through mHandler, which resets page
 * to 1 and builds a new adapter over the parsed list. Each load-more waits one second, posts the
 * next page number and lets dHandler append the result to the same list. Tapping a row opens its
 * link in a XieYi fragment, but only when the link matches Patterns.WEB_URL. The static page
 * counter is shared by every instance of this class.
 */
package com.bridezo.yiniu.fragment.fragment_fuli;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.adapter.HuoDongAdapter;
import com.bridezo.yiniu.bean.HuoDongBean;
import com.bridezo.yiniu.fragment.fragment_wode.XieYi;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.MyListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class HuoDong extends Fragment implements MyListView.ILoadListener,
        MyListView.IReflashListener {


    private MyListView loadListView;
    private List<HuoDongBean> list;
    private HuoDongAdapter adapter;
    private Activity con;
    /**
     * Last page requested by load-more, reset to 1 by each first-page reply.
     */
    public static int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.huodong_fragment, null);
        con = getActivity();
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        loadListView = (MyListView) view.findViewById(R.id.huodong_listView);
        loadListView.setReflashListenerInterface(this);
        loadListView.setLoadListenerInterface(this);
        loadListView.setOnItemClickListener(onItemClickListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            XieYi xieYi = new XieYi();
            Bundle bundle = new Bundle();
            HuoDongBean huoDongBean = (HuoDongBean) parent.getAdapter().getItem(position);
            // A row whose hd_Url does not match Patterns.WEB_URL stops here, and no fragment is
            // opened.
            if (!Patterns.WEB_URL.matcher(huoDongBean.hd_Url).matches()) {
                Utils.TS("活动链接不合法");
            } else {
                bundle.putString("xieyi", huoDongBean.hd_Url);
                bundle.putString("title", huoDongBean.hd_Name);
                xieYi.setArguments(bundle);
                // add rather than replace keeps this list underneath XieYi, and the back-stack
                // entry lets Back remove XieYi again.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null).add(R.id.frame, xieYi).commit();
            }
        }
    };

    private void initData() {

        // The first request sends an empty body, so no page is given; the reply sets page to 1.
        HttpUtils.POST(mHandler, HttpCom.gameActivity, "", true);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A first-page reply restarts paging, so the next load asks for page 2.
                    page = 1;
                    list = HttpUtils.DNSHuoDong(msg.obj.toString());
                    if (list != null) {
                        adapter = new HuoDongAdapter(list, x.app());
                        adapter.notifyDataSetChanged();
                        loadListView.setAdapter(adapter);
                        loadListView.reflashComplete();
                    } else {
                        // reflashComplete runs in every branch, failure included.
                        loadListView.reflashComplete();
                        Utils.TS("没有新活动了");
                    }
                    break;
                case 2:
                    Utils.TS("网络错误");
                    loadListView.reflashComplete();
                    break;
            }
        }
    };

    @Override
    public void onReflash() {
        // list and adapter are both null until the first successful reply sets them together, so
        // both are touched only after that.
        if (list != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        HttpUtils.POST(mHandler, HttpCom.gameActivity, "", true);
    }

    @Override
    public void onLoad() {
        Handler handler = new Handler();
        // Waits 1000 ms on this thread's looper before the page is advanced and requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances page by one, e.g. from 1 to 2, and that value is sent; dHandler's
                // failure branch steps it back.
                page = ++page;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("page", page);
                    Log.e("page---------", page + "");
                    HttpUtils.POST(dHandler, HttpCom.gameActivity, jsonObject.toString(), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    Handler dHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<HuoDongBean> list1 = HttpUtils.DNSHuoDong(msg.obj.toString());
                    // list is null while no first page has loaded
                    if (list1 != null && list != null) {
                        list.addAll(list1);
                        adapter.notifyDataSetChanged();
                        loadListView.loadComplete();
                    } else {
                        loadListView.loadComplete();
                        Utils.TS("没有更多活动了");
                    }

                    break;
                case 2:
                    Utils.TS("网络连接失败");
                    // the page is asked for again on the next load
                    page--;
                    loadListView.loadComplete();
                    break;
            }
        }
    };
}
