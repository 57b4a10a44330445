/*
 * Base for the insurance tabs. Every tab targets the insurance URL and sends the employee code and
 * period read from preferences, leaving the action and display to the plain page base and the
 * subclasses.
 */
package com.example.nj_office.insurance.fragments;

import com.example.nj_office.ddsd.fragments.PlainPageFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** An insurance tab (plain page): asks for the employee and period the insurance dashboard stored. */
public abstract class InsurancePageFragment extends PlainPageFragment {

    @Override
    protected String getPageUrl() {
        return Common.BASE_URL + CommonUtilities.URL_INSURANCE;
    }

    @Override
    protected void addParams(ArrayList<NameValuePair> params) {
        // Both values are read from preferences each time addParams runs, not cached, so a value
        // the dashboard stores later applies to the next load.
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        params.add(new BasicNameValuePair("rdoPeriod", SharedPrefsUtils.getStringPreference(getActivity(), "rdoPeriod")));
    }
}
