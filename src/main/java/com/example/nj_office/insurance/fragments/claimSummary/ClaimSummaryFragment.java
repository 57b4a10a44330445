package com.example.nj_office.insurance.fragments.claimSummary;

import com.example.nj_office.ddsd.fragments.PlainPageFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Insurance tab 2: the claims of the selected employee's team for the period, by claim status. */
public class ClaimSummaryFragment extends PlainPageFragment {

    @Override
    protected String getPageUrl() {
        return Common.BASE_URL + CommonUtilities.URL_INSURANCE;
    }

    @Override
    protected String getCmdAction() {
        return "getClaimSummary";
    }

    @Override
    protected void addParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        params.add(new BasicNameValuePair("rdoPeriod", SharedPrefsUtils.getStringPreference(getActivity(), "rdoPeriod")));
    }
}
