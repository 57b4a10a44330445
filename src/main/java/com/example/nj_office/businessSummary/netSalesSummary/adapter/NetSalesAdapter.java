/*
 * RecyclerView adapter that shows a totals object at position 0, then each object of a JSON array,
 * all in one row layout and view type. page selects the row title: 0 shows partner code and name
 * with a separate centre line, 1 shows the centre, and any other value shows the "amc" field.
 * Every row shows gross, redemption and net amounts formatted by DoerUtils and Common with
 * Constants.KEY_CURRENT_CURRENCY.
 */
package com.example.nj_office.businessSummary.netSalesSummary.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Net sales rows (gross, redemption, net) under a totals row at position 0. */
public class NetSalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private JSONObject total;
    private JSONArray rows;
    private int page;

    public NetSalesAdapter(JSONObject total, JSONArray rows, int page) {
        this.total = total;
        this.rows = rows;
        this.page = page;
    }

    @Override
    public int getItemCount() {
        // The extra item is the totals row, so an empty array still shows one row.
        return rows.length() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because ViewHolder is abstract. Child views are looked
        // up on every bind instead of being kept in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_netsales_row_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Data rows are shifted by one for the totals row, so position 3 reads rows[2].
        JSONObject row = position == 0 ? total : rows.optJSONObject(position - 1);
        TextView textTitle = holder.itemView.findViewById(R.id.text_title_netsales);
        TextView textCenter = holder.itemView.findViewById(R.id.text_center_netsales);
        // The totals row is always titled "Total". On page 0, partnerCode "P1" and partnerName "X"
        // give "P1 - X".
        String title = position == 0 ? "Total" : page == 0 ? row.optString("partnerCode") + " - " + row.optString("partnerName")
                : row.optString(page == 1 ? "center" : "amc");
        textTitle.setText(title);
        textCenter.setText(row.optString("center"));
        // The centre line shows only for data rows on page 0. It is set on every bind because
        // holders are reused.
        textCenter.setVisibility(position > 0 && page == 0 ? View.VISIBLE : View.GONE);
        // Resetting to transparent keeps a reused totals holder from tinting a data row.
        holder.itemView.setBackgroundColor(position == 0 ? Color.parseColor("#BBE4F6") : Color.TRANSPARENT);
        ((TextView) holder.itemView.findViewById(R.id.text_gross_netsales)).setText("Gross: " + amount(row, "grossAmt"));
        ((TextView) holder.itemView.findViewById(R.id.text_redemption_netsales)).setText("Redemption: " + amount(row, "redemptionAmt"));
        ((TextView) holder.itemView.findViewById(R.id.text_net_netsales)).setText("Net: " + amount(row, "netAmt"));
    }

    private static String amount(JSONObject row, String key) {
        // A missing amount key is formatted as "0".
        return Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(row.optString(key, "0")), Constants.KEY_CURRENT_CURRENCY, true);
    }
}
