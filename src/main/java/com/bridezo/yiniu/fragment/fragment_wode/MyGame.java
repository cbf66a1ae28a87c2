/*
 * Lists a user's games in two groups chosen by a radio group. rb_wodeshoucang requests type 1 and
 * rb_wodezuji requests type 2, each as a JSON post of user id and type to HttpCom.myGame. One
 * adapter, made before the first request, is reused throughout. mHandler stores the parsed list in
 * appInfos, which the item click reads to open GameDetailActivity with the chosen game's id. The
 * back row swaps in WoDe.
 */
package com.bridezo.yiniu.fragment.fragment_wode;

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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.GameDetailActivity;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.adapter.MyGameAdapter;
import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.fragment.WoDe;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGame extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{
    private RadioGroup radioGroup_myGame;
    private RelativeLayout mg_BackToLogin;
    /**
     * Shared by mHandler, the item click and getMyGameByType. It is replaced with each reply and
     * is null before the first one.
     */
    private List<AppInfo> appInfos;
    private int userId;
    private ListView myGameList;
    private MyGameAdapter adapter;
    /*
    点击游戏进入详情
     */
   AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
       @Override
       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           Intent intent=new Intent();
           // The position is used as an index into appInfos, so the rows on screen must come from
           // the latest reply.
           intent.putExtra("game_id",appInfos.get(position).id);
           intent.setClass(getActivity(),GameDetailActivity.class);
           getActivity().startActivity(intent);
       }
   };
   Handler mHandler=new Handler(){
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           // what 1 parses the reply into appInfos. A null result is still handed to the adapter
           // through setDate, and then only notifyDataSetChanged runs while the list view keeps
           // its adapter.
           switch (msg.what){
               case 1:
                    appInfos=HttpUtils.DNSMyGame(msg.obj.toString());
                   if (appInfos!=null){
                       adapter.setDate(appInfos);
                       adapter.notifyDataSetChanged();
                       // setAdapter is called again on every non-null reply, with the same adapter
                       // instance each time.
                       myGameList.setAdapter(adapter);
                   }else{
                       adapter.setDate(appInfos);
                       adapter.notifyDataSetChanged();
                   }
                   break;
               // what 2 is the failure message for the post.
               case 2:
                   Utils.TS("网络异常");
                   break;
           }
       }
   };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.mygame_fragment,null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        MainActivity.whereIm=2;
        mg_BackToLogin= (RelativeLayout) view.findViewById(R.id.mg_back_Login);
        radioGroup_myGame= (RadioGroup) view.findViewById(R.id.rp_wodeyouxi);
        myGameList= (ListView) view.findViewById(R.id.list_mygame);
        myGameList.setOnItemClickListener(onItemClickListener);
        mg_BackToLogin.setOnClickListener(this);
        radioGroup_myGame.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // The adapter must exist before getMyGameByType runs, because both mHandler and the
        // clearing step use it.
        adapter=new MyGameAdapter(getActivity());
        userId=getArguments().getInt("id");
        // The first load is type 1, matching rb_wodeshoucang, and it runs without waiting for a
        // check change.
        getMyGameByType(1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_wodeshoucang:
                getMyGameByType(1);
                break;
            case R.id.rb_wodezuji:
                getMyGameByType(2);
                break;
        }
    }

    private void getMyGameByType(int type) {
        // The old list is emptied in place and the adapter is told before the request goes out.
        // Replies carry no type, so the list shows whichever reply is handled last.
        if (appInfos!=null){
            appInfos.clear();
            adapter.notifyDataSetChanged();
        }
        try {
            JSONObject jsonObject =new JSONObject();
            jsonObject.put("user_id",userId);
            // For user 7 and rb_wodezuji the body is {"user_id":7,"type":2}.
            jsonObject.put("type",type);
            HttpUtils.POST(mHandler, HttpCom.myGame,jsonObject.toString(),true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mg_back_Login:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new WoDe()).commit();
                break;
        }
    }
}
