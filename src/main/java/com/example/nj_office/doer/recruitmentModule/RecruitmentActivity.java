package com.example.nj_office.doer.recruitmentModule;

import android.content.Intent;
import android.os.Bundle;

import com.example.nj_office.businessModule.TaskReportActivity;
import com.example.nj_office.doer.miniInductionModule.InductionEditActivities;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.TaskModel;

/**
 * The signed-in manager's recruitment tasks of the month (one per candidate) with their recorded
 * activities: a task adds an activity (AMFIActivity), an activity row edits it.
 */
public class RecruitmentActivity extends TaskReportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReport("Recruitment");
        requestOwnTasks("Recruitment");
    }

    @Override
    protected Intent activityIntent(TaskModel task, HistoricalModel activity, String type) {
        if (activity == null) {
            return new Intent(this, AMFIActivity.class).putExtra("TASKMODEL", task);
        }
        return new Intent(this, InductionEditActivities.class).putExtra("TASKMODEL", task).putExtra("HISTORICAL_MOD", activity);
    }
}
