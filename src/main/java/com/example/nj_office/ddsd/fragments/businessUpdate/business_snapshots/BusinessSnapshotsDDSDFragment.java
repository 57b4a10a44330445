package com.example.nj_office.ddsd.fragments.businessUpdate.business_snapshots;

import com.example.nj_office.ddsd.fragments.DDSDPageFragment;

/** Business Update page: the business snapshot (label/value rows). */
public class BusinessSnapshotsDDSDFragment extends DDSDPageFragment {

    @Override
    protected String getCmdAction() {
        return "getBusinessSnapshots_RESTws";
    }
}
