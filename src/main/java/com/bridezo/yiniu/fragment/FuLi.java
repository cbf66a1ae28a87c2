/*
 * Holds three child pages, 礼包, 开服 and 活动, in a VP pager and switches between them from a radio
 * group. The pages are child fragments, created through getChildFragmentManager because they live
 * inside this fragment. Each tab id maps to one page index.
 */
package com.bridezo.yiniu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.fragment.fragment_fuli.HuoDong;
import com.bridezo.yiniu.fragment.fragment_fuli.KaiFu;
import com.bridezo.yiniu.fragment.fragment_fuli.LiBao;
import com.bridezo.yiniu.view.VP;

/**
 * Description 福利页面: 礼包, 开服 and 活动 pages, chosen by the tabs above them.
 */
public class FuLi extends Fragment {
    private VP fuli_vp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout parameters from the XML.
        View view = inflater.inflate(R.layout.fuli_fragment, null);
        fuli_vp = (VP) view.findViewById(R.id.fuli_vp);
        fuli_vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 1 is KaiFu and page 2 is HuoDong; default gives LiBao for page 0. The
                // adapter calls getItem only for a position it has no fragment for yet.
                switch (position) {
                    case 1:
                        return new KaiFu();
                    case 2:
                        return new HuoDong();
                    default:
                        return new LiBao();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.fuli_radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs 1 to 3 select pages 0 to 2; an unknown id leaves the page as it is.
                switch (checkedId) {
                    case R.id.fuli_tab1:
                        fuli_vp.setCurrentItem(0);
                        break;
                    case R.id.fuli_tab2:
                        fuli_vp.setCurrentItem(1);
                        break;
                    case R.id.fuli_tab3:
                        fuli_vp.setCurrentItem(2);
                        break;
                }
            }
        });
        return view;
    }
}
