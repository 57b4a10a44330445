package com.example.nj_office.ddsd.fragments.businessUpdate.sip_info;

import com.example.nj_office.ddsd.fragments.PlainPageFragment;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Business Update page: SIP figures (label/value rows)
 * for the employee and partner type the DDSD dashboard stored.
 */
public class SIPInfoDDSDFragment extends PlainPageFragment {

    @Override
    protected String getPageUrl() {
        return Common.BASE_URL + CommonUtilities.URL_DDSD;
    }

    @Override
    protected String getCmdAction() {
        return "getSIPInfo_RESTws";
    }

    @Override
    protected void addParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("cmbViewFor", SharePreferenceUtils.getLocalStorage("me_child_code", getContext())));
        params.add(new BasicNameValuePair("rdoPartnerType", SharePreferenceUtils.getLocalStorage("emp_partner", getContext()).matches("0") ? "0" : ""));
    }
}
