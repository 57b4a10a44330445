package com.example.nj_office.insurance.fragments.claimSummary;

import com.example.nj_office.insurance.fragments.InsurancePageFragment;

/** Insurance tab 2: the claims of the selected employee's team for the period, by claim status. */
public class ClaimSummaryFragment extends InsurancePageFragment {

    @Override
    protected String getCmdAction() {
        return "getClaimSummary";
    }
}
