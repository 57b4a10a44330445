/*
 * Holds one sub-parameter's name, target and achievement as strings; AchDetailAdapter reads these
 * to fill its rows.
 */
package com.example.nj_office.employeescorecard.bean;

/**
 * One sub-parameter of a scorecard parameter's achievement (data.subParam[]).
 */
public class AchDetailParam {

    private String subParamName;
    private String target;
    private String achievement;

    public String getSubParamName() {
        return subParamName;
    }

    public String getTarget() {
        return target;
    }

    public String getAchievement() {
        return achievement;
    }
}
