/*
 * Shows a tabbed net sales summary whose pages come from NetSalesSummaryAdapter, with a toolbar
 * icon that opens a filter dialog for frequency, sort order and amount unit. The dialog's radio
 * groups write each choice straight into static fields on Constants, which the toolbar title and
 * other screens read. On Apply, those fields are compared with the last applied values, and the
 * pager adapter is rebuilt only when something changed; the adapter is told whether frequency or
 * sort changed, or only the amount unit. Page-change listeners record the current tab so a rebuilt
 * pager reopens it. Leaving the screen resets the shared selections to their defaults.
 */
package com.example.nj_office.businessSummary.netSalesSummary;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.netSalesSummary.adapter.NetSalesSummaryAdapter;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.utils.Constants;

public class NetSalesSummaryActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "NetSalesSummaryActivity";
    private ViewPager mViewpager;
    private PagerSlidingTabStrip mTabstrip;
    private TextView textViewToolbarTitle;
    private ImageView mImageviewFilterPopup;
    Dialog mDialogFilter;
    private RadioButton rbtn_monthly_freq_netsales;
    private RadioButton rbtn_lastday_freq_netsales;
    private RadioButton rbtn_gross_sortby_netsales;
    private RadioButton rbtn_redemption_sortby_netsales;
    private RadioButton rbtn_net_sortby_netsales;
    private RadioButton rbtn_crores_amountin_netsales;
    private RadioButton rbtn_lakhs_amountin_netsales;
    private RadioButton rbtn_rupees_amountin_netsales;
    /**
     * Index of the page last shown, updated by both page listeners and restored after every
     * adapter rebuild.
     */
    private int selectedTab = 0;
    /**
     * Reload flags passed to the adapter; the amount flag is separate so the adapter can tell a
     * unit-only change from a frequency or sort change.
     */
    private boolean isFilterApplied = false, isOnlyAmountFilterApplied = false;
    /**
     * Last applied values. Their starting values 1, 2 and 1 match the defaults that onBackPressed
     * and onDestroy write back into Constants, so the dialog's initial checks agree with the
     * shared state.
     */
    private int lastSelectedFrequency = 1;
    private int lastselectedSortByFroNetSales = 2;
    private int lastSelectedAmountIn = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netsales_summary);
        // Must run before initViews, which tints mImageviewFilterPopup; that view is only looked
        // up here, so reversing the order would throw a NullPointerException.
        setToolbar();
        initViews();
        setListeners();
        setViewForFilterDialog();
        // isFilterApplied is still false here, so the first adapter is built with both flags
        // false.
        setPagerAdapter(isFilterApplied, false);
    }

    private void setListeners() {
        mImageviewFilterPopup.setOnClickListener(this);
        // Both the tab strip and the pager report page changes, and either one keeps selectedTab
        // current.
        mTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                selectedTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                selectedTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initViews() {
        selectedTab = 0;
        // The multiply colour has zero RGB channels, so each pixel's colour becomes colorPrimary's
        // RGB while its alpha is kept, giving a solid tinted icon.
        mImageviewFilterPopup.setColorFilter(new
                LightingColorFilter(0xFF000000, getResources().getColor(R.color.colorPrimary)));
        mTabstrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip_netsales);
        mTabstrip.setShouldExpand(true);
        mViewpager = (ViewPager) findViewById(R.id.viewpager_netsales);
        mTabstrip.setIndicatorColorResource(R.color.colorDDSD);
        getSharedPreferences("reminderJsonPrefs", MODE_PRIVATE);
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_netsales);
        textViewToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_netsales_title);
        mImageviewFilterPopup = (ImageView) toolbar.findViewById(R.id.image_filter_popup_netsales);
        // Built from the shared frequency, e.g. a value of 1 gives " MF Sales - Monthly".
        textViewToolbarTitle.setText(" MF Sales - " + getFrequency());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    /**
     * Maps the shared frequency to a label: 0 gives "Last Day" and 1 gives "Monthly". Any other
     * value, 2 included, gives an empty string, so the title then ends in " - ".
     */
    public static String getFrequency() {
        switch (Constants.selectedRadioFrequency) {
            case 0: {
                return "Last Day";
            }
            case 1: {
                return "Monthly";
            }
            case 2: {
                return "";
            }
            default: {
                return "";
            }
        }
    }

    private void setPagerAdapter(boolean isFilterApplied, boolean isOnlyAmountFilterApplied) throws
            Resources.NotFoundException {
        // A new adapter is created on each call, so tabs are rebuilt from the string array with
        // the given flags.
        NetSalesSummaryAdapter adapter = new NetSalesSummaryAdapter(this,
                getSupportFragmentManager(), getResources().
                getStringArray(R.array.business_summary_tabs_array), isFilterApplied,
                isOnlyAmountFilterApplied);
        mViewpager.setAdapter(adapter);
        mViewpager.setOffscreenPageLimit(3);
        mTabstrip.setViewPager(mViewpager);
        // Returns the user to the tab they were on before the adapter was replaced.
        mViewpager.setCurrentItem(selectedTab);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so the shared selections are reset on
        // that path too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // These are the same defaults that lastSelectedFrequency, lastselectedSortByFroNetSales
        // and lastSelectedAmountIn start with. A new instance of this screen will see Constants
        // and its dialog checks in agreement.
        Constants.selectedRadioFrequency = 1;
        Constants.selectedSortByFroNetSales = 2;
        Constants.selectedAmountIn = 1;
        Constants.KEY_CURRENT_CURRENCY = 1;
        isOnlyAmountFilterApplied = false;
        isFilterApplied = false;
        // The net sales data objects shared through Constants are cleared as well; onDestroy does
        // not do this.
        Constants.objDataForPartnerNetSales = null;
        Constants.objDataForCenterNetSales = null;
        Constants.objDataForAmcNetSales = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_filter_popup_netsales) {
            showFilterPopUp();
        }
    }

    private void showFilterPopUp() {
        if (mDialogFilter != null)
            mDialogFilter.show();
    }

    private void setViewForFilterDialog() {
        mDialogFilter = new Dialog(this);
        // The window background is made transparent so only the layout's own background shows, and
        // the title bar is removed.
        mDialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_pop_up_netsales_summary);
        SegmentedGroup radiogroup_freq_netsales = (SegmentedGroup) mDialogFilter.findViewById(R.id.radiogroup_freq_netsales);
        rbtn_lastday_freq_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_lastday_freq_netsales);
        rbtn_monthly_freq_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_monthly_freq_netsales);
        SegmentedGroup radiogroup_sort_by_netsales = (SegmentedGroup) mDialogFilter.findViewById(R.id.radiogroup_sort_by_netsales);
        rbtn_gross_sortby_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_gross_sortby_netsales);
        rbtn_redemption_sortby_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_redemption_sortby_netsales);
        rbtn_net_sortby_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_net_sortby_netsales);
        SegmentedGroup radiogroup_amountin_netsales = (SegmentedGroup) mDialogFilter.findViewById(R.id.radiogroup_amountin_netsales);
        rbtn_crores_amountin_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_crores_amountin_netsales);
        rbtn_lakhs_amountin_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_lakhs_amountin_netsales);
        rbtn_rupees_amountin_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_rupees_amountin_netsales);
        ((Button) mDialogFilter.findViewById(R.id.btn_apply_netsales)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By this point the group listeners have already written every choice into
                // Constants; Apply only decides whether the pager must be rebuilt.
                mDialogFilter.dismiss();
                // Example: the last applied frequency is 1 and the user picks Last Day, so
                // Constants holds 0. The flag is set, the last value becomes 0, and the adapter is
                // rebuilt with (true, false). isFilterApplied may already be true from a listener
                // even if the choice ended unchanged.
                if (Constants.selectedRadioFrequency != lastSelectedFrequency) {
                    isFilterApplied = true;
                    lastSelectedFrequency = Constants.selectedRadioFrequency;
                }
                if (Constants.selectedSortByFroNetSales != lastselectedSortByFroNetSales) {
                    isFilterApplied = true;
                    lastselectedSortByFroNetSales = Constants.selectedSortByFroNetSales;
                }
                // The amount listener sets no flag, so this comparison is the only place a
                // unit-only change is detected.
                if (Constants.selectedAmountIn != lastSelectedAmountIn) {
                    isOnlyAmountFilterApplied = true;
                    lastSelectedAmountIn = Constants.selectedAmountIn;
                }
                // The title is refreshed on every Apply, even when nothing is reloaded.
                textViewToolbarTitle.setText(" MF Sales - " + getFrequency());
                if (isFilterApplied || isOnlyAmountFilterApplied) {
                    setPagerAdapter(isFilterApplied, isOnlyAmountFilterApplied);
                    // Cleared after the rebuild so the next Apply starts without stale flags.
                    isFilterApplied = false;
                    isOnlyAmountFilterApplied = false;
                }
            }
        });
        // Runs before the group listeners are attached, so these initial checks neither set
        // isFilterApplied nor write to Constants.
        setRadioChecks();
        radiogroup_freq_netsales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any change in this group marks a reload and writes the value at once. If the
                // dialog is dismissed without Apply, Constants keeps the new value while
                // lastSelectedFrequency does not, so a later Apply still sees the difference.
                isFilterApplied = true;
                if (i == rbtn_lastday_freq_netsales.getId()) {
                    Constants.selectedRadioFrequency = 0;
                } else if (i == rbtn_monthly_freq_netsales.getId()) {
                    Constants.selectedRadioFrequency = 1;
                }
            }
        });
        radiogroup_sort_by_netsales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                isFilterApplied = true;
                if (i == rbtn_gross_sortby_netsales.getId()) {
                    Constants.selectedSortByFroNetSales = 0;
                } else if (i == rbtn_redemption_sortby_netsales.getId()) {
                    Constants.selectedSortByFroNetSales = 1;
                } else if (i == rbtn_net_sortby_netsales.getId()) {
                    Constants.selectedSortByFroNetSales = 2;
                }
            }
        });
        radiogroup_amountin_netsales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Writes the same value, 0 to 2, into both selectedAmountIn and
                // KEY_CURRENT_CURRENCY so the two stay equal.
                if (i == rbtn_crores_amountin_netsales.getId()) {
                    Constants.selectedAmountIn = 0;
                    Constants.KEY_CURRENT_CURRENCY = 0;
                } else if (i == rbtn_lakhs_amountin_netsales.getId()) {
                    Constants.selectedAmountIn = 1;
                    Constants.KEY_CURRENT_CURRENCY = 1;
                } else if (i == rbtn_rupees_amountin_netsales.getId()) {
                    Constants.selectedAmountIn = 2;
                    Constants.KEY_CURRENT_CURRENCY = 2;
                }
            }
        });
    }

    /**
     * Checks one button per group from the last applied values. Frequency has no case for 2, and
     * any unmatched value leaves that group as it is.
     */
    private void setRadioChecks() {
        switch (lastSelectedFrequency) {
            case 0: {
                rbtn_lastday_freq_netsales.setChecked(true);
                break;
            }
            case 1: {
                rbtn_monthly_freq_netsales.setChecked(true);
                break;
            }
            default: {
                break;
            }
        }
        switch (lastselectedSortByFroNetSales) {
            case 0: {
                rbtn_gross_sortby_netsales.setChecked(true);
                break;
            }
            case 1: {
                rbtn_redemption_sortby_netsales.setChecked(true);
                break;
            }
            case 2: {
                rbtn_net_sortby_netsales.setChecked(true);
                break;
            }
            default: {
                break;
            }
        }
        switch (lastSelectedAmountIn) {
            case 0: {
                rbtn_crores_amountin_netsales.setChecked(true);
                break;
            }
            case 1: {
                rbtn_lakhs_amountin_netsales.setChecked(true);
                break;
            }
            case 2: {
                rbtn_rupees_amountin_netsales.setChecked(true);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Same shared defaults as onBackPressed, covering exits that bypass the back button. An open
     * filter dialog is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDialogFilter.dismiss();
        // Restores the same defaults as onBackPressed but does not clear the cached data objects
        // or the reload flags.
        Constants.selectedRadioFrequency = 1;
        Constants.selectedSortByFroNetSales = 2;
        Constants.selectedAmountIn = 1;
        Constants.KEY_CURRENT_CURRENCY = 1;
    }
}
