/*
 * ListView adapter over a caller-supplied list of SipClosedDetailModel, one row per entry, with
 * the position used as both index and item id. getView reuses a recycled row when one is given and
 * inflates row_sip_closed_detail only when none exists. It then overwrites all three text fields
 * from the model.
 */
package com.example.nj_office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.utils.SipClosedDetailModel;

import java.util.ArrayList;

/** Folio, scheme and closure/termination date of each closed SIP of one investor. */
public class SipClosedDetailAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept by reference, so the caller's later changes show once
     * notifyDataSetChanged is called.
     */
    private final ArrayList<SipClosedDetailModel> list;

    public SipClosedDetailAdapter(Context context, ArrayList<SipClosedDetailModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Passing false for attachToRoot lets the ListView add the row itself. A recycled view
        // skips inflation, and all three texts are rewritten so no stale values remain.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.row_sip_closed_detail, parent, false);
        SipClosedDetailModel model = list.get(position);
        ((TextView) view.findViewById(R.id.txt_folio_no)).setText(model.getFolioNo());
        ((TextView) view.findViewById(R.id.txt_scheme_name)).setText(model.getSchemeName());
        ((TextView) view.findViewById(R.id.txt_closer_date)).setText(model.getCloserOrTerminateDate());
        return view;
    }
}
