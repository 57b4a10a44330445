/*
 * Shows a filterable management report screen. On creation it asks the server whether the
 * signed-in user may view it, uses the server's date to default the week, month and year pickers,
 * then loads the employee list and fills a tabbed pager with the report for the chosen employee
 * and period. Server replies arrive in processrequest, keyed by the action name sent with each
 * DoerUtils.initHttpRequest call, so the check reply must come before the list request. The
 * pickers share the selected and default fields and the isFilterChanged flag with the report
 * button, which rebuilds the pager only after a filter changed and the chosen period ends before
 * the server date.
 */
package com.example.nj_office.njmis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.njmis.adapter.NJMISTabAdapter;
import com.example.nj_office.njmis.utils.NJMISListViewDialog;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NjMISActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = NjMISActivity.class.getSimpleName();

    /**
     * Set true once the employee picker has preselected either the login employee or the fallback
     * entry.
     */
    boolean isLoginEmployeeDetected = false;

    private PagerSlidingTabStrip mTabstrip;
    private ViewPager mViewpager;

    /**
     * Built only after server replies arrive, so each stays null until then; onClick checks for
     * null before showing one.
     */
    private NJMISListViewDialog weekListDialog, monthListDialog, yearListDialog, empListDialog;
    /**
     * Current picker values read by setPagerAdapter and getSelectedDate; they are assigned only
     * inside the picker listeners.
     */
    private String selectedWeek, selectedMonth, selectedYear, selectedEmpCode,selectedEmpName;
    /**
     * The defaultSelected fields hold the last value each picker held and are compared with a new
     * pick to raise isFilterChanged; logingEmpCode comes from shared preferences under
     * "SEL_MECODE".
     */
    private String defaultSelectedWeek, defaultSelectedMonth, defaultSelectedYear, defaultSelectedEmpCode,logingEmpCode,selectedMonthName;
    private TextView spn_week_njmis, spn_year_njmis, spn_month_njmis, spn_employeeList_njmis, headertitle_njmis;
    private ImageView arrowImageView_njmis;
    private Button btn_getreport;
    private LinearLayout headerContentLayout_njmis, titleLayout;
    /**
     * The header starts expanded, so the first animateView call after the employee list loads
     * collapses it.
     */
    private boolean isExpanded = true;
    /*
     * We need to fetch the current date from
     * server.
     * */
    private Date date = null;
    private static int selectedTab = 0;
    /**
     * True when any picker changed since the last pager rebuild; only a successful report button
     * press clears it.
     */
    private boolean isFilterChanged = false;

    /*
     * This method is to show error msg.
     * */
    public void showalert(String message,final Context context) {
        // Unlike Common.showalert, pressing OK here calls onBackPressed and leaves the screen; it
        // is used for the access-denied reply.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.app_name);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onBackPressed();
                        dialog.dismiss();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners attach to them, and checkNjEmployeeData starts the
        // server chain that builds pickers and pager.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nj_mis);

        setToolbar();
        initViews();
        setListeners();
        checkNjEmployeeData();

    }

    private String getCurrentDay() {
        // Reads the server date, which is null until the checkMISEmployee reply sets it.
        return (String) DateFormat.format("dd", date);
    }

    private String getCurrentWeek() {

        // Days 1 to 7 count as week 4 of the previous month; for example day 5 gives "4", day 10
        // gives "1", day 22 gives "3". setMonthSelection and setYearSelection step back to match
        // that.
        String currentDay = getCurrentDay();

        if (Integer.parseInt(currentDay) >= 1 && Integer.parseInt(currentDay) <= 7) {
            return "4";
        } else if (Integer.parseInt(currentDay) >= 8 && Integer.parseInt(currentDay) <= 14) {
            return "1";
        } else if (Integer.parseInt(currentDay) >= 15 && Integer.parseInt(currentDay) <= 21) {
            return "2";
        } else {
            return "3";
        }
    }

    private String getCurrentMonth() {
        return (String) DateFormat.format("MM", date);
    }

    private String getCurrentYear() {
        return (String) DateFormat.format("yyyy", date);
    }

    private ArrayList<FillComboBean> getWeekList() {

        // Codes and labels are both "1" to "4", matching the strings getCurrentWeek returns.
        ArrayList<FillComboBean> weekList = new ArrayList<FillComboBean>();

        for (int i = 1; i <= 4; i++) {
            weekList.add(new FillComboBean(String.valueOf(i), String.valueOf(i)));
        }

        return weekList;
    }

    private ArrayList<FillComboBean> getMonthList() {

        // Codes are two-digit so they compare directly with the "MM" text from getCurrentMonth.
        ArrayList<FillComboBean> monthList = new ArrayList<FillComboBean>();

        monthList.add(new FillComboBean("01", "Jan"));
        monthList.add(new FillComboBean("02", "Feb"));
        monthList.add(new FillComboBean("03", "Mar"));
        monthList.add(new FillComboBean("04", "Apr"));
        monthList.add(new FillComboBean("05", "May"));
        monthList.add(new FillComboBean("06", "Jun"));
        monthList.add(new FillComboBean("07", "Jul"));
        monthList.add(new FillComboBean("08", "Aug"));
        monthList.add(new FillComboBean("09", "Sep"));
        monthList.add(new FillComboBean("10", "Oct"));
        monthList.add(new FillComboBean("11", "Nov"));
        monthList.add(new FillComboBean("12", "Dec"));

        return monthList;

    }

    private ArrayList<FillComboBean> getYearList() {

        // Years run from 2013 up to the server year inclusive, so index 0 is 2013 and the current
        // year is the last entry.
        ArrayList<FillComboBean> yearList = new ArrayList<FillComboBean>();

        int currentYearNumber = Integer.parseInt(getCurrentYear());

        for (int i = 2013; i <= currentYearNumber; i++) {
            yearList.add(new FillComboBean(String.valueOf(i), String.valueOf(i)));
        }

        return yearList;

    }

    private void setMISWeekCombos() {

        // Order matters: setMonthSelection reads selectedWeek and setYearSelection reads
        // selectedMonth, and each of those is set only in its own picker's listener, so week is
        // wired first, then month, then year.
        ArrayList<FillComboBean> weekList = getWeekList();
        ArrayList<FillComboBean> monthList = getMonthList();
        ArrayList<FillComboBean> yearList = getYearList();

        weekListDialog = new NJMISListViewDialog(this, "Week", weekList);
        weekListDialog.setOnItemSelectListener(new NJMISListViewDialog.OnItemSelectListener() {

            @Override
            public void onItemSelected(FillComboBean fillComboBean) {

                spn_week_njmis.setText(fillComboBean.getName());

                selectedWeek = fillComboBean.getCode();
                // Picking the value already held leaves the flag alone, so reconfirming a choice
                // does not force a rebuild.
                if (!defaultSelectedWeek.equals(selectedWeek)) {
                    defaultSelectedWeek = selectedWeek;
                    isFilterChanged = true;
                }

            }

        });
        setWeekSelection(weekList);

        monthListDialog = new NJMISListViewDialog(this, "Month", monthList);
        monthListDialog.setOnItemSelectListener(new NJMISListViewDialog.OnItemSelectListener() {

            @Override
            public void onItemSelected(FillComboBean fillComboBean) {

                spn_month_njmis.setText(fillComboBean.getName());

                selectedMonth = fillComboBean.getCode();
                selectedMonthName = fillComboBean.getName();
                if (!defaultSelectedMonth.equals(selectedMonth)) {
                    defaultSelectedMonth = selectedMonth;
                    isFilterChanged = true;
                }
            }

        });
        setMonthSelection(monthList);

        yearListDialog = new NJMISListViewDialog(this, "Year", yearList);
        yearListDialog.setOnItemSelectListener(new NJMISListViewDialog.OnItemSelectListener() {

            @Override
            public void onItemSelected(FillComboBean fillComboBean) {

                spn_year_njmis.setText(fillComboBean.getName());

                selectedYear = fillComboBean.getCode();
                if (!defaultSelectedYear.equals(selectedYear)) {
                    defaultSelectedYear = selectedYear;
                    isFilterChanged = true;
                }

            }

        });
        setYearSelection(yearList);

    }

    private void setYearSelection(ArrayList<FillComboBean> yearList) {

        // Selects the current year, or the year before when the month default wrapped from January
        // back to December.
        String currentYear = getCurrentYear();

        int i = 0;

        while (i <= yearList.size()) {

            // The current year is the last entry getYearList builds, so the scan stops on it
            // through the break below.
            String year = yearList.get(i).getCode();

            if (year.equals(currentYear)) {

                // A December month default in January means the date fell in its first days, so
                // the year steps back one. If the current year is the first entry (2013), nothing
                // is selected.
                if (selectedMonth.equals("12") && getCurrentMonth().equals("01")) {

                    if (i > 0) {
                        i = i - 1;
                        defaultSelectedYear = yearList.get(i).getCode();
                        yearListDialog.setSelectedItemPosition(yearList.get(i));
                    }

                } else {
                    defaultSelectedYear = yearList.get(i).getCode();
                    yearListDialog.setSelectedItemPosition(yearList.get(i));
                }

                break;
            } else {
                i = i + 1;
            }
        }

    }

    private void setMonthSelection(ArrayList<FillComboBean> monthList) {

        // Selects the current month, or the previous one when the week default is "4". Example:
        // current "05" with week 4 moves to index 3, code "04"; current "01" wraps to the last
        // entry, "12".
        String currentMonth = getCurrentMonth();

        int i = 0;

        while (i <= monthList.size()) {

            String month = monthList.get(i).getCode();

            // Index of the last entry, 11 for twelve months, used for the January-to-December
            // wrap.
            int size = monthList.size() - 1;

            if (month.equals(currentMonth)) {

                if (selectedWeek.equals("4")) {

                    if (Integer.parseInt(currentMonth) == 1) {
                        defaultSelectedMonth = monthList.get(size).getCode();
                        monthListDialog.setSelectedItemPosition(monthList
                                .get(size));
                    } else {
                        i = i - 1;
                        defaultSelectedMonth = monthList.get(i).getCode();
                        monthListDialog.setSelectedItemPosition(monthList
                                .get(i));
                    }

                } else {
                    defaultSelectedMonth = monthList.get(i).getCode();
                    monthListDialog.setSelectedItemPosition(monthList.get(i));
                }

                break;
            } else {
                i = i + 1;
            }
        }

    }

    private void setWeekSelection(ArrayList<FillComboBean> weekList) {

        // Every code getCurrentWeek can return exists in weekList, so a matching entry is found.
        String currentWeek = getCurrentWeek();

        for (FillComboBean fillComboBean : weekList) {
            String week = fillComboBean.getCode();

            if (week.equals(currentWeek)) {
                defaultSelectedWeek = fillComboBean.getCode();
                weekListDialog.setSelectedItemPosition(fillComboBean);
                break;
            }

        }

    }

    private void setViewForEmpListDialog(ArrayList<FillComboBean> empList) {

        // The employee picker is searchable; its title comes from a string resource.
        empListDialog = new NJMISListViewDialog(this, getString(R.string.header_title_njmis), empList);
        empListDialog.setListSearchEnable(true);
        empListDialog.setOnItemSelectListener(new NJMISListViewDialog.OnItemSelectListener() {

            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                spn_employeeList_njmis.setText(fillComboBean.getName());

                selectedEmpCode = fillComboBean.getCode();
                selectedEmpName = fillComboBean.getName();

                if (!defaultSelectedEmpCode.equals(selectedEmpCode)) {
                    defaultSelectedEmpCode = selectedEmpCode;
                    isFilterChanged = true;

                }

            }

        });

        // The default code is the login employee's even when the list lacks that code, so picking
        // the login employee later raises no change.
        defaultSelectedEmpCode = logingEmpCode;
        for (FillComboBean fillComboBean : empList) {

            String empCode = fillComboBean.getCode();

            if (empCode.equals(logingEmpCode)) {
                empListDialog.setSelectedItemPosition(fillComboBean);
                isLoginEmployeeDetected = true;
                break;
            }

        }

        // When the login employee is not in the list, the entry whose code is "M0001" is
        // preselected instead.
        if (!isLoginEmployeeDetected) {

            for (FillComboBean fillComboBean : empList) {

                String empCode = fillComboBean.getCode();

                if (empCode.equals("M0001")) {
                    empListDialog.setSelectedItemPosition(fillComboBean);
                    isLoginEmployeeDetected = true;
                    break;
                }

            }

        }

    }

    private Date getSelectedDate() throws ParseException {

        // Week 1, 2 and 3 map to days 7, 14 and 21, anything else to 28; for example week 2 with
        // month "03" and year Y parses "14-03-Y". Throws ParseException or NumberFormatException
        // if a selected field is not set to a valid value.
        int weekNumber = Integer.parseInt(selectedWeek);
        String day;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        if (weekNumber == 1) {
            day = "7";
        } else if (weekNumber == 2) {
            day = "14";
        } else if (weekNumber == 3) {
            day = "21";
        } else {
            day = "28";
        }

        return dateFormat.parse(day + "-" + selectedMonth + "-" + selectedYear);

    }

    private void setListeners() {

        // Every clickable view routes to onClick, which tells them apart by view id.
        btn_getreport.setOnClickListener(this);
        spn_week_njmis.setOnClickListener(this);
        spn_month_njmis.setOnClickListener(this);
        spn_year_njmis.setOnClickListener(this);
        spn_employeeList_njmis.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        mTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private void initViews() {

        // The stored employee code is read here, before any reply, so setViewForEmpListDialog can
        // match it against the list.
        logingEmpCode = SharedPrefsUtils.getStringPreference(this, "SEL_MECODE");
        btn_getreport = (Button) findViewById(R.id.btn_getreport_njmis);
        titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
        spn_employeeList_njmis = (TextView) findViewById(R.id.spn_employeeList_njmis);
        spn_week_njmis = (TextView) findViewById(R.id.spn_week_njmis);
        spn_month_njmis = (TextView) findViewById(R.id.spn_month_njmis);
        spn_year_njmis = (TextView) findViewById(R.id.spn_year_njmis);
        headerContentLayout_njmis = (LinearLayout) findViewById(R.id.headerContentLayout_njmis);
        headertitle_njmis = (TextView) findViewById(R.id.headertitle_njmis);
        arrowImageView_njmis = (ImageView) findViewById(R.id.arrowImageView_njmis);
        mTabstrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip_njmis);
        mViewpager = (ViewPager) findViewById(R.id.viewpager_njmis);

    }

    private void setGivenCurrentServerDate(String sysDate) {

        // The server sends sysDate as "dd-MM-yyyy"; if parsing fails, date keeps its earlier
        // value, which is null on the first reply.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = dateFormat.parse(sysDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_njmis);

        TextView toolbar_njmis_title = (TextView) toolbar.findViewById(R.id.toolbar_njmis_title);
        toolbar_njmis_title.setText("Decision Support System");

        setSupportActionBar(toolbar);

        // The back arrow shown here is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);

    }

    private ArrayList<NameValuePair> getEmployeeListParams() {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // The action name doubles as the parse type passed to initHttpRequest, so processrequest
        // routes this reply by the same string.
        nameValuePairs.add(new BasicNameValuePair(
                "cmdAction", "getMISEmployeeList"));

        return nameValuePairs;
    }

    private void getEmployeeListData() {

        DoerUtils.initHttpRequest(this,
                Common.BASE_URL + CommonUtilities.URL_MIS, true,
                "getMISEmployeeList", getEmployeeListParams());
    }

    private ArrayList<NameValuePair> checkNjEmployeeParams() {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair(
                "cmdAction", "checkMISEmployee"));

        return nameValuePairs;
    }

    private void checkNjEmployeeData() {

        DoerUtils.initHttpRequest(this,
                Common.BASE_URL + CommonUtilities.URL_MIS, true,
                "checkMISEmployee", checkNjEmployeeParams());

    }

    @Override
    public void processrequest(String resp, String parseType) throws Exception {

        // parseType is the tag given with each request, so each case handles the reply of one
        // action.
        switch (parseType) {

            case "getMISEmployeeList":

                Log.e(TAG, "getMISEmployeeList Resp is: " + resp);

                try {

                    JSONObject object = new JSONObject(resp);

                    String status = object.getString("status");

                    // matches with a plain word needs the whole status string to equal "success".
                    if (status.matches("success")) {

                        ArrayList<FillComboBean> empList = new ArrayList<FillComboBean>();

                        JSONArray data = object.getJSONArray("data");

                        int length = data.length();

                        // An empty data array still yields an empty list, and the picker and pager
                        // are still built from it.
                        if (data.length() > 0) {

                            for (int i = 0; i < length; i++) {

                                JSONObject empCodeObject = data
                                        .getJSONObject(i);

                                String empCode = empCodeObject
                                        .getString("MECODE");
                                String empName = empCodeObject
                                        .getString("MENAME");

                                empList.add(new FillComboBean(empCode, empName));

                            }

                        }

                        // The employee picker is set up before the pager because setPagerAdapter
                        // reads the selected employee fields; animateView then collapses the
                        // expanded header.
                        setViewForEmpListDialog(empList);
                        setPagerAdapter();
                        animateView();

                    } else {
                        // A non-success reply is expected to carry "message"; if the key is
                        // missing, the JSONException below ends processing.
                        String message = object.getString("message").toString();

                        Common.showalert(message, NjMISActivity.this);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                break;

            case "checkMISEmployee":

                Log.e(TAG, "checkMISEmployee Resp is: " + resp);

                try {

                    JSONObject object = new JSONObject(resp);

                    // The reply needs a "data" object and a top-level "sysDate"; a missing key
                    // throws and the catch leaves the screen without pickers.
                    JSONObject data = object.getJSONObject("data");

                    String sysDate = object.getString("sysDate");

                    // date must be set before setMISWeekCombos, whose helpers format it and parse
                    // the year.
                    setGivenCurrentServerDate(sysDate);

                    // Pickers are built even for a denied user; the denial alert then leaves the
                    // screen when OK is pressed.
                    setMISWeekCombos();

                    // Only a sales employee gets the second request, whose reply loads the
                    // employee list and the pager.
                    if (data.getBoolean("isSalesEmployee")) {
                        getEmployeeListData();
                    } else {
                        showalert("!! ACCESS DENIED !!",this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                break;

            default:
                break;

        }

    }

    private void setPagerAdapter() throws Resources.NotFoundException {

        // The header summarises the filters now applied; selectedMonthName is set only by the
        // month picker's listener.
        headertitle_njmis.setText("Summary for " + selectedEmpName + "" +
                " for week " + selectedWeek + " of " + selectedMonthName + " - " + selectedYear);

        // A new adapter is made on every call, so the tabs reload with the current employee, week,
        // month and year; tab titles come from a string array.
        NJMISTabAdapter dmsTabAdapter = new NJMISTabAdapter(
                NjMISActivity.this,
                getSupportFragmentManager(),
                getResources().getStringArray(R.array.njmis_tabs_array),
                selectedEmpCode, selectedWeek, selectedMonth, selectedYear);

        mViewpager.setAdapter(dmsTabAdapter);
        // Keeps up to four pages on each side of the current one alive while swiping between tabs.
        mViewpager.setOffscreenPageLimit(4);
        mTabstrip.setViewPager(mViewpager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void animateView() {
        // Toggles the filter header: expanded collapses and collapsed expands, and each branch
        // swaps the arrow icon and flips isExpanded.
        if (!isExpanded)
            expandAnimation();
        else
            collapseAnimation();

    }

    private void expandAnimation() {

        arrowImageView_njmis.setImageResource(R.drawable.uparrow);
        Utils.expandAnimation(headerContentLayout_njmis);
        isExpanded = true;

    }

    private void collapseAnimation() {

        arrowImageView_njmis.setImageResource(R.drawable.downarrow);
        Utils.collapseAnimation(headerContentLayout_njmis);
        isExpanded = false;

    }

    @Override
    public void processFailure(int errorCode) {

    }

    @Override
    public void onClick(View v) {

        // Each case matches one view registered in setListeners.
        switch (v.getId()) {
            case R.id.btn_getreport_njmis:

                try {
                    // With no filter change the button only toggles the header and keeps the
                    // current pages.
                    if (isFilterChanged) {

                        // The check is strictly before: when the computed day equals the server
                        // date, as with week 2 and server day 14 of the same month, the alert is
                        // shown and the pager is kept.
                        if (getSelectedDate().before(date)) {
                            isFilterChanged = false;

                            setPagerAdapter();
                            animateView();

                        } else {
                            Common.showalert(
                                    "'MIS Date' should not be greater than 'Current Date'.",
                                    NjMISActivity.this);
                            return;
                        }
                    } else {

                        animateView();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.spn_employeeList_njmis:

                // Picker dialogs exist only after the server replies, so a tap before then does
                // nothing.
                if (empListDialog != null) {
                    empListDialog.show();
                }

                break;

            case R.id.spn_week_njmis:

                if (weekListDialog != null) {
                    weekListDialog.show();
                }

                break;
            case R.id.spn_month_njmis:

                if (monthListDialog != null) {
                    monthListDialog.show();
                }

                break;
            case R.id.spn_year_njmis:

                if (yearListDialog != null) {
                    yearListDialog.show();
                }

                break;
            case R.id.titleLayout:

                animateView();
                break;
            default:
                break;
        }

    }
}
