package com.example.nj_office.insurance.fragments.insuranceBook;

import com.example.nj_office.insurance.fragments.InsurancePageFragment;

/** Insurance tab 1: the book of the selected employee's team for the period, by insurance type. */
public class InsuranceBookFragment extends InsurancePageFragment {

    @Override
    protected String getCmdAction() {
        return "getInsuranceBook";
    }
}
