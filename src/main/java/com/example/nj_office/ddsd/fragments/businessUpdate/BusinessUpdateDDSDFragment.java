/*
 * The inner pager is rebuilt on each onCreateView. It uses the child fragment manager, so the
 * inner pages belong to this fragment rather than to the activity.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.adapter.DDSDBusinessUpdatePagerAdapter;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;

/**
 * Business Update tab: an inner tab strip and pager with the four pages of
 * DDSDBusinessUpdatePagerAdapter.
 */
public class BusinessUpdateDDSDFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_update_ddsd, container, false);
        // Listed in the same order as the tab titles in ddsd_business_update_tabs_array.
        int[] icons = {R.drawable.ic_business_snapshots, R.drawable.ic_sip_info, R.drawable.ic_ewealth_info, R.drawable.ic_mars_info};
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager_business_update);
        viewPager.setAdapter(new DDSDBusinessUpdatePagerAdapter(getActivity(), getChildFragmentManager(),
                getResources().getStringArray(R.array.ddsd_business_update_tabs_array), icons));
        // A limit of 3 keeps all four inner pages alive whichever page is showing.
        viewPager.setOffscreenPageLimit(3);
        ((PagerSlidingTabStrip) view.findViewById(R.id.tabstrip_business_update)).setViewPager(viewPager);
        return view;
    }
}
