/*
 * Binds each AchievementBean to a row_achievement_ddsd view. Each holder looks up its six text
 * views once, so binding only sets text. Every figure passes through DoerUtils.setDecimalFormat
 * before display. The list is held, not copied, so its size at each call drives getItemCount.
 */
package com.example.nj_office.ddsd.fragments.Achievement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.Achievement.bean.AchievementBean;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

/**
 * The achievement table: one row per employee with name, code and the five percentages.
 */
public class AchievementDDSDAdapter extends RecyclerView.Adapter<AchievementDDSDAdapter.AchievementHolder> {
    private Context mContext;
    /**
     * Must not be null, since getItemCount reads its size.
     */
    private ArrayList<AchievementBean> mAchievementList;

    public AchievementDDSDAdapter(Context context, ArrayList<AchievementBean> achievementList) {
        this.mContext = context;
        this.mAchievementList = achievementList;
    }

    @Override
    public AchievementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // attaches rows itself.
        return new AchievementHolder(LayoutInflater.from(mContext).inflate(R.layout.row_achievement_ddsd, parent, false));
    }

    @Override
    public void onBindViewHolder(AchievementHolder holder, int position) {
        AchievementBean bean = mAchievementList.get(position);
        // For a name "A" and code "X1" this shows "A (X1)"; a null part shows as the text "null".
        holder.textName.setText(bean.getEmpName() + " (" + bean.getMeChildCode() + ")");
        // The five figures go through the same formatter, in table column order.
        holder.textTotal.setText(DoerUtils.setDecimalFormat(bean.getTotAchieve()));
        holder.textRecruitment.setText(DoerUtils.setDecimalFormat(bean.getRecruitment()));
        holder.textSipSales.setText(DoerUtils.setDecimalFormat(bean.getSipSales()));
        holder.textNetSales.setText(DoerUtils.setDecimalFormat(bean.getNetSales()));
        holder.textEwas.setText(DoerUtils.setDecimalFormat(bean.getEwas()));
    }

    @Override
    public int getItemCount() {
        return mAchievementList.size();
    }

    /**
     * Static, so it keeps no reference to the adapter; the ids are those of row_achievement_ddsd.
     */
    static class AchievementHolder extends RecyclerView.ViewHolder {
        TextView textName, textTotal, textRecruitment, textSipSales, textNetSales, textEwas;

        AchievementHolder(View view) {
            super(view);
            textName = (TextView) view.findViewById(R.id.text_emp_name_ach);
            textTotal = (TextView) view.findViewById(R.id.text_total_ach);
            textRecruitment = (TextView) view.findViewById(R.id.text_recruitment_ach);
            textSipSales = (TextView) view.findViewById(R.id.text_sip_sales_ach);
            textNetSales = (TextView) view.findViewById(R.id.text_net_sales_ach);
            textEwas = (TextView) view.findViewById(R.id.text_ewas_ach);
        }
    }
}
