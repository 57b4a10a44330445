/*
 * Fills a RecyclerView with a totals row at position 0 followed by one row per entry of the
 * Datum's data array. getItemViewType marks position 0 as type 1 and every other position as type
 * 0; onCreateViewHolder inflates the matching layout, and onBindViewHolder looks up and fills its
 * views. Both row kinds read the static Constants.selectedSortBy at bind time to pick fresh,
 * closed or stopped figures, so a change to it shows only after rows are rebound. reportType
 * decides whether titles use the center or the AMC name.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter;

import android.graphics.Color;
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

public class CenterAndAmcWiseSIPSalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity activity;
    /**
     * getItemCount and both bind paths call into this without null checks, so its data array and
     * total must be set before the list is shown.
     */
    private Datum mData;
    private ObjectClickListener clickListener;
    /**
     * Compared with "Center" at bind time; any other value makes rows show the AMC name and the
     * header read "AMC (SIPs)".
     */
    private String reportType;

    public CenterAndAmcWiseSIPSalesAdapter(FragmentActivity fragmentActivity, Datum data, ObjectClickListener listener, String reportType) {
        activity = fragmentActivity;
        mData = data;
        clickListener = listener;
        this.reportType = reportType;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the totals row, so an empty data array still yields a single totals
        // row.
        return mData.getDataArray().size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Only 0 and 1 reach here, because getItemViewType returns nothing else.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_centerandamcwise_sipsales_row_item, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_centerandamcwise_sipsales_total_row_item, parent, false);
                break;
        }

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and views
        // are found again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                // Minus one skips the totals row; for example, position 3 binds data array index
                // 2.
                final DataArray achBean = mData.getDataArray().get(position - 1);

                TextView textTitle = holder.itemView.findViewById(R.id.text_sipsales_title_value_centerandamc);
                TextView textAmount = holder.itemView.findViewById(R.id.text_sipsales_amount_value_centerabdamc);

                String amt = "";
                String count = "";

                // 0, 1 and 2 select fresh, closed and stopped figures; any other value leaves amt
                // and count as empty strings.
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

                // The count goes in brackets after the name, so a count of 12 shows as "<center>
                // (12)".
                if (reportType.equals("Center"))
                    textTitle.setText(achBean.getCenter() + " (" + count + ")");
                else
                    textTitle.setText(achBean.getAmc() + " (" + count + ")");

                // The raw amount string is formatted by DoerUtils first, and the result is then
                // converted by Common using the current currency key.
                textAmount.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(amt), Constants.KEY_CURRENT_CURRENCY, true));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // getAdapterPosition is read when the click happens, so it reflects any
                        // moves since binding, while achBean is the entry captured at bind.
                        clickListener.onItemClick(achBean, holder.getAdapterPosition());
                    }
                });
                break;
            case 1:
                final Total netBean = mData.getTotal();
                LinearLayout layoutSipSalesDiffItem = holder.itemView.findViewById(R.id.layoutsipsalesDiffitemCenteradAmc);
                TextView textSipSalesTotalValue = holder.itemView.findViewById(R.id.text_sipsales_total_value_centerandamc);
                TextView textSipSalesTotalTitle = holder.itemView.findViewById(R.id.text_title_center_sipsalesmain_diff);

                // The totals row gets its fixed background each time it is bound.
                layoutSipSalesDiffItem.setBackgroundColor(Color.parseColor("#BBE4F6"));
                String category = "";
                String totalAmt = "";

                // Uses the same selectedSortBy mapping as the data rows, so the total matches the
                // figures listed; category names it in the label.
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

                if (reportType.equals("Center"))
                    textSipSalesTotalTitle.setText("Center (SIPs)");
                else
                    textSipSalesTotalTitle.setText("AMC (SIPs)");

                // For example, sort value 1 gives "Total Closed (Equity) : " followed by the
                // converted closed amount.
                textSipSalesTotalValue.setText("Total " + category + " (Equity) : " + Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(totalAmt), Constants.KEY_CURRENT_CURRENCY, true));
                break;
        }
    }

    // The first row holds the totals
    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the totals layout and type 0 the data row layout; these values must match
        // the cases in onCreateViewHolder and onBindViewHolder.
        if (position == 0)
            return 1;
        else
            return 0;
    }
}
