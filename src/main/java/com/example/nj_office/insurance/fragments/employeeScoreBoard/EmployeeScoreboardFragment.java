package com.example.nj_office.insurance.fragments.employeeScoreBoard;

import com.example.nj_office.insurance.fragments.InsurancePageFragment;

/** Insurance tab 3: each member of the selected employee's team with the net premium issued in the period. */
public class EmployeeScoreboardFragment extends InsurancePageFragment {

    @Override
    protected String getCmdAction() {
        return "getEmployeeScoreboard";
    }
}
