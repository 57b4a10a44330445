/*
 * Records an activity against a task and gathers per-investor SIP renewal responses, which it
 * sends in one save request. On start it reads the task, and in edit mode a historical record,
 * from the intent, builds the views and sends HTTP requests. Each reply comes back through
 * processrequest, keyed by the method name given to DoerUtils.initHttpRequest: the activity list,
 * the renewal report for the RecyclerView, a per-row closed detail list, and the save result. Row
 * dialogs validate a response, reason and amount and keep them in saveMap by acode. On save,
 * saveMap is turned into a JSON array and posted with the activity fields.
 */
package com.example.nj_office.businessModule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.adapter.SipClosedDetailAdapter;
import com.example.nj_office.adapter.SipRenewalAdapter;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.RenewalClickListener;
import com.example.nj_office.utils.SipClosedDetailModel;
import com.example.nj_office.utils.SipRenewalModel;
import com.example.nj_office.utils.TaskModel;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SipRenewalAddActivities extends BaseActivity implements View.OnClickListener
{
    /**
     * Holds this activity as a BaseActivity; it is handed to the DoerUtils helpers, the dialogs
     * and the adapters.
     */
    private BaseActivity context;
    /**
     * respSpn and reasonSpn live inside the row dialog layout and are rebound each time
     * initAlertDialog runs; the other views belong to the main layout.
     */
    private TextView partnerNameTv, partnerCodeTv, taskNameTv, durationEdt, activitySpn, respSpn, reasonSpn, timeUsedTv;
    private ArrayList<FillComboBean> activityList, reasonList, responseList;
    /**
     * responseDialog and reasonDialog are rebuilt for every row dialog from that row's own lists,
     * so they always reflect the row last opened.
     */
    private ListViewDialog activityDialog, responseDialog, reasonDialog;
    private Button saveBtn, responseBtn, saveBtnDialog;
    private EditText execDateEdt, commentEdt, amountEdt;
    private Calendar calendar;
    private AlertDialog alertDialog;
    private View dialogView;
    private SipRenewalAdapter renewalAdapter;
    private ArrayList<SipRenewalModel> renewalList;
    private HistoricalModel historicalModel;
    /**
     * Keyed by acode, so saving the same row again replaces its earlier entry; it is static, so it
     * outlives the instance until the next initViews assigns a new empty map.
     */
    public static HashMap<String, SipRenewalModel> saveMap;
    /**
     * Rebuilt from scratch on every convertMapToStr call.
     */
    private ArrayList<HashMap<String, String>> newList;
    /**
     * reasonTemp and responseTemp hold the list index last picked in the reason and response
     * dialogs; saveInMap copies them into the model, and nothing resets them between row dialogs.
     */
    private int reasonTemp = 0;
    private int responseTemp = 0;
    private RecyclerView recyclerView;
    private CardView cardview;
    private String commonUrl;
    private TaskModel taskModel;
    /**
     * 1 selects edit mode (edit toolbar, hidden card, fields from historicalModel, updateActivity
     * request); any other value follows the add path.
     */
    private int taskFlag = 0;
    /**
     * productList, closedDialog, closedDetailAdapter and lview are created fresh by
     * buildClosedAlertDialog; fillReport fills productList.
     */
    private ArrayList<SipClosedDetailModel> productList;
    private Dialog closedDialog;
    private SipClosedDetailAdapter closedDetailAdapter;
    private ListView lview;
    private DatePickerDialog.OnDateSetListener date;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sip_renewal_add_activities);
        context = SipRenewalAddActivities.this;
        // initViews must run first: initDataFilling reads taskFlag, taskModel, historicalModel and
        // the views it sets, and setListeners attaches to views it finds.
        initViews();
        initDataFilling();
        setListeners();
    }

    private void initViews()
    {
        // Cleared first so that a failed intent read leaves it null instead of keeping a stale
        // value.
        historicalModel = null;
        try
        {
            Intent mIntent = getIntent();
            // If reading the intent throws a NullPointerException, the catch sets taskFlag back to
            // 0 and the add path is used; either serializable extra may also simply be absent and
            // come back null.
            taskFlag = mIntent.getIntExtra("TASK_FLAG", 0);
            taskModel = (TaskModel) mIntent.getSerializableExtra(getString(R.string.task_model));
            historicalModel = (HistoricalModel) mIntent.getSerializableExtra(getString(R.string.historical_mod));
        } catch (NullPointerException e)
        {
            taskFlag = 0;
            e.printStackTrace();
        }

        activityList = new ArrayList<>();
        partnerNameTv = findViewById(R.id.txt_partner_name_dev);
        partnerCodeTv = findViewById(R.id.txt_partner_code_dev);
        taskNameTv = findViewById(R.id.txt_task_name_dev);
        activitySpn = findViewById(R.id.spn_activity_dev);
        // The dialog is built over the still-empty activityList; the same list instance is later
        // passed to fillSpinnerSync when the getActivity reply arrives.
        activityDialog = new ListViewDialog(context, "ACTIVITY", activityList);
        initDialogs(activityDialog, activitySpn, activityList);
        saveBtn = findViewById(R.id.btn_save_add_dev);
        execDateEdt = findViewById(R.id.txt_execdate_dev);
        timeUsedTv = findViewById(R.id.txt_time_duration_dev);
        calendar = Calendar.getInstance();
        commentEdt = findViewById(R.id.txt_comments_dev);
        durationEdt = findViewById(R.id.txt_duration_dev);
        durationEdt.setFilters(new InputFilter[]{
                DoerUtils.filter});
        responseBtn = findViewById(R.id.response_btn_dev);
        // A new empty map on every creation, so earlier renewal edits never carry into a new
        // session of this screen.
        saveMap = new HashMap<>();

        /***RecyclerView*****/
        recyclerView = findViewById(R.id.rv_renewal_add_activities);
        renewalList = new ArrayList<>();
        // The adapter takes two listeners: the first opens the response dialog for the row, the
        // second opens the closed detail dialog and requests its rows from the server.
        renewalAdapter = new SipRenewalAdapter(context, renewalList, new RenewalClickListener()
        {
            @Override
            public void onEditBtnClicked(int position, SipRenewalModel model)
            {
                // buildAlertDialog must run before initAlertDialog because it inflates the
                // dialogView that initAlertDialog looks up views in.
                buildAlertDialog();
                initAlertDialog(model);
            }
        }, new RenewalClickListener()
        {
            @Override
            public void onEditBtnClicked(int position, SipRenewalModel model)
            {
                buildClosedAlertDialog();
                initClosedDialog(taskModel, model);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(renewalAdapter);
        cardview = findViewById(R.id.cv_renewal_add_activity);
        // In edit mode the toolbar shows the edit title and the card is hidden; otherwise the
        // renewal title and the card are shown.
        if (taskFlag == 1)
        {
            DoerUtils.initToolbar(context, getString(R.string.edit_activities), true);
            cardview.setVisibility(View.GONE);
        } else
        {
            DoerUtils.initToolbar(context, getString(R.string.SIP_RENEWAL), true);
            cardview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes a TextView act as a single-select spinner. A click on it goes to onClick, which shows
     * the matching dialog by view id. Picking an item writes its name into the TextView and, for
     * the two row-dialog spinners, records the picked index.
     */
    private void initDialogs(final ListViewDialog dialog, final TextView spinner, final ArrayList<FillComboBean> spinnerList)
    {
        dialog.isMultiSelect(false);
        spinner.setOnClickListener(this);
        dialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener()
        {
            public void onItemSelected(FillComboBean object)
            {
                spinner.setText(object.getName());
                int clickId = spinner.getId();
                switch (clickId)
                {
                    // For the response spinner the chosen code also drives syncWithResponse; for
                    // example code "2" enables the reason spinner, disables the amount field and
                    // clears it.
                    case R.id.spn_dialog_response:
                        // indexOf uses the same object the dialog returned, so the index matches
                        // the position in that row's response list.
                        responseTemp = spinnerList.indexOf(object);
                        DoerUtils.doerLog("RENEWALMODRES", responseTemp + "");
                        syncWithResponse((object).getCode());
                        break;
                    case R.id.spn_dialog_non_renewal:
                        reasonTemp = spinnerList.indexOf(object);
                        DoerUtils.doerLog("RENEWALMODREA", reasonTemp + "");
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A fresh layout is inflated on every call and kept in dialogView, replacing any earlier one.
     * The window is given a transparent background, and the soft keyboard starts hidden when the
     * dialog opens.
     */
    private void buildAlertDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SipRenewalAddActivities.this);
        LayoutInflater inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.activity_task_description, null);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        alertDialog.show();
    }

    private void initAlertDialog(final SipRenewalModel renewalModel)
    {
        TextView renewalInvestorTxt = dialogView.findViewById(R.id.txt_renewal_investor);
        TextView renewalClosedTxt = dialogView.findViewById(R.id.dialog_renewal_closed);
        TextView renewalNotRenewTxt = dialogView.findViewById(R.id.dialog_renewal_not_renewed);
        respSpn = dialogView.findViewById(R.id.spn_dialog_response);
        reasonSpn = dialogView.findViewById(R.id.spn_dialog_non_renewal);
        amountEdt = dialogView.findViewById(R.id.edt_renewal_amount);
        saveBtnDialog = dialogView.findViewById(R.id.btn_save_dialog);
        // The choice lists come from the row model, so each investor row supplies its own response
        // and reason options.
        responseList = renewalModel.getResponseList();
        reasonList = renewalModel.getReasonList();
        responseDialog = new ListViewDialog(context, "RESPONSE", responseList);
        reasonDialog = new ListViewDialog(context, "REASON", reasonList);
        amountEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        initDialogs(responseDialog, respSpn, responseList);
        initDialogs(reasonDialog, reasonSpn, reasonList);
        // The amount is prefilled only for a row already in saveMap; unsaved rows open with an
        // empty amount.
        if (saveMap.containsKey(renewalModel.getAcode()))
        {
            amountEdt.setText(renewalModel.getAmount());
        }
        // Restores the previously saved positions. Unsaved or deleted rows carry index 0, so the
        // first item shows; a stored index must lie inside the list or get() throws.
        if (responseList.size() > 0)
        {
            responseDialog.setSelectedItemPosition(responseList.get(renewalModel.getResponseIndex()));
        }
        if (reasonList.size() > 0)
        {
            reasonDialog.setSelectedItemPosition(reasonList.get(renewalModel.getReasonIndex()));
        }

        renewalInvestorTxt.setText(renewalModel.getInvestorName());
        renewalClosedTxt.setText(renewalModel.getClosedAmnt());
        renewalNotRenewTxt.setText(renewalModel.getNotRenewAmnt());
        saveBtnDialog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // On save the trimmed amount and the chosen response code are validated. Only on
                // success is the dialog closed and every row redrawn; on failure it stays open for
                // correction.
                String amount = amountEdt.getText().toString().trim();
                String response = DoerUtils.getSingleSpinnerCode(responseDialog);
                if (isMapValidated(amount, response, renewalModel))
                {
                    alertDialog.dismiss();
                    renewalAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a title-less dialog that fills the screen width and is centred. productList starts
     * empty and shows nothing until fillReport fills it.
     */
    private void buildClosedAlertDialog()
    {
        closedDialog = new Dialog(context);
        closedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_sip_renewal_closed, null);
        closedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        closedDialog.setContentView(v);
        Window window = closedDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        closedDialog.show();
        // A new list each time, shared by the new adapter and by fillReport, so rows from an
        // earlier row's detail never show.
        productList = new ArrayList<>();
        lview = v.findViewById(R.id.listview);
        closedDetailAdapter = new SipClosedDetailAdapter(context, productList);
        lview.setAdapter(closedDetailAdapter);
    }

    /**
     * Requests the closed detail rows for one investor row, identified by its acode plus the
     * task's branch code and task id. The reply is handled in processrequest, which passes it to
     * fillReport.
     */
    private void initClosedDialog(TaskModel mod, SipRenewalModel renewalModel)
    {
        commonUrl = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuesClosed = new ArrayList<>();
        nameValuesClosed.add(new BasicNameValuePair("methodName", "getSIPClosedTerminatedDetailReport"));
        nameValuesClosed.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuesClosed.add(new BasicNameValuePair("V_BRCODE", mod.getBrCode()));
        nameValuesClosed.add(new BasicNameValuePair("V_TASK_ID", mod.getTaskId()));
        nameValuesClosed.add(new BasicNameValuePair("V_ACODE", renewalModel.getAcode()));
        DoerUtils.doerLog("CLOSEDLIST", nameValuesClosed + "");
        DoerUtils.initHttpRequest(this, commonUrl, true, "getSIPClosedTerminatedDetailReport", nameValuesClosed);
    }

    /**
     * Branches on the response code. "1" and "3" need a non-zero amount. "2" needs a reason code
     * other than "-1". "4" saves with no amount. "-1" removes the row's saved entry. Any other
     * code returns false and the dialog stays open. Example: response "2" with reason "-1" shows
     * the select_reason toast and returns false.
     */
    private boolean isMapValidated(String amount, String response, SipRenewalModel renewalModel)
    {
        String reason = DoerUtils.getSingleSpinnerCode(reasonDialog);
        switch (response)
        {
            case "1":
                return isAmtValidate(renewalModel, amount);
            case "2":
                if (!reason.equals("-1"))
                {
                    // The reason code and name are set before saveInMap, which sets the reason
                    // code again from the same dialog; the amount is stored as an empty string.
                    renewalModel.setReasoncode(reason);
                    renewalModel.setReason(DoerUtils.getSingleSpinnerName(reasonDialog));
                    saveInMap(renewalModel, "");
                    return true;
                } else
                {
                    DoerUtils.toastMessage(context, getString(R.string.select_reason));
                    return false;
                }
            case "3":
                return isAmtValidate(renewalModel, amount);
            case "4":
                saveInMap(renewalModel, "");
                return true;
            case "-1":
                deleteFromMap(renewalModel);
                return true;
            default:
                return false;
        }
    }

    /**
     * amt is the length of the trimmed amount, while the parse reads the raw field text. An empty
     * field shows the amount_validate_null toast. Text that does not parse counts as 0 and shows
     * the amount_validate toast. Example: "0" is rejected, while "1500" is saved with amount
     * "1500".
     */
    private boolean isAmtValidate(SipRenewalModel renewalModel, String amount)
    {
        int amt = amount.length();
        float value;
        if (!TextUtils.isEmpty(amountEdt.getText()))
        {
            try
            {
                value = Float.parseFloat(amountEdt.getText().toString());
            } catch (NumberFormatException e)
            {
                value = 0f;
                e.printStackTrace();
            }
            if (!(amt == 0 || value == 0f))
            {
                // saveInMap below sets both indexes again from reasonTemp and responseTemp, so
                // those are the values that end up on the model.
                renewalModel.setResponseIndex(0);
                renewalModel.setReasonIndex(0);
                saveInMap(renewalModel, amount);
                return true;
            } else
            {
                DoerUtils.toastMessage(context, getString(R.string.amount_validate));
                return false;
            }
        } else
        {
            DoerUtils.toastMessage(context, getString(R.string.amount_validate_null));
            return false;
        }
    }

    /**
     * Enables the amount field for codes "1" and "3" and the reason spinner for "2"; "4" and any
     * other code disable both. Every branch that disables the reason spinner also resets its
     * selection to the first reason, so reasonList must not be empty there. The amount text is
     * cleared for "2" and the default branch.
     */
    private void syncWithResponse(String response)
    {
        switch (response)
        {
            case "1":
                DoerUtils.makeViewEnable(amountEdt, true, context);
                DoerUtils.makeViewEnable(reasonSpn, false, context);
                reasonDialog.clearSelection();
                reasonDialog.setSelectedItemPosition(reasonList.get(0));
                break;
            case "2":
                DoerUtils.makeViewEnable(amountEdt, false, context);
                DoerUtils.makeViewEnable(reasonSpn, true, context);
                amountEdt.setText("");
                break;
            case "3":
                DoerUtils.makeViewEnable(amountEdt, true, context);
                DoerUtils.makeViewEnable(reasonSpn, false, context);
                reasonDialog.clearSelection();
                reasonDialog.setSelectedItemPosition(reasonList.get(0));
                break;
            case "4":
                DoerUtils.makeViewEnable(amountEdt, false, context);
                DoerUtils.makeViewEnable(reasonSpn, false, context);
                reasonDialog.clearSelection();
                reasonDialog.setSelectedItemPosition(reasonList.get(0));
                break;
            default:
                DoerUtils.makeViewEnable(amountEdt, false, context);
                DoerUtils.makeViewEnable(reasonSpn, false, context);
                amountEdt.setText("");
                reasonDialog.clearSelection();
                reasonDialog.setSelectedItemPosition(reasonList.get(0));
                break;
        }
    }

    /**
     * Does nothing for a row that was never saved; otherwise it drops the entry and resets both
     * indexes, so reopening the row shows the first items.
     */
    private void deleteFromMap(SipRenewalModel renewalModel)
    {
        if (saveMap.containsKey(renewalModel.getAcode()))
        {
            saveMap.remove(renewalModel.getAcode());
            renewalModel.setReasonIndex(0);
            renewalModel.setResponseIndex(0);
        }
    }

    /**
     * Copies the picked indexes, the amount and the current response and reason codes into the
     * model, then stores it under its acode, replacing any earlier entry for that acode.
     */
    private void saveInMap(SipRenewalModel renewalModel, String amount)
    {
        renewalModel.setReasonIndex(reasonTemp);
        renewalModel.setResponseIndex(responseTemp);
        renewalModel.setAmount(amount);
        renewalModel.setResponseCode(DoerUtils.getSingleSpinnerCode(responseDialog));
        renewalModel.setReasoncode(DoerUtils.getSingleSpinnerCode(reasonDialog));
        saveMap.put(renewalModel.getAcode(), renewalModel);
        DoerUtils.toastMessage(context, getString(R.string.renewal_map_save));
    }

    private void initDataFilling()
    {
        String url = Common.BASE_URL + "mobappddsd.fin?";
        // The smaller_padding dimension is used for all four sides of the disabled activity
        // spinner in edit mode.
        int padding_bottom = (int) getResources().getDimension(R.dimen.smaller_padding);
        // Edit mode shows the stored activity and locks the spinner, so only the date, duration
        // and remark can change.
        if (taskFlag == 1)
        {
            activitySpn.setText(historicalModel.getActivityDescription());
            activitySpn.setEnabled(false);
            activitySpn.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_line_gray));
            // Padding is set again after the background change because a new background drawable
            // can replace the view's padding.
            activitySpn.setPadding(padding_bottom, padding_bottom, padding_bottom, padding_bottom);
            execDateEdt.setText(historicalModel.getExecutionDate());
            durationEdt.setText(historicalModel.getTimeAllocated());
            commentEdt.setText(historicalModel.getRemark());
        } else
        {
            // Add mode requests the activity list and shows the task details. A
            // NullPointerException, for example from a missing taskModel or partner model, is
            // caught and printed, and the screen stays empty.
            try
            {
                ArrayList<NameValuePair> nameValuesActivity = new ArrayList<>();
                nameValuesActivity.add(new BasicNameValuePair("methodName", "getActivity"));
                nameValuesActivity.add(new BasicNameValuePair("V_SelTaskID", taskModel.getTaskId()));
                DoerUtils.initHttpRequest(this, url, true, "getActivity", nameValuesActivity);
                partnerNameTv.setText(taskModel.getPartnerModel().getName());
                partnerCodeTv.setText(taskModel.getPartnerModel().getCode());
                taskNameTv.setText(taskModel.getTaskName());
                timeUsedTv.setText(taskModel.getTimeAlloc());
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        // The renewal report is requested in both modes and reads taskModel, so edit mode also
        // needs the task model extra to be present.
        ArrayList<NameValuePair> nameValues = new ArrayList<>();
        nameValues.add(new BasicNameValuePair("methodName", "getSIPClosedTerminatedReport"));
        nameValues.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValues.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
        nameValues.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        nameValues.add(new BasicNameValuePair("V_IS_ReadOnly", getResources().getString(R.string.NO)));
        DoerUtils.doerLog("getSIPClosedTerminatedReport", "" + url + nameValues);
        DoerUtils.initHttpRequest(this, url, true, "getSIPClosedTerminatedReport", nameValues);
    }

    private void setListeners()
    {
        saveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DoerUtils.doerLog("CONVERTMAPTOSTR", convertMapToStr() + "");
                // validateAddCommon is told whether this is add mode, through taskFlag == 0. The
                // request is built only when it returns true.
                if (DoerUtils.validateAddCommon(execDateEdt, activityDialog, durationEdt,
                        (taskFlag == 0), context))
                {
                    String url = Common.BASE_URL + "mobappddsd.fin?";
                    ArrayList<NameValuePair> nameValues = new ArrayList<>();
                    // Add mode sends saveActivity with the activity picked in the dialog. Edit
                    // mode sends updateActivity with the transaction, broker and activity ids of
                    // the historical record.
                    if (taskFlag == 0)
                    {
                        nameValues.add(new BasicNameValuePair("methodName",
                                "saveActivity"));
                        nameValues.add(new BasicNameValuePair("V_BROKER_ACT_ID",
                                taskModel.getBrokerActId()));
                        nameValues.add(new BasicNameValuePair("V_ACTIVITY_ID",
                                DoerUtils.getSingleSpinnerCode(activityDialog)));
                    } else
                    {
                        nameValues.add(new BasicNameValuePair("methodName",
                                "updateActivity"));
                        nameValues.add(new BasicNameValuePair("V_BA_TRXNID",
                                historicalModel.getBA_TRXNID()));
                        nameValues.add(new BasicNameValuePair("V_BROKER_ACT_ID",
                                historicalModel.getBrokerId()));
                        nameValues.add(new BasicNameValuePair("V_ACTIVITY_ID",
                                historicalModel.getActivityId()));
                    }
                    nameValues.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
                    nameValues.add(new BasicNameValuePair("V_SelTask", "Development"));
                    nameValues.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
                    nameValues.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
                    nameValues.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
                    nameValues.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
                    nameValues.add(new BasicNameValuePair("V_DURATION", durationEdt.getText().toString()));
                    // The date is converted by DoerUtils.changeDateFormat from the text shown in
                    // the field before it is sent.
                    nameValues.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(execDateEdt.getText().toString())));
                    nameValues.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
                    String remark;
                    // A null Editable is sent as an empty remark.
                    if (commentEdt.getText() == null)
                    {
                        remark = "";
                    } else
                    {
                        remark = commentEdt.getText().toString();
                    }
                    nameValues.add(new BasicNameValuePair("V_Remark", remark));
                    // The saved renewal rows go as one JSON string; with nothing saved this is an
                    // empty JSON array.
                    String jsonModel = convertMapToStr();
                    nameValues.add(new BasicNameValuePair("jsonStringSIPRes", jsonModel));
                    DoerUtils.doerLog("LOOOO", "" + nameValues);
                    // Both add and edit use the "saveActivity" tag, so processrequest handles
                    // either reply in the same branch.
                    DoerUtils.initHttpRequest(context, url, true, "saveActivity", nameValues);
                }
            }
        });
        // The date field and the response button are handled in onClick by view id.
        execDateEdt.setOnClickListener(this);
        responseBtn.setOnClickListener(this);
    }

    /**
     * Builds one map per saved acode. Each field is left out when empty, "0" or, for the response
     * and reason codes, "-1", and a map left with no fields is skipped. Example: amount "", acode
     * "A1", response "2", reason "5" gives a map holding only acode, response and reason. The keys
     * come from string resources, and Gson serialises the list as a JSON array.
     */
    private String convertMapToStr()
    {
        newList = new ArrayList<HashMap<String, String>>();
        for (String key : saveMap.keySet())
        {
            SipRenewalModel mod = saveMap.get(key);
            HashMap<String, String> newMap = new HashMap<>();
            String amount, acode, reasoncode, responseCode;
            // Amount and acode are trimmed and must be non-null, and so must both codes, since
            // equals is called on them.
            amount = mod.getAmount().trim();
            acode = mod.getAcode().trim();
            reasoncode = mod.getReasoncode();
            responseCode = mod.getResponseCode();
            if (!amount.equals("") && !amount.equals("0"))
            {
                newMap.put(getString(R.string.V_AMOUNT), amount);
            }
            if (!acode.equals("") && !acode.equals("0"))
            {
                newMap.put(getString(R.string.v_acode), acode);
            }
            if (!responseCode.equals("0") && !responseCode.equals("-1"))
            {
                newMap.put(getString(R.string.v_response), responseCode);
            }
            if (!reasoncode.equals("0") && !reasoncode.equals("-1"))
            {
                newMap.put(getString(R.string.v_non_renewal), reasoncode);
            }
            if (!newMap.isEmpty())
                newList.add(newMap);
        }
        Gson gson = new Gson();
        return gson.toJson(newList);
    }

    @Override
    public void processFailure(int m)
    {
    }

    @Override
    public void processrequest(String response, String methodName) throws Exception
    {
        // Routes each reply by the method name passed to initHttpRequest; a name not listed here
        // is ignored.
        switch (methodName)
        {
            case "getSIPClosedTerminatedReport":
                DoerUtils.doerLog("getSIPClosedTerminatedReport", response);
                // fillSipResponse receives the same renewalList and adapter that the RecyclerView
                // shows.
                DoerUtils.fillSipResponse(response, renewalList, renewalAdapter, recyclerView, context);
                break;
            case "getActivity":
                DoerUtils.fillSpinnerSync(activitySpn, activityList, response, "ACTIVITY_ID", "ACTIVITY_DESC", activityDialog, 0, false, context);
                break;
            case "saveActivity":
                // Only a response that checkResponse accepts returns RESULT_OK to the caller and
                // closes the screen; otherwise the screen stays open.
                if (DoerUtils.checkResponse(context, response))
                {
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
            case "getSIPClosedTerminatedDetailReport":
                // fillReport already refreshes the adapter on success; the call after it also
                // refreshes it when the reply held no rows.
                fillReport(response);
                closedDetailAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Runs the back-press handling before the default up navigation.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the soft keyboard for whichever view holds focus when the activity pauses; with no
        // focused view nothing is done.
        View view = this.getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            // Opens SipRenewalResponseAdded with the current task model as an extra.
            case R.id.response_btn_dev:
                Intent intent = new Intent(context, SipRenewalResponseAdded.class);
                intent.putExtra(getString(R.string.task_model), taskModel);
                startActivity(intent);
                break;
            case R.id.spn_activity_dev:
                activityDialog.show();
                break;
            // The reason and response ids exist only in the row dialog layout, so these cases fire
            // only after initAlertDialog has set up reasonDialog and responseDialog.
            case R.id.spn_dialog_non_renewal:
                reasonDialog.show();
                break;
            case R.id.spn_dialog_response:
                responseDialog.show();
                break;
            case R.id.txt_execdate_dev:
                try
                {
                    // A ParseException from DoerUtils.setExecutionDate is printed and the date
                    // field is left as it was.
                    DoerUtils.setExecutionDate(context, execDateEdt);
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The status key is the lower-cased status string resource. A missing key or "data" array, or
     * a row without FOLIONO, SCHEMENAME or CLOSER_OR_TERMINATE_DATE, throws JSONException to
     * processrequest. The list is replaced only when the status equals the success string and at
     * least one row came back; otherwise it stays empty from buildClosedAlertDialog.
     */
    public void fillReport(String json_res) throws JSONException
    {
        JSONObject json = new JSONObject(json_res);
        DoerUtils.doerLog("CLOSEDDETAILRESPONSE", json_res);
        String status = json.getString(getString(R.string.status).toLowerCase());
        JSONArray jArray = json.getJSONArray("data");
        int dataLen = jArray.length();
        if (status.equals(getString(R.string.success)) && dataLen > 0)
        {
            productList.clear();
            for (int i = 0; i < dataLen; i++)
            {
                JSONObject json_data = jArray.getJSONObject(i);
                productList.add(new SipClosedDetailModel(json_data.getString("FOLIONO"),
                        json_data.getString("SCHEMENAME"),
                        json_data.getString("CLOSER_OR_TERMINATE_DATE")));
                DoerUtils.doerLog("CLOSEDLISTFILL", productList.get(i).getFolioNo());
            }
            closedDetailAdapter.notifyDataSetChanged();
        }
    }
}
