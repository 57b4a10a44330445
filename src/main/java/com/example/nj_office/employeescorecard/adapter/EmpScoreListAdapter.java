/*
 * Shows one employee per row in the platform two-line layout. The top line holds the name and
 * location, and below it each scorecard parameter gets a line with its name, achievement and
 * target.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;

import java.util.ArrayList;

/**
 * The score cards as a table: one row per employee with each parameter's achievement.
 */
public class EmpScoreListAdapter extends ArrayAdapter<InvestmentScoreBean> {

    public EmpScoreListAdapter(Context context, ArrayList<InvestmentScoreBean> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or recycles the view and fills text1 with toString first; both
        // lines are then replaced below.
        convertView = super.getView(position, convertView, parent);
        InvestmentScoreBean bean = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getMeName() + " (" + bean.getLocName() + ")");
        StringBuilder params = new StringBuilder();
        // Parameters keep array order. A newline goes before every line except the first, so two
        // parameters give exactly two lines with no trailing break.
        for (InvestmentScoreBean.LstParamDetailScoreBean param : bean.getLstParamDetailScoreBean()) {
            if (params.length() > 0) {
                params.append("\n");
            }
            params.append(param.getParamName()).append(": ").append(param.getAchievement()).append(" / ").append(param.getTarget());
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(params);
        return convertView;
    }
}
