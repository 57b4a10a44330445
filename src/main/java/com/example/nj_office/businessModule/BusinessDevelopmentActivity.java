/*
 * Drives a filter form for a business development report and fetches its choices from the server.
 * Each request is sent with DoerUtils.initHttpRequest under a method tag, and processrequest
 * dispatches on those same tags when the reply arrives. The requests form a cascade: startup loads
 * centres, month-years and tasks. Choosing a centre loads doers, and choosing a doer loads
 * partners. A list that comes back with exactly one entry moves the cascade on by itself. The
 * report button sends the current choices and copies them into ActivityConstants statics. The
 * reply stores the shown names in SharedPreferences and opens BusinessReport when it holds data.
 */
package com.example.nj_office.businessModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Each filter is a TextView that opens a ListViewDialog. The TextView shows the chosen name, and
 * the dialog holds the list and the selection that later requests read back.
 */
public class BusinessDevelopmentActivity extends BaseActivity implements View.OnClickListener {
    private TextView         monthYearSpinner, centerSpinner, doerSpinner, partnerSpinner, taskSpinner;
    private ListViewDialog   monthDialog, centerDialog, doerDialog, partnerDialog, taskDialog;
    private ArrayList<FillComboBean> monthYearList, centerList, doerList, partnerList, taskList;
    private Button           getReportBtn;
    private RadioGroup       radioGroup;
    private RadioButton      simpleRadioBtn, associatedRadioBtn;
    /**
     * Kept as BaseActivity so the anonymous listeners can pass the activity to DoerUtils calls
     * without qualifying this.
     */
    private BaseActivity context;
    private String commonUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: initViews must create the dialogs and views before
        // listeners, the radio group and the first requests touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_development);
        this.context = this;
        Utils.checkPermissions(this);
        CookieManager.setAcceptFileSchemeCookies(true);
        initViews();
        setListeners();
        initRadioGroup();
        initDataFilling();
    }

    private void setListeners() {
        getReportBtn.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each ArrayList is given to its dialog at construction, and later filling fills these same
     * lists. The lists are cleared in place rather than replaced so the dialogs stay bound to
     * them. Only the task dialog is multi-select.
     */
    private void initViews() {
        DoerUtils.initToolbar(this, "Business Development", true);
        monthYearList = new ArrayList<>();
        centerList = new ArrayList<>();
        doerList = new ArrayList<>();
        partnerList = new ArrayList<>();
        taskList = new ArrayList<>();
        monthYearSpinner = (TextView) findViewById(R.id.spn_monthyear_all);
        centerSpinner = (TextView) findViewById(R.id.spn_centre_all);
        doerSpinner = (TextView) findViewById(R.id.spn_doer_all);
        partnerSpinner = (TextView) findViewById(R.id.spn_partner_all);
        taskSpinner = (TextView) findViewById(R.id.spn_task_all);
        monthDialog = new ListViewDialog(this, getString(R.string.month_year), monthYearList);
        initDialogs(monthDialog, monthYearSpinner, false);
        centerDialog = new ListViewDialog(this, getString(R.string.centre), centerList);
        initDialogs(centerDialog, centerSpinner, false);
        doerDialog = new ListViewDialog(this, getString(R.string.doer), doerList);
        initDialogs(doerDialog, doerSpinner, false);
        partnerDialog = new ListViewDialog(this, getString(R.string.partner), partnerList);
        initDialogs(partnerDialog, partnerSpinner, false);

        taskDialog = new ListViewDialog(this, getString(R.string.task), taskList);
        initDialogs(taskDialog, taskSpinner, true);
        getReportBtn = (Button) findViewById(R.id.btn_getreport);
    }

    /**
     * Binds one dialog to its TextView. The switches work from the TextView id, so month and
     * partner selections only update the text and send no request.
     */
    private void initDialogs(final ListViewDialog dialog, final TextView spinner, boolean isMultiSelect) {
        dialog.isMultiSelect(isMultiSelect);
        spinner.setOnClickListener(this);
        // Every request in this class goes to the same mobappddsd.fin endpoint and is told apart
        // by its methodName parameter.
        final String doerUrl = Common.BASE_URL + "mobappddsd.fin?";
        dialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean value) {
                spinner.setText(value.getName());
                switch (spinner.getId()) {
                    case R.id.spn_centre_all:
                        // A new centre asks for its doers, and the getDoer reply then clears any
                        // doer and partner picked before.
                        ArrayList<NameValuePair> doerRequest = new ArrayList<>();
                        doerRequest.add(new BasicNameValuePair("methodName", "getDoer"));
                        doerRequest.add(new BasicNameValuePair("V_SessionCenter", value.getCode()));
                        DoerUtils.initHttpRequest(context, doerUrl, true, "getDoer", doerRequest);
                        break;
                    case R.id.spn_doer_all:
                        // The partner query needs the centre and month already chosen. They are
                        // read from those dialogs at the moment the doer is picked, so changing
                        // the month afterwards does not refetch partners.
                        ArrayList<NameValuePair> partnerRequest = new ArrayList<>();
                        partnerRequest.add(new BasicNameValuePair("methodName", "getPartner"));
                        partnerRequest.add(new BasicNameValuePair("V_SessionCenter", DoerUtils.getSingleSpinnerCode(centerDialog)));
                        partnerRequest.add(new BasicNameValuePair("V_SelMonth", DoerUtils.getSingleSpinnerCode(monthDialog)));
                        partnerRequest.add(new BasicNameValuePair("V_SelDoer", value.getCode()));
                        DoerUtils.doerLog("PARTNl", value.getName() + doerDialog.getMyItemsSize());
                        DoerUtils.doerLog("PARTNl", partnerRequest + "");
                        DoerUtils.initHttpRequest(context, doerUrl, true, "getPartner", partnerRequest);
                        break;
                }
            }
        });

        dialog.setOnItemsSelectListener(new ListViewDialog.OnItemsSelectListener() {
            @Override
            public void onItemsSelected(ArrayList<FillComboBean> value) {
                // Multi-select results arrive here and only the task filter uses them. The shown
                // text is the selected names joined by ", ".
                switch (spinner.getId()) {
                    case R.id.spn_task_all:
                        StringBuilder selectedTaskNames = new StringBuilder();
                        for (FillComboBean combobean : value) {
                            selectedTaskNames.append(combobean.getName());
                            selectedTaskNames.append(", ");
                        }
                        // Nothing selected: show all tasks
                        if(selectedTaskNames.length() == 0){
                            for(int t=0;t<taskList.size();t++){
                                selectedTaskNames.append(taskList.get(t).getName());
                                selectedTaskNames.append(", ");
                            }
                        }
                        // Trims the trailing ", ". For example, "Sales, Visit, " has length 13,
                        // and substring(0, 11) gives "Sales, Visit". If neither the selection nor
                        // taskList has entries, the builder stays empty and the text becomes "".
                        spinner.setText(selectedTaskNames.length() >= 2
                                ? selectedTaskNames.substring(0, selectedTaskNames.length() - 2) : "");
                        break;
                }
            }
        });
    }
    /**
     * Sends the two startup requests. Centre and month-year come together in one getAllComobs
     * reply, and tasks come under the getAllTask tag.
     */
    private void initDataFilling() {
        commonUrl = Common.BASE_URL;
        String comboUrl = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> request = new ArrayList<>();
        request.add(new BasicNameValuePair("cmdAction", "getAllComobs"));
        DoerUtils.doerLog("getAllCombo", comboUrl + "cmdAction" + "getAllComobs");
        DoerUtils.initHttpRequest(this, comboUrl, true, "getAllComobs", request);

        String TaskUrl = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> requestTask = new ArrayList<>();
        requestTask.add(new BasicNameValuePair("methodName", "getTask"));
        // The fixed value Development matches the V_SelTask sent with the report in getReport.
        requestTask.add(new BasicNameValuePair("V_SelTask", "Development"));
        DoerUtils.initHttpRequest(this, TaskUrl, true, "getAllTask", requestTask);
    }

    private void initRadioGroup() {
        radioGroup = (RadioGroup) findViewById(R.id.rgroup_report_options);
        simpleRadioBtn = (RadioButton) findViewById(R.id.radio_simple);
        associatedRadioBtn = (RadioButton) findViewById(R.id.radio_associated);
        // The associated option starts disabled and simple starts checked, so from this screen
        // getRepOpt yields Simple.
        associatedRadioBtn.setEnabled(false);
        simpleRadioBtn.setChecked(true);
        // setButtonTintList exists only from API 21, so older devices keep the default radio
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A state list is matched in order. The first row, the negated state_checked, covers
            // unchecked buttons and gets black. Checked buttons get white.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked}, //unchecked
                    new int[]{android.R.attr.state_checked} //checked
            };
            int[] colors = new int[]{
                    getResources().getColor(R.color.colorBlack),
                    getResources().getColor(R.color.colorWhite)
            };
            ColorStateList myList = new ColorStateList(states, colors);
            simpleRadioBtn.setButtonTintList(myList);
            associatedRadioBtn.setButtonTintList(myList);
        }
        simpleRadioBtn.invalidate();
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar up arrow acts like the back button.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void processrequest(String reqData, String method) throws Exception {
        DoerUtils.doerLog("REQUESTFOR", "" + method + "--->" + reqData);
        if (method.equals("getAllTask")) {
            taskList.clear();
            // After filling, every task is marked selected, so a report sent without touching the
            // task filter covers all tasks.
            DoerUtils.fillSpinnerSelAll(taskList,reqData,"TASK_ID", "DESCRIPTION",taskDialog,context);
            DoerUtils.setAllTaskSelected(taskSpinner,taskList);
        }
        if(method.equals("getAllComobs")) {
            // Only centerList is cleared here, while monthYearList is filled without a clear.
            centerList.clear();
            DoerUtils.fillSpinner(centerSpinner, centerList, reqData, "CenterForSession", "LOC_ID", "LOC_NAME", centerDialog, 0, context);
            DoerUtils.fillSpinner(monthYearSpinner, monthYearList, reqData, "MonthYear", "ID", "VALUES", monthDialog, 1, context);
            // With a single centre the user has no choice to make, so its doers are requested at
            // once. This mirrors the centre branch of the selection listener.
            if (centerList.size() == 1) {
                String doerUrl = Common.BASE_URL + "mobappddsd.fin?";
                ArrayList<NameValuePair> doerRequest = new ArrayList<>();
                doerRequest.add(new BasicNameValuePair("methodName", "getDoer"));
                doerRequest.add(new BasicNameValuePair("V_SessionCenter", centerList.get(0).getCode()));
                DoerUtils.initHttpRequest(this, doerUrl, true, "getDoer", doerRequest);
            }
        } else if(method.equals("getDoer")){
            DoerUtils.doerLog("GET_DOER", "DOER-->" + reqData);
            // A new doer list invalidates both the doer and the partner picked under the previous
            // centre. Both lists and their texts are reset before refilling.
            partnerList.clear();
            partnerSpinner.setText("");
            doerList.clear();
            doerSpinner.setText("");
            DoerUtils.fillSpinnerSync(doerSpinner, doerList, reqData, "MECODE", "MENAME", doerDialog, 0, false, context);
            // The same single-entry shortcut applies one level down. A lone doer triggers the
            // partner request with the current centre and month.
            if (doerList.size() == 1) {
                String partnerUrl = Common.BASE_URL + "mobappddsd.fin?";
                ArrayList<NameValuePair> partnerRequest = new ArrayList<>();
                partnerRequest.add(new BasicNameValuePair("methodName", "getPartner"));
                partnerRequest.add(new BasicNameValuePair("V_SessionCenter", DoerUtils.getSingleSpinnerCode(centerDialog)));
                partnerRequest.add(new BasicNameValuePair("V_SelMonth", DoerUtils.getSingleSpinnerCode(monthDialog)));
                partnerRequest.add(new BasicNameValuePair("V_SelDoer", doerList.get(0).getCode()));
                DoerUtils.initHttpRequest(context, partnerUrl, true, "getPartner", partnerRequest);
            }
        } else if(method.equals("getPartner")){
            DoerUtils.doerLog("GET_PARTNER", partnerList + "DOER" + doerDialog.getMyItems().get(0).getName());
            // Clears the list first, so partners of a previously chosen doer do not pile up with
            // the new ones.
            partnerList.clear();
            DoerUtils.doerLog("DOERREQUEST1", partnerList + "DOER" + reqData);
            partnerSpinner.setText("");
            DoerUtils.fillSpinnerSync(partnerSpinner, partnerList, reqData, "GRPCODE", "NAME", partnerDialog, 0, false, context);
        }
        if (method.equals("getTypeWiseReport")) {
            DoerUtils.doerLog("REQREP", reqData);
            // The shown filter names are saved before the response is checked, so they are written
            // even when the report comes back empty.
            SharedPreferences prefs = getSharedPreferences(getString(R.string.REPORT_BUSINESS), MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getString(R.string.CENTER_NAME), centerSpinner.getText().toString());
            editor.putString(getString(R.string.TASK_NAME), taskSpinner.getText().toString());
            editor.putString(getString(R.string.MONTH_NAME), monthYearSpinner.getText().toString());
            editor.putString(getString(R.string.PARTNER_NAME), partnerSpinner.getText().toString());
            editor.apply();
            if (DoerUtils.checkDataResponse(context, reqData)) {
                // The raw reply is handed to BusinessReport through a static field. A null reply
                // is stored as a single space.
                ActivityConstants.REPORT_RES_IND = reqData == null ? " " : reqData;
                startActivity(new Intent(context, BusinessReport.class));
            }
            else
            {
                DoerUtils.toastMessage(context,"No Record Found!");
            }
        }

    }

    @Override
    public void processFailure(int msg) {
        // Failures are only logged with their numeric code, and no message reaches the user.
        Log.e("ERROR", String.valueOf(msg));
    }

    @Override
    public void onClick(View v) {
        // Tapping a filter TextView opens its dialog. The report button starts the report request.
        switch (v.getId()) {
            case R.id.spn_monthyear_all:
                monthDialog.show();
                break;
            case R.id.spn_centre_all:
                centerDialog.show();
                break;
            case R.id.spn_doer_all:
                doerDialog.show();
                break;
            case R.id.spn_partner_all:
                partnerDialog.show();
                break;
            case R.id.spn_task_all:
                taskDialog.show();
                break;
            case R.id.btn_getreport:
                getReport();
                break;
        }
    }

    /**
     * Builds the report query from the single selection of each dialog. The task selection is
     * added through makeMultiArray under V_SelTaskID, with one pair per selected task if the name
     * suggests rightly.
     */
    private void getReport() {
        String reqUrl = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> req = new ArrayList<>();
        req.add(new BasicNameValuePair("methodName", "getTypeWiseReport"));
        req.add(new BasicNameValuePair("V_Partner", DoerUtils.getSingleSpinnerCode(partnerDialog)));
        req.add(new BasicNameValuePair("V_SelMonth", DoerUtils.getSingleSpinnerCode(monthDialog)));
        req.add(new BasicNameValuePair("V_SelTask", "Development"));
        req.add(new BasicNameValuePair("V_REP_OPTION", getRepOpt()));
        DoerUtils.makeMultiArray("V_SelTaskID", req, taskDialog.getMyItems());
        req.add(new BasicNameValuePair("V_SelDoer", DoerUtils.getSingleSpinnerCode(doerDialog)));
        req.add(new BasicNameValuePair("V_Center", DoerUtils.getSingleSpinnerCode(centerDialog)));
        DoerUtils.doerLog("GETTYPOBUS", req + "");
        DoerUtils.initHttpRequest(context, reqUrl, true, "getTypeWiseReport", req);

        // These statics are filled from the same dialogs the request used. They hold the chosen
        // month, doer, centre, partner, task and option for code that runs after the report opens.
        ActivityConstants.SelMonth = DoerUtils.getSingleSpinnerName(monthDialog);
        ActivityConstants.SelMonth_ID = DoerUtils.getSingleSpinnerCode(monthDialog);
        ActivityConstants.V_PARAMETER = DoerUtils.getSingleSpinnerName(taskDialog);
        ActivityConstants.DOER_NAME = DoerUtils.getSingleSpinnerName(doerDialog);
        ActivityConstants.MECODE = DoerUtils.getSingleSpinnerCode(doerDialog);
        ActivityConstants.CENTRE_ID = DoerUtils.getSingleSpinnerCode(centerDialog);
        ActivityConstants.PARTNER_ID = DoerUtils.getSingleSpinnerCode(partnerDialog);
        ActivityConstants.PARTNER_NAME = DoerUtils.getSingleSpinnerName(partnerDialog);
        ActivityConstants.REPORT_OPTIONS = getRepOpt();
        ActivityConstants.V_SELTASK = "Development";
        ActivityConstants.setTaskArrayList(taskDialog.getMyItems());
    }

    /**
     * Maps the radio choice to the V_REP_OPTION value. Anything other than the associated button,
     * including no checked button, gives Simple.
     */
    public String getRepOpt() {
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_associated) {
            return "associated";
        }
        return "Simple";
    }
}
