/*
 * Shows partner counts (total, those with zero TADA, those registered for the cash segment,
 * recruited, value pack procured) fetched with the "getPartnerCount_RESTws" request. The load
 * starts the first time the fragment is visible with its view built; the reply is handled in
 * processrequest. When the reply carries a non-empty employee list, the zero-TADA count is
 * underlined and boxed, and a dialog listing those partners is built. Tapping the count, its icon
 * or its row then shows that dialog. Request parameters come from values kept in local storage.
 */
package com.example.nj_office.ddsd.fragments.PartnerData;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerDataDDSDFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = PartnerDataDDSDFragment.class.getSimpleName();
    private TextView mTextviewRegCashSegment, mTextviewPartnersRecruited, mTextviewValuePackProcrued, mTextviewTotalNonDValue, mTextviewWithZeroEwealthValue;
    private LinearLayout mLayoutWithZeroValue, mLayoutPartnerData;
    private TextView mTextviewTotalNonDTitle;
    private ImageView mImageviewWithZeroEwealth;
    /**
     * Built only when a reply has a non-empty "empData" array, and replaced by a new dialog on
     * each such reply. It stays null otherwise.
     */
    private Dialog mDialogEmpList;
    private ProgressBar mProgressPartnerData;

    /**
     * Null means no reply has been parsed yet. setUserVisibleHint loads only while it is null, so
     * after the first JSON reply, visibility changes do not reload.
     */
    JSONObject objRes;

    public PartnerDataDDSDFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_partner_data_ddsd, container, false);
        initViews(view);
        setListeners();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view fields are bound in onCreateView, so a hint that comes before the view exists
        // does nothing.
        if (getView() != null) {
            if (objRes == null) {

                updateView();
            }

        }
    }

    private void updateView() {

        getPartnerData();
    }

    private void setListeners() {

        // All three views open the same popup, so a tap anywhere on the zero-TADA row shows the
        // list.
        mLayoutWithZeroValue.setOnClickListener(this);
        mImageviewWithZeroEwealth.setOnClickListener(this);
        mTextviewWithZeroEwealthValue.setOnClickListener(this);
    }

    private void initViews(View view) {

        mTextviewTotalNonDTitle = (TextView) view.findViewById(R.id.text_total_nond_title);
        mTextviewTotalNonDValue = (TextView) view.findViewById(R.id.text_total_nond_value);
        mTextviewWithZeroEwealthValue = (TextView) view.findViewById(R.id.text_with_zero_ewealthValue);
        mTextviewRegCashSegment = (TextView) view.findViewById(R.id.text_reg_cashsegment);
        mTextviewPartnersRecruited = (TextView) view.findViewById(R.id.text_partners_recruited);
        mTextviewValuePackProcrued = (TextView) view.findViewById(R.id.text_value_pack_procrued);

        mLayoutWithZeroValue = (LinearLayout) view.findViewById(R.id.layout_With_zero_value);
        mLayoutPartnerData = (LinearLayout) view.findViewById(R.id.layout_partner_data);

        mImageviewWithZeroEwealth = (ImageView) view.findViewById(R.id.image_with_zero_ewealth);

        mProgressPartnerData = (ProgressBar) view.findViewById(R.id.progress_partner_data);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_with_zero_ewealth:
            case R.id.text_with_zero_ewealthValue:
            case R.id.layout_With_zero_value:
                showFilterPopUp();
                break;
        }
    }

    @Override
    public void processrequest(String response, String requestIdentifier) throws Exception {
        switch (requestIdentifier) {
            case "getPartnerCount_RESTws":
                Log.e(TAG, "getPartnerCount_RESTws Resp is: " + response);
                try {
                    objRes = new JSONObject(response);
                    String status = objRes.getString("status");
                    // Only "success" and "fail" are handled. For any other status the values are
                    // left as they were, but the title below is still set.
                    if (status.matches("success")) {

                        JSONObject jsonObject = objRes.getJSONArray("data").getJSONObject(0);
                        String totalNonD = jsonObject.getString("Total_NonD");
                        String withZeroTada = jsonObject.getString("With_Zero_TADA");
                        String regCashSegment = jsonObject.getString("Registered_for_Cash_Segment");
                        String partnersRecruited = jsonObject.getString("PART_RECRUITED");
                        String valuePackProcured = jsonObject.getString("VALUE_PROCUR");

                        mTextviewTotalNonDValue.setText(totalNonD);

                        mTextviewRegCashSegment.setText(regCashSegment);
                        mTextviewPartnersRecruited.setText(partnersRecruited);
                        mTextviewValuePackProcrued.setText(valuePackProcured);

                        // The employee list is optional. It must be present and hold at least one
                        // item before the row is made clickable-looking and the dialog is built.
                        if (jsonObject.has("empData") && jsonObject.getJSONArray("empData").length() > 0) {
                            JSONArray empArray = jsonObject.getJSONArray("empData");

                            mImageviewWithZeroEwealth.setVisibility(View.VISIBLE);
                            SpannableString content = new SpannableString(withZeroTada);
                            // The underline spans the whole count text.
                            content.setSpan(new UnderlineSpan(), 0, withZeroTada.length(), 0);
                            mTextviewWithZeroEwealthValue.setText(content);
                            mLayoutWithZeroValue.setBackgroundResource(R.drawable.box_border);

                            setEmpListDialoge(empArray);
                        } else {
                            mImageviewWithZeroEwealth.setVisibility(View.GONE);
                            mTextviewWithZeroEwealthValue.setText(withZeroTada);
                        }
                    } else if (status.matches("fail")) {
                        String message = objRes.getString("message");
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        mTextviewTotalNonDValue.setText("-");
                        mTextviewRegCashSegment.setText("-");
                        mTextviewPartnersRecruited.setText("-");
                        mTextviewValuePackProcrued.setText("-");
                        mTextviewWithZeroEwealthValue.setText("-");
                    }
                    // The title depends only on the stored partner flag, so it is set whatever the
                    // status was. It is skipped only when the JSON cannot be parsed.
                    String emp_partner = SharePreferenceUtils.getLocalStorage("emp_partner", getActivity());
                    if (emp_partner.matches("0")) {
                        mTextviewTotalNonDTitle.setText(getString(R.string.ddsd_total_non_d));
                    } else {
                        mTextviewTotalNonDTitle.setText(getString(R.string.ddsd_total));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After any reply, including one that fails to parse, the spinner is replaced by
                // the content.
                mProgressPartnerData.setVisibility(View.GONE);
                mLayoutPartnerData.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void processFailure(int requestIdentifier) {
        mProgressPartnerData.setVisibility(View.GONE);
        Log.e(TAG, "getPartnerCount_RESTws Resp is: " + requestIdentifier);
    }

    //===== Getting Data ======//
    private ArrayList<NameValuePair> getPartnerDataParams() {
        String cmbViewFor = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        ArrayList<NameValuePair> params = new ArrayList<>();
        NameValuePair basicNameValuePair;

        basicNameValuePair = new BasicNameValuePair("cmdAction", "getPartnerCount_RESTws");
        params.add(basicNameValuePair);

        basicNameValuePair = new BasicNameValuePair("cmbViewFor", cmbViewFor);
        params.add(basicNameValuePair);

        String emp_partner = SharePreferenceUtils.getLocalStorage("emp_partner", getContext());
        String emp_dataon = SharePreferenceUtils.getLocalStorage("emp_dataon", getContext());

        // Exactly "0" sends partner type "0"; any other value sends an empty partner type.
        if (emp_partner.matches("0")) {
            basicNameValuePair = new  BasicNameValuePair("rdoPartnerType", "0");
            params.add(basicNameValuePair);
        } else {
            basicNameValuePair = new BasicNameValuePair("rdoPartnerType", "");
            params.add(basicNameValuePair);
        }

        // A stored "0" selects transaction date as the date basis; any other value selects post
        // date.
        if (emp_dataon.matches("0")) {
            basicNameValuePair = new BasicNameValuePair("rdoDataOn", "Trn_date");
            params.add(basicNameValuePair);
        } else {
            basicNameValuePair = new BasicNameValuePair("rdoDataOn", "Post_date");
            params.add(basicNameValuePair);
        }

        return params;
    }

    /**
     * Hides the content and shows the spinner until processrequest or processFailure swaps them
     * back.
     */
    private void getPartnerData() {
        mLayoutPartnerData.setVisibility(View.GONE);
        mProgressPartnerData.setVisibility(View.VISIBLE);
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getPartnerCount_RESTws", getPartnerDataParams());
    }

    /**
     * Builds the employee-list dialog: one inflated row per array element, showing the item's
     * NJBRCODE and Partner_Name.
     */
    private void setEmpListDialoge(JSONArray empArray) {
        mDialogEmpList = new Dialog(getContext());
        mDialogEmpList.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        mDialogEmpList.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogEmpList.setContentView(R.layout.emplist_partnerdata_ddsd);
        mDialogEmpList.setCancelable(true);

        ImageView imgExit = (ImageView) mDialogEmpList.findViewById(R.id.imgExit_PD);
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogEmpList.dismiss();
            }
        });

        try {
            LayoutInflater layoutInflaterCodeName;
            LinearLayout notesListLayout = (LinearLayout) mDialogEmpList.findViewById(R.id.empListLayout_PD);

            for (int i = 0; i < empArray.length(); i++) {
                final JSONObject jsonObject = empArray.getJSONObject(i);

                layoutInflaterCodeName = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View noteView = layoutInflaterCodeName.inflate(R.layout.layout_emplistitem_pd, null);
                TextView empCode_PD = (TextView) noteView.findViewById(R.id.empCode_PD);
                empCode_PD.setText(jsonObject.getString("NJBRCODE"));
                TextView empName_PD = (TextView) noteView.findViewById(R.id.empName_PD);
                empName_PD.setText(jsonObject.getString("Partner_Name"));
                notesListLayout.addView(noteView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showFilterPopUp(){
        // When no reply has carried employees, the dialog was never built, so the tap does
        // nothing.
        if (mDialogEmpList != null) {
            mDialogEmpList.show();
        }
    }
}
