package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;

import java.util.ArrayList;

/**
 * The score cards as a table: one row per employee with each parameter's achievement.
 */
public class EmpScoreListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<InvestmentScoreBean> list;

    public EmpScoreListAdapter(Context context, ArrayList<InvestmentScoreBean> list) {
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
        InvestmentScoreBean bean = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getMeName() + " (" + bean.getLocName() + ")");
        StringBuilder params = new StringBuilder();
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
