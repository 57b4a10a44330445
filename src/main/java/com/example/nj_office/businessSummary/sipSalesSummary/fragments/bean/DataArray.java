package com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean;

/** One row of a SIP sales report: a partner, centre or AMC with its amounts and SIP counts. */
public class DataArray extends Total {
    private String partnerCode, partnerName, center, amc;

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getCenter() {
        return center;
    }

    public String getAmc() {
        return amc;
    }
}
