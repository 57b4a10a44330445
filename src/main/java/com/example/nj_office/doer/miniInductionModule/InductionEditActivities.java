/*
 * Shows a form for editing an existing activity entry and posts the update to the server. The task
 * model and the historical entry are both read from the intent, and the form is prefilled from the
 * entry. When the global selected task is "Recruitment", a header card and a feedback picker
 * appear. In that case the feedback options are fetched and a feedback choice is required before
 * updating. The update button checks the duration locally, sends updateActivity with the entry's
 * activity id and transaction id, and returns RESULT_OK on success. onCreate must call initViews
 * first, because it reads the extras and finds the views that initDataFilling and setListners use.
 */
package com.example.nj_office.doer.miniInductionModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import org.json.JSONException;

public class InductionEditActivities extends BaseActivity implements View.OnClickListener{

    private EditText execDateEdt;
    private EditText durationEdt;
    private EditText commentEdt;
    private TextView activityName;
    private TextView feedBackTextView;
    private Button updateBtn;
    private TaskModel taskModel;
    private HistoricalModel historicalModel;
    private String commonUrl;
    /**
     * The field is reassigned in initViews before feedbackDialog is built, so the dialog holds
     * that later instance. parseFeedBackList clears and refills the same instance.
     */
    ArrayList<FillComboBean> feedBackArray=new ArrayList<>();
    private ListViewDialog feedbackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_edit_activities);
        initViews();
        initDataFilling();
        setListners();
    }

    private void initViews(){
        DoerUtils.initToolbar(this,getString(R.string.edit_activities),true);

        // The extras are read under the literal keys "TASKMODEL" and "HISTORICAL_MOD", so callers
        // must use exactly these names.
        taskModel = (TaskModel)getIntent().getSerializableExtra("TASKMODEL");
        historicalModel = (HistoricalModel) getIntent().getSerializableExtra("HISTORICAL_MOD");

        TextView taskname=findViewById(R.id.taskNameTextView);
        taskname.setText(taskModel.getTaskName());

        TextView allocatedTime=findViewById(R.id.allocatedTimeTextView);
        allocatedTime.setText(taskModel.getTimeAlloc());

        TextView usedTime=findViewById(R.id.timeUsedTextView);
        usedTime.setText(taskModel.getTimeUsed());

        TextView candidateName=findViewById(R.id.candidateNameTextView);
        candidateName.setText(taskModel.getPartnerModel().getName());
        activityName=findViewById(R.id.txt_act_name);
        execDateEdt=findViewById(R.id.edt_exec_date);
        CardView infoLayout=findViewById(R.id.cardview_recruitment_header);
        LinearLayout feedbackLayout=findViewById(R.id.feedbackLayout);
        feedBackTextView=findViewById(R.id.feedBackTextView);

        durationEdt=findViewById(R.id.edt_duration_act);
        durationEdt.setFilters(new InputFilter[]{DoerUtils.filter});
        commentEdt=findViewById(R.id.edt_comments);
        updateBtn=findViewById(R.id.btn_update_edit_act_induction);

        feedBackArray=new ArrayList<>();
        feedbackDialog=new ListViewDialog(this,"Activity Feedback",feedBackArray);

        // Whether the recruitment section shows depends on the static ActivityConstants.V_SELTASK,
        // not on the task model passed in.
        String actTaskName=ActivityConstants.V_SELTASK;
        if("Recruitment".equals(actTaskName)){
            infoLayout.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.VISIBLE);
            // The feedback request starts during view setup. Its reply arrives later in
            // processrequest under the "getRecruitmentActivityFeedBack" tag.
            getFeedbackData();
        }else{
            infoLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    private void setListners(){
        feedBackTextView.setOnClickListener(this);
        // commonUrl is set here and read only by the update listener below, so it is filled before
        // any click can occur.
        commonUrl=Common.BASE_URL;
        execDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DoerUtils.setExecutionDate(InductionEditActivities.this,execDateEdt);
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

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = commonUrl + "mobappddsd.fin?";
                ArrayList<NameValuePair> params = new ArrayList<>();
                // Duration checks in order: an empty field shows the enter-duration message. A
                // value parsing to zero, such as "0.00", shows the zero-duration message.
                // Unparseable text such as "abc" clears the field and shows the zero-duration
                // message too.
                String duration = durationEdt.getText().toString().trim();
                if (duration.equals("")) {
                    DoerUtils.toastMessage(InductionEditActivities.this, getString(R.string.msg_enter_duration));
                    return;
                }
                try {
                    float value = Float.parseFloat(duration);
                    if (value == 0) {
                        DoerUtils.toastMessage(InductionEditActivities.this, getString(R.string.msg_zero_duration));
                        return;
                    }
                } catch (NumberFormatException e) {
                    durationEdt.setText("");
                    DoerUtils.toastMessage(InductionEditActivities.this, getString(R.string.msg_zero_duration));
                    e.printStackTrace();
                    return;
                }
                params.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
                params.add(new BasicNameValuePair("methodName", "updateActivity"));
                params.add(new BasicNameValuePair("V_SelTask", ActivityConstants.V_SELTASK));
                params.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
                params.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
                // The same MECODE value is sent both as V_SessionEmp and as V_MECODE.
                params.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));

                params.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
                params.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
                params.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));

                params.add(new BasicNameValuePair("V_DURATION", durationEdt.getText().toString()));
                // An empty comment is sent as a single space, never as an empty string.
                String comments = !TextUtils.isEmpty(commentEdt.getText().toString()) ? commentEdt.getText().toString() : " ";
                params.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(execDateEdt.getText().toString())));
                params.add(new BasicNameValuePair("V_Remark", comments));
                // The feedback check runs after the other parameters are added. Returning here
                // simply drops the partly built list.
                if("Recruitment".equals(ActivityConstants.V_SELTASK)){
                    // a code of "NONE" means no feedback was chosen
                    if(DoerUtils.getSingleSpinnerCode(feedbackDialog).equalsIgnoreCase("NONE")){
                        DoerUtils.toastMessage(InductionEditActivities.this,getString(R.string.msg_select_feedback));
                        return;
                    }else{
                        params.add(new BasicNameValuePair("V_FEEDBACK",DoerUtils.getSingleSpinnerCode(feedbackDialog)));
                    }
                }
                // The activity id comes from the stored entry, because this screen only shows the
                // activity name and offers no activity picker.
                params.add(new BasicNameValuePair("V_ACTIVITY_ID",historicalModel.getActivityId()));

                // BA_TRXNID from the stored entry selects which existing record the server
                // updates.
                params.add(new BasicNameValuePair("V_BA_TRXNID",historicalModel.getBA_TRXNID()));

                DoerUtils.initHttpRequest(InductionEditActivities.this, url, true, "updateActivity", params);
            }
        });
    }

    private void getFeedbackData(){
        String url =Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("methodName", "getRecruitmentActivityFeedBack"));
        DoerUtils.initHttpRequest(InductionEditActivities.this, url, true, "getRecruitmentActivityFeedBack", params);
    }

    private void parseFeedBackList(String response) throws JSONException {
        // Clearing first keeps a repeated reply from duplicating the options.
        feedBackArray.clear();
        // The entry's saved feedback code is passed to fillEditSpinner with the ID and VALUES
        // fields of the reply.
        String code = historicalModel.getFeedback();
        DoerUtils.fillEditSpinner(feedBackTextView,feedBackArray,response,"ID","VALUES",feedbackDialog,code);
    }

    private void initDataFilling(){
        // Prefills the form from the stored entry. The entry's allocated time goes into the
        // editable duration field.
        activityName.setText(historicalModel.getActivityDescription());
        execDateEdt.setText(historicalModel.getExecutionDate());
        durationEdt.setText(historicalModel.getTimeAllocated());
        commentEdt.setText(historicalModel.getRemark());
    }

    @Override
    public void processFailure(int key) {

    }

    @Override
    public void processrequest(String response, String key) throws Exception {
        switch(key){
            case "updateActivity":
                // Only a reply accepted by checkResponse returns RESULT_OK and closes the screen.
                // Otherwise the user can correct the form and retry.
                if(DoerUtils.checkResponse(this,response)){
                    setResult(RESULT_OK,new Intent());
                    finish();
                }
                break;

            case "getRecruitmentActivityFeedBack":
                parseFeedBackList(response);
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard from whichever view has focus when the screen loses the
        // foreground.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the feedback text view is registered with this listener. Tapping it opens the
        // feedback picker.
        switch(view.getId()){
            case R.id.feedBackTextView :
                feedbackDialog.show();
        }
    }
}
