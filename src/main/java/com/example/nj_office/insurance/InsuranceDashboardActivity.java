/*
 * Shows a tabbed insurance dashboard for one sales employee and an MTD or YTD period. onCreate
 * loads the stored period and requests the sales employee list. processrequest parses that list,
 * finds the entry whose MECODE equals the intent's CODE extra, stores its code and name under
 * SEL_MECODE and SEL_EMPNAME, fills the employee chooser and builds the pager. After that, picking
 * another employee or toggling the period writes the new value first and then rebuilds the pager
 * at the tab held in selectedTab. Every change therefore reaches the pages through
 * setPagerAdapter.
 */
package com.example.nj_office.insurance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.DDSDEmployeeListActivity;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.insurance.adapter.InsuranceDashboardAdapter;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.ConnectionManager;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDashboardActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = InsuranceDashboardActivity.class.getSimpleName();
    private PagerSlidingTabStrip mTabStripInsurance;
    private ViewPager mViewpagerInsurance;
    /**
     * Static, so it is reset in onCreate: each visit opens at tab 0. Both page-change listeners
     * write it, and pager rebuilds reopen at it.
     */
    private static int selectedTab;
    private TextView filterRDOTextView, mTextEmpName;
    /**
     * meCode and empName hold the employee currently shown. Both are set either from the list
     * response or from a chooser pick.
     */
    private String meCode, empName, selectedEMP;
    private ImageView imageEmpList;
    /**
     * Index in the loaded employee list of the entry matching the CODE extra. It stays 0 when
     * nothing matched, so the chooser then preselects the first employee.
     */
    private int selectedPosition;
    /**
     * Current period, mirrored into the rdoPeriod preference that BusinessFiguresActivity reads
     * for its request and toolbar label. It is MTD whenever nothing was stored before.
     */
    private String RDO_PERIOD;
    /**
     * Built in initViews with an empty list so that tapping the name before the response arrives
     * shows an empty dialog. setViewForData later replaces it with the loaded list.
     */
    ListViewDialog empListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_dashboard);
        selectedTab = 0;
        initViews();
        setListeners();
        // The request starts only after the views and listeners exist, because its handler writes
        // to mTextEmpName and imageEmpList.
        getEmployeeListData();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_insurance);
        TextView toolbarTitle = (TextView)toolbar.findViewById(R.id.toolbar_insurance_title);
        imageEmpList = (ImageView)toolbar.findViewById(R.id.image_emplist);

        // With multiply BLACK and add colorPrimary, every pixel's RGB becomes 0 times its own
        // value plus the primary colour. The icon is therefore drawn solid in colorPrimary.
        imageEmpList.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));
        toolbarTitle.setText(getString(R.string.insurance_name));

        RDO_PERIOD = SharedPrefsUtils.getStringPreference(this, "rdoPeriod");
        // An empty or missing preference is replaced by MTD and written back, so later readers of
        // rdoPeriod see the same default.
        if (TextUtils.isEmpty(RDO_PERIOD)) {
            RDO_PERIOD = "MTD";
            SharedPrefsUtils.setStringPreference(this, "rdoPeriod", "MTD");
        }

        mTabStripInsurance = (PagerSlidingTabStrip) findViewById(R.id.tabstrip_insurance);
        mViewpagerInsurance = (ViewPager) findViewById(R.id.viewpager_insurance);
        mTextEmpName = (TextView) findViewById(R.id.text_employee_name);
        filterRDOTextView = (TextView) findViewById(R.id.filterRDOTextView);
        filterRDOTextView.setText(RDO_PERIOD);
        // Code of the employee to open with. It is compared against each MECODE in the list
        // response.
        selectedEMP = getIntent().getStringExtra("CODE");

        setToolbar(toolbar);
        empListDialog = new ListViewDialog(InsuranceDashboardActivity.this, getString(R.string.ddsd_viewfor_header),new ArrayList<FillComboBean>());
    }

    /**
     * Builds a new adapter on every call, so each rebuild creates new fragment instances for the
     * current employee and period. It then rebinds the tab strip to the pager and jumps to
     * position.
     */
    private void setPagerAdapter(int position){
        InsuranceDashboardAdapter adapter = new InsuranceDashboardAdapter(this, getSupportFragmentManager(),getResources().getStringArray(R.array.insurance_tabs_array));

        mViewpagerInsurance.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive. With four tabs, no page is
        // destroyed while swiping.
        mViewpagerInsurance.setOffscreenPageLimit(4);
        mTabStripInsurance.setViewPager(mViewpagerInsurance);
        mViewpagerInsurance.setCurrentItem(position);
    }

    private ArrayList<NameValuePair> getEmployeeListParams() {
        ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("cmdAction", "getAllSalesEmp_RESTwsNew"));
        return param;
    }

    private void getEmployeeListData() {
        // The fourth argument is the request tag; processrequest handles the response under this
        // same string.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getAllSalesEmp_RESTwsNew", getEmployeeListParams());
    }

    /**
     * Called once per successful list response. It wires the employee-list icon and replaces the
     * chooser dialog with one holding viewArrayList.
     */
    private void setViewForData(ArrayList<FillComboBean> viewArrayList) {
        imageEmpList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent empListIntent = new Intent(InsuranceDashboardActivity.this, DDSDEmployeeListActivity.class);
                // CLEAR_TOP and NEW_TASK, followed by finish(), hand control to the employee list
                // screen instead of stacking it over this dashboard.
                empListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                empListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                InsuranceDashboardActivity.this.startActivity(empListIntent);
                InsuranceDashboardActivity.this.finish();
            }
        });
        empListDialog = new ListViewDialog(InsuranceDashboardActivity.this, getString(R.string.emp_name_string),viewArrayList);
        // The empty check prevents get(selectedPosition) from throwing when the response held no
        // employees.
        if (!viewArrayList.isEmpty()) empListDialog.setSelectedItemPosition(viewArrayList.get(selectedPosition));
        empListDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                // When offline, nothing is stored and the pager is not rebuilt, so the shown
                // employee and the pages stay consistent.
                if (new ConnectionManager(InsuranceDashboardActivity.this).isConnectingToInternet()) {
                    meCode = fillComboBean.getCode();
                    empName = fillComboBean.getName();
                    mTextEmpName.setText(empName);
                    SharePreferenceUtils.setLocalStorage("SEL_MECODE", meCode, InsuranceDashboardActivity.this);
                    SharePreferenceUtils.setLocalStorage("SEL_EMPNAME", empName, InsuranceDashboardActivity.this);
                    // Rebuilds at the tab the user was on, not tab 0, so the view stays on the
                    // same summary for the newly chosen employee.
                    setPagerAdapter(selectedTab);
                } else {
                    Common.showalert("Please check your internet settings", InsuranceDashboardActivity.this);
                }
            }
        });
    }

    private void setListeners() {

        filterRDOTextView.setOnClickListener(this);

        mTextEmpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new ConnectionManager(InsuranceDashboardActivity.this).isConnectingToInternet()) {
                    // The dialog shown is whichever one setViewForData built last, or the empty
                    // one from initViews if the list has not arrived.
                    empListDialog.show();
                } else {
                    Common.showalert("Please check your internet settings", InsuranceDashboardActivity.this);
                }
            }
        });

        mTabStripInsurance.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewpagerInsurance.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button, so the previous screen is shown rather than
        // a parent activity.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void processrequest(String response, String requesttype) throws Exception {
        switch (requesttype) {
            case "getAllSalesEmp_RESTwsNew":
                Log.e(TAG, "getAllSalesEmp_RESTwsNew Resp is: " + response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // matches() treats "success" as a regex that must match the whole string, so
                    // only the exact lowercase value passes. Any other status leaves the chooser
                    // empty and the pager unbuilt.
                    if (responseObj.getString("status").matches("success")) {
                        ArrayList<FillComboBean> viewArrayList = new ArrayList<>();
                        JSONArray jsonArray = responseObj.getJSONArray("data");
                        int arrayLength = jsonArray.length();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // If several entries share the CODE value, each match overwrites
                                // the previous one. The last matching entry is the one stored and
                                // preselected.
                                if (selectedEMP.equals(jsonObject.getString("MECODE"))) {
                                    selectedPosition = i;
                                    meCode = jsonObject.getString("MECODE");
                                    empName = jsonObject.getString("MENAME");
                                    SharePreferenceUtils.setLocalStorage("SEL_MECODE", meCode, InsuranceDashboardActivity.this);
                                    SharePreferenceUtils.setLocalStorage("SEL_EMPNAME", empName, InsuranceDashboardActivity.this);
                                    mTextEmpName.setText(empName);
                                }
                                // Every entry is added in response order, including the matched
                                // one, so selectedPosition indexes viewArrayList directly. For
                                // example, a match at i = 2 preselects viewArrayList.get(2).
                                viewArrayList.add(new FillComboBean(jsonObject.getString("MECODE"), jsonObject.getString("MENAME")));
                            }
                        }
                        setViewForData(viewArrayList);
                        // The first load always opens at tab 0, in line with selectedTab being
                        // reset in onCreate.
                        setPagerAdapter(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void processFailure(int taskId) {
        // A failed request is only logged, so the screen stays without pages until it is reopened.
        Log.d(TAG, "processFailure: " + taskId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filterRDOTextView:
                if (new ConnectionManager(this).isConnectingToInternet()) {
                    // Toggles between the two periods; any stored value other than MTD switches to
                    // MTD. For example, MTD becomes YTD, and YTD becomes MTD.
                    if (RDO_PERIOD.equals("MTD")) {
                        filterRDOTextView.setText("YTD");
                        RDO_PERIOD = "YTD";
                        SharedPrefsUtils.setStringPreference(this, "rdoPeriod", "YTD");
                    } else {
                        filterRDOTextView.setText("MTD");
                        RDO_PERIOD = "MTD";
                        SharedPrefsUtils.setStringPreference(this, "rdoPeriod", "MTD");
                    }
                    // The preference is written before the rebuild, so the new fragments are
                    // created after rdoPeriod already holds the new period.
                    setPagerAdapter(selectedTab);
                } else {
                    Common.showalert("Please check your internet settings", this);
                }
                break;
        }
    }
}
