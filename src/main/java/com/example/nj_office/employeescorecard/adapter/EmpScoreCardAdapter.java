package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.employeescorecard.fragments.scorefragments.ScoreReportFragment;
import com.example.nj_office.employeescorecard.fragments.trendsfragments.TrendsReportFragment;

/**
 * The scorecard's two pages: Scores (0) and Trends (1). A new adapter builds new pages, so they
 * read the month and MTD/YTD applied last.
 */
public class EmpScoreCardAdapter extends FragmentStatePagerAdapter {

    private final String[] tabs;

    public EmpScoreCardAdapter(Context context, FragmentManager fm, String[] tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? ScoreReportFragment.newInstance() : TrendsReportFragment.newInstance();
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }
}
