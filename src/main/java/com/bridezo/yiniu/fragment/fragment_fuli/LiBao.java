/*
 * Shows a pull-to-refresh, load-more list of gift entries and opens a per-game gift fragment when
 * a row is tapped. The first page is requested with an empty body through mHandler, which builds a
 * new adapter around the parsed list. Later pages go through dHandler, which appends to that same
 * list. Both handlers treat message what 1 as a response whose obj text is parsed and what 2 as a
 * failure, and each branch ends the list's refresh or load state. The page counter is static, so
 * every instance of the class shares it.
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
import android.widget.AdapterView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.adapter.GiftAdapter_L;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.MyListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class LiBao extends Fragment implements MyListView.ILoadListener, MyListView.IReflashListener {
    private MyListView loadListView;
    /**
     * Holds the number of the last requested page. Each first-page response resets it to 1, each
     * load-more raises it by one before sending, and a failed load-more lowers it again.
     */
    public static int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.libao_fragment, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        MainActivity.whereIm = 1;
        loadListView = (MyListView) view.findViewById(R.id.gift_LoadListView);
        // The fragment itself answers the list's load-more and refresh callbacks.
        loadListView.setLoadListenerInterface(this);
        loadListView.setReflashListenerInterface(this);
        loadListView.setOnItemClickListener(onItemClickListener);
    }

    private void initData() {
        // An empty body asks for the first page; only load-more requests send a page number.
        HttpUtils.POST(mHandler, HttpCom.giftList, "", false);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GiftList giftList = new GiftList();
            Bundle bundle = new Bundle();
            // The clicked row's GiftBean is read through the adapter, and its game id and name are
            // passed to GiftList as arguments.
            GiftBean giftBean = (GiftBean) parent.getAdapter().getItem(position);
            bundle.putInt("gameid", giftBean.gift_gameid);
            bundle.putString("gamename", giftBean.gift_GameName);
            giftList.setArguments(bundle);
            // The new fragment takes the place of this one in the activity's R.id.frame container.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, giftList).commit();
        }
    };
    private GiftAdapter_L giftAdapter;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A first-page response restarts paging, so the next load-more asks for page
                    // 2.
                    page = 1;
                    list = HttpUtils.DNSGiftList_L(msg.obj.toString());
                    if (list != null) {
                        // A fresh adapter is built around the new list on each first-page
                        // response; dHandler later appends to this same list object and notifies
                        // this adapter.
                        giftAdapter = new GiftAdapter_L(list, x.app());
                        giftAdapter.notifyDataSetChanged();
                        loadListView.setAdapter(giftAdapter);
                        loadListView.reflashComplete();
                    } else {
                        // A null parse leaves list null, so onReflash skips the clear and dHandler
                        // refuses to append until a later first-page response succeeds.
                        loadListView.reflashComplete();
                        Utils.TS("没有新礼包了");
                    }
                    break;
                case 2:
                    Utils.TS("网络错误");
                    loadListView.reflashComplete();
                    break;
            }
        }
    };
    private List<GiftBean> list;

    @Override
    public void onReflash() {
        // The runnable runs one second later on the looper of the thread that called onReflash.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the previous load may have returned no list
                if (list != null) {
                    // The list is emptied before the reload, and the notify keeps the adapter's
                    // row count in step with it.
                    list.clear();
                    giftAdapter.notifyDataSetChanged();
                }
                // The reload goes through mHandler, so its answer replaces the list and resets
                // page to 1.
                HttpUtils.POST(mHandler, HttpCom.giftList, "", false);
            }
        }, 1000);
    }

    @Override
    public void onLoad() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: after the first page, page goes from 1 to 2 and the body sent is
                // {"page":2}.
                page = ++page;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("page", page);
                    Log.e("page---------", "" + page);
                    // Load-more answers go to dHandler, which appends to the list instead of
                    // replacing it.
                    HttpUtils.POST(dHandler, HttpCom.giftList, jsonObject.toString(), false);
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
                    List<GiftBean> gift = HttpUtils.DNSGiftList_L(msg.obj.toString());
                    // list is null while no first page has loaded
                    if (gift != null && list != null) {
                        list.addAll(gift);
                        giftAdapter.notifyDataSetChanged();
                        loadListView.loadComplete();
                    } else {
                        loadListView.loadComplete();
                        // This branch also covers a null parse, and page is not lowered here, so
                        // the next load-more asks for the following page number.
                        Utils.TS("没有更多礼包了");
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
