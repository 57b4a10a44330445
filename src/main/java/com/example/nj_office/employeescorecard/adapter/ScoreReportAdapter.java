/*
 * Pages through employees' score cards, making one ScoreDetailFragment from each list entry.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.example.nj_office.employeescorecard.fragments.scorefragments.ScoreDetailFragment;

import java.util.ArrayList;

/**
 * One score card page per employee.
 */
public class ScoreReportAdapter extends FragmentStatePagerAdapter {

    private ArrayList<InvestmentScoreBean> list;

    public ScoreReportAdapter(Context context, FragmentManager fm, ArrayList<InvestmentScoreBean> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    /**
     * Swaps in the new list object. Because getItemPosition returns POSITION_NONE, the pager
     * rebuilds every page instead of keeping fragments made from the old list.
     */
    public void updateData(ArrayList<InvestmentScoreBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the entry at that position in the current list.
        return ScoreDetailFragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
