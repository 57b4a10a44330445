/*
 * Holds one employee's score card with its parameter rows. The class and its nested parameter
 * class are Serializable, so a whole card can travel through Java serialization, for example
 * inside a Bundle.
 */
package com.example.nj_office.employeescorecard.bean;

import java.io.Serializable;

/**
 * One employee's score card, as the server sends it in data.detailScore[].
 */
public class InvestmentScoreBean implements Serializable {

    private String meCode;
    private String meName;
    private String locName;
    private String totNonDPartners;
    /**
     * Parameter rows in display order. NewClientsAdapter picks each cell's colour by this array
     * index.
     */
    private LstParamDetailScoreBean[] lstParamDetailScoreBean;

    public String getMeCode() {
        return meCode;
    }

    public String getMeName() {
        return meName;
    }

    public String getLocName() {
        return locName;
    }

    public String getTotNonDPartners() {
        return totNonDPartners;
    }

    public LstParamDetailScoreBean[] getLstParamDetailScoreBean() {
        return lstParamDetailScoreBean;
    }

    /**
     * One scorecard parameter. An empty paramId marks the weightage row.
     */
    public static class LstParamDetailScoreBean implements Serializable {
        /**
         * Empty for the weightage row; NewClientsAdapter then shows achievement instead of
         * achPercentage.
         */
        private String paramId;
        private String paramName;
        private String target;
        private String achievement;
        /**
         * A bare number; the grid appends the percent sign itself.
         */
        private String achPercentage;
        private String achievementDisplayLink;

        public String getParamId() {
            return paramId;
        }

        public String getParamName() {
            return paramName;
        }

        public String getTarget() {
            return target;
        }

        public String getAchievement() {
            return achievement;
        }

        public String getAchPercentage() {
            return achPercentage;
        }

        public String getAchievementDisplayLink() {
            return achievementDisplayLink;
        }
    }
}
