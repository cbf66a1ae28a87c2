/*
 * Lists the gifts of one game and opens a gift's detail when a row is tapped. initView reads the
 * game id and name from the arguments, titles the screen and wires the listeners. initData then
 * posts the game id, and xhandler fills the list from the reply. Tapping a row hands that row's
 * gift id to a new GiftDetils on the back stack, while the back control swaps in a new FuLi.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.adapter.GiftAdapter;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.fragment.FuLi;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class GiftList extends Fragment implements View.OnClickListener {

    private ListView listView_gift_list;
    private List<GiftBean> list;
    private RelativeLayout re_back_Login_lb1;
    /**
     * Static, so it holds the id from the most recently built GiftList, shared by all instances.
     */
    public static int gameid;
    private GiftAdapter giftAdapter;
    private TextView gift_Game_Name;
    private String gameName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_gift_lei_list, null);
        initView(view);
        // Must follow initView, which sets gameid from the arguments before it is posted.
        initData();
        return view;
    }

    private void initView(View view) {
        MainActivity.whereIm = 6;
        // The argument must be present: casting a missing value to Integer and unboxing it throws
        // NullPointerException.
        gameid = (Integer) getArguments().get("gameid");
        Log.e("游戏id", gameid + "");

        listView_gift_list = (ListView) view.findViewById(R.id.list_gift_lei);
        re_back_Login_lb1 = (RelativeLayout) view.findViewById(R.id.re_back_Login_lb1);
        gift_Game_Name = (TextView) view.findViewById(R.id.gift_Game_Name);
        gameName = getArguments().get("gamename") + "礼包";

        gift_Game_Name.setText(gameName);
        re_back_Login_lb1.setOnClickListener(this);
        listView_gift_list.setOnItemClickListener(onItemClickListener);
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", gameid);
            HttpUtils.POST(xhandler, HttpCom.gameGiftList, jsonObject.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GiftDetils giftDetils = new GiftDetils();
            Bundle bundle = new Bundle();
            // The bean comes from the adapter, so the gift id matches the row shown at that
            // position.
            GiftBean giftBean = (GiftBean) parent.getAdapter().getItem(position);
            bundle.putInt("giftid", giftBean.gift_Id);
            giftDetils.setArguments(bundle);
            // Replacing with a back-stack entry lets Back return to this list.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null).replace(R.id.frame, giftDetils).commit();
        }
    };

    Handler  xhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // This local list hides the field; a null parse result leaves the ListView
                    // without an adapter.
                    ArrayList<GiftBean> list = HttpUtils.DNSGiftList(msg.obj.toString());
                    if (list != null) {
                        listView_gift_list.setAdapter(new GiftAdapter(list, x.app()));
                    } else {

                        Utils.TS("当前游戏没有礼包了");
                    }
                    break;
                case 2:
                    Utils.TS("网络连接失败");
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_back_Login_lb1:
                // No back-stack entry is added, so this screen is swapped out for a new FuLi
                // rather than popped.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new FuLi
                        ()).commit();
                break;
        }
    }
}
