/*
 * Edits one joint-call record. onCreate reads the TaskModel and HistoricalModel extras, fills the
 * header texts and inputs from the record, and builds a multi-select dialog of the leads parsed
 * from the JSON string ActivityConstants.LEAD_RESPONSE. Each selection is stored with
 * ActivityConstants.setInterestList and shown comma-separated. That shared list is what save()
 * sends: as V_LEAD_ID entries, with its size as V_Remark. One onClick routes the three clickable
 * views. Save runs only after DoerUtils.validateAddCommon passes, and a reply accepted by
 * checkResponse ends the screen with RESULT_OK.
 */
package com.example.nj_office.businessModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.TaskModel;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the joint call (activity "197") of a business-initiation task: date, duration and the
 * leads (from ActivityConstants.LEAD_RESPONSE) found interested, whose count is the achievement;
 * those the lead answer marks INTERESTED start ticked.
 * Saves a new record or updates the existing one, then returns RESULT_OK.
 */
public class BusinessInitiationJointCall extends BaseActivity implements View.OnClickListener {
    private TaskModel taskModel;
    private HistoricalModel jointModel;
    private EditText execDateEdt, durationEdt;
    private TextView interestedSpn;
    /**
     * Every parsed lead, in array order; this is the list the dialog offers.
     */
    private final ArrayList<FillComboBean> leadList = new ArrayList<>();
    private ListViewDialog interestDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_joint_call);
        DoerUtils.initToolbar(this, "Joint Call", true);
        taskModel = (TaskModel) getIntent().getSerializableExtra(getString(R.string.task_model));
        jointModel = (HistoricalModel) getIntent().getSerializableExtra(getString(R.string.business_model));
        ((TextView) findViewById(R.id.txt_joint_task)).setText(jointModel.getActivityDescription());
        ((TextView) findViewById(R.id.txt_joint_achieved)).setText(jointModel.getRemark());
        ((TextView) findViewById(R.id.txt_joint_target)).setText(jointModel.getBusinessInittarget());
        execDateEdt = findViewById(R.id.edt_joint_exec_date);
        execDateEdt.setText(jointModel.getExecutionDate());
        execDateEdt.setOnClickListener(this);
        durationEdt = findViewById(R.id.edt_joint_duration);
        durationEdt.setText(jointModel.getTimeAllocated());
        interestedSpn = findViewById(R.id.spn_intrested_joint_call);
        interestedSpn.setOnClickListener(this);
        findViewById(R.id.btn_save_joint_call).setOnClickListener(this);
        // The leads whose INTERESTED field is "Y"; they form the starting selection.
        ArrayList<FillComboBean> interested = new ArrayList<>();
        try {
            // On a parse error partway through, the leads parsed so far are kept. The raw string
            // is logged and the dialog is still built from those leads.
            JSONArray leads = new JSONArray(ActivityConstants.LEAD_RESPONSE);
            for (int i = 0; i < leads.length(); i++) {
                JSONObject lead = leads.getJSONObject(i);
                leadList.add(new FillComboBean(lead.getString("LEAD_ID"), lead.getString("LEAD_NAME")));
                // leadList.get(i) lines up with i because each pass adds exactly one lead first,
                // so both lists hold the same bean objects. optString gives "" for a missing
                // INTERESTED field, so such a lead starts unticked.
                if ("Y".equals(lead.optString("INTERESTED"))) interested.add(leadList.get(i));
            }
        } catch (JSONException e) {
            errorLog("JointCall", ActivityConstants.LEAD_RESPONSE);
        }
        interestDialog = new ListViewDialog(this, getString(R.string.interested_leads), leadList);
        interestDialog.isMultiSelect(true);
        ListViewDialog.OnItemsSelectListener showInterest = new ListViewDialog.OnItemsSelectListener() {
            @Override
            public void onItemsSelected(ArrayList<FillComboBean> items) {
                // Each selection overwrites the shared static list; save() reads from there, not
                // from the dialog.
                ActivityConstants.setInterestList(items);
                StringBuilder names = new StringBuilder();
                for (FillComboBean item : items) {
                    // The separator goes before every name except the first, so names A and B give
                    // "A, B".
                    names.append(names.length() > 0 ? ", " : "").append(item.getName());
                }
                interestedSpn.setText(names.toString());
            }
        };
        interestDialog.setOnItemsSelectListener(showInterest);
        // The leads recorded as interested start ticked, named and counted.
        for (FillComboBean lead : interested) interestDialog.setSelectedItemPosition(lead);
        // Calling the listener directly also stores the preset leads in ActivityConstants. Saving
        // without opening the dialog therefore sends them. With no interested leads it stores an
        // empty list and leaves the text blank.
        showInterest.onItemsSelected(interested);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spn_intrested_joint_call:
                interestDialog.show();
                break;
            case R.id.edt_joint_exec_date:
                try {
                    DoerUtils.setExecutionDate(this, execDateEdt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_save_joint_call:
                if (DoerUtils.validateAddCommon(execDateEdt, interestDialog, durationEdt, false, this)) {
                    save();
                }
                break;
        }
    }

    private void save() {
        // An empty transaction id means nothing is saved yet, so the request uses saveActivity;
        // otherwise it uses updateActivity with that id. A null id would throw
        // NullPointerException here.
        boolean isNew = jointModel.getBA_TRXNID().isEmpty();
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        params.add(new BasicNameValuePair("methodName", isNew ? "saveActivity" : "updateActivity"));
        params.add(new BasicNameValuePair("V_SelTask", "Development"));
        params.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        params.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        params.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        params.add(new BasicNameValuePair("V_BROKER_ACT_ID", jointModel.getBrokerId()));
        params.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        // The session employee is sent as the same MECODE as the doer.
        params.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));
        params.add(new BasicNameValuePair("V_ACTIVITY_ID", jointModel.getActivityId()));
        params.add(new BasicNameValuePair("V_BA_TRXNID", jointModel.getBA_TRXNID()));
        params.add(new BasicNameValuePair("V_DURATION", durationEdt.getText().toString().trim()));
        // The date is sent as converted by DoerUtils.changeDateFormat, not as typed.
        params.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(execDateEdt.getText().toString())));
        // The achievement sent is the number of selected leads; three ticked leads send "3".
        params.add(new BasicNameValuePair("V_Remark", String.valueOf(ActivityConstants.getInterestList().size())));
        DoerUtils.makeMultiArray("V_LEAD_ID", params, ActivityConstants.getInterestList());
        DoerUtils.initHttpRequest(this, Common.BASE_URL + "mobappddsd.fin?", true, "saveJointCall", params);
    }

    @Override
    public void processrequest(String response, String tag) throws Exception {
        // Other tags are ignored, and a reply rejected by checkResponse leaves the screen open for
        // another try.
        if (tag.equals("saveJointCall") && DoerUtils.checkResponse(this, response)) {
            // The caller receives RESULT_OK with an empty intent.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void processFailure(int msgId) {
        // Failures are only logged; nothing is shown to the user here.
        errorLog("JointCall", String.valueOf(msgId));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back, so the screen closes without RESULT_OK.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
