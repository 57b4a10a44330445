/*
 * TaskReportActivity subclass that shows an already-fetched report instead of requesting one.
 * onCreate sets up the shared list layout and builds the header from four values in the
 * REPORT_BUSINESS preferences, blank when absent. It then hands ActivityConstants.REPORT_RES_IND
 * to showReport. activityIntent picks the screen for a tapped row from its TASK_TYPE.
 */
package com.example.nj_office.businessModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.TaskModel;

/**
 * The report Business Development fetched (ActivityConstants.REPORT_RES_IND): a business-initiation
 * task opens BusinessInitiation, a SIP-renewal task adds (or, on an activity row, edits) through
 * SipRenewalAddActivities.
 */
public class BusinessReport extends TaskReportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReport("Business Report");
        SharedPreferences prefs = getSharedPreferences(getString(R.string.REPORT_BUSINESS), MODE_PRIVATE);
        headerText.setText(getString(R.string.report_header, prefs.getString(getString(R.string.CENTER_NAME), ""),
                prefs.getString(getString(R.string.MONTH_NAME), ""), prefs.getString(getString(R.string.PARTNER_NAME), ""),
                prefs.getString(getString(R.string.TASK_NAME), "")));
        showReport(ActivityConstants.REPORT_RES_IND);
    }

    @Override
    protected Intent activityIntent(TaskModel task, HistoricalModel activity, String type) {
        // Any type other than exactly "SIP", including empty, opens BusinessInitiation with only
        // the task under "TASKMODEL". The tapped activity is not passed, so task rows and activity
        // rows open the same way.
        if (!"SIP".equals(type)) {
            return new Intent(this, BusinessInitiation.class).putExtra("TASKMODEL", task);
        }
        Intent intent = new Intent(this, SipRenewalAddActivities.class).putExtra(getString(R.string.task_model), task);
        // Activity rows add TASK_FLAG 1 and the activity; task rows send neither, which makes the
        // screen an add.
        if (activity != null) {
            intent.putExtra("TASK_FLAG", 1).putExtra(getString(R.string.historical_mod), activity);
        }
        return intent;
    }
}
