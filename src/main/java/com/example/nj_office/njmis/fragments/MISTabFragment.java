/*
 * Builds a page fragment whose arguments carry a cmdAction and the employee, week, month and year
 * filters. Each request goes to the shared MIS URL with those four filters added as form
 * parameters.
 */
package com.example.nj_office.njmis.fragments;

import android.os.Bundle;

import com.example.nj_office.ddsd.fragments.PlainPageFragment;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One MIS tab: its cmdAction's figures for the employee, week, month and year picked on
 * NjMISActivity.
 */
public class MISTabFragment extends PlainPageFragment {

    public static MISTabFragment newInstance(String cmdAction, String empCode, String week, String month, String year) {
        MISTabFragment fragment = new MISTabFragment();
        Bundle args = new Bundle();
        args.putString("cmdAction", cmdAction);
        // Stored under "mecode", the key addParams reads back, so a rename here must match the
        // loop below.
        args.putString("mecode", empCode);
        args.putString("week", week);
        args.putString("month", month);
        args.putString("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageUrl() {
        return Common.BASE_URL + CommonUtilities.URL_MIS;
    }

    @Override
    protected void addParams(ArrayList<NameValuePair> params) {
        // Reads the arguments newInstance set; a fragment made any other way has none, and
        // getArguments() then returns null.
        for (String key : new String[]{"mecode", "week", "month", "year"}) {
            params.add(new BasicNameValuePair(key, getArguments().getString(key)));
        }
    }
}
