package com.example.nj_office.ddsd.fragments.businessUpdate.sip_info;

import com.example.nj_office.ddsd.fragments.DDSDPageFragment;

/** Business Update page: SIP figures (label/value rows). */
public class SIPInfoDDSDFragment extends DDSDPageFragment {

    @Override
    protected String getCmdAction() {
        return "getSIPInfo_RESTws";
    }
}
