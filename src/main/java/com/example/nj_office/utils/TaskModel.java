package com.example.nj_office.utils;

import java.io.Serializable;

/** One task allotted to a doer for a partner (or candidate) in a month, as the task lists show it. */
public class TaskModel implements Serializable {
    private final String brokerActId, taskId, brCode, taskName, timeAlloc, timeUsed;
    private final FillComboBean partnerModel;

    public TaskModel(String brokerActId, String taskId, String brCode, String taskName, String timeAlloc,
                     String timeUsed, FillComboBean partnerModel) {
        this.brokerActId = brokerActId;
        this.taskId = taskId;
        this.brCode = brCode;
        this.taskName = taskName;
        this.timeAlloc = timeAlloc;
        this.timeUsed = timeUsed;
        this.partnerModel = partnerModel;
    }

    public String getBrokerActId() { return brokerActId; }
    public String getTaskId() { return taskId; }
    public String getBrCode() { return brCode; }
    public String getTaskName() { return taskName; }
    public String getTimeAlloc() { return timeAlloc; }
    public String getTimeUsed() { return timeUsed; }
    /** The partner, or for recruitment the candidate: code and name. */
    public FillComboBean getPartnerModel() { return partnerModel; }
}
