package com.example.nj_office.businessSummary.netSalesSummary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.netSalesSummary.fragments.NetSalesFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.utils.Common;

/**
 * Net sales pages in tab order: 0 partner-wise, 1 center-wise, 2 AMC-wise. A unit-only change needs
 * no flag: pages not told of a frequency or sort change redraw from the cached response.
 */
public class NetSalesSummaryAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    private String[] mTabsArray;
    private Context mContext;
    private boolean isFilterApplied;

    public NetSalesSummaryAdapter(Context context, FragmentManager fm, String[] TabsArray, boolean isFilterApplied, boolean isOnlyAmountFilterApplied) {
        super(fm);
        this.mContext = context;
        this.mTabsArray = TabsArray;
        this.isFilterApplied = isFilterApplied;
    }

    @Override
    public Fragment getItem(int position) {
        return position < 3 ? NetSalesFragment.netSalesInstance(position, isFilterApplied) : null;
    }

    @Override
    public int getCount() {
        return mTabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        TextView tv = new TextView(mContext);
        tv.setText(mTabsArray[position]);
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorDDSD));
        tv.setMinimumWidth(Common.getScreenWidthBy3(mContext));
        return tv;
    }

    @Override
    public void tabSelected(View view, int position) {
        view.setMinimumWidth(Common.getScreenWidthBy3(mContext));
    }

    @Override
    public void tabUnselected(View view, int position) {
        view.setMinimumWidth(Common.getScreenWidthBy3(mContext));
    }
}
