/*
 * Records one activity against a task passed in the intent as a serialized TaskModel. onCreate
 * fills the task header, wires the pickers and date field, prefills today's date and fires two
 * requests: one for the task's activity choices and one for feedback options. Their responses come
 * back through processrequest, matched by the tag given to DoerUtils.initHttpRequest, and fill the
 * lists behind the two ListViewDialogs. Saving validates the form and posts the fields together
 * with fixed values from ActivityConstants; an accepted response returns RESULT_OK and closes the
 * screen.
 */
package com.example.nj_office.doer.recruitmentModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.TaskModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class AMFIActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once from the "TASKMODEL" extra in findViews; the header texts, getActivities and
     * getAMFIParams all depend on it.
     */
    private TaskModel taskModel;
    private TextView activityNameTextView, feedBackTextView;
    private EditText executionDateEditText;
    private EditText durationText, commentsEditText;
    private Button saveActivityBtn;
    private String commonUrl;
    /**
     * findViews replaces these with new lists just before building the dialogs. The parse methods
     * then clear and refill these same list objects rather than assigning new ones.
     */
    ArrayList<FillComboBean> activityArray = new ArrayList<>();
    ArrayList<FillComboBean> feedBackArray = new ArrayList<>();
    private ListViewDialog activityDialog, feedbackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amfi_addactivity);
        // Order matters: findViews reads taskModel and creates the dialogs, which setListners then
        // uses, and getActivities needs the task id.
        findViews();
        setListners();
        getCurrentDate();
        getActivities();
        getFeedbackData();

    }

    private void findViews() {

        DoerUtils.initToolbar(AMFIActivity.this, getString(R.string.add_activities), true);
        // Without the extra, taskModel is null and the next line throws NullPointerException.
        taskModel = (TaskModel) getIntent().getSerializableExtra("TASKMODEL");
        ((TextView) findViewById(R.id.taskNameTextView)).setText(taskModel.getTaskName());
        ((TextView) findViewById(R.id.allocatedTimeTextView)).setText(taskModel.getTimeAlloc());
        ((TextView) findViewById(R.id.taskTimeUsedText)).setText(taskModel.getTimeUsed());
        ((TextView) findViewById(R.id.candidateNameTextView)).setText(taskModel.getPartnerModel().getName());

        activityNameTextView = findViewById(R.id.activityNameTextView);
        executionDateEditText = findViewById(R.id.executionDateText);
        feedBackTextView = findViewById(R.id.feedBackTextView);
        durationText = findViewById(R.id.durationTextView);
        durationText.setFilters(new InputFilter[]{DoerUtils.filter});
        commentsEditText = findViewById(R.id.commentsEditText);
        saveActivityBtn = findViewById(R.id.saveActivityBtn);
        activityArray = new ArrayList<>();
        activityDialog = new ListViewDialog(AMFIActivity.this, "Activity", activityArray);
        feedBackArray = new ArrayList<>();
        feedbackDialog = new ListViewDialog(AMFIActivity.this, "Activity Feedback", feedBackArray);
    }

    private void setListners() {
        activityNameTextView.setOnClickListener(this);
        feedBackTextView.setOnClickListener(this);
        saveActivityBtn.setOnClickListener(this);
        commonUrl = Common.BASE_URL;
        activityDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {

                // Only the visible text is set here; validation and saving read the selected code
                // back through DoerUtils.getSingleSpinnerCode on the dialog.
                activityNameTextView.setText(fillComboBean.getName());

            }
        });


        executionDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A ParseException from the date handling is only printed.
                    DoerUtils.setExecutionDate(AMFIActivity.this, executionDateEditText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        feedbackDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                feedBackTextView.setText(fillComboBean.getName());
            }
        });
    }

    /**
     * Prefills the execution date with today's date as dd-MM-yyyy in the device's default locale;
     * getAMFIParams later passes this field's text through DoerUtils.changeDateFormat.
     */
    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = sdf.format(c.getTime());
        executionDateEditText.setText(date);

    }

    //get activities according to the task
    private void getActivities() {
        // All three requests use this endpoint. The methodName parameter selects the server
        // method, and the tag passed to initHttpRequest selects the branch in processrequest.
        String AMFI_URL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("methodName", "getActivity"));
        nameValuePairs.add(new BasicNameValuePair("V_SelTaskID", taskModel.getTaskId()));
        DoerUtils.initHttpRequest(AMFIActivity.this, AMFI_URL, true, "getActivity", nameValuePairs);

    }

    private void parseActivities(String response) throws JSONException {
        // Clearing first keeps a repeated response from duplicating entries. The placeholder with
        // code "0" sits at index 0 so isValidParams can reject it if it stays selected, and the
        // response's ACTIVITY_ID and ACTIVITY_DESC fields supply each real entry.
        activityArray.clear();
        activityArray.add(0, new FillComboBean("0", "Select Activity"));

        DoerUtils.fillSpinnerSync(activityNameTextView, activityArray, response, "ACTIVITY_ID", "ACTIVITY_DESC", activityDialog, 0, false, AMFIActivity.this);

    }

    //get recruitment activity feedback options
    private void getFeedbackData() {

        String feedback_url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("methodName", "getRecruitmentActivityFeedBack"));
        DoerUtils.initHttpRequest(AMFIActivity.this, feedback_url, true, "getRecruitmentActivityFeedBack", nameValuePairs);

    }


    //parseFeedback list
    private void parseFeedBackList(String response) throws JSONException {
        feedBackArray.clear();
        // Feedback entries come from the response's ID and VALUES fields; no "0" placeholder is
        // added here, unlike the activity list.
        DoerUtils.fillEditSpinner(feedBackTextView, feedBackArray, response, "ID", "VALUES", feedbackDialog,"Positive");

    }

    /**
     * Checks run in order and stop at the first failure with a toast. An activity must have a name
     * and a code other than "0", a duration must be entered, the feedback code must not be "NONE"
     * in any letter case, and the duration must parse as a nonzero float. For example "0.0" parses
     * to 0 and is refused, "abc" fails to parse and clears the field with the same zero-duration
     * message, and "1.5" passes.
     */
    private boolean isValidParams() {
        String durationTimeStr;
        durationTimeStr = durationText.getText().toString().trim();
        //checking for activity
        if (TextUtils.isEmpty(DoerUtils.getSingleSpinnerName(activityDialog))) {
            DoerUtils.toastMessage(AMFIActivity.this, getString(R.string.msg_select_activity));
            return false;
        } else if ("0".equals(DoerUtils.getSingleSpinnerCode(activityDialog))) {
            DoerUtils.toastMessage(AMFIActivity.this, getString(R.string.msg_select_activity));
            return false;
        }
        //checking for duration
        else if (TextUtils.isEmpty(durationTimeStr)) {
            DoerUtils.toastMessage(AMFIActivity.this, getString(R.string.msg_enter_duration));
            return false;
        } else if (DoerUtils.getSingleSpinnerCode(feedbackDialog).equalsIgnoreCase("NONE")) {
            DoerUtils.toastMessage(AMFIActivity.this, getString(R.string.msg_select_feedback));
            return false;
        } else {
            try {
                float duration = Float.parseFloat(durationTimeStr);
                if (duration == 0) {
                    DoerUtils.toastMessage(AMFIActivity.this, getString(R.string.msg_zero_duration));
                    return false;
                }
            } catch (NumberFormatException e) {
                durationText.setText("");
                DoerUtils.toastMessage(AMFIActivity.this, getString(R.string.msg_zero_duration));
                e.printStackTrace();
                return false;
            }
        }
        return true;

    }

    //return nameValuePairs
    private ArrayList<NameValuePair> getAMFIParams() {
        // Task, report option, month and ME code come from ActivityConstants; the rest come from
        // the task and the form. The duration is sent as its trimmed text, not as the parsed
        // number.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        nameValuePairs.add(new BasicNameValuePair("methodName", "saveActivity"));
        nameValuePairs.add(new BasicNameValuePair("V_SelTask", ActivityConstants.V_SELTASK));
        nameValuePairs.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        nameValuePairs.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuePairs.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        nameValuePairs.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
        nameValuePairs.add(new BasicNameValuePair("V_CANDIDATEID", taskModel.getPartnerModel().getCode()));
        nameValuePairs.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        nameValuePairs.add(new BasicNameValuePair("V_ACTIVITY_ID", DoerUtils.getSingleSpinnerCode(activityDialog)));
        nameValuePairs.add(new BasicNameValuePair("V_DURATION", durationText.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("V_FEEDBACK", DoerUtils.getSingleSpinnerCode(feedbackDialog)));
        nameValuePairs.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(executionDateEditText.getText().toString())));

        String comments;
        if (!TextUtils.isEmpty(commentsEditText.getText().toString())) {
            comments = commentsEditText.getText().toString();
        } else {
            // An empty remark is sent as a single space rather than an empty value.
            comments = " ";
        }
        nameValuePairs.add(new BasicNameValuePair("V_Remark", comments));
        return nameValuePairs;
    }

    //save activity
    private void saveActivity() {
        String AMFI_URL = Common.BASE_URL + "mobappddsd.fin?";
        DoerUtils.initHttpRequest(AMFIActivity.this, AMFI_URL, true, "saveActivity", getAMFIParams());
    }

    @Override
    public void processFailure(int methodType) {

    }

    @Override
    public void processrequest(String response, String methodName) throws Exception {
        // Each case matches a tag given to initHttpRequest, and responses with any other tag are
        // ignored; parse errors propagate out as JSONException.
        switch (methodName) {
            case "getActivity":
                this.parseActivities(response);
                break;
            case "getRecruitmentActivityFeedBack":
                this.parseFeedBackList(response);
                break;
            case "saveActivity":
                // Only an accepted save response ends the screen, with RESULT_OK and an empty
                // intent; otherwise the form stays open.
                if (DoerUtils.checkResponse(AMFIActivity.this, response)) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen leaves the foreground, using whichever view
        // holds focus; with no focused view there is nothing to hide.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activityNameTextView:
                activityDialog.show();
                break;
            case R.id.feedBackTextView:
                feedbackDialog.show();
                break;
            case R.id.saveActivityBtn:
                // Saving is attempted only after every check in isValidParams passes. A failed
                // check leaves the form unchanged, except that an unparsable duration is cleared.
                if (isValidParams()) {
                    saveActivity();
                }
        }
    }
}
