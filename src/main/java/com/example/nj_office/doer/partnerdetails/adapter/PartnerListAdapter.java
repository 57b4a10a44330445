/*
 * Shows partners as name, code and city rows and reports a tapped partner to the listener. Two
 * lists are kept: partners is the full set that the filter searches, and shownPartners is what the
 * rows display. updatePartnerList resets both lists, while a filter run replaces only
 * shownPartners.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.ItemClickListener;
import com.example.nj_office.doer.partnerdetails.bean.PartnerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Partner directory rows. updatePartnerList sets the rows (the screen's category choice); the
 * filter narrows them to the partners whose name, code or city holds the typed text.
 */
public class PartnerListAdapter extends RecyclerView.Adapter<PartnerListAdapter.PartnerHolder> implements Filterable {

    private final Context context;
    private final ItemClickListener listener;
    /**
     * Both fields start as the same list object; only publishResults points shownPartners at a
     * separate list.
     */
    private List<PartnerBean> partners, shownPartners;
    private Filter filter;

    public PartnerListAdapter(Context context, List<PartnerBean> list, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        partners = shownPartners = list;
    }

    public void updatePartnerList(List<PartnerBean> list) {
        // Setting both lists drops any filtered view, so earlier typed text no longer applies
        // until the filter runs again.
        partners = shownPartners = list;
        notifyDataSetChanged();
    }

    @Override
    public PartnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartnerHolder(LayoutInflater.from(context).inflate(R.layout.row_partner_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PartnerHolder holder, int position) {
        final PartnerBean partner = shownPartners.get(position);
        holder.nameText.setText(partner.getPARTNERNAME());
        holder.codeText.setText(partner.getNJBRCODE());
        holder.cityText.setText(partner.getCITY());
        // The listener is set on every bind, so a recycled row reports the partner now shown at
        // its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClicked(partner);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownPartners.size();
    }

    @Override
    public Filter getFilter() {
        if (filter != null) {
            return filter;
        }
        // The filter is created on the first call and cached, so every caller shares one Filter
        // instance.
        return filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The text is trimmed and lowercased with the root locale, the same way contains
                // lowercases each field. An empty text, such as typed spaces, matches every
                // partner that has at least one non-null field.
                String text = constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<PartnerBean> found = new ArrayList<>();
                // This runs on the Filter's background thread and reads the full list. Matches
                // keep their original order.
                for (PartnerBean bean : partners) {
                    if (contains(bean.getPARTNERNAME(), text) || contains(bean.getNJBRCODE(), text)
                            || contains(bean.getCITY(), text)) {
                        found.add(bean);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; from here, rows count and bind from the found list.
                shownPartners = (List<PartnerBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * A null field never matches, so a partner without a city can still be found by name or code.
     */
    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    static class PartnerHolder extends RecyclerView.ViewHolder {
        final TextView nameText, codeText, cityText;

        PartnerHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.rowPartnerNameText);
            codeText = view.findViewById(R.id.rowPartnerCodeText);
            cityText = view.findViewById(R.id.rowPartnerCityText);
        }
    }
}
