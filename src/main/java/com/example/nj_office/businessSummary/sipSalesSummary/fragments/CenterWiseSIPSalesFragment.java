/*
 * Shows the center-wise SIP sales summary as a vertical list, either fetched from the server or
 * redrawn from the reply cached in Constants.objDataForCenterSipSales. onCreateView binds the
 * views and reads the two one-shot flags from the arguments. setUserVisibleHint then requests data
 * when the cache is empty, or rebuilds the adapter from the cached JSON for an amount-only change.
 * processrequest stores each reply in that shared cache and renders its first Datum, while
 * processFailure shows the empty-state text. Constants.selectedSortBy decides whether the net-SIP
 * adapter or the center/AMC adapter is used on both paths.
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
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.CenterAndAmcWiseSIPSalesAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.PartnerwiseSIPSalesAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.Datum;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.SipSalesSummaryBean;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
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

public class CenterWiseSIPSalesFragment extends BaseFragment implements ObjectClickListener {
    private static final String TAG = "CenterWiseSIPSalesFragment";

    /**
     * Last parsed server reply; the same object is published to Constants.objDataForCenterSipSales
     * so later redraws can skip the request.
     */
    private JSONObject objdata;
    private String mStrEmpCode;
    /**
     * One-shot flags copied from the arguments; each is reset to false once acted on, so a
     * repeated visibility change does not repeat the work.
     */
    private boolean isFilterApplied, isOnlyAmountApplied;
    private PartnerwiseSIPSalesAdapter adapter;
    private CenterAndAmcWiseSIPSalesAdapter centerAndAmcWiseSIPSalesAdapter;
    private ProgressBar mProgressview;
    private RecyclerView rwCenterWiseCenterWise;
    private TextView text_centerwiseSalesSummary;

    public CenterWiseSIPSalesFragment() {
        // Required empty public constructor
    }

    /**
     * Both flags go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment. An amount-only change re-renders the cached reply without a network call.
     */
    public static CenterWiseSIPSalesFragment centerWiseSipSalesInstance(boolean isFilterApplied, boolean isOnlyAmountApplied) {
        CenterWiseSIPSalesFragment fragment = new CenterWiseSIPSalesFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOnlyAmountApplied", isOnlyAmountApplied);
        args.putBoolean("isFilterApplied", isFilterApplied);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_centerwise_sipsales_bs, container, false);
        initViews(view);
        setListeners();
        // getArguments() is null unless the fragment was built through the factory, so this line
        // throws NullPointerException for a bare constructor call.
        isFilterApplied = getArguments().getBoolean("isFilterApplied");
        isOnlyAmountApplied = getArguments().getBoolean("isOnlyAmountApplied");
        // A frequency or sort change makes the cached rows stale, also for a later unit-only Apply.
        if (isFilterApplied) { Constants.objDataForCenterSipSales = null; isFilterApplied = false; }
        return view;
    }

    /**
     * Runs on every visibility change; the getView() check skips calls that arrive before
     * onCreateView has bound the views. With a cached reply and neither flag set, nothing changes
     * and the current adapter stays. Example: an amount-only Apply with selectedSortBy 3 maps to
     * the net-SIP key and calls setAdapterLocally.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            if (Constants.objDataForCenterSipSales != null) {
                if (isFilterApplied) {
                    isFilterApplied = false;
                    getSIPSalesSummaryData();
                } else if (isOnlyAmountApplied) {
                    isOnlyAmountApplied = false;
                    // The adapter choice uses getType(), derived from selectedSortBy, not the type
                    // value sent in the request.
                    if (getType().equals(Constants.KEY_NETSIP_SIP_SALES))
                        setAdapterLocally();
                    else
                        setAdapterDiffLocally();
                }
            } else
                getSIPSalesSummaryData();
        }
    }

    private void setListeners() {
        rwCenterWiseCenterWise.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * A non-empty row list gets a PartnerwiseSIPSalesAdapter labelled "Center", made visible and
     * scrolled to the top. An empty list hides the RecyclerView and shows the empty-state text
     * instead.
     */
    private void setAdapter(Datum data) {
        if (data.getDataArray().size() > 0) {
            text_centerwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), data, this, "Center");
            rwCenterWiseCenterWise.setAdapter(adapter);
            rwCenterWiseCenterWise.setVisibility(View.VISIBLE);
            rwCenterWiseCenterWise.scrollTo(0, 0);
        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * removeAllViews drops the row views of the previous adapter before the center/AMC adapter
     * replaces it.
     */
    private void setAdapterDiff(Datum data) {
        rwCenterWiseCenterWise.removeAllViews();
        if (data.getDataArray().size() > 0) {
            text_centerwiseSalesSummary.setVisibility(View.GONE);
            centerAndAmcWiseSIPSalesAdapter = new CenterAndAmcWiseSIPSalesAdapter(getActivity(), data, this, "Center");
            rwCenterWiseCenterWise.setAdapter(centerAndAmcWiseSIPSalesAdapter);
            rwCenterWiseCenterWise.setVisibility(View.VISIBLE);
            rwCenterWiseCenterWise.scrollTo(0, 0);
        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-parses the cached JSONObject through its string form, so the cache must be non-null;
     * setUserVisibleHint checks this before calling. getData().get(0) throws
     * IndexOutOfBoundsException if the cached reply has no data entries.
     */
    private void setAdapterLocally() {
        Datum data = ((SipSalesSummaryBean) new Gson().fromJson(Constants.objDataForCenterSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {
        }.getType())).getData().get(0);
        if (data.getDataArray().size() > 0) {
            text_centerwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), data, this, "Center");
            rwCenterWiseCenterWise.setAdapter(adapter);
            rwCenterWiseCenterWise.scrollTo(0, 0);
        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Local counterpart of setAdapterDiff: it rebuilds the center/AMC adapter from the cached
     * reply instead of a fresh response.
     */
    private void setAdapterDiffLocally() {
        Datum data = ((SipSalesSummaryBean) new Gson().fromJson(Constants.objDataForCenterSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {
        }.getType())).getData().get(0);
        rwCenterWiseCenterWise.removeAllViews();
        if (data.getDataArray().size() > 0) {
            text_centerwiseSalesSummary.setVisibility(View.GONE);
            centerAndAmcWiseSIPSalesAdapter = new CenterAndAmcWiseSIPSalesAdapter(getActivity(), data, this, "Center");
            rwCenterWiseCenterWise.setAdapter(centerAndAmcWiseSIPSalesAdapter);
            rwCenterWiseCenterWise.scrollTo(0, 0);
        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(View view) {
        mStrEmpCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        mProgressview = (ProgressBar) view.findViewById(R.id.progress_centerwiseSalesSummary);
        rwCenterWiseCenterWise = (RecyclerView) view.findViewById(R.id.rwCenterWiseCenterWise);
        text_centerwiseSalesSummary = (TextView) view.findViewById(R.id.text_centerwiseSalesSummary);
    }

    /**
     * Both adapters receive this fragment as their click listener, but a row tap does nothing
     * here.
     */
    @Override
    public void onItemClick(Object item, int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The event string matches the tag passed in getSIPSalesSummaryData. If the reply is not valid
     * JSON, the constructor throws before the cache is assigned, so the older cached reply stays.
     * Only JSONException is caught here; others, such as get(0) on an empty data list, propagate
     * to the caller.
     */
    @Override
    public void processrequest(String resp, String event) throws Exception {
        try {
            switch (event) {
                case "getSIPSalesSummary":
                    objdata = new JSONObject(resp);
                    Constants.objDataForCenterSipSales = objdata;
                    Datum data = ((SipSalesSummaryBean) new Gson().fromJson(objdata.toString(), new TypeToken<SipSalesSummaryBean>() {
                    }.getType())).getData().get(0);
                    if (getType().equals(Constants.KEY_NETSIP_SIP_SALES))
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
     * On a failed request the list is hidden and the empty-state text shown. The cache is left
     * untouched, so a later visibility change with an empty cache retries.
     */
    @Override
    public void processFailure(int statusCode) {
        Log.e(TAG, "getSIPSalesSummary Resp is: " + statusCode);
        mProgressview.setVisibility(View.GONE);
        rwCenterWiseCenterWise.setVisibility(View.GONE);
        text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
    }

    /**
     * Builds five form pairs: the action name, the center-wise subtype, the type from
     * Utils.getTypeFromSipSales(), the code stored under "SEL_MECODE" in shared preferences, and
     * the frequency from getFrequency().
     */
    private ArrayList<NameValuePair> getSIPSalesSummaryParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getSIPSalesSummary"));
        params.add(new BasicNameValuePair(Constants.KEY_REPORTSUBTYPE_SIP_SALES, Constants.KEY_CENTERWISE_SIP_SALES));
        params.add(new BasicNameValuePair(Constants.KEY_TYPE_SIP_SALES, Utils.getTypeFromSipSales()));
        params.add(new BasicNameValuePair(Constants.KEY_SELECTEDTYPE_SIP_SALES, SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        params.add(new BasicNameValuePair(Constants.KEY_FREQUENCY_SIP_SALES, getFrequency()));

        Log.d(TAG, "getSIPSalesSummaryParams: " + params);

        return params;
    }

    /**
     * Maps Constants.selectedSortBy 0–3 to a sort key; for example, 2 gives
     * KEY_STOPREGIFAILED_SIP_SALES. Any other value returns "", which never equals the net-SIP
     * key, so the diff adapter is chosen.
     */
    private String getType() {
        String type = "";

        switch (Constants.selectedSortBy) {
            case 0:
                type = Constants.KEY_TRANSACTION_SIP_SALES;
                break;
            case 1:
                type = Constants.KEY_RENEWAL_SIP_SALES;
                break;
            case 2:
                type = Constants.KEY_STOPREGIFAILED_SIP_SALES;
                break;
            case 3:
                type = Constants.KEY_NETSIP_SIP_SALES;
                break;
        }
        return type;
    }

    /**
     * Maps Constants.selectedRadioFrequency 0 to the last-day key and 1 to the monthly key; any
     * other value sends an empty frequency.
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
     * Posts the parameters to the DDSD endpoint under the event tag "getSIPSalesSummary". The
     * reply comes back through processrequest, or through processFailure on an error status.
     */
    private void getSIPSalesSummaryData() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getSIPSalesSummary", getSIPSalesSummaryParams());
    }
}
