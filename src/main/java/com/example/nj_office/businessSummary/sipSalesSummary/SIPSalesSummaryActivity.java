/*
 * Shows SIP sales summaries in a tabbed pager, with a filter dialog for frequency, sort order and
 * amount unit. The chosen options live in shared static fields of Constants, and fragments built
 * by SIPSalesSummaryAdapter can read them. The dialog's radio groups write those fields as the
 * user taps. The Apply button compares them with the last applied values and rebuilds the pager
 * only when something changed. Leaving the screen puts the shared fields back to Monthly, Net and
 * Lakhs and clears the cached SIP data objects.
 */
package com.example.nj_office.businessSummary.sipSalesSummary;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.netSalesSummary.NetSalesSummaryActivity;
import com.example.nj_office.businessSummary.sipSalesSummary.adapter.SIPSalesSummaryAdapter;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Constants;

public class SIPSalesSummaryActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NetSalesSummaryActivity.class.getSimpleName();
    private TextView textViewToolbarTitle;
    private ImageView mImageviewFilterPopup;
    Dialog mDialogFilter;
    private PagerSlidingTabStrip mTabstrip;
    private ViewPager mViewpager;
    private RadioButton rbtn_lastday_freq_sipsales, rbtn_monthly_freq_sipsales;
    private RadioButton rbtn_Fresh, rbtn_Closed, rbtn_Stopped, rbtn_Net;
    private RadioButton rbtn_crores_amountin_sipsales, rbtn_lakhs_amountin_sipsales, rbtn_rupees_amountin_sipsales;
    private TextView text_frequency_type_sipsales;
    /**
     * Index of the visible page, kept so that rebuilding the adapter returns the user to the same
     * tab.
     */
    private int selectedTab = 0;
    /**
     * The last applied choices start at 1 (Monthly), 3 (Net) and 1 (Lakhs), the same defaults
     * onBackPressed writes back into Constants.
     */
    private int lastSelectedFrequency = 1;
    private int lastSelectedSortBy = 3;
    private int lastSelectedAmountIn = 1;
    /**
     * These flags are passed to the adapter on a rebuild. The second one marks a change of amount
     * unit alone.
     */
    private boolean isFilterApplied = false, isOnlyAmountFilterApplied = false;
    /**
     * Static, so it outlives this activity. The Amount In listener sets it to true and nothing in
     * this class clears it.
     */
    public static boolean isCurrencyChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sipsales_summary);
        /*ToolBar*/
        setToolbar();
        // setToolbar must run before initViews, because initViews tints the filter icon that
        // setToolbar finds.
        initViews();
        setListeners();
        // The dialog is built once here and shown again on each filter tap, so the chosen options
        // stay on it between openings.
        setViewForFilterDialog();
        setPagerAdapter(isFilterApplied, isOnlyAmountFilterApplied);
    }


    private void setListeners() {
        mImageviewFilterPopup.setOnClickListener(this);
        // Both the tab strip and the pager report page changes into selectedTab, so a swipe or a
        // tab tap is remembered either way.
        mTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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

    private void initViews() {
        // With a multiply colour of black, the filter keeps none of the icon's own RGB and adds
        // the primary colour, so the icon is drawn in that colour.
        mImageviewFilterPopup.setColorFilter(new LightingColorFilter(0xFF000000, getResources().getColor(R.color.colorPrimary)));

        mTabstrip = findViewById(R.id.tabstrip_sipsales);
        mTabstrip.setShouldExpand(true);
        mViewpager = findViewById(R.id.viewpager_sipsales);
        text_frequency_type_sipsales = findViewById(R.id.text_frequency_type_sipsales);
        mTabstrip.setIndicatorColorResource(R.color.colorDDSD);
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_sipsales);
        textViewToolbarTitle = toolbar.findViewById(R.id.sipsales_title);
        mImageviewFilterPopup = toolbar.findViewById(R.id.image_filter_popup_sipsales);
        textViewToolbarTitle.setText("SIP Sales - " + getFrequency());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }


    private void setPagerAdapter(boolean isFilterApplied, boolean isOnlyAmountFilterApplied) throws Resources.NotFoundException {
        // A new adapter is made each time, so the pages are recreated with the current flags and
        // the shared Constants values.
        SIPSalesSummaryAdapter _mViewpagerAdapter = new SIPSalesSummaryAdapter(SIPSalesSummaryActivity.this, getSupportFragmentManager(), getResources().getStringArray(R.array.business_summary_tabs_array), isFilterApplied, isOnlyAmountFilterApplied);
        mViewpager.setAdapter(_mViewpagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        mViewpager.setOffscreenPageLimit(3);
        mTabstrip.setViewPager(mViewpager);
        // Restores the tab that was showing before the rebuild. Without this line the pager would
        // go back to the first tab.
        mViewpager.setCurrentItem(selectedTab);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing the toolbar back arrow through onBackPressed also resets the shared filter
            // state.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_filter_popup_sipsales) {
            showFilterPopUp();
        }
    }

    @Override
    public void processrequest(String strJson, String strUrl) throws Exception {
        switch (strUrl) {
            case "getMISEmployeeList":
                break;
        }
    }

    @Override
    public void processFailure(int requestCode) {

    }

    /**
     * Maps the shared frequency to a title suffix. Any value other than 0 or 1 gives an empty
     * string, and the title reads "SIP Sales - ".
     */
    private String getFrequency() {
        String frequency = "";
        switch (Constants.selectedRadioFrequency) {
            case 0:
                frequency = "Last Day";
                break;
            case 1:
                frequency = "Monthly";
                break;
        }
        return frequency;
    }

    private void showFilterPopUp() {
        if (mDialogFilter != null) {
            mDialogFilter.show();
        }
    }

    private void setViewForFilterDialog() {
        mDialogFilter = new Dialog(this);
        mDialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_pop_up_sipsales_summary);

        /*Frequency - Last Day / Monthly*/
        SegmentedGroup mRadioGroup_freq_sipsales = mDialogFilter.findViewById(R.id.radiogroup_freq_sipsales);
        rbtn_lastday_freq_sipsales = mDialogFilter.findViewById(R.id.rbtn_lastday_freq_sipsales);
        rbtn_monthly_freq_sipsales = mDialogFilter.findViewById(R.id.rbtn_monthly_freq_sipsales);

        /*Sort By - Fresh / Closed / Stopped / Net */
        SegmentedGroup mRadioGroup_sort_by_sipsales = mDialogFilter.findViewById(R.id.radiogroup_sort_by_sipsales);
        rbtn_Fresh = mDialogFilter.findViewById(R.id.rbtn_Fresh);
        rbtn_Closed = mDialogFilter.findViewById(R.id.rbtn_Closed);
        rbtn_Stopped = mDialogFilter.findViewById(R.id.rbtn_Stopped);
        rbtn_Net = mDialogFilter.findViewById(R.id.rbtn_Net);

        /*Amount In - Crores,Lakhs,Rupees*/
        SegmentedGroup mRadioGroup_amount_in_sipsales = mDialogFilter.findViewById(R.id.radiogroup_amountin_sipsales);
        rbtn_crores_amountin_sipsales = mDialogFilter.findViewById(R.id.rbtn_crores_amountin_sipsales);
        rbtn_lakhs_amountin_sipsales = mDialogFilter.findViewById(R.id.rbtn_lakhs_amountin_sipsales);
        rbtn_rupees_amountin_sipsales = mDialogFilter.findViewById(R.id.rbtn_rupees_amountin_sipsales);

        Button btn_apply_sipsales = mDialogFilter.findViewById(R.id.btn_apply_sipsales);
        // Example: the last sort was Net (3) and the user taps Closed, so selectedSortBy becomes
        // 1. On Apply, 1 differs from 3, so lastSelectedSortBy becomes 1 and the pager is rebuilt
        // with (true, false). Both flags are then cleared for the next round.
        btn_apply_sipsales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogFilter.dismiss();

                // isFilterApplied may already be true from a radio listener even if the user went
                // back to the original choice. In that case the pager is still rebuilt.
                if (Constants.selectedRadioFrequency != lastSelectedFrequency) {
                    isFilterApplied = true;
                    lastSelectedFrequency = Constants.selectedRadioFrequency;
                }

                if (Constants.selectedSortBy != lastSelectedSortBy) {
                    isFilterApplied = true;
                    lastSelectedSortBy = Constants.selectedSortBy;
                }
                // A change of unit alone sets only the second flag. Example: Lakhs (1) to Rupees
                // (2) gives setPagerAdapter(false, true).
                if (Constants.selectedAmountIn != lastSelectedAmountIn) {
                    isOnlyAmountFilterApplied = true;
                    lastSelectedAmountIn = Constants.selectedAmountIn;
                }
                textViewToolbarTitle.setText("SIP Sales - " + getFrequency());
                if (isFilterApplied || isOnlyAmountFilterApplied) {
                    setPagerAdapter(isFilterApplied, isOnlyAmountFilterApplied);
                    // The flags are cleared only after the rebuild, so the adapter gets the values
                    // for this apply.
                    isFilterApplied = false;
                    isOnlyAmountFilterApplied = false;
                }
            }
        });

        /*Set Radio group check*/
        setRadioChecks();

        /*Frequency*/
        mRadioGroup_freq_sipsales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any check change in the frequency or sort group marks a full filter change,
                // whatever the new value is.
                isFilterApplied = true;
                if (checkedId == rbtn_lastday_freq_sipsales.getId()) {
                    Constants.selectedRadioFrequency = 0;
                } else if (checkedId == rbtn_monthly_freq_sipsales.getId()) {
                    Constants.selectedRadioFrequency = 1;
                }
            }
        });

        /*Sort_By*/
        mRadioGroup_sort_by_sipsales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isFilterApplied = true;
                if (checkedId == rbtn_Fresh.getId()) {
                    Constants.selectedSortBy = 0;
                } else if (checkedId == rbtn_Closed.getId()) {
                    Constants.selectedSortBy = 1;
                } else if (checkedId == rbtn_Stopped.getId()) {
                    Constants.selectedSortBy = 2;
                } else if (checkedId == rbtn_Net.getId()) {
                    Constants.selectedSortBy = 3;
                }
            }
        });

        /*Amount In*/
        mRadioGroup_amount_in_sipsales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A unit change writes both selectedAmountIn and KEY_CURRENT_CURRENCY with the
                // same index: 0 for crores, 1 for lakhs, 2 for rupees.
                isCurrencyChange = true;
                if (checkedId == rbtn_crores_amountin_sipsales.getId()) {
                    Constants.selectedAmountIn = 0;
                    Constants.KEY_CURRENT_CURRENCY = 0;
                } else if (checkedId == rbtn_lakhs_amountin_sipsales.getId()) {
                    Constants.selectedAmountIn = 1;
                    Constants.KEY_CURRENT_CURRENCY = 1;
                } else if (checkedId == rbtn_rupees_amountin_sipsales.getId()) {
                    Constants.selectedAmountIn = 2;
                    Constants.KEY_CURRENT_CURRENCY = 2;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // reset everything to default
        Constants.selectedRadioFrequency = 1;
        Constants.selectedSortBy = 3;
        Constants.selectedAmountIn = 1;
        Constants.KEY_CURRENT_CURRENCY = 1;
        isOnlyAmountFilterApplied = false;
        isFilterApplied = false;
        // Clearing the cached SIP data objects makes the next visit load fresh data instead of
        // reusing this session's results.
        Constants.objDataForPartnerSipSales = null;
        Constants.objDataForCenterSipSales = null;
        Constants.objDataForAmcSipSales = null;
    }

    /**
     * A recreated screen's pages find no cache and fetch again; an open filter dialog is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDialogFilter.dismiss();
        Constants.objDataForPartnerSipSales = null;
        Constants.objDataForCenterSipSales = null;
        Constants.objDataForAmcSipSales = null;
    }

    private void setRadioChecks() {
        /*Frequency - Last Day / Monthly*/
        switch (lastSelectedFrequency) {
            case 0:
                rbtn_lastday_freq_sipsales.setChecked(true);
                break;
            case 1:
                rbtn_monthly_freq_sipsales.setChecked(true);
                break;
        }
        /*Sort By - Fresh / Closed / Stopped / Net */
        switch (lastSelectedSortBy) {
            case 0:
                rbtn_Fresh.setChecked(true);
                break;
            case 1:
                rbtn_Closed.setChecked(true);
                break;
            case 2:
                rbtn_Stopped.setChecked(true);
                break;
            case 3:
                rbtn_Net.setChecked(true);
                break;
        }
        /*Amount In - Crores,Lakhs,Rupees*/
        switch (lastSelectedAmountIn) {
            case 0:
                rbtn_crores_amountin_sipsales.setChecked(true);
                break;
            case 1:
                rbtn_lakhs_amountin_sipsales.setChecked(true);
                break;
            case 2:
                rbtn_rupees_amountin_sipsales.setChecked(true);
                break;
        }

    }
}
