package com.example.nj_office.ddsd.fragments;

import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A plain page of the DDSD dashboard: asks for the employee and partner type the DDSD dashboard
 * stored.
 */
public abstract class DDSDPageFragment extends PlainPageFragment {

    @Override
    protected String getPageUrl() {
        return Common.BASE_URL + CommonUtilities.URL_DDSD;
    }

    @Override
    protected void addParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("cmbViewFor", SharePreferenceUtils.getLocalStorage("me_child_code", getContext())));
        params.add(new BasicNameValuePair("rdoPartnerType", SharePreferenceUtils.getLocalStorage("emp_partner", getContext()).matches("0") ? "0" : ""));
    }
}
