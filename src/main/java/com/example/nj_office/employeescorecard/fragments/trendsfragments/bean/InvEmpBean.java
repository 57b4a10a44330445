/*
 * Holds one immediate employee: the child code, name, designation and location, all as strings.
 */
package com.example.nj_office.employeescorecard.fragments.trendsfragments.bean;

/**
 * One of the immediate employees (data.employees[] of getInvImmediateEmployees).
 */
public class InvEmpBean {

    private String childMeCode;
    private String meName;
    private String desigDesc;
    private String locName;

    public String getChildMeCode() {
        return childMeCode;
    }

    public String getMeName() {
        return meName;
    }

    public String getDesigDesc() {
        return desigDesc;
    }

    public String getLocName() {
        return locName;
    }
}
