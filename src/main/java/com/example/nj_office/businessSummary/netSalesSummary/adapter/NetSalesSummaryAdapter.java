package com.example.nj_office.businessSummary.netSalesSummary.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.nj_office.businessSummary.netSalesSummary.fragments.NetSalesFragment;
import com.example.nj_office.businessSummary.sipSalesSummary.adapter.SIPSalesSummaryAdapter;

/**
 * Net sales pages in tab order: 0 partner-wise, 1 center-wise, 2 AMC-wise, with the SIP summary's
 * tabs. A unit-only change needs no flag: pages not told of a frequency or sort change redraw from
 * the cached response.
 */
public class NetSalesSummaryAdapter extends SIPSalesSummaryAdapter {

    private boolean isFilterApplied;

    public NetSalesSummaryAdapter(Context context, FragmentManager fm, String[] TabsArray, boolean isFilterApplied, boolean isOnlyAmountFilterApplied) {
        super(context, fm, TabsArray, isFilterApplied, isOnlyAmountFilterApplied);
        this.isFilterApplied = isFilterApplied;
    }

    @Override
    public Fragment getItem(int position) {
        return position < 3 ? NetSalesFragment.netSalesInstance(position, isFilterApplied) : null;
    }
}
