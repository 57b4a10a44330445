/*
 * Hosts an employee scorecard with a two-page pager (scores and trends) switched by radio buttons,
 * and a filter dialog for month and MTD/YTD. onCreate builds an empty filter dialog, then requests
 * the month list; parseInvMonthsResp rebuilds the dialog with those months and the server's
 * default month and immediately requests the immediate employees for that month. parseInvEmployees
 * stores them in invEmpList, saves code/name pairs under "getInvImmediateEmployees" and installs a
 * fresh pager adapter. Applying the filter repeats the employee request with the current month.
 * The selected month, MTD/YTD flag, employee list and pager are public fields shared with other
 * classes.
 */
package com.example.nj_office.employeescorecard;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.adapter.EmpScoreCardAdapter;
import com.example.nj_office.employeescorecard.fragments.trendsfragments.bean.InvEmpBean;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.NonSwipeableViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeScoreActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView backButton;
    private RadioButton scoresRadioBtn;
    private RadioButton trendsRadioBtn;

    private ImageView filterButton;
    public NonSwipeableViewPager empScoreCardPager;

    public ArrayList<InvEmpBean> invEmpList;

    Dialog mDialogFilter;

    /**
     * Stays "MTD" until the YTD radio button in the filter dialog is checked.
     */
    public String isMTDYTD = "MTD";

    public String selectedMonthName;
    public String selectedMonthCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empscorecard);


        // A ParseException is only logged, so listeners and the month request still go ahead.
        try {
            initViews();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        setListeners();

        getInvMonthDetails();


    }

    private void initViews() throws ParseException {
        backButton = findViewById(R.id.backButton);
        backButton.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));

        filterButton = findViewById(R.id.filterButton);
        filterButton.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));

        TextView titleTextView = findViewById(R.id.titleTextView);
        TextView selEmpNameTextView = findViewById(R.id.selEmpNameTextView);
        titleTextView.setText(getIntent().getStringExtra("title"));
        selEmpNameTextView.setText(getIntent().getStringExtra("NAME"));

        SegmentedGroup radioGroup_empScoreCard = findViewById(R.id.radiogroup_empscorecard);
        scoresRadioBtn = findViewById(R.id.scoresRadioBtn);
        trendsRadioBtn = findViewById(R.id.trendsRadioBtn);

        empScoreCardPager = findViewById(R.id.viewpager_empscorecard);

        invEmpList = new ArrayList<>();

        // Builds a placeholder dialog with no months so the filter button has something to show
        // before the month response; getSelectedPosition returns 0 for the empty list, which
        // equals its size, so nothing is preselected.
        setViewForFilterDialog(new ArrayList<FillComboBean>(), "");

    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        scoresRadioBtn.setOnCheckedChangeListener(this);
        trendsRadioBtn.setOnCheckedChangeListener(this);
    }

    private void setViewForFilterDialog(ArrayList<FillComboBean> invMonthDetails, String default_month) throws ParseException {
        // Month / MTD-YTD filter dialog
        mDialogFilter = new Dialog(this);
        mDialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView, otherwise the platform throws.
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_popup_empscorecard);

        TextView filterMonthTextView = mDialogFilter.findViewById(R.id.filterMonthTextView);
        Utils.setBlueDrawables(ContextCompat.getDrawable(this, R.drawable.ic_calendar_label), filterMonthTextView);
        Button applyFilterBtn = mDialogFilter.findViewById(R.id.applyFilterBtn);

        final ListViewDialog monthListDialog = new ListViewDialog(mDialogFilter.getContext(), getString(R.string.ddsd_viewfor_header), invMonthDetails);

        RadioButton radioBtn_mtd = mDialogFilter.findViewById(R.id.rbtn_MTD);
        RadioButton radioBtn_ytd = mDialogFilter.findViewById(R.id.rbtn_YTD);


        // Each button writes the flag only when it becomes checked; the callback for the button
        // being unchecked changes nothing.
        radioBtn_mtd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isChecked()) {
                    isMTDYTD = "MTD";
                }
            }
        });

        radioBtn_ytd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isChecked()) {
                    isMTDYTD = "YTD";
                }
            }
        });

        // If date conversion fails, the displayed name stays as it was but the month code is still
        // updated.
        monthListDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean month) {
                try {
                    selectedMonthName = Utils.getConvertedDate(month.getName());
                    filterMonthTextView.setText(selectedMonthName);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                selectedMonthCode = month.getCode();
            }
        });

        // Returns the list size when default_month matches no code; then nothing is preselected.
        int selectedPosition = getSelectedPosition(invMonthDetails, default_month);
        // Skips preselection when the default month is not in the list.
        if (selectedPosition < invMonthDetails.size()) {
            FillComboBean selectedMonth = invMonthDetails.get(selectedPosition);

            selectedMonthCode = selectedMonth.getCode();
            selectedMonthName = Utils.getConvertedDate(selectedMonth.getName());
            filterMonthTextView.setText(selectedMonthName);

            monthListDialog.setSelectedItemPosition(selectedMonth);
        }


        filterMonthTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthListDialog.show();
            }
        });


        // Dismisses first, then reloads employees with whatever selectedMonthCode is current,
        // which rebuilds the pager.
        applyFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogFilter.dismiss();
                getInvEmployees();
            }
        });

    }

    /**
     * Linear search by code: with codes A, B, C, key B returns 1 and key Z returns 3, the list
     * size, which callers treat as not found.
     */
    private int getSelectedPosition(ArrayList<FillComboBean> invMonthDetails, String monthKey) {
        int i = 0;
        for (FillComboBean monthItem : invMonthDetails) {
            if (monthKey.equals(monthItem.getCode())) {
                return i;
            }
            i++;
        }
        return i;
    }

    private void setPagerAdapter() {

        // A new adapter is created on every employee load, and the view is reset to the scores
        // page.
        EmpScoreCardAdapter empScoreCardAdapter = new EmpScoreCardAdapter(EmployeeScoreActivity.this, getSupportFragmentManager(), getResources().getStringArray(R.array.empscore_tabs_array));
        empScoreCardPager.setAdapter(empScoreCardAdapter);

        // setChecked only fires onCheckedChanged when the state changes, so the explicit
        // setCurrentItem still returns to page 0 when scores was already checked.
        scoresRadioBtn.setChecked(true);
        empScoreCardPager.setCurrentItem(0);


    }


    private ArrayList<NameValuePair> getMonthParams() {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getInvMonths"));

        return nameValuePairs;
    }

    private void getInvMonthDetails() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_SCORECARD, true, "getInvMonths", getMonthParams());

    }

    private ArrayList<NameValuePair> getInvEmpParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getInvImmediateEmployees"));
        // The mecode comes from the stored "SEL_MECODE" preference, not from the intent.
        nameValuePairs.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(this, "SEL_MECODE")));
        nameValuePairs.add(new BasicNameValuePair("MONTH".toLowerCase(), selectedMonthCode));

        return nameValuePairs;
    }

    private void getInvEmployees() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_SCORECARD, true, "getInvImmediateEmployees", getInvEmpParams());
    }


    private void parseInvMonthsResp(String response) throws JSONException, ParseException {
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.getString("status");

        if (status.equals("success")) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray jsonArray = dataObject.getJSONArray("monthyear");

            int len = jsonArray.length();

            ArrayList<FillComboBean> invMonthDetails = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                FillComboBean invMonthDetail = new FillComboBean();
                // Code and name hold the same raw month string; the name is converted for display
                // only when selected.
                invMonthDetail.setCode(jsonArray.getString(i));
                invMonthDetail.setName(jsonArray.getString(i));
                invMonthDetails.add(invMonthDetail);
            }

            // The server's default month becomes the selection even when it is missing from the
            // list, since setViewForFilterDialog only overwrites it on a match.
            selectedMonthCode = dataObject.getString("defaultMonth");
            selectedMonthName = Utils.getConvertedDate(dataObject.getString("defaultMonth"));

            // Replaces mDialogFilter with a new dialog, so the placeholder and its listeners are
            // dropped; isMTDYTD keeps its current value.
            setViewForFilterDialog(invMonthDetails, selectedMonthCode);


            // Chains the employee request straight after the months arrive, so the pager first
            // appears once both responses are in.
            getInvEmployees();

        }
    }

    private void parseInvEmployees(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.getString("status");

        if (status.equals("success")) {
            JSONObject jsonObject_data = jsonObject.getJSONObject("data");
            JSONArray jsonArray = jsonObject_data.getJSONArray("employees");

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<InvEmpBean>>() {
            }.getType();

            // Replaces the whole list on every successful load.
            invEmpList = gson.fromJson(jsonArray.toString(), type);

            ArrayList<FillComboBean> invEmpArray = new ArrayList<>();
            for (InvEmpBean invEmpBean : invEmpList) {
                invEmpArray.add(new FillComboBean(invEmpBean.getChildMeCode(), invEmpBean.getMeName()));
            }
            // Persists only child mecode and name pairs under the request name as key.
            Utils.saveArrayList(this, invEmpArray, "getInvImmediateEmployees");

            setPagerAdapter();


        } else {
            Common.showalert(jsonObject.getString("message"), this);
        }

    }


    @Override
    public void processrequest(String response, String requestName) throws Exception {
        // requestName matches the names passed to DoerUtils.initHttpRequest, so each response
        // reaches its own parser.
        switch (requestName) {
            case "getInvMonths":
                parseInvMonthsResp(response);

                break;

            case "getInvImmediateEmployees":
                parseInvEmployees(response);
                break;
        }
    }

    /**
     * Failures are ignored; the pager simply keeps its previous state.
     */
    @Override
    public void processFailure(int statusCode) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                super.onBackPressed();
                break;

            case R.id.filterButton:
                // Guards against a missing dialog even though initViews normally creates one.
                if (mDialogFilter != null) {
                    mDialogFilter.show();
                }
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Scores maps to page 0 and trends to page 1; unchecking events are ignored, so only the
        // newly checked button moves the pager.
        switch (compoundButton.getId()) {
            case R.id.scoresRadioBtn:
                if (b) {
                    empScoreCardPager.setCurrentItem(0);
                }
                break;
            case R.id.trendsRadioBtn:
                if (b) {
                    empScoreCardPager.setCurrentItem(1);
                }
                break;
        }
    }
}
