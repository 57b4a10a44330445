/*
 * Shows a partner's monthly MF and total earnings in the MIS row layout, both as converted
 * amounts. updateAdapter replaces the rows through the base class.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.EarningsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Earnings tab: MF and total earnings per month.
 */
public class EarningsAdapter extends MISRowAdapter<EarningsBean> {

    public EarningsAdapter(Context context, ArrayList<EarningsBean> list) {
        super(context, list);
    }

    /**
     * Replaces the rows in place through updateData, so the list given to the constructor is
     * cleared and refilled.
     */
    public void updateAdapter(List<EarningsBean> list) {
        updateData(list);
    }

    @Override
    void bind(EarningsBean row, TextView monthText, TextView firstText, TextView secondText) {
        monthText.setText(row.getMONTH());
        firstText.setText(amount(R.string.mis_mf_earnings, row.getMF_EARNINGS()));
        secondText.setText(amount(R.string.mis_total_earnings, row.getTOTAL_EARNINGS()));
    }
}
