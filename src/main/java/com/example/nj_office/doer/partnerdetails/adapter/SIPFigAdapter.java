/*
 * Shows each month's SIP count and SIP amount in the MIS row layout. Only the amount is converted
 * to the MIS currency unit.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;

import java.util.ArrayList;

/**
 * SIP figures tab: live SIP count and SIP book per month.
 */
public class SIPFigAdapter extends MISRowAdapter<PartnerMISBean> {

    public SIPFigAdapter(Context context, ArrayList<PartnerMISBean> list) {
        super(context, list);
    }

    @Override
    void bind(PartnerMISBean row, TextView monthText, TextView firstText, TextView secondText) {
        monthText.setText(row.getMONTH());
        // The count goes into its label unconverted, unlike the amount on the next line.
        firstText.setText(context.getString(R.string.mis_sip_count, row.getSIP_COUNT()));
        secondText.setText(amount(R.string.mis_sip_amount, row.getSIP_AMOUNT()));
    }
}
