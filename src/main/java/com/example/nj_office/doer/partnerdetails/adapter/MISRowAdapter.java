/*
 * Base RecyclerView adapter for the partner MIS tabs. It owns the row list, inflates the shared
 * three-text row layout and hands each row's views to the subclass's bind. Subclasses only decide
 * what goes into the month and the two figure views, using amount for money values.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.utils.Common;

import java.util.List;

/**
 * Rows of the partner MIS tabs: the month and two figures, which each tab's adapter picks.
 */
abstract class MISRowAdapter<T> extends RecyclerView.Adapter<MISRowAdapter.RowHolder> {

    protected final Context context;
    /**
     * The list passed in is kept by reference, not copied, and updateData mutates that same
     * object.
     */
    private final List<T> rows;

    MISRowAdapter(Context context, List<T> rows) {
        this.context = context;
        this.rows = rows;
    }

    public void updateData(List<T> list) {
        // The whole content is replaced and notifyDataSetChanged redraws every row, since no
        // per-item change is tracked.
        rows.clear();
        rows.addAll(list);
        notifyDataSetChanged();
    }

    abstract void bind(T row, TextView monthText, TextView firstText, TextView secondText);

    /** An amount in the MIS unit, e.g. "₹ 12.50 L". */
    String amount(int labelRes, String value) {
        // Converts the raw value with the shared converter in the MIS currency unit, then
        // substitutes the result into the label's format string.
        return context.getString(labelRes, Common.convertAmt(value, Common.MIS_CURRENCY_TYPE, true));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_partner_mis, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        bind(rows.get(position), holder.monthText, holder.firstText, holder.secondText);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView monthText, firstText, secondText;

        RowHolder(View view) {
            super(view);
            monthText = view.findViewById(R.id.misMonthText);
            firstText = view.findViewById(R.id.misFirstText);
            secondText = view.findViewById(R.id.misSecondText);
        }
    }
}
