/*
 * Keeps one SIP renewal row: the investor and amount strings, the chosen response and reason as
 * both a code and a list index, and the two choice lists the pickers show. Each model owns its own
 * lists, created empty and filled by the caller through the getters. The code and the index are
 * set separately, so callers keep them matching.
 */
package com.example.nj_office.utils;

import java.util.ArrayList;

/**
 * One closed or terminated SIP of the task's partner, with the response the user records for it.
 * Both choice lists start with a placeholder of code "-1".
 */
public class SipRenewalModel {
    /**
     * The "-1" defaults match the placeholder code, so a row that was never touched reads as
     * having no choice made.
     */
    private String acode = "", investorName = "", closedAmnt = "", notRenewAmnt = "", amount = "",
            responseCode = "-1", reasoncode = "-1", reason = "";
    /**
     * Both indexes default to 0, the placeholder's position at the start of each list, which
     * agrees with the "-1" codes.
     */
    private int responseIndex, reasonIndex;
    /**
     * Final and created with the model; the getters return these lists themselves, so additions go
     * straight into this row's choices.
     */
    private final ArrayList<FillComboBean> responseList = new ArrayList<>(), reasonList = new ArrayList<>();

    public String getAcode() { return acode; }
    public void setAcode(String acode) { this.acode = acode; }
    public String getInvestorName() { return investorName; }
    public void setInvestorName(String investorName) { this.investorName = investorName; }
    public String getClosedAmnt() { return closedAmnt; }
    public void setClosedAmnt(String closedAmnt) { this.closedAmnt = closedAmnt; }
    public String getNotRenewAmnt() { return notRenewAmnt; }
    public void setNotRenewAmnt(String notRenewAmnt) { this.notRenewAmnt = notRenewAmnt; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getResponseCode() { return responseCode; }
    /**
     * Nothing here ties this code to the item at responseIndex; callers update both.
     */
    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }
    public String getReasoncode() { return reasoncode; }
    public void setReasoncode(String reasoncode) { this.reasoncode = reasoncode; }
    public void setReason(String reason) { this.reason = reason; }
    public int getResponseIndex() { return responseIndex; }
    public void setResponseIndex(int responseIndex) { this.responseIndex = responseIndex; }
    public int getReasonIndex() { return reasonIndex; }
    public void setReasonIndex(int reasonIndex) { this.reasonIndex = reasonIndex; }
    public ArrayList<FillComboBean> getResponseList() { return responseList; }
    public ArrayList<FillComboBean> getReasonList() { return reasonList; }
}
