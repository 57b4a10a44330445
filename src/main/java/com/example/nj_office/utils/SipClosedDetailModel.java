/*
 * Holds one closed or terminated SIP folio as three strings fixed at construction; with no
 * setters, each getter returns exactly what the constructor received.
 */
package com.example.nj_office.utils;

/** One closed or terminated SIP folio of an investor. */
public class SipClosedDetailModel {
    private final String folioNo, schemeName, closerOrTerminateDate;

    public SipClosedDetailModel(String folioNo, String schemeName, String closerOrTerminateDate) {
        this.folioNo = folioNo;
        this.schemeName = schemeName;
        this.closerOrTerminateDate = closerOrTerminateDate;
    }

    public String getFolioNo() { return folioNo; }
    public String getSchemeName() { return schemeName; }
    public String getCloserOrTerminateDate() { return closerOrTerminateDate; }
}
