/*
 * Supplies the dashboard ViewPager with its pages. The page count and titles come from the tab
 * string array passed in, and getItem creates a new summary fragment for positions 0 to 3 in a
 * fixed order. As the tab provider for PagerSlidingTabStrip, it gives every tab the same minimum
 * width whether selected or not.
 */
package com.example.nj_office.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.insurance.fragments.businessSummary.BusinessSummaryFragment;
import com.example.nj_office.insurance.fragments.claimSummary.ClaimSummaryFragment;
import com.example.nj_office.insurance.fragments.employeeScoreBoard.EmployeeScoreboardFragment;
import com.example.nj_office.insurance.fragments.insuranceBook.InsuranceBookFragment;
import com.example.nj_office.utils.Common;

public class InsuranceDashboardAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    private String[] mTabsArray;
    private Context mContext;

    public InsuranceDashboardAdapter(Context context, FragmentManager fm, String[] tabsArray) {
        super(fm);
        mContext = context;
        mTabsArray = tabsArray;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls getItem when it has no live or saved fragment for a
        // position. Each call here returns a new instance, and the adapter itself keeps no page
        // state.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new BusinessSummaryFragment();
                break;
            case 1:
                fragment = new InsuranceBookFragment();
                break;
            case 2:
                fragment = new ClaimSummaryFragment();
                break;
            case 3:
                fragment = new EmployeeScoreboardFragment();
                break;
        }
        return fragment;

    }

    @Override
    public int getCount() {
        // The count follows the tab array, so the array and the cases in getItem must be kept in
        // step.
        return mTabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }

    @Override
    public void tabSelected(View tab, int position) {
        // Both callbacks apply the same width, a quarter of the screen going by the helper's name.
        // Tabs therefore keep their size as the selection moves.
        tab.setMinimumWidth(Common.getScreenWidthBy4(mContext));
    }

    @Override
    public void tabUnselected(View tab, int position) {
        tab.setMinimumWidth(Common.getScreenWidthBy4(mContext));
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        // Returning null leaves tab appearance to the strip itself.
        return null;
    }
}
