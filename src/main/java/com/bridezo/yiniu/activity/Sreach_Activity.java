/*
 * Searches games by name and shows the results as a list that loads more pages on scroll. onCreate
 * posts the name from the intent, the search icon posts the edited text after clearing the old
 * results, and LoadListView's onLoad asks for the next page after a 2 s delay. All replies go
 * through one handler that appends to listq. MyAdapter renders listq through Hot_Holder, and
 * tapping a row opens GameDetailActivity with that game's id. ye and listq are the shared state
 * that links the new-search and next-page paths.
 */
package com.bridezo.yiniu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.bean.ReMen;
import com.bridezo.yiniu.holder.Hot_Holder;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.LoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Sreach_Activity extends BaseActivity implements View.OnClickListener,LoadListView.ILoadListener {
    private EditText edit;
    private RelativeLayout back;
    private ImageView search;
    private LoadListView list;
    private MyAdapter myAdapter;
    private String name;
    private ArrayList<ReMen> appInfos;
    private TextView wu;
    /**
     * Page counter sent as "limit"; a new search resets it to 1, and each scroll load increases it
     * before posting.
     */
    public int ye=1;
    /**
     * Every result shown so far, across all pages; the adapter and the item clicks both index into
     * it.
     */
    public ArrayList<ReMen> listq=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sreach);
        name=getIntent().getStringExtra("name");

        // The first request carries only game_name and no "limit"; later pages add it.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("game_name",name);

            HttpUtils.POST(handler,HttpCom.Sreach,jsonObject.toString(),true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keeps the keyboard hidden when the page opens, even though the search box is prefilled
        // with the name.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initview();
        initdata();

    }

    private void initview() {
        edit = (EditText) findViewById(R.id.head_search_edit);
        search = (ImageView) findViewById(R.id.search);
        list = (LoadListView) findViewById(R.id.sreach_listView);
        back = (RelativeLayout) findViewById(R.id.back);
        wu = (TextView) findViewById(R.id.wu);
        edit.setText(name);
        list.setOnItemClickListener(onItemClickListener);
    }

    private void initdata() {
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        myAdapter=new MyAdapter();
        list.setAdapter(myAdapter);
        list.setInterface(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                Sreach();

                break;
        }
    }

    private void Sreach() {
        name = edit.getText().toString();
        // An empty query only shows a toast and sends no request.
        if (name.equals("")||name==null){
            Utils.TS("请输入游戏名");
        }else {
            try {
                // Resetting the page counter, clearing listq and refreshing the list before
                // posting makes the new reply replace the old results instead of appending to
                // them.
                ye=1;listq.clear();myAdapter.notifyDataSetChanged();
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("game_name",name);
                HttpUtils.POST(handler,HttpCom.Sreach,jsonObject.toString(),true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // position indexes listq directly rather than going through the adapter's getItem,
            // which returns null.
            intent.putExtra("game_id",listq.get(position).id);
            intent.setClass(Sreach_Activity.this,GameDetailActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Each non-null reply appends one page to listq and ends the loading footer. A null page shows
     * the empty notice if nothing has loaded yet; otherwise it ends the loading footer.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    appInfos= HttpUtils.DNSSreach(msg.obj.toString());
                    if (appInfos!=null)
                    {
                        wu.setVisibility(View.GONE);
                        listq.addAll(appInfos);
                        myAdapter.notifyDataSetChanged();
                        list.loadComplete();
                    }else {
                        if(listq.size()==0)
                        {
                            wu.setVisibility(View.VISIBLE);
                        }else {
                            list.loadComplete();
                        }
                    }
                    break;
            }
        }
    };
    @Override
    public void onLoad() {
        // The next-page request goes out 2000 ms after the list asks for more, and its reply comes
        // through the same handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // ye rises by one per load, so after a search the scroll loads send limit 2, then
                // 3, and so on; page 1 is the request with no limit.
                ye=++ye;
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("limit",ye);
                    jsonObject.put("game_name",name);
                    HttpUtils.POST(handler,HttpCom.Sreach,jsonObject.toString(),true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, 2000);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one from the back button, plays the close_left animations.
        overridePendingTransition(R.anim.close_left_in,R.anim.close_left_out);
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listq.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Hot_Holder hot_holder;
            // A new Hot_Holder builds its own view; a recycled view is cast back from its tag, so
            // it must carry its Hot_Holder there.
            if (view == null) {
                hot_holder = new Hot_Holder();
            } else {
                hot_holder = (Hot_Holder) view.getTag();
            }
            ReMen hot = listq.get(i);
            // The holder gets the row's position and this activity along with the item.
            hot_holder.setData(hot, i, Sreach_Activity.this);
            return hot_holder.getContentView();
        }
    }
}
