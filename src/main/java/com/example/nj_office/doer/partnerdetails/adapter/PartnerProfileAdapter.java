package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.doer.partnerdetails.fragments.profile.PartnerPageFragment;

/**
 * Pages of the partner profile, in the order of the title array: contact, profile (fills the
 * header), MIS (opens the MIS details).
 */
public class PartnerProfileAdapter extends FragmentStatePagerAdapter {

    private static final String[] PAGE_ACTIONS = {PartnerPageFragment.CONTACT,
            PartnerPageFragment.PROFILE, PartnerPageFragment.MIS};
    private String[] mTabsArray;

    public PartnerProfileAdapter(Context context, FragmentManager fm, String[] tabsArray) {
        super(fm);
        mTabsArray = tabsArray;
    }

    @Override
    public Fragment getItem(int position) {
        return PartnerPageFragment.newInstance(PAGE_ACTIONS[position]);
    }

    @Override
    public int getCount() {
        return mTabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }
}
