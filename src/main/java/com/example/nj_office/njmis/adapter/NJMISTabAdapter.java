package com.example.nj_office.njmis.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.njmis.fragments.MISTabFragment;

/**
 * The MIS tabs (titles from njmis_tabs_array), each a page of the chosen employee's figures for
 * the chosen week, month and year. A new adapter builds new pages, so new filters reach them.
 */
public class NJMISTabAdapter extends FragmentStatePagerAdapter {

    /** The cmdAction of each tab, in the order of njmis_tabs_array. */
    private static final String[] TAB_ACTIONS = {"getMISSales", "getMISSip", "getMISPartners", "getMISRecruitment", "getMISActivities"};

    private final String[] tabs;
    private final String empCode, week, month, year;

    public NJMISTabAdapter(Context context, FragmentManager fm, String[] tabs, String empCode, String week, String month, String year) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.empCode = empCode;
        this.week = week;
        this.month = month;
        this.year = year;
    }

    @Override
    public Fragment getItem(int position) {
        return MISTabFragment.newInstance(TAB_ACTIONS[position], empCode, week, month, year);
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
