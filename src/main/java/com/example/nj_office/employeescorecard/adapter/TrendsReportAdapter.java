/*
 * Pages through parameter trends. The map's values, in the map's insertion order, each become one
 * TrendsDetailFragment; the keys are not used.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.employeescorecard.bean.MonthlyScoreBean;
import com.example.nj_office.employeescorecard.fragments.trendsfragments.TrendsDetailFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One trend page per parameter, in the map's order.
 */
public class TrendsReportAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ArrayList<MonthlyScoreBean>> pages;

    public TrendsReportAdapter(Context context, FragmentManager fm, LinkedHashMap<String, ArrayList<MonthlyScoreBean>> map) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The values are copied into a new list, so later changes to the map do not alter the
        // pages until updateData is called.
        pages = new ArrayList<>(map.values());
    }

    public void updateData(LinkedHashMap<String, ArrayList<MonthlyScoreBean>> map) {
        pages = new ArrayList<>(map.values());
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return TrendsDetailFragment.newInstance(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
        // so the pages follow the latest map.
        return POSITION_NONE;
    }
}
