package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.employeescorecard.bean.AchDetailParam;

import java.util.ArrayList;

/**
 * One row per sub-parameter: its name, then achievement against target.
 */
public class AchDetailAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AchDetailParam> list;

    public AchDetailAdapter(Context context, ArrayList<AchDetailParam> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        AchDetailParam param = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(param.getSubParamName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Achievement " + param.getAchievement() + " / Target " + param.getTarget());
        return convertView;
    }
}
