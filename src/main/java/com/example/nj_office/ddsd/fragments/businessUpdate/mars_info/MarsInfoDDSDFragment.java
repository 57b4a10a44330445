package com.example.nj_office.ddsd.fragments.businessUpdate.mars_info;

import com.example.nj_office.ddsd.fragments.DDSDPageFragment;

/** Business Update page: MARS figures (label/value rows). */
public class MarsInfoDDSDFragment extends DDSDPageFragment {

    @Override
    protected String getCmdAction() {
        return "getMarsInfo_RESTws";
    }
}
