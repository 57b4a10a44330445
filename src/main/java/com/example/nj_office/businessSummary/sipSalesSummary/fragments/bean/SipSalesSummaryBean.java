package com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean;

import java.util.List;

/** A summary response: the reports in "data"; the screens show the first. */
public class SipSalesSummaryBean {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
