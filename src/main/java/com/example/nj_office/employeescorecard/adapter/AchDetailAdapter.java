/*
 * Lists sub-parameter results in the platform two-line item layout: the name on the first line,
 * and achievement over target on the second.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.nj_office.employeescorecard.bean.AchDetailParam;

import java.util.ArrayList;

/**
 * One row per sub-parameter: its name, then achievement against target.
 */
public class AchDetailAdapter extends ArrayAdapter<AchDetailParam> {

    public AchDetailAdapter(Context context, ArrayList<AchDetailParam> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the two-line view and writes the item's toString into
        // text1. That text is then overwritten with the sub-parameter name.
        convertView = super.getView(position, convertView, parent);
        AchDetailParam param = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(param.getSubParamName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Achievement " + param.getAchievement() + " / Target " + param.getTarget());
        return convertView;
    }
}
