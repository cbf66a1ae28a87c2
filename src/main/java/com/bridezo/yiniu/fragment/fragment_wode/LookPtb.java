/*
 * Shows the list bound to a user. The user id comes from the fragment arguments and is posted as
 * JSON to HttpCom.bindPtb. The reply is parsed by HttpUtils.DNSMyBindPtb into PtbBean items, which
 * fill the list view through a new PtbAdapter. The back row swaps in WoDe.
 */
package com.bridezo.yiniu.fragment.fragment_wode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.adapter.PtbAdapter;
import com.bridezo.yiniu.bean.PtbBean;
import com.bridezo.yiniu.fragment.WoDe;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class LookPtb extends Fragment implements View.OnClickListener{
    private RelativeLayout re_ptb_BackToLogin;
    private ListView ptbListView;
    private PtbAdapter adapter;
    private List<PtbBean> list;
    private int userId;
    /*
    绑定平台币
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries the reply. A new adapter is built with the application context for
            // every reply, and a null parse result leaves the list as it was.
            switch (msg.what){
                case 1:
                    ArrayList<PtbBean> ptbBeanList= HttpUtils.DNSMyBindPtb(msg.obj.toString());
                    if (ptbBeanList != null) {
                        adapter = new PtbAdapter(ptbBeanList, x.app());
                        adapter.notifyDataSetChanged();
                        ptbListView.setAdapter(adapter);
                    }
                    break;
                // what 2 is the failure message for the post made in initData.
                case 2:
                    Utils.TS("网络错误");
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.lookptb_fragment,null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // Writes 2 to the static MainActivity.whereIm, as the other list fragments do.
        MainActivity.whereIm=2;
        re_ptb_BackToLogin= (RelativeLayout) view.findViewById(R.id.ptb_back_Login);
        ptbListView= (ListView) view.findViewById(R.id.list_bdptb);
        re_ptb_BackToLogin.setOnClickListener(this);
    }

    private void initData() {
        // The caller must set arguments. A missing "id" key gives 0, which is still posted as
        // {"user_id":0}.
        userId=getArguments().getInt("id");
        Log.e("用户id",""+userId);
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("user_id",userId);
            HttpUtils.POST(mHandler,HttpCom.bindPtb,jsonObject.toString(),true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ptb_back_Login:
                // Replaces this fragment with a new WoDe without adding to the back stack.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new WoDe()).commit();
                break;
        }

    }
}
