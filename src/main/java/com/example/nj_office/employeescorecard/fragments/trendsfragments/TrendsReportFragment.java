/*
 * Loads monthly scorecard trends for a chosen employee and period from the scorecard endpoint and
 * pages them, one page per parameter. initViews builds the employee filter dialog from the stored
 * "getInvImmediateEmployees" list, takes the first employee, sends the first request and attaches
 * an empty pager adapter. The period buttons and the dialog's Apply button resend the request with
 * the current selectedPeriod and newMeCode. The response comes back through processrequest under
 * the action "getInvMonthlyScoreDetail"; it is parsed, grouped by parameter id and pushed into the
 * adapter. The "SELECTED_TRENDS_EMP" preference written here is what TrendsDetailFragment reads.
 */
package com.example.nj_office.employeescorecard.fragments.trendsfragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.employeescorecard.adapter.TrendsReportAdapter;
import com.example.nj_office.employeescorecard.bean.MonthlyScoreBean;
import com.example.nj_office.employeescorecard.fragments.trendsfragments.bean.InvEmpBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.customradiogroup.PresetValueButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsReportFragment extends BaseFragment implements View.OnClickListener {

    private TextView dateTextView, empNameHeaderTextView, noRecordFoundText;
    private ImageView empFilterImageView;

    /**
     * Built once in setViewForFilterDialog and reused on each open.
     */
    Dialog mDialogFilter;
    private LinearLayout filterLayout;
    private PresetValueButton currentFYBtn, sixMonthBtn, yearRBtn;
    private ViewPager trendsReportPager;
    /**
     * Holds the employee picked in the dialog; it only takes effect when Apply copies it into
     * newMeCode.
     */
    public String selectedEmpCode;
    public String selectedEmpName;

    /**
     * The period sent to the server; the default matches the current financial year button.
     */
    private String selectedPeriod = "current_fy";
    /**
     * The employee code used for requests; while empty, getTrendsParams sends the "SEL_MECODE"
     * preference instead.
     */
    private String newMeCode = "";

    private TrendsReportAdapter trendsReportAdapter;

    public static TrendsReportFragment newInstance() {
        TrendsReportFragment trendsReportFragment = new TrendsReportFragment();
        Bundle bundle = new Bundle();
        trendsReportFragment.setArguments(bundle);
        return trendsReportFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
    }

    private void initViews(View view) {
        dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        // Fields of EmployeeScoreActivity are read here and throughout, so the host activity must
        // be that class or the casts throw.
        dateTextView.setText(((EmployeeScoreActivity) getActivity()).selectedMonthName);

        empNameHeaderTextView = (TextView) view.findViewById(R.id.empNameHeaderTextView);
        noRecordFoundText = (TextView) view.findViewById(R.id.noRecordFoundText);
        empFilterImageView = (ImageView) view.findViewById(R.id.empFilterImageView);
        int color = Color.WHITE;
        empFilterImageView.setColorFilter(color);
        filterLayout = (LinearLayout) view.findViewById(R.id.filterLayout);
        currentFYBtn = (PresetValueButton) view.findViewById(R.id.currentFYBtn);
        sixMonthBtn = (PresetValueButton) view.findViewById(R.id.sixMonthBtn);
        yearRBtn = (PresetValueButton) view.findViewById(R.id.yearRBtn);
        trendsReportPager = (ViewPager) view.findViewById(R.id.trendsReportViewPager);

        // The dialog is set up before the first request because it also writes the first
        // employee's code into "SELECTED_TRENDS_EMP".
        ArrayList<FillComboBean> tempList = Utils.getArrayList(getActivity(), "getInvImmediateEmployees");
        setViewForFilterDialog(tempList);
        // With an empty list newMeCode stays empty and the request falls back to the stored code.
        if (tempList.size() > 0)
            newMeCode = tempList.get(0).getCode();
        // The adapter is created after this request is issued; parseInvMonthlyResp needs it set by
        // the time the response is handled.
        getTrendsData(selectedPeriod, newMeCode);

        // Unclipped padding lets neighbouring pages show at the edges: 60px on the left, 20px on
        // the right, with an 8px gap between pages.
        trendsReportPager.setClipToPadding(false);
        trendsReportPager.setPadding(60, 0, 20, 0);
        trendsReportPager.setPageMargin(8);
        // The adapter starts with an empty map and is filled by updateData once a response
        // arrives.
        trendsReportAdapter = new TrendsReportAdapter(getActivity(), getChildFragmentManager(), new LinkedHashMap<String, ArrayList<MonthlyScoreBean>>());
        trendsReportPager.setAdapter(trendsReportAdapter);
        trendsReportPager.setCurrentItem(0);
    }

    private void setListeners() {
        currentFYBtn.setOnClickListener(this);
        sixMonthBtn.setOnClickListener(this);
        yearRBtn.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
    }

    private void setViewForFilterDialog(final ArrayList<FillComboBean> invEmpList) {
        mDialogFilter = new Dialog(getActivity());
        // A transparent window background and no title, so only the popup layout is visible.
        mDialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_popup_trends);

        final TextView filterEmpTextView = (TextView) mDialogFilter.findViewById(R.id.filterEmpTextView);
        final TextView filterDesigTextView = (TextView) mDialogFilter.findViewById(R.id.filterDesigTextView);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_designation_icon);
        Utils.setDarkDrawables(drawable, filterDesigTextView);
        final TextView filterLocTextView = (TextView) mDialogFilter.findViewById(R.id.filterLocTextView);
        filterLocTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_dark, 0, 0, 0);
        filterLocTextView.setCompoundDrawablePadding(10);
        TextView filterMTDYTDTextView = (TextView) mDialogFilter.findViewById(R.id.filterMTDYTDTextView);
        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_calendar_label);
        Utils.setDarkDrawables(drawable, filterMTDYTDTextView);
        filterMTDYTDTextView.setText(((EmployeeScoreActivity) getActivity()).isMTDYTD);
        Button applyTrendsFilterBtn = (Button) mDialogFilter.findViewById(R.id.applyTrendsFilterBtn);
        final ListViewDialog empListDialog = new ListViewDialog(mDialogFilter.getContext(), "employees", invEmpList);
        empListDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                filterEmpTextView.setText(item.getName());
                selectedEmpCode = item.getCode();
                selectedEmpName = item.getName();

                InvEmpBean invEmpBean = getSelectedEmp();
                filterDesigTextView.setText(invEmpBean.getDesigDesc());
                filterLocTextView.setText(invEmpBean.getLocName());
            }
        });

        // The first employee is the default. With exactly one employee the filter trigger is
        // hidden, and the designation and location labels are not filled.
        if (invEmpList.size() > 0) {
            FillComboBean defaultSelectedEmp = invEmpList.get(0);
            selectedEmpCode = defaultSelectedEmp.getCode();
            selectedEmpName = defaultSelectedEmp.getName();

            // Written at setup so detail pages see the default employee before any Apply.
            SharedPrefsUtils.setStringPreference(getActivity(), "SELECTED_TRENDS_EMP", selectedEmpCode);
            filterEmpTextView.setText(selectedEmpName);
            empNameHeaderTextView.setText(selectedEmpName);
            if (invEmpList.size() == 1) {
                filterLayout.setVisibility(View.GONE);
            } else {
                filterLayout.setVisibility(View.VISIBLE);
                InvEmpBean invEmpBean = getSelectedEmp();
                filterDesigTextView.setText(invEmpBean.getDesigDesc());
                filterLocTextView.setText(invEmpBean.getLocName());

                empListDialog.setSelectedItemPosition(defaultSelectedEmp);
            }
        }

        filterEmpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empListDialog.show();
            }
        });

        applyTrendsFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogFilter.dismiss();
                // Commits the pending choice, stores it for the detail pages and reloads with the
                // current period.
                newMeCode = selectedEmpCode;
                SharedPrefsUtils.setStringPreference(getActivity(), "SELECTED_TRENDS_EMP", newMeCode);
                empNameHeaderTextView.setText(selectedEmpName);
                getTrendsData(selectedPeriod, newMeCode);
            }
        });

        // Copies the current window attributes and then widens the dialog to the full screen
        // width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialogFilter.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialogFilter.getWindow().setAttributes(lp);
    }

    /**
     * Finds the activity's employee entry whose child code matches selectedEmpCode and falls back
     * to the first entry. get(0) throws if that list is empty.
     */
    private InvEmpBean getSelectedEmp() {
        for (InvEmpBean invEmpBean : ((EmployeeScoreActivity) getActivity()).invEmpList) {
            if (invEmpBean.getChildMeCode().equals(selectedEmpCode)) {
                return invEmpBean;
            }
        }
        return ((EmployeeScoreActivity) getActivity()).invEmpList.get(0);
    }

    /**
     * Builds the form parameters for the scorecard call. The month key is sent as "month", and the
     * month code and MTD/YTD flag come from the activity.
     */
    private ArrayList<NameValuePair> getTrendsParams(String method, String period, String empCode) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", method));
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(empCode))
            nameValuePairs.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        else {
            nameValuePairs.add(new BasicNameValuePair("mecode", empCode));
        }
        nameValuePairs.add(new BasicNameValuePair("MONTH".toLowerCase(), ((EmployeeScoreActivity) getActivity()).selectedMonthCode));
        nameValuePairs.add(new BasicNameValuePair("period", period));
        nameValuePairs.add(new BasicNameValuePair("isMTDorYTD", ((EmployeeScoreActivity) getActivity()).isMTDYTD));

        return nameValuePairs;
    }

    private void getTrendsData(String period, String empCode) {
        String URL = Common.BASE_URL + CommonUtilities.URL_SCORECARD;
        // The method name is both the cmdAction value and the action tag that processrequest
        // switches on.
        DoerUtils.initHttpRequest(this, URL, true, "getInvMonthlyScoreDetail", getTrendsParams("getInvMonthlyScoreDetail", period, empCode));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filterLayout:
                // The null and isShowing checks stop a second show while the dialog is already
                // open.
                if (mDialogFilter != null && !mDialogFilter.isShowing()) {
                    mDialogFilter.show();
                }
                break;
            case R.id.currentFYBtn:
                // Each period button stores its period so a later Apply keeps it, then reloads for
                // the applied employee.
                selectedPeriod = "current_fy";
                getTrendsData(selectedPeriod, newMeCode);
                break;
            case R.id.sixMonthBtn:
                selectedPeriod = "six_month";
                getTrendsData(selectedPeriod, newMeCode);
                break;
            case R.id.yearRBtn:
                selectedPeriod = "twelve_month";
                getTrendsData(selectedPeriod, newMeCode);
                break;
        }
    }

    @Override
    public void processFailure(int requestCode) {

    }

    /**
     * A non-"success" status shows the server's message. Missing keys throw JSONException out
     * through processrequest.
     */
    private void parseInvMonthlyResp(String resposne) throws JSONException {
        JSONObject jsonObject = new JSONObject(resposne);
        if (jsonObject.getString("status").equals("success")) {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONArray monthlyScoreDetailArray = dataObj.getJSONArray("monthlyScoreDetail");
            // An empty array hides the pager but leaves the adapter's previous data in place.
            if (monthlyScoreDetailArray.length() > 0) {
                trendsReportPager.setVisibility(View.VISIBLE);
                noRecordFoundText.setVisibility(View.GONE);
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<MonthlyScoreBean>>() {
                }.getType();
                ArrayList<MonthlyScoreBean> monthlyScoreList = gson.fromJson(monthlyScoreDetailArray.toString(), type);
                trendsReportAdapter.updateData(getTrendsMap(monthlyScoreList));
            } else {
                noRecordFoundText.setVisibility(View.VISIBLE);
                trendsReportPager.setVisibility(View.GONE);
            }
        } else {
            Common.showalert(jsonObject.getString("message"), getActivity());
        }
    }

    /**
     * Groups rows by parameter id in first-appearance order, keeping response order within each
     * group. For example, A-Jan, B-Jan, A-Feb gives {A: [Jan, Feb], B: [Jan]}.
     */
    private LinkedHashMap<String, ArrayList<MonthlyScoreBean>> getTrendsMap(ArrayList<MonthlyScoreBean> list) {
        LinkedHashMap<String, ArrayList<MonthlyScoreBean>> monthlyScoreMap = new LinkedHashMap<>();
        for (MonthlyScoreBean monthlyScoreBean : list) {
            if (monthlyScoreMap.containsKey(monthlyScoreBean.getParamId())) {
                monthlyScoreMap.get(monthlyScoreBean.getParamId()).add(monthlyScoreBean);
            } else {
                ArrayList<MonthlyScoreBean> monthlyScoreList = new ArrayList<>();
                monthlyScoreList.add(monthlyScoreBean);
                monthlyScoreMap.put(monthlyScoreBean.getParamId(), monthlyScoreList);
            }
        }
        return monthlyScoreMap;
    }

    @Override
    public void processrequest(String response, String action) throws Exception {
        // Only the monthly detail action is handled; other actions are ignored.
        switch (action) {
            case "getInvMonthlyScoreDetail":
                parseInvMonthlyResp(response);
                break;
        }
    }
}
