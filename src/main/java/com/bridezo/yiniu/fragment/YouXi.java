/*
 * Shows three pages in a ViewPager, each page a child fragment, with a RadioGroup whose checked
 * button picks the page. The "position" argument (1, 2 or 3) chooses the starting tab, and any
 * other value falls back to the first tab.
 */
package com.bridezo.yiniu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.fragment.fragment_game.FenleiFragment;
import com.bridezo.yiniu.fragment.fragment_game.HotFragment;
import com.bridezo.yiniu.fragment.fragment_game.TuiFragment;
import com.bridezo.yiniu.view.Title_Search;
import com.bridezo.yiniu.view.VP;

/**
 * Description 游戏页面
 */

public class YouXi extends Fragment {
    private FragmentManager manager;
    private RadioGroup radioGroup;
    private ViewPager game_vp;
    private MyAdapter myAdapter;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youxi_fragment, null);
        Title_Search.getInsetance().setContext(view.findViewById(R.id.search_head), getActivity());
        // getArguments() must return a Bundle, so callers have to supply one. A missing key gives
        // 0, which the switch below maps to the first tab.
        int key = getArguments().getInt("position", 0);
        // The child fragment manager keeps the three pages scoped to this fragment rather than to
        // the activity.
        manager = getChildFragmentManager();
        radioGroup = (RadioGroup) view.findViewById(R.id.id_radioGroup);
        game_vp = (VP) view.findViewById(R.id.game_vp);
        myAdapter = new MyAdapter(manager);
        game_vp.setAdapter(myAdapter);
        if(key==1)
            game_vp.setCurrentItem(0);
        // The listener is attached before the initial check() call, so checking the starting tab
        // also moves the pager. For example, key 3 checks id_tab3, and its callback calls
        // setCurrentItem(2). Nothing here updates the radio buttons when the pager is swiped.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.id_tab1:
                        game_vp.setCurrentItem(0);
                        break;
                    case R.id.id_tab2:
                        game_vp.setCurrentItem(1);
                        break;
                    case R.id.id_tab3:
                        game_vp.setCurrentItem(2);
                        break;
                }
            }
        });
        switch (key) {
            case 1:
                radioGroup.check(R.id.id_tab1);
                break;
            case 2:
                radioGroup.check(R.id.id_tab2);
                break;
            case 3:
                radioGroup.check(R.id.id_tab3);
                break;
            default:
                radioGroup.check(R.id.id_tab1);
                break;
        }
        return view;
    }

    /**
     * Maps page 0 to TuiFragment, 1 to HotFragment and 2 to FenleiFragment. FragmentPagerAdapter
     * calls getItem only for a page its manager does not already hold. The count of 3 must match
     * the three radio tabs.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new TuiFragment();
                    break;
                case 1:
                    fragment = new HotFragment();
                    break;
                case 2:
                    fragment = new FenleiFragment();
                    break;
                default:
                    fragment = new TuiFragment();
            }
            return fragment;
        }


        @Override
        public int getCount() {
            return 3;
        }
    }

}
