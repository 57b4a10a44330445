package com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean;

/** The totals row of a SIP sales report; amounts and counts as the server sends them. */
public class Total {
    private String freshAmt, freshSips, closedAmt, closedSips, stoppedAmt, stoppedSips, netAmt;

    public String getFreshAmt() {
        return freshAmt;
    }

    public String getFreshSips() {
        return freshSips;
    }

    public String getClosedAmt() {
        return closedAmt;
    }

    public String getClosedSips() {
        return closedSips;
    }

    public String getStoppedAmt() {
        return stoppedAmt;
    }

    public String getStoppedSips() {
        return stoppedSips;
    }

    public String getNetAmt() {
        return netAmt;
    }
}
