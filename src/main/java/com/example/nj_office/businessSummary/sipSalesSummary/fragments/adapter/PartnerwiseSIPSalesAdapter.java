/*
 * Fills a RecyclerView with a totals row at position 0 followed by one row per entry of the
 * Datum's data array. getItemViewType marks position 0 as type 1 and the rest as type 0;
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Unlike a
 * single-figure view, each row shows the fresh, closed and stopped amounts with their SIP counts,
 * plus the net amount, so the shared sort setting is not read here. reportType chooses whether a
 * row is titled by partner, center or AMC.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

public class PartnerwiseSIPSalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity activity;
    /**
     * getItemCount and both bind paths call into this without null checks, so its data array and
     * total must be set before the list is shown.
     */
    private Datum mData;
    private ObjectClickListener clickListener;
    /**
     * Checked against "Partner" and then "Center" at bind; any other value titles rows by AMC.
     */
    private String reportType;

    public PartnerwiseSIPSalesAdapter(FragmentActivity fragmentActivity, Datum data, ObjectClickListener listener, String reportType) {
        activity = fragmentActivity;
        mData = data;
        clickListener = listener;
        this.reportType = reportType;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the totals row at position 0, so an empty data array still shows the
        // totals.
        return mData.getDataArray().size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only produces 0 and 1.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_sipsales_row_item, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_sipsales_total_row_item, parent, false);
                break;
        }

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view, and
        // child views are found again on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                // Offset by one because the totals row occupies position 0; for example, position
                // 2 binds data array index 1.
                final DataArray achBean = mData.getDataArray().get(position - 1);

                TextView textTitle = holder.itemView.findViewById(R.id.text_title_partnerwisesipsales);
                TextView textCenterName = holder.itemView.findViewById(R.id.text_title_centerNameSipsales);
                TextView textFreshCount = holder.itemView.findViewById(R.id.text_freshcount_partnerwisesipsales);
                TextView textClosedCount = holder.itemView.findViewById(R.id.text_closedcount_partnerwisesipsales);
                TextView textStoppedCount = holder.itemView.findViewById(R.id.text_stoppedcount_partnerwisesipsales);
                TextView textNetCount = holder.itemView.findViewById(R.id.text_net_partnerwisesipsales);

                String title = "";


                // Visibility is set in every branch, so the center name view always reflects the
                // current report type, and only partner rows show the center separately.
                if (reportType.equals("Partner")) {
                    title = achBean.getPartnerCode() + " - " + achBean.getPartnerName();
                    textCenterName.setText(achBean.getCenter());
                    textCenterName.setVisibility(View.VISIBLE);
                } else if (reportType.equals("Center")) {
                    title = achBean.getCenter();
                    textCenterName.setVisibility(View.GONE);
                } else {
                    title = achBean.getAmc();
                    textCenterName.setVisibility(View.GONE);
                }

                textTitle.setText(title);
                // Each cell is the DoerUtils-formatted amount converted by Common for the current
                // currency key, followed by the SIP count in brackets, for example "<amount> (5)"
                // for 5 fresh SIPs.
                textFreshCount.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(achBean.getFreshAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + achBean.getFreshSips() + ")");
                textClosedCount.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(achBean.getClosedAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + achBean.getClosedSips() + ")");
                textStoppedCount.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(achBean.getStoppedAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + achBean.getStoppedSips() + ")");
                // The net cell shows only the amount, with no SIP count.
                textNetCount.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(achBean.getNetAmt()), Constants.KEY_CURRENT_CURRENCY, true));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The position comes from getAdapterPosition at click time, while achBean
                        // is the entry captured when the row was bound.
                        clickListener.onItemClick(achBean, holder.getAdapterPosition());
                    }
                });
                break;
            case 1:
                final Total total = mData.getTotal();
                LinearLayout layOutSipSalesItem = holder.itemView.findViewById(R.id.layoutsipsalesitem);
                TextView textSipSalesTotalTitle = holder.itemView.findViewById(R.id.text_totaltitle_partnerwisesipsales);
                TextView textSipSalesTotalFresh = holder.itemView.findViewById(R.id.text_freshcount_total_partnerwisesipsales);
                TextView textSipSalesTotalClosed = holder.itemView.findViewById(R.id.text_closedcount_total_partnerwisesipsales);
                TextView textSipSalesTotalStopped = holder.itemView.findViewById(R.id.text_stoppedcount_total_partnerwisesipsales);
                TextView textSipSalesTotalNet = holder.itemView.findViewById(R.id.text_net_total_partnerwisesipsales);

                // The totals row gets its fixed background each time it is bound.
                layOutSipSalesItem.setBackgroundColor(Color.parseColor("#BBE4F6"));
                SpannableString spannableString = new SpannableString("Total");
                // The underline spans the whole word, from 0 to its length of 5, and flags 0 means
                // no special span behaviour.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                textSipSalesTotalTitle.setText(spannableString);
                // The totals use the same amount-then-count format as the data rows, but read from
                // the Datum's Total.
                textSipSalesTotalFresh.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getFreshAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + total.getFreshSips() + ")");
                textSipSalesTotalClosed.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getClosedAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + total.getClosedSips() + ")");
                textSipSalesTotalStopped.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getStoppedAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + total.getStoppedSips() + ")");
                textSipSalesTotalNet.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getNetAmt()), Constants.KEY_CURRENT_CURRENCY, true));
                break;
        }
    }

    // The first row holds the totals
    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the totals layout and type 0 the data row layout; both must match the
        // cases handled in onCreateViewHolder and onBindViewHolder.
        if (position == 0)
            return 1;
        else
            return 0;
    }
}
