/*
 * Lists the game categories. onCreateView sets up an empty list, then posts to HttpCom.Fenlei with
 * an empty body. The handler parses the reply with DNSGameType into FenBean items, replaces
 * fenlist and refreshes FenAdapter, which reads that field on every call. Tapping a row opens
 * Type_Activity with the category's name and id.
 */
package com.bridezo.yiniu.fragment.fragment_game;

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
import android.widget.ListView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.Type_Activity;
import com.bridezo.yiniu.bean.FenBean;
import com.bridezo.yiniu.holder.FenHolder;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import java.util.ArrayList;

/**
 * 游戏分类: the categories with their game counts; a tap opens Type_Activity on that category.
 */
public class FenleiFragment extends Fragment {
    private ListView list;
    /**
     * Starts empty rather than null, so FenAdapter shows zero rows before the reply arrives.
     */
    private ArrayList<FenBean> fenlist = new ArrayList<>();
    private FenAdapter fenAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fenlei_fragment, null);
        list = (ListView) view.findViewById(R.id.fenlei_list);
        fenAdapter = new FenAdapter();
        list.setAdapter(fenAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Both extras are read at tap time from the list the adapter is showing.
                intent.putExtra("name", fenlist.get(position).name);
                intent.putExtra("id", fenlist.get(position).id);
                intent.setClass(getActivity(), Type_Activity.class);
                startActivity(intent);
            }
        });
        // Sent on every onCreateView, so recreating the view requests the categories again.
        HttpUtils.POST(handler, HttpCom.Fenlei, "", false);
        return view;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null parse result keeps the current list; otherwise the new list replaces
                    // the old one as a whole.
                    ArrayList<FenBean> fen = HttpUtils.DNSGameType(msg.obj.toString());
                    if (fen != null) {
                        fenlist = fen;
                        fenAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };

    /**
     * An inner class, so it sees the fragment's current fenlist, and getActivity supplies the
     * Activity for its holders.
     */
    class FenAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fenlist.size();
        }

        @Override
        public Object getItem(int position) {
            return fenlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row gives its FenHolder back through the view tag, so no new holder is
            // made.
            FenHolder holder = convertView == null ? new FenHolder() : (FenHolder) convertView.getTag();
            holder.setData(fenlist.get(position), position, getActivity());
            return holder.getContentView();
        }
    }
}
