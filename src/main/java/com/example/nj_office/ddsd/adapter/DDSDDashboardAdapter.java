/*
 * Supplies a ViewPager with the five top-level dashboard pages and gives the tab strip plain text
 * tabs. The titles array sets both the page count and the labels. getItem creates a new fragment
 * for positions 0 to 4. Tabs are TextViews built in code with a fixed color and a minimum width.
 * The selection callbacks only reapply that width.
 */
package com.example.nj_office.ddsd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.Achievement.AchievementDDSDFragment;
import com.example.nj_office.ddsd.fragments.MFAUM.MFAUMDDSDFragment;
import com.example.nj_office.ddsd.fragments.PartnerData.PartnerDataDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.BusinessUpdateDDSDFragment;
import com.example.nj_office.ddsd.fragments.partnerplanning.PartnerBizPlanFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.utils.Common;

public class DDSDDashboardAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    private Context mContext;
    /**
     * Titles by position; its length is returned by getCount.
     */
    private String[] mTabsArray;

    public DDSDDashboardAdapter(Context mContext, FragmentManager fm, String[] mTabs) {
        super(fm);
        this.mContext = mContext;
        this.mTabsArray = mTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment; a position with no matching case returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new AchievementDDSDFragment();
                break;
            case 1:
                fragment = new MFAUMDDSDFragment();
                break;
            case 2:
                fragment = new BusinessUpdateDDSDFragment();
                break;
           case 3:
                fragment = new PartnerDataDDSDFragment();
                break;
            case 4:
                fragment = new PartnerBizPlanFragment();
                break;
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return mTabsArray.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }

    @Override
    public View getCustomTabView(ViewGroup viewGroup, int i) {
        // Built directly rather than inflated; tabSelected and tabUnselected rely on this, since
        // they cast the tab to TextView.
        TextView textView = new TextView(mContext);
        textView.setText(mTabsArray[i]);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorDDSD));
        // The same minimum width is reapplied in both selection callbacks, so tab widths stay
        // equal whatever is selected.
        textView.setMinimumWidth(Common.getScreenWidthBy4(mContext));
        return textView;
    }

    @Override
    public void tabSelected(View tab, int position) {
        TextView textView = ((TextView) tab);
        textView.setMinimumWidth(Common.getScreenWidthBy4(mContext));
    }

    @Override
    public void tabUnselected(View tab, int position) {
        TextView textView = ((TextView) tab);
        textView.setMinimumWidth(Common.getScreenWidthBy4(mContext));
    }

}
