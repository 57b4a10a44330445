/*
 * Base screen for month-wise task reports. A subclass calls initReport, then either
 * requestOwnTasks or showReport with a JSON string, and supplies activityIntent. requestOwnTasks
 * sets the selection in static ActivityConstants fields and asks for getAllComobs. That reply
 * picks a month and calls requestReport. showReport flattens the getTypeWiseReport reply into
 * rows, each task followed by the activities DoerUtils.fillBusinessInit parses from it. A tap
 * opens the activityIntent screen for result, and RESULT_OK re-sends getTypeWiseReport from
 * whatever ActivityConstants holds at that moment.
 */
package com.example.nj_office.businessModule;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.TaskModel;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A month's tasks (from getTypeWiseReport) each followed by its recorded activities. Tapping a task
 * adds an activity, tapping an activity edits it; a screen that returns RESULT_OK reloads the list
 * for the selection held in ActivityConstants. Shared by the business report, recruitment and mini
 * induction screens.
 */
public abstract class TaskReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * onActivityResult reloads only for this request code, so screens started with other codes
     * never trigger a reload.
     */
    protected static final int REQUEST_ACTIVITY = 1;
    /** One row per task (activity null) or recorded activity; type is the task's TASK_TYPE. */
    private final ArrayList<Object[]> rows = new ArrayList<>();
    private RowAdapter adapter;
    /**
     * Protected so a subclass can write its own header text, as BusinessReport does.
     */
    protected TextView headerText;
    private TextView emptyText;

    /** Opens the add screen (activity null) or the edit screen for a tapped row. */
    protected abstract Intent activityIntent(TaskModel task, HistoricalModel activity, String type);

    /**
     * Must run before showReport or any request reply, because those use headerText, emptyText and
     * adapter, which are set here. List taps go to onItemClick in this class.
     */
    protected void initReport(String title) {
        setContentView(R.layout.activity_task_report);
        DoerUtils.initToolbar(this, title, true);
        headerText = findViewById(R.id.txt_report_header);
        emptyText = findViewById(R.id.txt_report_empty);
        ListView listView = findViewById(R.id.list_report);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Reports the signed-in manager's own tasks of the type: asks for the month list, whose default
     * month (index 1, as Business Development shows) is then reported.
     */
    protected void requestOwnTasks(String task) {
        // These static values are what requestReport sends, and they stay set for every later
        // reload.
        ActivityConstants.V_SELTASK = task;
        ActivityConstants.REPORT_OPTIONS = "Simple";
        ActivityConstants.MECODE = SharedPrefsUtils.getStringPreference(this, "empCode");
        ActivityConstants.PARTNER_ID = "";
        ActivityConstants.CENTRE_ID = "";
        // An empty task list goes to makeMultiArray as V_SelTaskID, so no particular task ids are
        // selected.
        ActivityConstants.setTaskArrayList(new ArrayList<FillComboBean>());
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getAllComobs"));
        DoerUtils.initHttpRequest(this, Common.BASE_URL + "mobappddsd.fin?", true, "getAllComobs", params);
    }

    protected void requestReport() {
        // Every value is read from ActivityConstants at call time, so a reload uses the selection
        // held then.
        ArrayList<NameValuePair> req = new ArrayList<>();
        req.add(new BasicNameValuePair("methodName", "getTypeWiseReport"));
        req.add(new BasicNameValuePair("V_Partner", ActivityConstants.PARTNER_ID));
        req.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        req.add(new BasicNameValuePair("V_SelTask", ActivityConstants.V_SELTASK));
        req.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        DoerUtils.makeMultiArray("V_SelTaskID", req, ActivityConstants.getTaskArrayList());
        req.add(new BasicNameValuePair("V_SelDoer", ActivityConstants.MECODE));
        req.add(new BasicNameValuePair("V_Center", ActivityConstants.CENTRE_ID));
        DoerUtils.initHttpRequest(this, Common.BASE_URL + "mobappddsd.fin?", true, "getTypeWiseReport", req);
    }

    @Override
    public void processrequest(String response, String tag) throws Exception {
        if (tag.equals("getAllComobs")) {
            JSONArray months = new JSONObject(response).getJSONArray("MonthYear");
            // With no months, "[]" is shown, so the empty message appears and no report is
            // requested.
            if (months.length() == 0) {
                showReport("[]");
                return;
            }
            // Math.min picks the second month when there are two or more, else the only one:
            // length 5 gives index 1, length 1 gives index 0.
            JSONObject month = months.getJSONObject(Math.min(1, months.length() - 1));
            ActivityConstants.SelMonth_ID = month.getString("ID");
            ActivityConstants.SelMonth = month.getString("VALUES");
            headerText.setText(ActivityConstants.SelMonth);
            requestReport();
        } else if (tag.equals("getTypeWiseReport")) {
            showReport(response);
        }
    }

    @Override
    public void processFailure(int msgId) {
        errorLog("TaskReport", String.valueOf(msgId));
    }

    /**
     * Used both for the server reply and for a string a subclass already holds. Rows are cleared
     * first, so each call replaces the list.
     */
    protected void showReport(String response) {
        rows.clear();
        try {
            JSONArray tasks = new JSONArray(response);
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject t = tasks.getJSONObject(i);
                // optString yields "" for missing keys, so a sparse task object still becomes a
                // row.
                TaskModel task = new TaskModel(t.optString("BROKER_ACT_ID"), t.optString("TASK_ID"), t.optString("BRCODE"),
                        t.optString("TASK_NAME"), t.optString("TIME_ALLOC"), t.optString("TIME_USED"),
                        new FillComboBean(t.optString("PARTNER_CODE"), t.optString("PARTNER_NAME")));
                String type = t.optString("TASK_TYPE");
                // A task's own row carries a null activity. onItemClick passes that null to
                // activityIntent, which means adding a new activity.
                rows.add(new Object[]{task, null, type});
                ArrayList<HistoricalModel> acts = new ArrayList<>();
                // ACTIVITIES defaults to "[]", so a task without it gets no activity rows. A task
                // with two activities produces three rows.
                DoerUtils.fillBusinessInit(t.optString("ACTIVITIES", "[]"), acts);
                for (HistoricalModel act : acts) {
                    rows.add(new Object[]{task, act, type});
                }
            }
        } catch (JSONException e) {
            // A JSON error keeps the rows parsed so far and logs the raw response.
            errorLog("TaskReport", response);
        }
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object[] row = rows.get(position);
        // Row slots are 0 for the task, 1 for the activity or null, and 2 for the type.
        startActivityForResult(activityIntent((TaskModel) row[0], (HistoricalModel) row[1], (String) row[2]), REQUEST_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACTIVITY && resultCode == RESULT_OK) {
            // A cancelled screen leaves the list as is. A reload always fetches getTypeWiseReport,
            // even on a screen that first showed a stored string.
            requestReport();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task_report, parent, false);
            TextView title = view.findViewById(R.id.txt_row_title);
            TextView detail = view.findViewById(R.id.txt_row_detail);
            TaskModel task = (TaskModel) rows.get(position)[0];
            HistoricalModel act = (HistoricalModel) rows.get(position)[1];
            if (act == null) {
                // Set both ways because a recycled view may come from an activity row, where the
                // title was hidden.
                title.setVisibility(View.VISIBLE);
                title.setText(task.getTaskName() + " - " + task.getPartnerModel().getName());
                detail.setText(getString(R.string.task_time, task.getTimeAlloc(), task.getTimeUsed()));
            } else {
                title.setVisibility(View.GONE);
                detail.setText(getString(R.string.activity_row, act.getActivityDescription(), act.getExecutionDate(),
                        act.getTimeAllocated(), act.getRemark()));
            }
            return view;
        }
    }
}
