/*
 * Shows a paged list of games for one game type, whose id comes from the launching intent.
 * onCreate posts the first request. The list's load callback, onLoad, posts later pages after a
 * two-second delay. Every reply comes back through the shared handler: what 1 parses the body with
 * HttpUtils.DNSType and appends the rows to appInfos, and what 2 shows a network toast. Tapping a
 * row opens GameDetailActivity for the game at that position in appInfos.
 */
package com.bridezo.yiniu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.adapter.TweAdapter;
import com.bridezo.yiniu.bean.ReMen;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.LoadListView;
import com.bridezo.yiniu.view.TitleManger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Type_Activity extends BaseActivity implements LoadListView.ILoadListener{

	private LoadListView list;
	private TweAdapter tweAdapter;
	/**
	 * Holds the rows from every page loaded so far, in order, so a list position indexes straight
	 * into it.
	 */
	private ArrayList<ReMen> appInfos = new ArrayList<>();
	/**
	 * Game type id from the intent, 0 when the extra is absent; every request sends it as
	 * game_type_id.
	 */
	private int id;

	/**
	 * 页数
	 */

	public int ye = 1;

	/**
	 * The tapped position is looked up in appInfos, and that row's id goes to the detail screen as
	 * "game_id".
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent=new Intent();
			intent.putExtra("game_id",appInfos.get(position).id);
			intent.setClass(Type_Activity.this, GameDetailActivity.class);
			startActivity(intent);
		}
	};

	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Code 1 carries the response body in msg.obj; code 2 is the failure case.
			switch (msg.what) {
				case 1:

					// each page adds to the rows shown, which taps read by position
					ArrayList<ReMen> page = HttpUtils.DNSType(msg.obj.toString());
					// A null parse result leaves the rows as they were.
					if (page!=null){
						appInfos.addAll(page);
						tweAdapter.setData(appInfos);
					}
					// Runs whether or not a page was parsed, so the list can ask for the next page
					// after an empty reply.
					list.loadComplete();
					break;

				case 2:
					Utils.TS("网络异常");
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type);
		String name =getIntent().getStringExtra("name");
		id = getIntent().getIntExtra("id", 0);

		TitleManger insetance = TitleManger.getInsetance();
		insetance.setContext(this);
		insetance.setName(name);

		JSONObject jsonObject = new JSONObject();
		try {
			// This first request sends no "page" field; only the requests from onLoad do.
			jsonObject.put("game_type_id", id);
			HttpUtils.POST(handler, HttpCom.Type, jsonObject.toString(), false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		list = (LoadListView) findViewById(R.id.game_ListView);
		list.setOnItemClickListener(onItemClickListener);
		// Must run after list is found above, because initdata sets the adapter and load listener
		// on it.
		initdata();
	}

	private void initdata(){
		tweAdapter=new TweAdapter(this);
		list.setAdapter(tweAdapter);
		list.setInterface(Type_Activity.this);
	}

	@Override
	public void onLoad() {
		// Waits 2000 ms on the UI thread before asking for the next page.
		Handler whandler = new Handler();
		whandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Raises ye by one before the request, so the first onLoad asks for page 2 and the
				// next for page 3.
				ye = ++ye;
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("game_type_id", id);
					jsonObject.put("page", ye);
					HttpUtils.POST(handler, HttpCom.Type, jsonObject.toString(), false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, 2000);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics calls are paired, with onResume here and onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
