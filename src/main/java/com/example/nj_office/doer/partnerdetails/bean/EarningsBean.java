package com.example.nj_office.doer.partnerdetails.bean;

/**
 * One month of a partner's earnings (Gson, keys = fields).
 */
public class EarningsBean {

    private String MONTH, MF_EARNINGS, TOTAL_EARNINGS;

    public String getMONTH() {
        return MONTH;
    }

    public String getMF_EARNINGS() {
        return MF_EARNINGS;
    }

    public String getTOTAL_EARNINGS() {
        return TOTAL_EARNINGS;
    }
}
