/*
 * RecyclerView adapter over a list of SipRenewalModel. Each row shows the investor, the closed and
 * not-renewed amounts, and a response text. That text is built only when the static
 * SipRenewalAddActivities.saveMap holds the row's acode. It is the name of the response-list entry
 * whose code matches the model's response code, followed by the amount when that is non-empty.
 * Both buttons pass the holder's current position and the model through onEditBtnClicked, to the
 * edit listener or to the closed-detail listener.
 */
package com.example.nj_office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.businessModule.SipRenewalAddActivities;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.RenewalClickListener;
import com.example.nj_office.utils.SipRenewalModel;

import java.util.ArrayList;

/** Rows of closed/terminated SIPs: investor, amounts, the response saved for the row, and two buttons. */
public class SipRenewalAdapter extends RecyclerView.Adapter<SipRenewalAdapter.Holder> {
    private final Context context;
    private final ArrayList<SipRenewalModel> list;
    private final RenewalClickListener editListener, closedDetailListener;

    public SipRenewalAdapter(Context context, ArrayList<SipRenewalModel> list, RenewalClickListener editListener,
                             RenewalClickListener closedDetailListener) {
        this.context = context;
        this.list = list;
        this.editListener = editListener;
        this.closedDetailListener = closedDetailListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_sip_renewal, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SipRenewalModel model = list.get(position);
        holder.investor.setText(model.getInvestorName());
        holder.closed.setText(model.getClosedAmnt());
        holder.notRenewed.setText(model.getNotRenewAmnt());
        // Reset on every bind so a recycled holder never shows the previous row's response.
        String saved = "";
        // If the map is null or lacks this acode, the response stays blank even when the model
        // carries a response code.
        if (SipRenewalAddActivities.saveMap != null && SipRenewalAddActivities.saveMap.containsKey(model.getAcode())) {
            for (FillComboBean bean : model.getResponseList()) {
                // There is no break, so the last matching entry wins. If nothing matches, saved
                // stays empty but the amount is still appended: amount "5000" gives " 5000".
                if (bean.getCode().equals(model.getResponseCode())) saved = bean.getName();
            }
            if (!model.getAmount().isEmpty()) saved += " " + model.getAmount();
        }
        holder.response.setText(saved);
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so it follows later
                // inserts and removals. It is RecyclerView.NO_POSITION (-1) for a row that is
                // being removed.
                editListener.onEditBtnClicked(holder.getAdapterPosition(), model);
            }
        });
        holder.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closedDetailListener.onEditBtnClicked(holder.getAdapterPosition(), model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The six views are looked up once per holder, so binding does no findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView investor, closed, notRenewed, response;
        final Button editBtn, detailBtn;

        Holder(View v) {
            super(v);
            investor = v.findViewById(R.id.txt_row_investor);
            closed = v.findViewById(R.id.txt_row_closed);
            notRenewed = v.findViewById(R.id.txt_row_not_renewed);
            response = v.findViewById(R.id.txt_row_response);
            editBtn = v.findViewById(R.id.btn_row_edit);
            detailBtn = v.findViewById(R.id.btn_row_detail);
        }
    }
}
