package com.example.nj_office.ddsd.fragments.partnerplanning;

import com.example.nj_office.ddsd.fragments.PlainPageFragment;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Partner Biz Plan tab: each partner's business plan (label/value rows)
 * for the employee and partner type the DDSD dashboard stored.
 */
public class PartnerBizPlanFragment extends PlainPageFragment {

    @Override
    protected String getPageUrl() {
        return Common.BASE_URL + CommonUtilities.URL_DDSD;
    }

    @Override
    protected String getCmdAction() {
        return "getPartnerBizPlan_RESTws";
    }

    @Override
    protected void addParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("cmbViewFor", SharePreferenceUtils.getLocalStorage("me_child_code", getContext())));
        params.add(new BasicNameValuePair("rdoPartnerType", SharePreferenceUtils.getLocalStorage("emp_partner", getContext()).matches("0") ? "0" : ""));
    }
}
