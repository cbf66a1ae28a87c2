/*
 * Shows two lists of game server openings, one for today and one for later dates, filled from a
 * single request. initData posts gameStartFu, and mHandler parses the reply into kaiFuList, giving
 * each non-null list its own KaiFuAdapter. Tapping a row in either list reads the game id at that
 * position from the matching list in kaiFuList and starts GameDetailActivity with it as game_id.
 */
package com.bridezo.yiniu.fragment.fragment_fuli;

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
import android.widget.ListView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.GameDetailActivity;
import com.bridezo.yiniu.adapter.KaiFuAdapter;
import com.bridezo.yiniu.bean.KaiFuList;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

public class KaiFu extends Fragment {

    private ListView kaifu_listView;
    private ListView weilai_listView;

    /**
     * Set by mHandler, and the click listeners index into it; rows only exist once it is set.
     */
    private KaiFuList kaiFuList;
    private KaiFuAdapter adapter;
    private KaiFuAdapter adapter1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kaifu_fragment, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        kaifu_listView = (ListView) view.findViewById(R.id.kaifu_listView);
        weilai_listView = (ListView) view.findViewById(R.id.weilai_kaifu_listView);

        kaifu_listView.setOnItemClickListener(onItemClickListener_Today);
        weilai_listView.setOnItemClickListener(onItemClickListener_Future);

    }

    AdapterView.OnItemClickListener onItemClickListener_Today = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Indexes kaiFuList directly by position, so the adapter must show list_Today in the
            // same order.
            intent.putExtra("game_id", kaiFuList.list_Today.get(position).id);
            intent.setClass(getActivity(), GameDetailActivity.class);
            getActivity().startActivity(intent);
        }
    };
    AdapterView.OnItemClickListener onItemClickListener_Future = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("game_id", kaiFuList.list_Future.get(position).id);
            intent.setClass(getActivity(), GameDetailActivity.class);
            getActivity().startActivity(intent);
        }
    };

    private void initData() {
        HttpUtils.POST(mHandler, HttpCom.gameStartFu, "", true);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    kaiFuList = HttpUtils.DNSStartFu(msg.obj.toString());
                    // Each list is checked on its own, so one can be shown while the other stays
                    // empty.
                    if (kaiFuList.list_Today != null) {
                        adapter = new KaiFuAdapter(kaiFuList.list_Today, getActivity());
                        kaifu_listView.setAdapter(adapter);
                        Utils.setListView(kaifu_listView);
                    }
                    if (kaiFuList.list_Future != null) {
                        adapter1 = new KaiFuAdapter(kaiFuList.list_Future, getActivity());
                        weilai_listView.setAdapter(adapter1);
                        Utils.setListView(weilai_listView);
                    } else {
                        Utils.TS("开服游戏列表为空");
                    }

                    break;
                case 2:
                    Utils.TS("网络连接异常");
                    break;
            }
        }
    };
}
