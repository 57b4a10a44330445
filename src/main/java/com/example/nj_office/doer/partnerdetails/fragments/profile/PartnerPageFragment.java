/*
 * Runs one partner-directory request per page, chosen by the cmdAction argument, and leaves
 * loading and list display to the plain page base class. Every request sends the partner id stored
 * in preferences under SEL_PARTNERID. The profile action fills the hosting
 * PartnerProfileActivity's header views and sets its logo URL. A row tap on the MIS summary page
 * opens MISDetailsActivity.
 */
package com.example.nj_office.doer.partnerdetails.fragments.profile;

import android.content.Intent;
import android.os.Bundle;

import com.example.nj_office.ddsd.fragments.PlainPageFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.doer.partnerdetails.MISDetailsActivity;
import com.example.nj_office.doer.partnerdetails.PartnerProfileActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One page of the partner profile for the partner picked in the directory (pref SEL_PARTNERID).
 * The profile page also fills the screen's header; a row of the MIS page opens the MIS details.
 */
public class PartnerPageFragment extends PlainPageFragment {

    /**
     * Each value is stored as a fragment's cmdAction and compared with getCmdAction below to pick
     * what that page does.
     */
    public static final String CONTACT = "getPartnerContact", PROFILE = "getPartnerProfile",
            MIS = "getPartnerMISSummary";

    public static PartnerPageFragment newInstance(String cmdAction) {
        PartnerPageFragment fragment = new PartnerPageFragment();
        Bundle args = new Bundle();
        args.putString("cmdAction", cmdAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageUrl() {
        return Common.BASE_URL + CommonUtilities.PARTNER_DIR;
    }

    private String partnerId() {
        return SharedPrefsUtils.getStringPreference(getActivity(), "SEL_PARTNERID");
    }

    @Override
    protected void addParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("partnerId", partnerId()));
    }

    @Override
    protected void onAnswer(JSONObject answer) throws Exception {
        if (!PROFILE.equals(getCmdAction())) {
            return;
        }
        // The cast requires the fragment to be hosted by PartnerProfileActivity.
        PartnerProfileActivity activity = (PartnerProfileActivity) getActivity();
        String name = answer.getString("PARTNERNAME");
        StringBuilder initials = new StringBuilder();
        // Initials are the upper-cased first letters of the first two words; for example, "north
        // star traders" gives "NS", and a one-word name gives a single letter.
        for (String word : name.trim().split("\\s+")) {
            if (initials.length() < 2 && word.length() > 0) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        activity.partnerNameText.setText(name);
        activity.partnerCharNameText.setText(initials);
        activity.partnerEmailText.setText(answer.getString("EMAIL"));
        activity.partnerMobNumText.setText(answer.getString("MOBILE"));
        // Builds the logo request from the same page URL, adding the logo action and the stored
        // partner id.
        activity.setProfileLogo(getPageUrl() + "cmdAction=getPartnerLogo&partnerId=" + partnerId());
    }

    @Override
    protected void onRowClick(JSONObject row) {
        if (MIS.equals(getCmdAction())) {
            startActivity(new Intent(getActivity(), MISDetailsActivity.class));
        }
    }
}
