/*
 * Feeds a grid of scorecard parameters. Each cell shows the parameter name and a value, coloured
 * from the scorecard_array resource by position.
 */
package com.example.nj_office.employeescorecard.fragments.scorefragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;

/**
 * The score card's grid: one cell per parameter, in array order, its value in the parameter's
 * colour (the first six have their own; the rest share the first).
 */
public class NewClientsAdapter extends BaseAdapter {

    private final Context context;
    private final InvestmentScoreBean.LstParamDetailScoreBean[] items;
    private final int[] colors;

    public NewClientsAdapter(Context context, InvestmentScoreBean.LstParamDetailScoreBean[] items) {
        this.context = context;
        this.items = items;
        // Colours are read once per adapter; getView indexes up to position 5, so the array needs
        // at least six entries.
        colors = context.getResources().getIntArray(R.array.scorecard_array);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to reuse; a recycled cell has its texts and colour
        // reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scorecard_param, parent, false);
        }
        InvestmentScoreBean.LstParamDetailScoreBean item = items[position];
        ((TextView) convertView.findViewById(R.id.paramNameTextView)).setText(item.getParamName());
        TextView valueText = convertView.findViewById(R.id.paramValueTextView);
        // An empty or null paramId marks the weightage row, which shows the raw achievement. Other
        // rows show achPercentage with a percent sign, so "85" becomes "85%".
        valueText.setText(TextUtils.isEmpty(item.getParamId()) ? item.getAchievement() : item.getAchPercentage() + "%");
        // Positions 0 to 5 use their own colours; from position 6 on, every cell uses colors[0].
        valueText.setTextColor(colors[position < 6 ? position : 0]);
        return convertView;
    }
}
