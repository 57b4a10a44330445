package com.example.nj_office.doer.miniInductionModule;

import android.content.Intent;
import android.os.Bundle;

import com.example.nj_office.R;
import com.example.nj_office.businessModule.TaskReportActivity;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.TaskModel;

/**
 * The signed-in manager's mini-induction tasks of the month (one per partner) with their recorded
 * activities: a task adds an activity (InductionAddActivities), an activity row edits it.
 */
public class MiniInductionActivity extends TaskReportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReport("Mini Induction");
        requestOwnTasks("Induction");
    }

    @Override
    protected Intent activityIntent(TaskModel task, HistoricalModel activity, String type) {
        if (activity == null) {
            return new Intent(this, InductionAddActivities.class).putExtra(getString(R.string.task_model), task);
        }
        return new Intent(this, InductionEditActivities.class).putExtra("TASKMODEL", task).putExtra("HISTORICAL_MOD", activity);
    }
}
