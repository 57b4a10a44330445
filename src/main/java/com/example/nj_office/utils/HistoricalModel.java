/*
 * Carries one activity record of a task as plain strings with getters and setters. It is
 * Serializable, so it can be put into a Bundle or an Intent extra.
 */
package com.example.nj_office.utils;

import java.io.Serializable;

/** One recorded (or still open) activity of a task. Every field is "" until set. */
public class HistoricalModel implements Serializable {
    /**
     * Setters store whatever they receive, null included, so the empty default holds only for
     * fields that were never set.
     */
    private String BA_TRXNID = "", activityId = "", activityDescription = "", brokerId = "", executionDate = "",
            timeAllocated = "", remark = "", businessInittarget = "", feedback = "";

    /**
     * Accessor names follow the field names exactly, including the upper-case BA_TRXNID and
     * businessInittarget, so callers must use these spellings.
     */
    public String getBA_TRXNID() { return BA_TRXNID; }
    public void setBA_TRXNID(String BA_TRXNID) { this.BA_TRXNID = BA_TRXNID; }
    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getActivityDescription() { return activityDescription; }
    public void setActivityDescription(String activityDescription) { this.activityDescription = activityDescription; }
    public String getBrokerId() { return brokerId; }
    public void setBrokerId(String brokerId) { this.brokerId = brokerId; }
    public String getExecutionDate() { return executionDate; }
    public void setExecutionDate(String executionDate) { this.executionDate = executionDate; }
    public String getTimeAllocated() { return timeAllocated; }
    public void setTimeAllocated(String timeAllocated) { this.timeAllocated = timeAllocated; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getBusinessInittarget() { return businessInittarget; }
    public void setBusinessInittarget(String businessInittarget) { this.businessInittarget = businessInittarget; }
    public String getFeedback() { return feedback; }
    public void setFeedback(String feedback) { this.feedback = feedback; }
}
