package com.example.nj_office.ddsd.fragments.businessUpdate.e_wealth;

import com.example.nj_office.ddsd.fragments.DDSDPageFragment;

/** Business Update page: e-wealth accounts (label/value rows). */
public class EWealthInfoDDSDFragment extends DDSDPageFragment {

    @Override
    protected String getCmdAction() {
        return "getEWealthInfo_RESTws";
    }
}
