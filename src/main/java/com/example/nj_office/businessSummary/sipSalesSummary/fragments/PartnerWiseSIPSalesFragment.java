/*
 * Shows the partner-wise SIP sales summary list and loads it as soon as its view is created, not
 * on visibility changes. Replies are cached in Constants.objDataForPartnerSipSales. onCreateView
 * fetches when that cache is empty or the filter flag is set, and re-renders from the cache for an
 * amount-only change. processrequest stores and renders each reply, choosing the net-SIP adapter
 * or the diff adapter from Utils.getTypeFromSipSales(), the same value sent as the request type.
 * processFailure shows the empty-state text.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.ObjectClickListener;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.PartnerWiseSIPSalesDiffAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.PartnerwiseSIPSalesAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.Datum;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.SipSalesSummaryBean;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerWiseSIPSalesFragment extends BaseFragment implements ObjectClickListener {
    private static final String TAG = "PartnerWiseSIPSalesFragment";

    private JSONObject objdata;
    private RecyclerView rwPartnerWiseNetSales;
    private ProgressBar mProgressview;
    private TextView text_partnerwiseSalesSummary;
    private PartnerwiseSIPSalesAdapter adapter;
    private PartnerWiseSIPSalesDiffAdapter partnerWiseSIPSalesDiffAdapter;
    /**
     * One-shot flags from the arguments; they are read only when a cached reply exists and are
     * reset once acted on.
     */
    private boolean isFilterApplied, isOnlyAmountApplied;

    public PartnerWiseSIPSalesFragment() {
        // Required empty public constructor
    }

    /**
     * Both flags go into the arguments Bundle, which the framework keeps across recreation. The
     * filter flag forces a new request; the amount-only flag re-renders the cached reply without
     * one.
     */
    public static PartnerWiseSIPSalesFragment partnerWiseSipSalesInstance(boolean isFilterApplied, boolean isOnlyAmountApplied) {
        PartnerWiseSIPSalesFragment fragment = new PartnerWiseSIPSalesFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOnlyAmountApplied", isOnlyAmountApplied);
        args.putBoolean("isFilterApplied", isFilterApplied);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partnerwise_sipsales_bs, container, false);
        initViews(view);
        setListeners();
        // With an empty cache, the arguments are not read and a request is always made. With a
        // cache but neither flag set, no adapter is attached, so the freshly inflated list stays
        // empty until something else renders it.
        if (Constants.objDataForPartnerSipSales != null) {
            isFilterApplied = getArguments().getBoolean("isFilterApplied");
            isOnlyAmountApplied = getArguments().getBoolean("isOnlyAmountApplied");
            if (isFilterApplied) {
                isFilterApplied = false;
                getSIPSalesSummaryData();
            } else if (isOnlyAmountApplied) {
                isOnlyAmountApplied = false;
                if (Utils.getTypeFromSipSales().equals(Constants.KEY_NETSIP_SIP_SALES))
                    setAdapterLocally();
                else
                    setAdapterDiffLocally();
            }
        } else
            getSIPSalesSummaryData();
        return view;
    }

    /**
     * removeAllViews clears the previous adapter's rows first. A non-empty row list then gets a
     * PartnerwiseSIPSalesAdapter labelled "Partner", shown and scrolled to the top; an empty list
     * shows the empty-state text.
     */
    private void setAdapter(Datum data) {
        rwPartnerWiseNetSales.removeAllViews();
        if (data.getDataArray().size() > 0) {
            text_partnerwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), data, this, "Partner");
            rwPartnerWiseNetSales.setAdapter(adapter);
            rwPartnerWiseNetSales.setVisibility(View.VISIBLE);
            rwPartnerWiseNetSales.scrollTo(0, 0);
        } else {
            rwPartnerWiseNetSales.setVisibility(View.GONE);
            text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the net-SIP adapter from the cached JSON through its string form. It needs a
     * non-null cache, which onCreateView checks, and throws IndexOutOfBoundsException if the
     * cached reply has no data entries.
     */
    private void setAdapterLocally() {
        Datum data = ((SipSalesSummaryBean) new Gson().fromJson(Constants.objDataForPartnerSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {
        }.getType())).getData().get(0);
        if (data.getDataArray().size() > 0) {
            text_partnerwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), data, this, "Partner");
            rwPartnerWiseNetSales.setAdapter(adapter);
            rwPartnerWiseNetSales.scrollTo(0, 0);
        } else {
            rwPartnerWiseNetSales.setVisibility(View.GONE);
            text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Diff adapter path for every type other than net SIP; the empty-list handling is the same as
     * in setAdapter.
     */
    private void setAdapterDiff(Datum data) {
        rwPartnerWiseNetSales.removeAllViews();
        if (data.getDataArray().size() > 0) {
            text_partnerwiseSalesSummary.setVisibility(View.GONE);
            partnerWiseSIPSalesDiffAdapter = new PartnerWiseSIPSalesDiffAdapter(getActivity(), data, this, "Partner");
            rwPartnerWiseNetSales.setAdapter(partnerWiseSIPSalesDiffAdapter);
            rwPartnerWiseNetSales.scrollTo(0, 0);
        } else {
            rwPartnerWiseNetSales.setVisibility(View.GONE);
            text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Local counterpart of setAdapterDiff, fed from the cached reply instead of a fresh response.
     */
    private void setAdapterDiffLocally() {
        Datum data = ((SipSalesSummaryBean) new Gson().fromJson(Constants.objDataForPartnerSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {
        }.getType())).getData().get(0);
        rwPartnerWiseNetSales.removeAllViews();
        if (data.getDataArray().size() > 0) {
            text_partnerwiseSalesSummary.setVisibility(View.GONE);
            partnerWiseSIPSalesDiffAdapter = new PartnerWiseSIPSalesDiffAdapter(getActivity(), data, this, "Partner");
            rwPartnerWiseNetSales.setAdapter(partnerWiseSIPSalesDiffAdapter);
            rwPartnerWiseNetSales.scrollTo(0, 0);
        } else {
            rwPartnerWiseNetSales.setVisibility(View.GONE);
            text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout manager has to be set before any adapter is attached, which is why onCreateView
     * calls this before loading.
     */
    private void setListeners() {
        rwPartnerWiseNetSales.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initViews(View view) {
        rwPartnerWiseNetSales = (RecyclerView) view.findViewById(R.id.rwPartnerWisePartnerwise);
        mProgressview = (ProgressBar) view.findViewById(R.id.progress_partnerwiseSalesSummary);
        text_partnerwiseSalesSummary = (TextView) view.findViewById(R.id.text_partnerwiseSalesSummary);
    }

    /**
     * The adapters receive this fragment as their click listener, but a row tap has no effect.
     */
    @Override
    public void onItemClick(Object item, int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The event string matches the tag in getSIPSalesSummaryData. Invalid JSON throws before the
     * cache assignment, so the older cached reply survives. Only JSONException is caught here; an
     * empty data list makes get(0) throw out of this method.
     */
    @Override
    public void processrequest(String resp, String event) throws Exception {
        try {
            switch (event) {
                case "getSIPSalesSummary":
                    objdata = new JSONObject(resp);
                    Constants.objDataForPartnerSipSales = objdata;
                    Datum data = ((SipSalesSummaryBean) new Gson().fromJson(objdata.toString(), new TypeToken<SipSalesSummaryBean>() {
                    }.getType())).getData().get(0);
                    if (Utils.getTypeFromSipSales().equals(Constants.KEY_NETSIP_SIP_SALES))
                        setAdapter(data);
                    else
                        setAdapterDiff(data);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the list and shows the empty-state text. The cache is not changed, so the next view
     * creation with an empty cache requests again.
     */
    @Override
    public void processFailure(int statusCode) {
        Log.e(TAG, "getSIPSalesSummary Resp is: " + statusCode);
        mProgressview.setVisibility(View.GONE);
        rwPartnerWiseNetSales.setVisibility(View.GONE);
        text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
    }

    /**
     * Same five pairs as the center-wise request except the subtype, which is the partner-wise
     * key.
     */
    private ArrayList<NameValuePair> getSIPSalesSummaryParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getSIPSalesSummary"));
        params.add(new BasicNameValuePair(Constants.KEY_REPORTSUBTYPE_SIP_SALES, Constants.KEY_PARTNERWISE_SIP_SALES));
        params.add(new BasicNameValuePair(Constants.KEY_TYPE_SIP_SALES, Utils.getTypeFromSipSales()));
        params.add(new BasicNameValuePair(Constants.KEY_SELECTEDTYPE_SIP_SALES, SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        params.add(new BasicNameValuePair(Constants.KEY_FREQUENCY_SIP_SALES, getFrequency()));

        Log.d(TAG, "getSIPSalesSummaryParams: " + params);

        return params;
    }

    /**
     * Maps selectedRadioFrequency 0 to last day and 1 to monthly; any other value sends an empty
     * frequency.
     */
    private String getFrequency() {
        String frequency = "";

        switch (Constants.selectedRadioFrequency) {
            case 0:
                frequency = Constants.KEY_LASTDAY_SIP_SALES;
                break;
            case 1:
                frequency = Constants.KEY_MONTHLY_SIP_SALES;
                break;
        }
        return frequency;
    }

    /**
     * Sends the request to the DDSD endpoint under the tag "getSIPSalesSummary". The reply returns
     * through processrequest, or through processFailure on an error status.
     */
    private void getSIPSalesSummaryData() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getSIPSalesSummary", getSIPSalesSummaryParams());
    }
}
