/*
 * Fills a RecyclerView with a totals row at position 0 followed by one row per partner entry of
 * the Datum's data array. getItemViewType marks position 0 as type 1 and the rest as type 0, and
 * onCreateViewHolder and onBindViewHolder branch on that type. Each data row shows the partner
 * code and name, center, SIP count and amount. The static Constants.selectedSortBy, read at bind
 * time, picks which of the fresh, closed or stopped figures appear in both the data rows and the
 * total. Tapping a data row passes its bean and current adapter position to the click listener.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.ObjectClickListener;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.DataArray;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.Datum;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.Total;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;

public class PartnerWiseSIPSalesDiffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity activity;
    /**
     * getItemCount and both bind paths call into this without null checks, so its data array and
     * total must be set before the list is shown.
     */
    private Datum mData;
    private ObjectClickListener clickListener;
    private String reportType;

    public PartnerWiseSIPSalesDiffAdapter(FragmentActivity fragmentActivity, Datum data, ObjectClickListener listener, String reportType) {
        activity = fragmentActivity;
        mData = data;
        clickListener = listener;
        this.reportType = reportType;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the totals row, which still appears when the data array is empty.
        return mData.getDataArray().size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Only 0 and 1 arrive here, as set by getItemViewType.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_sipsales_diff_row_item, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_sipsales_total_diff_row_item, parent, false);
                break;
        }

        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; child
        // views are looked up on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                // Minus one skips the totals row at position 0; for example, position 1 binds data
                // array index 0.
                final DataArray achBean = mData.getDataArray().get(position - 1);

                TextView textSymbolTitle = holder.itemView.findViewById(R.id.text_sipsales_title_diff);
                TextView textCenterName = holder.itemView.findViewById(R.id.text_sipsales_centername_diff);

                TextView textTotalSips = holder.itemView.findViewById(R.id.text_sipsales_total_sips_value_diff);
                TextView textSipsAmount = holder.itemView.findViewById(R.id.text_sipsales_amount_value_diff);

                String amt = "";
                String count = "";

                // 0, 1 and 2 choose fresh, closed or stopped; any other value leaves amt and count
                // empty.
                switch (Constants.selectedSortBy) {
                    case 0:
                        amt = achBean.getFreshAmt();
                        count = achBean.getFreshSips();
                        break;
                    case 1:
                        amt = achBean.getClosedAmt();
                        count = achBean.getClosedSips();
                        break;
                    case 2:
                        amt = achBean.getStoppedAmt();
                        count = achBean.getStoppedSips();
                        break;
                }

                // The title joins the code and name with " - ", while the center and SIP count go
                // to their own views rather than into the title.
                textSymbolTitle.setText(achBean.getPartnerCode() + " - " + achBean.getPartnerName());
                textTotalSips.setText(count);
                textCenterName.setText(achBean.getCenter());
                // The amount is formatted by DoerUtils and then converted by Common for the
                // current currency key.
                textSipsAmount.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(amt), Constants.KEY_CURRENT_CURRENCY, true));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The position is taken at click time through getAdapterPosition, not from
                        // the bind-time position.
                        clickListener.onItemClick(achBean, holder.getAdapterPosition());
                    }
                });
                break;
            case 1:
                final Total netBean = mData.getTotal();
                LinearLayout layoutSipSalesDiffItem = holder.itemView.findViewById(R.id.layoutsipsalesDiffitem);
                TextView textSipSalesTotalValue = holder.itemView.findViewById(R.id.text_sipsales_total_value_diff);

                layoutSipSalesDiffItem.setBackgroundColor(Color.parseColor("#BBE4F6"));
                String category = "";
                String totalAmt = "";

                // The same mapping as the data rows keeps the total in step with the figures
                // listed, and category supplies the word in the label.
                switch (Constants.selectedSortBy) {
                    case 0:
                        category = "Fresh";
                        totalAmt = netBean.getFreshAmt();
                        break;
                    case 1:
                        category = "Closed";
                        totalAmt = netBean.getClosedAmt();
                        break;
                    case 2:
                        category = "Stopped";
                        totalAmt = netBean.getStoppedAmt();
                        break;
                }

                // An empty total amount is replaced with "0" before formatting, so with sort value
                // 2 and no total the label reads "Total Stopped (Equity) : " plus the converted
                // zero.
                textSipSalesTotalValue.setText("Total " + category + " (Equity) : " + Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(TextUtils.isEmpty(totalAmt) ? "0" : totalAmt), Constants.KEY_CURRENT_CURRENCY, true));
                break;
        }
    }

    // The first row holds the totals
    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to the totals layout and type 0 to the data row layout in
        // onCreateViewHolder.
        if (position == 0)
            return 1;
        else
            return 0;
    }
}
