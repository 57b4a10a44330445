/*
 * Shows a form for adding an activity to an induction task and posts it to the server. The
 * TaskModel passed in the intent fills the partner and task header. An activity list is requested
 * at startup and feeds the single-choice activity picker. After the user picks an activity, date
 * and duration and presses save, the form is checked and a saveActivity request is sent. Both
 * replies come back through processrequest, keyed by request tag. A successful save returns
 * RESULT_OK and closes the screen.
 */
package com.example.nj_office.doer.miniInductionModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InductionAddActivities extends BaseActivity implements View.OnClickListener{

    private ListViewDialog activityDialog;
    private TextView partnerNameTv,partnerCodeTv,activityNoTv,activitySpn,durationEdt,taskTimeTv;
    private EditText commentEdt,execDateEdt;
    private Button saveBtn;
    private TaskModel taskModel;
    /**
     * The same list instance is handed to activityDialog and later filled from the getActivity
     * reply, so the dialog sees the loaded entries without being rebuilt.
     */
    private ArrayList<FillComboBean> activityList;
    private String commonUrl;
    /**
     * Holds this activity for the anonymous save listener, where a bare this would mean the
     * listener itself.
     */
    private BaseActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_add_activities);
        // Set before the listeners are installed, because the save and date handlers pass it to
        // DoerUtils.
        context = this;
        initViews();
        initDataFilling();
        setListeners();
    }

    private void initViews(){
        DoerUtils.initToolbar(this,getString(R.string.add_activities),true);
        // Created before the dialog on the next lines so that the dialog and the later fill share
        // one list.
        activityList = new ArrayList<>();
        partnerNameTv = findViewById(R.id.txt_partner_name_ind);
        partnerCodeTv = findViewById(R.id.txt_partner_code_ind);
        activityNoTv = findViewById(R.id.txt_actno_ind);
        activitySpn = findViewById(R.id.spn_activity_ind);
        activityDialog = new ListViewDialog(this,"ACTIVITY",activityList);
        initDialogs(activityDialog,activitySpn);
        saveBtn = findViewById(R.id.btn_save_add);
        execDateEdt = findViewById(R.id.txt_execdate_ind);
        taskTimeTv = findViewById(R.id.txt_tasktime_ind);
        Calendar c = Calendar.getInstance();
        commentEdt = findViewById(R.id.txt_comments_ind);
        durationEdt = findViewById(R.id.txt_duration_ind);
        durationEdt.setFilters(new InputFilter[]{DoerUtils.filter});
    }

    /**
     * Makes the picker single-choice and routes taps on the text view to onClick, which opens the
     * dialog. A choice is echoed back into the text view by name.
     */
    private void initDialogs(ListViewDialog d, final TextView spn){
        d.isMultiSelect(false);
        spn.setOnClickListener(this);
        d.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                spn.setText(fillComboBean.getName());
            }
        });
    }

    private void initDataFilling(){
        // If the intent has no task model extra, taskModel is null and the first getter throws.
        // The catch then leaves the header empty and no activity request is sent.
        try{
            taskModel = (TaskModel)getIntent().getSerializableExtra(getString(R.string.task_model));
            partnerNameTv.setText(taskModel.getPartnerModel().getName());
            partnerCodeTv.setText(taskModel.getPartnerModel().getCode());
            activityNoTv.setText(taskModel.getTaskName());
            taskTimeTv.setText(taskModel.getTimeAlloc());

            commonUrl= Common.BASE_URL;
            System.out.println("commonUrl-----"+commonUrl);
            String url= commonUrl + "mobappddsd.fin?";
            ArrayList<NameValuePair> params= new ArrayList<>();
            params.add(new BasicNameValuePair("methodName", "getActivity"));
            params.add(new BasicNameValuePair("V_SelTaskID", taskModel.getTaskId()));
            // The reply is delivered to processrequest under the same "getActivity" tag.
            DoerUtils.initHttpRequest(this, url, false, "getActivity", params);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    private void setListeners(){
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless the date, the activity choice and the duration all pass
                // the shared add-form check.
                if (DoerUtils.validateAddCommon(execDateEdt, activityDialog, durationEdt, true, context)) {



                    String url = Common.BASE_URL + "mobappddsd.fin?";
                    ArrayList<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
                    params.add(new BasicNameValuePair("methodName", "saveActivity"));
                    params.add(new BasicNameValuePair("V_SelTask", ActivityConstants.V_SELTASK));
                    params.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
                    params.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));

                    params.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
                    params.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
                    params.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
                    // Sends the code of the picked activity, not the name shown in the text view.
                    params.add(new BasicNameValuePair("V_ACTIVITY_ID", DoerUtils.getSingleSpinnerCode(activityDialog)));
                    params.add(new BasicNameValuePair("V_DURATION", durationEdt.getText().toString()));
                    // The date typed as displayed is converted by changeDateFormat before it is
                    // sent.
                    params.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(execDateEdt.getText().toString())));
                    // A null text becomes a single space. An empty but non-null text is sent as
                    // "".
                    String comments = commentEdt.getText() == null ? " " : commentEdt.getText().toString();
                    params.add(new BasicNameValuePair("V_Remark", comments));
                    DoerUtils.doerLog("SAVERES", "" + params);
                    DoerUtils.initHttpRequest(InductionAddActivities.this, url, true, "saveActivity", params);
                }
            }
        });
        execDateEdt.setOnClickListener(this);
    }

    @Override
    public void processFailure(int key) {

    }



    @Override
    public void processrequest(String response, String key) throws Exception {
        switch(key){
            case "saveActivity":
                DoerUtils.doerLog("RESPONSE",response);
                // Only a reply accepted by checkResponse returns RESULT_OK and closes the screen.
                // Otherwise the form stays open with its input.
                if(DoerUtils.checkResponse(this,response)){
                    setResult(RESULT_OK,new Intent());
                    finish();
                }
                break;

            case "getActivity":
                // Fills activityList and the dialog from the reply's ACTIVITY_ID and ACTIVITY_DESC
                // fields.
                DoerUtils.fillSpinnerSync(activitySpn,activityList,response,"ACTIVITY_ID","ACTIVITY_DESC",activityDialog,0,false,this);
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
        // Hides the soft keyboard from whichever view has focus when the screen loses the
        // foreground.
        super.onPause();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onClick(View view) {
        // Handles the two views registered with this activity: the activity text view opens the
        // picker, and the date field opens the execution-date chooser.
        switch(view.getId()){
            case R.id.spn_activity_ind:
                activityDialog.show();
                break;

            case R.id.txt_execdate_ind:
                try {
                    DoerUtils.setExecutionDate(context,execDateEdt);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


}
