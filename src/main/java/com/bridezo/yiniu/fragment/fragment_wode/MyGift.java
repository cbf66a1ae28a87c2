/*
 * Shows a user's gift list. The user id from the fragment arguments is posted as JSON to
 * HttpCom.myGift. mHandler parses the reply with HttpUtils.DNSMyGift into GiftBean items and shows
 * them through a new MyGiftAdapter. The back row swaps in WoDe.
 */
package com.bridezo.yiniu.fragment.fragment_wode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.adapter.MyGiftAdapter;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.fragment.WoDe;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class MyGift extends Fragment implements View.OnClickListener{
    private ListView myGiftList;
    private List<GiftBean> list;
    private MyGiftAdapter adapter;
    private int userId;
    private RelativeLayout mg_BackToLogin;
    /*
    我的礼包界面
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // what 1 builds a fresh adapter with the application context for each reply. A
                // null parse leaves the list unchanged.
                case 1:
                    ArrayList<GiftBean> giftBeanList = HttpUtils.DNSMyGift(msg.obj.toString());
                    if (giftBeanList != null) {
                        adapter = new MyGiftAdapter(giftBeanList, x.app());
                        adapter.notifyDataSetChanged();
                        myGiftList.setAdapter(adapter);
                    } else {
                        Utils.TS("我的礼包列表为空");
                    }
                    break;
                // what 2 is the failure message for the post made in initData.
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.mygift_fragment,null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // Writes the same value, 2, as the other list fragments.
        MainActivity.whereIm=2;
        myGiftList= (ListView) view.findViewById(R.id.list_mygift);
        mg_BackToLogin= (RelativeLayout) view.findViewById(R.id.gif_back_Login);
        mg_BackToLogin.setOnClickListener(this);
    }

    private void initData() {
        // The caller must set arguments. A missing "id" gives 0, and the post still goes out as
        // {"user_id":0}.
        userId=getArguments().getInt("id");
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("user_id",userId);
            HttpUtils.POST(mHandler,HttpCom.myGift,jsonObject.toString(),true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gif_back_Login:
                // No back stack entry is added, so WoDe is a new instance each time.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new WoDe()).commit();
                break;
        }

    }
}
