/*
 * A screen for the current month's business-initiation activities, built from two requests to the
 * same server endpoint. The first request returns the month's activities, which are shown in up to
 * three sections. The second returns the lead details, whose count is saved or updated on the
 * first row. processrequest routes each response by its tag, and businessList, the three row
 * fields and timeStr carry state between the requests, the UI and the save. The user finishes the
 * third row by picking an achievement, time spent and execution date, and a successful save closes
 * the screen with RESULT_OK.
 */
package com.example.nj_office.businessModule;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnClickListener so that one onClick handles the achievement spinner, the execution
 * date field and the save button; the other views get their own anonymous listeners.
 */
public class BusinessInitiation extends BaseActivity implements View.OnClickListener {

    /**
     * The same object as this, set in onCreate; used wherever a Context is needed for dialogs,
     * toasts and requests.
     */
    private BaseActivity context;
    private String commoUrl;
    private Button saveBtn;
    private String commonUrl;
    private TaskModel taskModel;
    private EditText executionDateEdit;
    private LinearLayout linearLayout;
    /**
     * Whether linearLayout is currently visible; it starts true and flips on each click of
     * linear_toggle_click.
     */
    private boolean isOpen = true;
    private TextView
            dateBusiness, timeBusiness, taskBusiness, achiBusiness, targetBusiness,dateAdd,timeAdd,taskAdd,achiAdd,targetAdd,
            dateEdit,timeEdit,taskEdit,achivementSpinner,timeSpntEdt;
    private SeekBar seekBar,seekBarAdd;
    private ArrayList<HistoricalModel> businessList;
    /**
     * The first, second and third rows of businessList, set by fillData; each stays null until the
     * activity response arrives. The save button submits businessModel2.
     */
    private HistoricalModel businessModel,businessModel1,businessModel2;
    private LinearLayout addJointLinear;
    /**
     * Single-select dialog backed by achievementList; fillData fills that list only when the third
     * row has no achievement yet.
     */
    private ListViewDialog achieveDialog;
    private ArrayList<FillComboBean> achievementList;
    /**
     * Time spent, stored by isValidate and sent as V_DURATION by saveActivity; it stays empty
     * until the user has validated once, so the automatic lead save sends an empty duration.
     */
    private String timeStr="";
    private Calendar calendar;
    private  DatePickerDialog.OnDateSetListener dateSetListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initViews must read
        // taskModel before initDataFilling uses its getters.
        setContentView(R.layout.activity_business_initiation);
        context = this;
        initViews();
        initListners();
        initDataFilling();

    }

    private void initViews() {
        DoerUtils.initToolbar(this, "Business Initiation", true);
        // The task passed in by the caller; initDataFilling and both save paths call its getters,
        // so this extra must be present.
        taskModel = (TaskModel) getIntent().getSerializableExtra("TASKMODEL");
        businessList = new ArrayList<>();
        addJointLinear = (LinearLayout) findViewById(R.id.linear_addjoint);
        dateBusiness = (TextView) findViewById(R.id.txt_business_date);
        timeBusiness = (TextView) findViewById(R.id.txt_business_time_allocted);
        taskBusiness = (TextView) findViewById(R.id.txt_business_task_name);
        achiBusiness = (TextView) findViewById(R.id.txt_achiv_business);
         targetBusiness = (TextView) findViewById(R.id.txt_target_business);
        dateAdd = (TextView)findViewById(R.id.txt_business_date_add);
        timeAdd = (TextView)findViewById(R.id.txt_business_time_allocted_add);
        taskAdd = (TextView)findViewById(R.id.txt_business_task_name_add);
        achiAdd = (TextView)findViewById(R.id.txt_achiv_add);
         targetAdd = (TextView)findViewById(R.id.txt_target_add);
        dateEdit = (TextView) findViewById(R.id.txt_business_date_edit);
        timeEdit = findViewById(R.id.txt_business_time_allocted_edit);
        taskEdit = findViewById(R.id.txt_task_name_edit);
        achivementSpinner = findViewById(R.id.spn_achivement);
        timeSpntEdt = findViewById(R.id.txt_time_spent_hrs_edit);
        executionDateEdit = findViewById(R.id.txt_execution_date_edit);
        seekBar = (SeekBar) findViewById(R.id.seekbar_business);
        seekBarAdd = (SeekBar) findViewById(R.id.seekbar_business_add);
        saveBtn = (Button) findViewById(R.id.btn_save_business);
        linearLayout = (LinearLayout) findViewById(R.id.linear_toggle);

        calendar = Calendar.getInstance();
        achievementList = new ArrayList<>();
        // The dialog is built on the achievementList instance itself; fillData later clears and
        // refills that same list and notifies the dialog.
        achieveDialog = new ListViewDialog(context, context.getString(R.string.ACHIEVEMENT), achievementList);

        // false makes the achievement picker single-select, so only the single-item callback below
        // updates its text.
        initDialogs(achieveDialog, achivementSpinner, achievementList, false);

    }

    /**
     * Wires a text view to act as a spinner: a click reaches this.onClick, a single choice writes
     * the item's name, and a multiple choice is handled only for spn_intrested_joint_call.
     */
    private void initDialogs(ListViewDialog dialog, final TextView spinner, ArrayList<FillComboBean> jointSpinnerArray, boolean isMulti) {
        dialog.isMultiSelect(isMulti);
        spinner.setOnClickListener(this);
        dialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean clickItem) {
                spinner.setText(clickItem.getName());
            }
        });

        dialog.setOnItemsSelectListener(new ListViewDialog.OnItemsSelectListener() {
            @Override
            public void onItemsSelected(ArrayList<FillComboBean> items) {
                switch (spinner.getId()) {
                    case R.id.spn_intrested_joint_call:
                        StringBuilder buffer = new StringBuilder();
                        for (FillComboBean ap : items) {
                            buffer.append(ap.getName());
                            buffer.append(", ");
                        }
                        // Names are joined with ", " and the last two characters are cut off, so A
                        // and B give "A, B, " and then "A, B"; no selection gives "".
                        spinner.setText(buffer.length() > 0 ? buffer.substring(0, buffer.length() - 2) : "");

                        break;

                }

            }
        });

    }

    private void initListners() {
        // Opens the joint-call screen only when a second row exists and its activity id equals
        // "197", passing the task and that row. Request code 2 makes onActivityResult reload the
        // data when that screen returns RESULT_OK.
        addJointLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent jointCallIntent = new Intent(context, BusinessInitiationJointCall.class);
                jointCallIntent.putExtra(getString(R.string.task_model), taskModel);
                try{
                if (businessModel1 !=null) {
                    if (businessModel1.getActivityId().equals("197")) {
                        jointCallIntent.putExtra(getString(R.string.business_model), businessModel1);
                        startActivityForResult(jointCallIntent, 2);
                    }
                }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        });
        // Slides the panel down by its own height when hiding and back up from that offset when
        // showing. Visibility changes at once, and with setFillAfter(false) no offset remains
        // after the 500 ms animation.
        findViewById(R.id.linear_toggle_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpen) {
                    TranslateAnimation animate = new TranslateAnimation(
                            0,
                            0,
                            0,
                            linearLayout.getHeight());
                    animate.setDuration(500);
                    animate.setFillAfter(false);
                    linearLayout.startAnimation(animate);
                    linearLayout.setVisibility(View.GONE);
                    isOpen = false;

                } else {
                    TranslateAnimation animate = new TranslateAnimation(
                            0,
                            0,
                            linearLayout.getHeight(),
                            0);
                    animate.setDuration(500);
                    animate.setFillAfter(false);
                    linearLayout.startAnimation(animate);
                    linearLayout.setVisibility(View.VISIBLE);
                    isOpen = true;

                }

            }
        });
        saveBtn.setOnClickListener(this);
        // Both seek bars consume every touch and return true, so the user cannot drag them; only
        // setSeekProgress moves them.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        seekBarAdd.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        executionDateEdit.setOnClickListener(this);

    }

    /**
     * Date picker limited to today or earlier, back to at most four days ago but never into the
     * previous month. For example, on the 20th the earliest date is the 16th; on the 3rd, four
     * days back falls in the previous month, so the earliest date becomes the 1st.
     */
    public void setExecDate() {
        calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The extra second keeps the current moment inside the allowed range.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis() + 1000);
        Calendar calendarnew = Calendar.getInstance();
        calendarnew.setTimeInMillis(calendar.getTimeInMillis() + 1000);
        calendarnew.add(Calendar.DAY_OF_MONTH, -4);
        // Compares months after stepping back four days from the same instant used for the maximum
        // date.
        if (calendarnew.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) {
            calendar.set(Calendar.DAY_OF_MONTH,1);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -4);
            // Subtracting a second keeps the day four days back selectable.
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        }
        datePickerDialog.show();
    }
    /**
     * Sends two requests to the same endpoint: the month's activities tagged
     * getCurrentMonthActivity, then the lead details tagged getLeadDetails. Both responses come
     * back through processrequest.
     */
    private void initDataFilling() {
        commoUrl = Common.BASE_URL;
        String url = commoUrl + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("methodName", "getCurrentMonthActivity"));
        // The month, employee code and report option come from the shared ActivityConstants
        // values, not from this screen.
        nameValuePairs.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuePairs.add(new BasicNameValuePair("V_BROKER_ACT_ID",taskModel.getBrokerActId()));
        nameValuePairs.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        nameValuePairs.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        nameValuePairs.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        nameValuePairs.add(new BasicNameValuePair("V_SelTask", "Development"));
        DoerUtils.doerLog("BUSINESSLISTINIT", nameValuePairs.toString());
        DoerUtils.initHttpRequest(context, url, true, "getCurrentMonthActivity", nameValuePairs);

        ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("cmdAction", "getLeadDetails"));
        nameValuePair.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuePair.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
        DoerUtils.initHttpRequest(this, url, true, "getLeadDetails", nameValuePair);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button and closes the screen.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Dispatches responses by request tag. Responses tagged "updateActivity" or "saveLeadActivity"
     * (the automatic lead save and update) match no case and are ignored.
     */
    @Override
    public void processrequest(String response, String urlCall) throws Exception {
        switch (urlCall) {
            case "getLeadDetails":
                // The raw lead response is kept in the shared ActivityConstants before it is
                // parsed.
                ActivityConstants.LEAD_RESPONSE = response;
                checkLeadAndUpdate(response);
                break;
            case "saveActivity":
                // The saveActivity tag comes only from the user's save. If DoerUtils.checkResponse
                // accepts the response, the caller gets RESULT_OK and the screen closes; otherwise
                // it stays open.
                if (DoerUtils.checkResponse(context, response)) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            case "getCurrentMonthActivity":

                // Parses the rows into businessList, then shows them.
                DoerUtils.fillBusinessInit(response, businessList);
                fillData();
                break;
        }

    }

    /**
     * The lead count is the length of the JSON array and is shown as the first row's achievement.
     * The first row's old remark is read as a number, with non-numeric text read as 0, and the
     * remark is then replaced by the count so that the request sends it as V_Remark. An old value
     * of 0 gives a new save, a positive one gives an update, and with no leads nothing is sent.
     * For example, remark "2" with five leads sends updateActivity with V_Remark "5".
     */
    private void checkLeadAndUpdate(String response)  throws JSONException{
        JSONArray jsonArray = new JSONArray(response);
        int leadlength = jsonArray.length();
        achiBusiness.setText(String.valueOf(leadlength));
        // Relies on getCurrentMonthActivity having filled businessList; with no rows nothing is
        // sent.
        HistoricalModel model = businessList.isEmpty() ? null : businessList.get(0);
        if (model != null) {
            float remark;
            try {
               remark = Float.parseFloat(model.getRemark());
            }catch (NumberFormatException e){
                e.printStackTrace();
                remark=0f;
            }
            model.setRemark(String.valueOf(leadlength));
            if (remark == 0 && leadlength > 0) {

                saveActivity(model);
            } else if (remark > 0 && leadlength > 0) {
                updateActivity(model);

            }

        }
    }

    /**
     * Builds the saveUpdateActivity request. For activity id "198" it first copies the form into
     * the row: the achievement text shown (the chosen item's name), the time spent and the
     * execution date. Only that id also sends V_EXECUTION_DATE, reformatted by
     * DoerUtils.changeDateFormat.
     */
    private void saveActivity(HistoricalModel model) {

        commonUrl = Common.BASE_URL;
        if(model.getActivityId().equals("198")) {
            model.setRemark(achivementSpinner.getText().toString());
            model.setTimeAllocated(timeSpntEdt.getText().toString());
            model.setExecutionDate(executionDateEdit.getText().toString());
        }

        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        nameValuePair.add(new BasicNameValuePair("methodName", "saveActivity"));
        nameValuePair.add(new BasicNameValuePair("V_SelTask", "Development"));
        nameValuePair.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        nameValuePair.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuePair.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        nameValuePair.add(new BasicNameValuePair("V_BROKER_ACT_ID", model.getBrokerId()));
        nameValuePair.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        nameValuePair.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));
        nameValuePair.add(new BasicNameValuePair("V_ACTIVITY_ID", model.getActivityId()));
        // timeStr holds whatever the last isValidate stored, which is empty if the user has not
        // yet pressed save.
        nameValuePair.add(new BasicNameValuePair("V_DURATION", timeStr));
        if(model.getActivityId().equals("198")) {
            nameValuePair.add(new BasicNameValuePair("V_EXECUTION_DATE",
                    DoerUtils.changeDateFormat(model.getExecutionDate())));

        }
        nameValuePair.add(new BasicNameValuePair("V_Remark", model.getRemark()));
        DoerUtils.doerLog("BUSINESSINIT",nameValuePair.toString());
        // Only the user's save of the result row ("198") closes the screen; the automatic lead
        // save of row 0 gets its own tag, whose answer is ignored.
        DoerUtils.initHttpRequest(context, url, true, model.getActivityId().equals("198") ? "saveActivity" : "saveLeadActivity", nameValuePair);
    }

    /**
     * Updates an existing record instead of creating one: it sends the row's V_BA_TRXNID to
     * identify it, along with the new remark, and no duration or execution date.
     */
    private void updateActivity(HistoricalModel model) {

        commonUrl = Common.BASE_URL;
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
        nameValuePair .add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        nameValuePair.add(new BasicNameValuePair("V_SelTask", "Development"));
        nameValuePair.add(new BasicNameValuePair("methodName", "updateActivity"));
        nameValuePair.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuePair.add(new BasicNameValuePair("V_Remark", model.getRemark()));
        nameValuePair.add(new BasicNameValuePair("V_ACTIVITY_ID", model.getActivityId()));
        nameValuePair.add(new BasicNameValuePair("V_BROKER_ACT_ID", model.getBrokerId()));
        nameValuePair.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        nameValuePair.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        nameValuePair.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        nameValuePair.add(new BasicNameValuePair("V_BA_TRXNID", model.getBA_TRXNID()));
        nameValuePair.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));
        DoerUtils.doerLog("JSONSTRING", nameValuePair.toString());
        DoerUtils.initHttpRequest(context, url, true, "updateActivity", nameValuePair);
    }

    @Override
    public void processFailure(int urlCall) {

    }


    /**
     * Only the first three rows are used, and any rows after index 2 are skipped. Row 0 fills the
     * top section, whose achievement text comes from the lead count instead. Row 1 fills the
     * second section, including its achievement. Row 2 fills the editable section only when its
     * activity id is "198".
     */
    private void fillData() {
        int k = businessList.size();
        for (int h = 0; h < k; h++) {
            if (h == 0) {
                businessModel = businessList.get(h);
                String remark = businessModel.getRemark();
                String target = businessModel.getBusinessInittarget();
                dateBusiness.setText(businessModel.getExecutionDate());
                timeBusiness.setText(businessModel.getTimeAllocated());
                taskBusiness.setText(businessModel.getActivityDescription());
                targetBusiness.setText(target);
                // Row 0's remark and target set the first seek bar; the second seek bar follows
                // row 1 below.
                setSeekProgress(remark, target,seekBar);
            }
            else if(h==1){

                businessModel1 = businessList.get(h);

                String remark = businessModel1.getRemark();
                String target = businessModel1.getBusinessInittarget();
                dateAdd.setText(businessModel1.getExecutionDate());
                timeAdd.setText(businessModel1.getTimeAllocated());
                taskAdd.setText(businessModel1.getActivityDescription());
                achiAdd.setText(businessModel1.getRemark());
                targetAdd.setText(target);
                setSeekProgress(remark, target,seekBarAdd);
            } else if(h==2){

                businessModel2 = businessList.get(h);


                DoerUtils.doerLog("TRANSACTIONID",businessModel2.getBA_TRXNID());
                DoerUtils.doerLog("BUSINESSUID",businessModel2.getActivityId()+ businessModel2.getRemark());
                if (businessModel2.getActivityId().equals("198")) {

                    String date = businessModel2.getExecutionDate().trim();
                    String achievement = businessModel2.getRemark();
                    dateEdit.setText(date);
                    timeEdit.setText(businessModel2.getTimeAllocated());
                    taskEdit.setText(businessModel2.getActivityDescription());
                    achivementSpinner.setText(achievement);
                    timeSpntEdt.setText(businessModel2.getTimeAllocated());
                    executionDateEdit.setText(date);
                    DoerUtils.doerLog("BOOLEANLOG",""+TextUtils.isEmpty(achievement.trim()) +achievement.equals("0"));
                    // A third row that already has an achievement other than blank or "0" is
                    // treated as done. Its inputs are disabled and the save button is greyed out,
                    // so it cannot be submitted again.
                    if(!TextUtils.isEmpty(achievement.trim()) && !achievement.equals("0") ){
                        DoerUtils.makeViewEnable(executionDateEdit,false,this);
                        DoerUtils.makeViewEnable(achivementSpinner,false,this);
                        DoerUtils.makeViewEnable(timeSpntEdt,false,this);
                        saveBtn.setEnabled(false);
                        saveBtn.setBackgroundColor(getResources().getColor(R.color.colorGray));
                        saveBtn.setEnabled(false);
                    }
                    else{
                        DoerUtils.doerLog("DATEMNE",achievement);
                        // Offers DONE (code "0") and NOT DONE (code "1") and preselects the last
                        // entry, NOT DONE.
                        achievementList.clear();
                        achievementList.add(new FillComboBean("0", "DONE"));
                        achievementList.add(new FillComboBean("1", "NOT DONE"));
                        achieveDialog.setSelectedItemPosition(achievementList.get(achievementList.size() - 1));
                        achieveDialog.notifyDataSetChanged(achievementList);
                        DoerUtils.doerLog("DATEMNE",achievementList.toString());
                    }
                }
            }
        }
    }

    /**
     * Sets the bar to progress divided by goal times 100, cut to an int. Remark "3" with target
     * "4" gives 75. Remark "6" with target "4" gives 150, which the SeekBar clamps to its range. A
     * blank or zero value gives 0.
     */
    private void setSeekProgress(String strPargress, String strGoal, SeekBar seek) {
        DoerUtils.doerLog("LOGMEstr",strPargress+strGoal);
        int result=0;
        try {


            // Both strings are parsed first, so a non-numeric value jumps straight to the catch
            // and the result stays 0.
            float progress = Float.parseFloat(strPargress);
            float goal = Float.parseFloat(strGoal);
            float totalProgress = progress + goal;
            DoerUtils.doerLog("LOGME",totalProgress+"");
            if (strPargress == null || strPargress.trim().equals("0") || strPargress.trim().equals("")) {
                progress = 0;

                DoerUtils.doerLog("LOGMEACHIEVE",totalProgress+"");
            }
            if (strGoal == null || strGoal.trim().equals("0") || strGoal.trim().equals("")) {
                DoerUtils.doerLog("LOGMETARGET",(goal + progress)+"");
                DoerUtils.doerLog("LOGMETARGET",(progress + 0.0F)+"");
                goal = 0;
            }
            if (goal != 0&&progress!=0) {
                result=(int)((progress / goal) * 100);
                DoerUtils.doerLog("LOGMERIN",result+"");

            }
            DoerUtils.doerLog("LOGMERESU",result+"");
        }catch (NumberFormatException e){
            // non-numeric values leave the progress at zero
        }

        // Runs even after a parse failure, so the bar is always reset rather than keeping an old
        // value.
        seek.setProgress(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the joint-call screen. A RESULT_OK reply reloads both requests so that
        // the sections show the updated data.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            initDataFilling();
        }
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
          case R.id.spn_achivement:
              achieveDialog.show();
              break;


          case R.id.txt_execution_date_edit:
              try {
                  // DoerUtils.setExecutionDate fills executionDateEdit with the chosen date.
                  DoerUtils.setExecutionDate(context, executionDateEdit);
              } catch (ParseException e) {
                  e.printStackTrace();
              }
              break;
          case R.id.btn_save_business:
              // Only a validated form saves, and it always saves the third row, businessModel2.
              if (isValidate()) {

                  saveActivity(businessModel2);

              }
              break;
      }
    }

    /**
     * Checks the form in order and shows the first failing message. As a side effect it stores the
     * trimmed time spent in timeStr, which saveActivity then sends.
     */
    private boolean isValidate() {
        // The code of the chosen achievement item; an empty code means nothing has been picked.
        String achieve = DoerUtils.getSingleSpinnerCode(achieveDialog);
        timeStr = timeSpntEdt.getText().toString().trim();
        String date = executionDateEdit.getText().toString();
        if (TextUtils.isEmpty(achieve)) {
            DoerUtils.toastMessage(context, context.getString(R.string.achievement_validate_null));
            return false;
        }
        if(TextUtils.isEmpty(timeStr)){
            DoerUtils.toastMessage(context, context.getString(R.string.time_spent_null));
            return false;
        }
        double timespntDou=0;
        try {
            // Non-numeric time text leaves timespntDou at 0. For example, "abc" fails with the
            // zero-time message rather than a parse error.
            timespntDou = Double.parseDouble(timeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(timeStr)) {
            DoerUtils.toastMessage(context, context.getString(R.string.time_spent_null));
            return false;
        }
        if (timespntDou == 0) {
            DoerUtils.toastMessage(context, context.getString(R.string.time_spent_zero));
            return false;
        }
        // Time spent must be above 0 and at most 120, so "150" is rejected and "120" passes.
        if (timespntDou <= 0 || timespntDou> 120) {
            DoerUtils.toastMessage(context, context.getString(R.string.time_spent));
            return false;
        }

        if (TextUtils.isEmpty(date)) {
            DoerUtils.toastMessage(context, context.getString(R.string.select_execution));
            return false;
        }
        return true;
    }



}
