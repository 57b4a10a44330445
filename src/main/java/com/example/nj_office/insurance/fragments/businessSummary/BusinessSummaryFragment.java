package com.example.nj_office.insurance.fragments.businessSummary;

import android.content.Intent;

import com.example.nj_office.ddsd.fragments.PlainPageFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Insurance tab 0: the selected employee's business totals for the period; a tap on a row opens BusinessFiguresActivity. */
public class BusinessSummaryFragment extends PlainPageFragment {

    @Override
    protected String getPageUrl() {
        return Common.BASE_URL + CommonUtilities.URL_INSURANCE;
    }

    @Override
    protected String getCmdAction() {
        return "getBusinessSummary";
    }

    @Override
    protected void addParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        params.add(new BasicNameValuePair("rdoPeriod", SharedPrefsUtils.getStringPreference(getActivity(), "rdoPeriod")));
    }

    @Override
    protected void onRowClick(JSONObject row) {
        startActivity(new Intent(getActivity(), BusinessFiguresActivity.class));
    }
}
