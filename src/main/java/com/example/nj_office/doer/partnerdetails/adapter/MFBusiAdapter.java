/*
 * Shows one of three MF business figure pairs per month. The pair is chosen from the headerId that
 * each row carries, and the base adapter supplies inflation, recycling and amount formatting.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;

import java.util.ArrayList;

/**
 * MF business tab: per month, the two figures of the type the row was built for (headerId 1 AUM,
 * 2 gross sales, 3 net sales).
 */
public class MFBusiAdapter extends MISRowAdapter<PartnerMISBean> {

    public MFBusiAdapter(Context context, ArrayList<PartnerMISBean> list) {
        super(context, list);
    }

    @Override
    void bind(PartnerMISBean row, TextView monthText, TextView firstText, TextView secondText) {
        monthText.setText(row.getMONTH());
        // headerId picks the pair of fields to show; for example, a row set to 2 shows gross
        // equity and gross debt sales. Any other value, including the default 0 of a row whose
        // headerId was never set, matches no case, so only the month is written.
        switch (row.getHeaderId()) {
            case 1:
                firstText.setText(amount(R.string.mis_aum_equity, row.getAUM_EQUITY()));
                secondText.setText(amount(R.string.mis_aum_total, row.getAUM_TOTAL()));
                break;
            case 2:
                firstText.setText(amount(R.string.mis_gross_equity, row.getGROSS_SALES_EQUITY()));
                secondText.setText(amount(R.string.mis_gross_debt, row.getGROSS_SALES_DEBT()));
                break;
            case 3:
                firstText.setText(amount(R.string.mis_net_equity, row.getNET_SALES_EQUITY()));
                secondText.setText(amount(R.string.mis_net_debt, row.getNET_SALES_DEBT()));
                break;
        }
    }
}
