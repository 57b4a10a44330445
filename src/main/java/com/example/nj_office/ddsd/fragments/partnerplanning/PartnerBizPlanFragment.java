package com.example.nj_office.ddsd.fragments.partnerplanning;

import com.example.nj_office.ddsd.fragments.DDSDPageFragment;

/** Partner Biz Plan tab: each partner's business plan (label/value rows). */
public class PartnerBizPlanFragment extends DDSDPageFragment {

    @Override
    protected String getCmdAction() {
        return "getPartnerBizPlan_RESTws";
    }
}
