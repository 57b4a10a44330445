/*
 * Holds one month of a partner's MIS figures for all the MIS tabs, and each tab's adapter reads
 * only its own fields. Only the month and the MF business fields have setters. headerId is the one
 * non-string field, and it tells the MF business adapter which figure pair to show.
 */
package com.example.nj_office.doer.partnerdetails.bean;

/**
 * One month of a partner's MIS (Gson, keys = fields). headerId is not sent: the MF business tab
 * sets it to the figures it filled (1 AUM, 2 gross sales, 3 net sales).
 */
public class PartnerMISBean {

    /**
     * Figures stay strings as received; formatting and unit conversion happen in the adapters.
     */
    private String MONTH, AUM_EQUITY, AUM_TOTAL, GROSS_SALES_EQUITY, GROSS_SALES_DEBT,
            NET_SALES_EQUITY, NET_SALES_DEBT, TOTAL_ACCOUNTS, NEW_ACCOUNTS, SIP_COUNT, SIP_AMOUNT;
    /**
     * Defaults to 0 when never set, which matches none of the MF business cases 1 to 3.
     */
    private int headerId;

    public String getMONTH() {
        return MONTH;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }

    public int getHeaderId() {
        return headerId;
    }

    /**
     * Expected values are 1, 2 or 3. A bean holds one choice at a time, so showing two pairs for
     * the same month takes two beans.
     */
    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public String getAUM_EQUITY() {
        return AUM_EQUITY;
    }

    public void setAUM_EQUITY(String AUM_EQUITY) {
        this.AUM_EQUITY = AUM_EQUITY;
    }

    public String getAUM_TOTAL() {
        return AUM_TOTAL;
    }

    public void setAUM_TOTAL(String AUM_TOTAL) {
        this.AUM_TOTAL = AUM_TOTAL;
    }

    public String getGROSS_SALES_EQUITY() {
        return GROSS_SALES_EQUITY;
    }

    public void setGROSS_SALES_EQUITY(String GROSS_SALES_EQUITY) {
        this.GROSS_SALES_EQUITY = GROSS_SALES_EQUITY;
    }

    public String getGROSS_SALES_DEBT() {
        return GROSS_SALES_DEBT;
    }

    public void setGROSS_SALES_DEBT(String GROSS_SALES_DEBT) {
        this.GROSS_SALES_DEBT = GROSS_SALES_DEBT;
    }

    public String getNET_SALES_EQUITY() {
        return NET_SALES_EQUITY;
    }

    public void setNET_SALES_EQUITY(String NET_SALES_EQUITY) {
        this.NET_SALES_EQUITY = NET_SALES_EQUITY;
    }

    public String getNET_SALES_DEBT() {
        return NET_SALES_DEBT;
    }

    public void setNET_SALES_DEBT(String NET_SALES_DEBT) {
        this.NET_SALES_DEBT = NET_SALES_DEBT;
    }

    public String getTOTAL_ACCOUNTS() {
        return TOTAL_ACCOUNTS;
    }

    public String getNEW_ACCOUNTS() {
        return NEW_ACCOUNTS;
    }

    public String getSIP_COUNT() {
        return SIP_COUNT;
    }

    public String getSIP_AMOUNT() {
        return SIP_AMOUNT;
    }
}
