/*
 * Shows a paged list of games fetched with recommend_status 2 and more 1, and opens
 * GameDetailActivity with the game's id when a row is tapped. onCreateView sends the first
 * request, then initData builds the empty appInfos list, the adapter, and the click and load-more
 * listeners. Every response reaches the single handler, which appends parsed games, ends the load
 * state, and switches between the list and the wu view. Each load-more request sends the ye
 * counter as limit.
 */
package com.bridezo.yiniu.fragment.fragment_game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.GameDetailActivity;
import com.bridezo.yiniu.bean.ReMen;
import com.bridezo.yiniu.holder.Hot_Holder;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.LoadListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HotFragment extends Fragment implements LoadListView.ILoadListener {
    private LoadListView list;
    private HotAdapter hotAdapter;
    private ArrayList<ReMen> appInfos;
    /**
     * Starts at 1 for the first request, which carries no counter. Each load-more raises it by one
     * before sending, and a failed response lowers it again.
     */
    public int ye = 1;
    /**
     * Activity captured in onCreateView; it is the Intent's context and the context handed to each
     * row holder.
     */
    private Activity conte;
    /**
     * Placeholder view shown instead of the list while no game has loaded.
     */
    private View wu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, null);
        list = (LoadListView) view.findViewById(R.id.game_ListView);
        wu = view.findViewById(R.id.wu);
        // The first request is sent here. The handler's success branch uses appInfos and
        // hotAdapter, which initData creates further down in this method.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("recommend_status", 2);
            jsonObject1.put("more", 1);
            HttpUtils.POST(handler, HttpCom.Game, jsonObject1.toString(), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        conte = getActivity();
        initData();
        return view;
    }

    private void initData() {
        appInfos = new ArrayList<>();
        hotAdapter = new HotAdapter();
        list.setAdapter(hotAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent();
                // The position indexes appInfos directly, because the adapter's getItem returns
                // null.
                intent.putExtra("game_id", appInfos.get(position).id);
                intent.setClass(conte, GameDetailActivity.class);
                conte.startActivity(intent);
            }
        });
        list.setInterface(this);
    }

    class HotAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Both branches give appInfos.size(), so an empty list shows no rows.
            return appInfos.size() == 0 ? 0 : appInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Hot_Holder hot_holder;
            // A new holder is made only when no view is recycled; a recycled view must carry its
            // Hot_Holder as its tag.
            if (convertView == null) {
                hot_holder = new Hot_Holder();
            } else {
                hot_holder = (Hot_Holder) convertView.getTag();
            }
            ReMen appInfo = appInfos.get(position);
            hot_holder.setData(appInfo, 0, conte);
            // The holder's content view is returned, so recycling works only if the holder tagged
            // that view with itself.
            return hot_holder.getContentView();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ArrayList<ReMen> appInf = HttpUtils.DNSJinp1(msg.obj.toString());
                    // A null or empty parse counts as no new games.
                    if (appInf != null && appInf.size() != 0) {
                        appInfos.addAll(appInf);
                        hotAdapter.notifyDataSetChanged();
                        list.loadComplete();
                        list.setVisibility(View.VISIBLE);
                        wu.setVisibility(View.GONE);
                    } else {
                        list.loadComplete();
                        // The wu placeholder replaces the list only when nothing has loaded yet;
                        // an empty later page leaves the games already shown in place.
                        if (appInfos.size() == 0) {
                            list.setVisibility(View.GONE);
                            wu.setVisibility(View.VISIBLE);

                        }
                    }

                    break;
                case 2:
                    Utils.TS("网络异常");
                    // the page is asked for again on the next load
                    ye--;
                    list.loadComplete();
                    break;

            }
        }
    };


    @Override
    public void onLoad() {
        // The request is posted on the response handler itself, so after a 2000 ms delay it runs
        // on that handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: from ye 1 the first load-more sends limit 2. If that fails, ye drops
                // back to 1 and the next load-more sends limit 2 again.
                ye = ++ye;
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("recommend_status", 2);
                    jsonObject1.put("more", 1);
                    // Only load-more requests carry limit; the first request in onCreateView omits
                    // it.
                    jsonObject1.put("limit", ye);
                    HttpUtils.POST(handler, HttpCom.Game, jsonObject1.toString(), true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, 2000);
    }
}
