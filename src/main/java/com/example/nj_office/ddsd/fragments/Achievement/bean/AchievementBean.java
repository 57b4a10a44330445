/*
 * Immutable row: the constructor sets all seven strings once, and there are only getters.
 */
package com.example.nj_office.ddsd.fragments.Achievement.bean;

/**
 * One row of the achievement table; the five figures are percentages as the server sends them.
 */
public class AchievementBean {
    private String meChildCode, empName, totAchieve, recruitment, sipSales, netSales, ewas;

    /**
     * All seven parameters are strings, so arguments given in the wrong order still compile; the
     * order is code, name, total, recruitment, SIP sales, net sales, ewas.
     */
    public AchievementBean(String meChildCode, String empName, String totAchieve, String recruitment, String sipSales, String netSales, String ewas) {
        this.meChildCode = meChildCode;
        this.empName = empName;
        this.totAchieve = totAchieve;
        this.recruitment = recruitment;
        this.sipSales = sipSales;
        this.netSales = netSales;
        this.ewas = ewas;
    }

    public String getMeChildCode() {
        return meChildCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getTotAchieve() {
        return totAchieve;
    }

    public String getRecruitment() {
        return recruitment;
    }

    public String getSipSales() {
        return sipSales;
    }

    public String getNetSales() {
        return netSales;
    }

    public String getEwas() {
        return ewas;
    }
}
