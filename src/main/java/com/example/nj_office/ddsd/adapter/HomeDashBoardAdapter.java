/*
 * Shows the home dashboard as an expandable list of cards, one per DashboardBean, each with a
 * header, an icon, subgroup text and a grid of subgroup items. selectedPosition records which card
 * may show its grid, and each bind derives the expanded state from it. Tapping a card header
 * either toggles the grid of the already selected card or moves the selection and rebinds every
 * row. Tapping a grid cell turns the card's header text into a category index from 0 to 5. That
 * index and the tapped subgroup's icon go to the DashboardItemListener.
 */
package com.example.nj_office.ddsd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.bean.DashboardBean;
import com.example.nj_office.ddsd.util.DashboardItemListener;
import com.example.nj_office.utils.CustomGridView;

import java.util.ArrayList;

public class HomeDashBoardAdapter extends RecyclerView.Adapter<HomeDashBoardAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Replaced wholesale by updateAdapter; getItemCount reads its size.
     */
    private ArrayList<DashboardBean> mDashBoardList;
    private DashboardItemListener mItemListener;
    /**
     * -1 matches no adapter position, so no card starts expanded.
     */
    private int selectedPosition = -1;

    public HomeDashBoardAdapter(Context mContext, ArrayList<DashboardBean> mDashBoardList, DashboardItemListener listener) {
        this.mContext = mContext;
        this.mDashBoardList = mDashBoardList;
        this.mItemListener = listener;
    }

    @NonNull
    @Override
    public HomeDashBoardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view) {
        };
        return viewHolder;
    }

    /**
     * Swaps the list reference and redraws every row. selectedPosition is not reset, so the card
     * at the same index in the new list opens expanded.
     */
    public void updateAdapter(ArrayList<DashboardBean> dashBoardList) {
        mDashBoardList = dashBoardList;
        notifyDataSetChanged();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final HomeDashBoardAdapter.ViewHolder holder, int position) {

       // Reads the item through the holder's current adapter position rather than the bound
       // position argument.
       final DashboardBean dashboardBean = mDashBoardList.get(holder.getAdapterPosition());

        holder.headerTextView.setText(dashboardBean.getHeader());
        holder.headerImage.setImageDrawable(ContextCompat.getDrawable(mContext, dashboardBean.getHeaderIcon()));
        // SRC_IN keeps the icon's alpha shape but replaces its colors with the given tint.
        holder.headerImage.setColorFilter(Color.rgb(1, 146, 219), PorterDuff.Mode.SRC_IN);
        holder.subGroupText.setText(dashboardBean.getSubGroups());
        holder.menuImage.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.SRC_IN);

        // A new grid adapter is built for each bind, holding this card's subgroup list.
        DashboardGridAdapter gridAdapter = new DashboardGridAdapter(mContext, dashboardBean.getSubGroupList());
        holder.subGrpGridView.setAdapter(gridAdapter);
        // The header text is compared with string resources in order, and the first match picks
        // the index. For example, a card whose header equals emp_scorecard_string sends (2, icon
        // of subgroup 2) when its third cell is tapped. A header that matches none of the strings
        // sends 5.
        holder.subGrpGridView.setOnItemClickListener((parent, view, position1, id) ->
        {
            if (mContext.getResources().getString(R.string.ddsd_dashboard_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(0, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());
            } else if (mContext.getResources().getString(R.string.businesssummary_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(1, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());
            } else if (mContext.getResources().getString(R.string.emp_scorecard_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(2, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());
            } else if (mContext.getResources().getString(R.string.doer_activity_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(3, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());
            } else if (mContext.getResources().getString(R.string.customer_care_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(4, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());
            } else {
                mItemListener.onItemClicked(5, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());
            }
        });

        // Recycled views can carry another row's visibility, so each bind sets the grid and arrow
        // explicitly from selectedPosition.
        if(selectedPosition == holder.getAdapterPosition()) {
            holder.subGrpLayout.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_up));
        } else {
            holder.subGrpLayout.setVisibility(View.GONE);
            holder.arrowImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_down));
        }

        // A tap on the selected card toggles its grid in place without notifying. A tap on another
        // card stores it as selected and calls notifyDataSetChanged, which rebinds the previously
        // expanded card so it collapses.
        holder.mainLinearLayout.setOnClickListener(v -> {
            if(selectedPosition == holder.getAdapterPosition()) {
                if(holder.subGrpLayout.getVisibility() == View.VISIBLE) {
                    holder.subGrpLayout.setVisibility(View.GONE);
                    holder.arrowImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_down));
                } else {
                    holder.subGrpLayout.setVisibility(View.VISIBLE);
                    holder.arrowImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_up));
                }
            } else {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }

        });
    }

    @Override
    public int getItemCount() {
        return mDashBoardList.size();
    }

    /**
     * Looks up the card's views once per inflated row, so binds reuse the references instead of
     * searching the hierarchy each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView headerImage, arrowImage, menuImage;
        private LinearLayout subGrpLayout, mainLinearLayout;
        private TextView headerTextView, subGroupText;
        private CustomGridView subGrpGridView;

        ViewHolder(View itemView) {
            super(itemView);

            headerImage = itemView.findViewById(R.id.ddsdMenuImage);
            arrowImage = itemView.findViewById(R.id.arrowImage);
            menuImage = itemView.findViewById(R.id.menuImage);
            headerTextView = itemView.findViewById(R.id.cardHeader);
            subGroupText = itemView.findViewById(R.id.subGroupText);
            subGrpGridView = itemView.findViewById(R.id.subGroupGridView);
            subGrpLayout = itemView.findViewById(R.id.subGrpLayout);
            mainLinearLayout = itemView.findViewById(R.id.mainLinearLayout);
        }
    }
}
