package com.example.nj_office.doer.partnerdetails.bean;

/**
 * One partner of the directory, as the server's getPartnerList sends it (Gson, keys = fields).
 */
public class PartnerBean {

    private String PARTNERID, NJBRCODE, CATEGORY, PARTNERNAME, CITY;

    public String getPARTNERID() {
        return PARTNERID;
    }

    public String getNJBRCODE() {
        return NJBRCODE;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public String getPARTNERNAME() {
        return PARTNERNAME;
    }

    public String getCITY() {
        return CITY;
    }
}
