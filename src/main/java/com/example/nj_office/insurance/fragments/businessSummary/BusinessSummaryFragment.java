package com.example.nj_office.insurance.fragments.businessSummary;

import android.content.Intent;

import com.example.nj_office.insurance.fragments.InsurancePageFragment;

import org.json.JSONObject;

/** Insurance tab 0: the selected employee's business totals for the period; a tap on a row opens BusinessFiguresActivity. */
public class BusinessSummaryFragment extends InsurancePageFragment {

    @Override
    protected String getCmdAction() {
        return "getBusinessSummary";
    }

    @Override
    protected void onRowClick(JSONObject row) {
        startActivity(new Intent(getActivity(), BusinessFiguresActivity.class));
    }
}
