/*
 * Builds the pager pages and tab views for the SIP sales summary screen. Positions 0, 1 and 2
 * create the partner-wise, centre-wise and AMC-wise fragments, and each gets the same two filter
 * flags. The page count and the titles come from the label array. Each tab is a plain TextView
 * whose minimum width is set when it is created and set again when it is selected or unselected.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.AMCWiseSIPSalesFragment;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.CenterWiseSIPSalesFragment;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.PartnerWiseSIPSalesFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.utils.Common;

public class SIPSalesSummaryAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider{

	/**
	 * The label array's order must match the positions in getItem, because titles and pages are
	 * both looked up by the same index.
	 */
	public SIPSalesSummaryAdapter(Context context, FragmentManager fm, String[] TabsArray, boolean isFilterApplied, boolean isOnlyAmountFilterApplied) {
		super(fm);
		this.mContext = context;
		this.mTabsArray = TabsArray;
		this.isFilterApplied = isFilterApplied;
		this.isOnlyAmountFilterApplied = isOnlyAmountFilterApplied;
	}

	private String[] mTabsArray;
	private Context mContext;
	private boolean isFilterApplied, isOnlyAmountFilterApplied;

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return PartnerWiseSIPSalesFragment.partnerWiseSipSalesInstance(isFilterApplied, isOnlyAmountFilterApplied);
			case 1:
				return CenterWiseSIPSalesFragment.centerWiseSipSalesInstance(isFilterApplied, isOnlyAmountFilterApplied);
			case 2:
				return AMCWiseSIPSalesFragment.amcWiseSipSalesInstance(isFilterApplied, isOnlyAmountFilterApplied);
		}
		// Positions other than 0 to 2 yield no fragment, while getCount follows the label array's
		// length.
		return null;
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


		tv.setTextColor(ContextCompat.getColor(mContext,R.color.colorDDSD));
		// The same minimum width is applied again in tabSelected and tabUnselected, so a tab's
		// width stays the same in either state.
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
