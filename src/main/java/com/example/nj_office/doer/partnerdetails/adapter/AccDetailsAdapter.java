/*
 * Fills the partner MIS row layout with one month's account counts. The shared row adapter
 * inflates and recycles the rows, and bind only writes the month and two labels.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;

import java.util.ArrayList;

/**
 * Account-details tab: total and new accounts per month.
 */
public class AccDetailsAdapter extends MISRowAdapter<PartnerMISBean> {

    public AccDetailsAdapter(Context context, ArrayList<PartnerMISBean> list) {
        super(context, list);
    }

    @Override
    void bind(PartnerMISBean row, TextView monthText, TextView firstText, TextView secondText) {
        monthText.setText(row.getMONTH());
        // Counts are put into their label format strings as received; they skip the amount
        // conversion that the money tabs apply.
        firstText.setText(context.getString(R.string.mis_total_accounts, row.getTOTAL_ACCOUNTS()));
        secondText.setText(context.getString(R.string.mis_new_accounts, row.getNEW_ACCOUNTS()));
    }
}
