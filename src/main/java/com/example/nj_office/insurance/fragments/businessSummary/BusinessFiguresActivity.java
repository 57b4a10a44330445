/*
 * Shows business figures for the employee and period stored in preferences, split by a category
 * chosen with three segmented radio buttons. onCreate requests the TOTAL category. Each newly
 * checked button sets requestFor and sends the request again, reading SEL_MECODE and rdoPeriod
 * fresh each time. The response is turned into one cell per figure type, holding one row per
 * status with its policy count and net premium, and rows labelled Total are highlighted.
 */
package com.example.nj_office.insurance.fragments.businessSummary;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFiguresActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    SegmentedGroup busiFigSegmentGroup;
    private LinearLayout busi_fig_parentView;
    private RadioButton rbtn_Total, rbtn_Qualified, rbtn_POSP;
    /**
     * Category sent as catName. It starts as TOTAL so the first request in onCreate needs no
     * checked button, and onCheckedChanged overwrites it.
     */
    private String requestFor = "TOTAL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_businessfigures);
        initViews();
        setListeners();
        getBusinessFigDetails();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_businessSummary);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_insurance_title);
        TextView rdoTextView = (TextView) toolbar.findViewById(R.id.busiFigRDOTextView);
        // Shows the same rdoPeriod preference that the request sends, so the label and the figures
        // refer to one period.
        rdoTextView.setText(SharedPrefsUtils.getStringPreference(this, "rdoPeriod"));
        toolbarTitle.setText(getString(R.string.business_figure_header));
        setToolbar(toolbar);
        busi_fig_parentView = (LinearLayout) findViewById(R.id.busi_fig_parentView);
        rbtn_Total = findViewById(R.id.rbtn_Total);
        rbtn_Qualified = findViewById(R.id.rbtn_Qualified);
        rbtn_POSP = findViewById(R.id.rbtn_POSP);
        busiFigSegmentGroup = (SegmentedGroup) findViewById(R.id.radiogroup_busiFigures);
        busiFigSegmentGroup.setTintColor(ContextCompat.getColor(this, R.color.dark_blue));
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    private void setListeners() {

        // Listeners are attached after initViews, so a button's initial checked state from the
        // layout does not send a request of its own.
        rbtn_Total.setOnCheckedChangeListener(this);
        rbtn_Qualified.setOnCheckedChangeListener(this);
        rbtn_POSP.setOnCheckedChangeListener(this);
    }

    private ArrayList<NameValuePair> businessFigParams() {
        ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("cmdAction", "getBusinessFigures"));
        param.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(this, "SEL_MECODE")));
        // The employee code is sent twice, as mecode and as cmbViewFor, both read from SEL_MECODE.
        param.add(new BasicNameValuePair("cmbViewFor", SharedPrefsUtils.getStringPreference(this, "SEL_MECODE")));
        param.add(new BasicNameValuePair("rdoPeriod", SharedPrefsUtils.getStringPreference(this, "rdoPeriod")));
        param.add(new BasicNameValuePair("catName", requestFor));
        return param;
    }

    private void getBusinessFigDetails() {
        // The tag "getBusinessFigures" is the one processrequest switches on.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_INSURANCE, true, "getBusinessFigures", businessFigParams());
    }

    /**
     * Rebuilds the whole figures area from the response. If the status is not success, the views
     * from the previous category are left in place.
     */
    private void setBusinessFigValues(JSONObject responseObj) throws JSONException {
        String msg_status = responseObj.getString("status");
        if (msg_status.equalsIgnoreCase("success")) {
            JSONArray busiFigArray = responseObj.getJSONArray("Business_Figures");
            int busiFigarraySize = busiFigArray.length();
            // The old cells are cleared before adding new ones; without this, switching categories
            // would stack the new figures under the old ones.
            busi_fig_parentView.removeAllViews();
            for (int i = 0; i < busiFigarraySize; i++) {
                final JSONObject figureObject = busiFigArray.getJSONObject(i);
                LayoutInflater vi1 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View figCellView = vi1.inflate(R.layout.layout_business_figure_cell, null);

                TextView titleText = (TextView) figCellView.findViewById(R.id.cell_titleText);
                titleText.setText(figureObject.getString("type"));
                LinearLayout cell_childView = (LinearLayout) figCellView.findViewById(R.id.busiFigCellChildView);
                JSONArray insuranceDataArray = figureObject.getJSONArray("insuranceData");
                int childViewSize = insuranceDataArray.length();

                for (int j = 0; j < childViewSize; j++) {
                    JSONObject insuranceJSONObject = insuranceDataArray.getJSONObject(j);
                    LayoutInflater vi2 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v2 = vi2.inflate(R.layout.layout_busi_fig_childview, null);
                    String statusLabel = insuranceJSONObject.getString("status");

                    // Populating Status text view
                    TextView statusTxt = (TextView) v2.findViewById(R.id.statusLabelText);
                    statusTxt.setText(statusLabel);

                    // Populating NoP text view
                    TextView nOPTxt = (TextView) v2.findViewById(R.id.nOPValTextView);
                    // Values arrive as strings and are rounded to whole numbers before formatting.
                    // For example, "12.6" becomes 13.0 and "12.4" becomes 12.0.
                    double nopValue = Math.round(Double.parseDouble(insuranceJSONObject.getString("NoP")));
                    double premiumValue = Math.round(Double.parseDouble(insuranceJSONObject.getString("netPremium")));
                    nOPTxt.setText(Utils.getFormattedValue(nopValue));

                    // Populating Net Premium text view
                    TextView netPremiumTxt = (TextView) v2.findViewById(R.id.netPremiumValueText);
                    // The rupee_format string is filled with the already formatted premium, using
                    // the device's default locale.
                    netPremiumTxt.setText(String.format(Locale.getDefault(), getString(R.string.rupee_format), Utils.getFormattedValue(premiumValue)));

                    // Rows whose status is Total, in any letter case, get a grey background and
                    // bold primary-coloured text in all three columns.
                    if (statusLabel.equalsIgnoreCase("Total")){
                        v2.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray));
                        statusTxt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        statusTxt.setTypeface(statusTxt.getTypeface(), Typeface.BOLD);
                        nOPTxt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        nOPTxt.setTypeface(nOPTxt.getTypeface(), Typeface.BOLD);
                        netPremiumTxt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        netPremiumTxt.setTypeface(netPremiumTxt.getTypeface(), Typeface.BOLD);
                    }

                    cell_childView.addView(v2);
                }
                busi_fig_parentView.addView(figCellView);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void processrequest(String response, String requesttype) throws Exception {
        switch (requesttype) {
            case "getBusinessFigures":
                // Unlike the dashboard, parse errors here are not caught and leave through
                // processrequest's throws clause.
                JSONObject responseObj = new JSONObject(response);
                setBusinessFigValues(responseObj);
                break;
        }
    }

    @Override
    public void processFailure(int taskId) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // In a radio group this fires for both the button being unchecked and the one being
        // checked. The isChecked guards ensure each switch sends exactly one request, for the
        // newly checked category.
        switch (buttonView.getId()){
            case R.id.rbtn_Total:
                if (isChecked) {
                    requestFor = "TOTAL";
                    getBusinessFigDetails();
                }
                break;
            case R.id.rbtn_Qualified:
                if (isChecked) {
                    requestFor = "QP";
                    getBusinessFigDetails();
                }
                break;
            case R.id.rbtn_POSP:
                if (isChecked) {
                    requestFor = "POSP";
                    getBusinessFigDetails();
                }
                break;
        }
    }
}
