/*
 * Shows the same kind of paged game list as HotFragment with the same flow, but requests
 * recommend_status 1 and uses the fragment_tui layout with the game_LoadListView list.
 * onCreateView sends the first request before initdata creates appInfos and the adapter that the
 * handler's success branch relies on. Load-more requests add limit set to the raised ye counter
 * and go to the same handler. That handler appends the results, or shows the wu placeholder when
 * nothing has loaded.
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

public class TuiFragment extends Fragment implements LoadListView.ILoadListener {

	private LoadListView list;
	private TuiAdapter tuiAdapter;
	private ArrayList<ReMen> appInfos;
	/**
	 * Starts at 1; it is raised before each load-more request and lowered after a failed response,
	 * so the same limit is sent again on retry.
	 */
	public int ye = 1;
	private Activity con;
	private View wu;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tui, null);
		list = (LoadListView) view.findViewById(R.id.game_LoadListView);
		wu = view.findViewById(R.id.wu);
		JSONObject jsonObject1 = new JSONObject();
		try {
			jsonObject1.put("recommend_status", 1);
			jsonObject1.put("more", 1);
			HttpUtils.POST(handler, HttpCom.Game, jsonObject1.toString(), true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Activity used as the Intent's context and as each row holder's context.
		con = getActivity();
		initdata();
		return view;
	}

	private void initdata() {
		appInfos = new ArrayList<>();
		tuiAdapter = new TuiAdapter();
		list.setAdapter(tuiAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The adapter's getItem returns null, so the tapped game is read from appInfos by
				// position.
				intent.putExtra("game_id", appInfos.get(position).id);
				intent.setClass(con, GameDetailActivity.class);
				con.startActivity(intent);
			}
		});
		list.setInterface(this);
	}

	class TuiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
			// A holder is created only when nothing is recycled; otherwise it is taken from the
			// recycled view's tag.
			if (convertView == null) {
				hot_holder = new Hot_Holder();

			} else {
				hot_holder = (Hot_Holder) convertView.getTag();
			}
			ReMen appInfo = appInfos.get(position);
			hot_holder.setData(appInfo, 0,con);
			return hot_holder.getContentView();
		}

	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				ArrayList<ReMen> appInf = HttpUtils
						.DNSJinp1(msg.obj.toString());
				// A null or empty parse counts as no new games.
				if (appInf != null && appInf.size() != 0) {
					appInfos.addAll(appInf);
					tuiAdapter.notifyDataSetChanged();
					list.loadComplete();
					list.setVisibility(View.VISIBLE);
					wu.setVisibility(View.GONE);
				} else {
					list.loadComplete();
					// The placeholder appears only if no game has loaded at all; games already
					// shown stay visible.
					if(appInfos.size() == 0){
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
		};
	};

	@Override
	public void onLoad() {
		// After 2000 ms the request is built and sent on the handler's thread.
		handler.postDelayed(new Runnable() {
			public void run() {
				// Example: ye 1 becomes 2, so the body carries limit 2.
				ye = ++ye;
				try {
					JSONObject jsonObject1 = new JSONObject();
					jsonObject1.put("recommend_status", 1);
					jsonObject1.put("more", 1);
					jsonObject1.put("limit", ye);
					HttpUtils.POST(handler, HttpCom.Game,
							jsonObject1.toString(), true);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, 2000);
	}
}
