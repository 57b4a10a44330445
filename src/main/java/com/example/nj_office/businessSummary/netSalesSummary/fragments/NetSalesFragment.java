/*
 * Builds one net sales page and fills it either from a request or from a static cache slot in
 * Constants. netSalesInstance stores the page index and the filter flag as arguments, and onCreate
 * reads them back. Loading happens once per view, started by whichever of onCreateView and
 * setUserVisibleHint finds the page both visible and with a view. load either sends a request,
 * whose answer processrequest stores and draws, or draws straight from the cache. The cache slots,
 * the sort selection and the frequency selection are static state shared with the other pages.
 */
package com.example.nj_office.businessSummary.netSalesSummary.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.netSalesSummary.adapter.NetSalesAdapter;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One net sales page (0 partner-wise, 1 center-wise, 2 AMC-wise), loaded when first shown. The
 * last response is kept in Constants.objDataFor*NetSales: a page made after a frequency or sort
 * change drops it and fetches again, any other page redraws from it, so a unit-only change makes
 * no request.
 */
public class NetSalesFragment extends BaseFragment {
    private static final String TAG = "NetSalesFragment";
    /**
     * Indexed by page, so page must be 0 to 2; for example, page 1 sends the centre-wise key.
     */
    private static final String[] SUBTYPES = {Constants.KEY_PARTNERWISE_SIP_SALES, Constants.KEY_CENTERWISE_SIP_SALES, Constants.KEY_AMCWISE_SIP_SALES};
    /**
     * Indexed by Constants.selectedSortByFroNetSales, which must therefore be 0 to 2; for example,
     * 2 sends the net key.
     */
    private static final String[] TYPES = {Constants.KEY_GROSS_NET_SALES, Constants.KEY_REDEMPTION_NET_SALES, Constants.KEY_NET_NET_SALES};

    /**
     * Chooses this page's cache slot, its request subtype and the variant NetSalesAdapter draws.
     */
    private int page;
    /**
     * Stops onCreateView and setUserVisibleHint from both loading the same view.
     */
    private boolean isLoaded;
    private RecyclerView rwNetSales;
    private TextView text_netSalesSummary;

    /**
     * Arguments, unlike fields, survive the fragment being recreated, so onCreate reads the page
     * from them.
     */
    public static NetSalesFragment netSalesInstance(int page, boolean isFilterApplied) {
        NetSalesFragment fragment = new NetSalesFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putBoolean("isFilterApplied", isFilterApplied);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only filled when the fragment was built through netSalesInstance.
        page = getArguments().getInt("page");
        // Clears only this page's slot; each other page clears its own slot when it is created.
        if (getArguments().getBoolean("isFilterApplied"))
            setCache(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_netsales_bs, container, false);
        rwNetSales = (RecyclerView) view.findViewById(R.id.rwNetSales);
        text_netSalesSummary = (TextView) view.findViewById(R.id.text_netSalesSummary);
        rwNetSales.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reset for each new view, because a fragment kept by the pager can lose its view and get
        // a new one that must be filled again.
        isLoaded = false;
        // If the hint came before the view existed, setUserVisibleHint skipped loading, so the
        // load happens here.
        if (getUserVisibleHint())
            load();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, when the views are still null, so it only loads
        // once a view exists.
        if (isVisibleToUser && getView() != null && !isLoaded)
            load();
    }

    private void load() {
        // Set before the request goes out, so another visibility hint while the answer is pending
        // sends nothing.
        isLoaded = true;
        // The slot is null when no answer has been stored yet or when onCreate dropped it.
        if (getCache() == null) {
            DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getNetSalesSummary", getNetSalesSummaryParams());
        } else {
            try {
                // If the cached JSON is malformed, the trace is printed and the views stay as
                // inflated.
                setAdapter(getCache());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private JSONObject getCache() {
        // Any page other than 0 or 1 uses the AMC slot.
        return page == 0 ? Constants.objDataForPartnerNetSales : page == 1 ? Constants.objDataForCenterNetSales : Constants.objDataForAmcNetSales;
    }

    private void setCache(JSONObject data) {
        if (page == 0) Constants.objDataForPartnerNetSales = data;
        else if (page == 1) Constants.objDataForCenterNetSales = data;
        else Constants.objDataForAmcNetSales = data;
    }

    private void setAdapter(JSONObject response) throws Exception {
        // Only the first element of "data" is read; it must hold "dataArray", and also "total"
        // when there are rows.
        JSONObject datum = response.getJSONArray("data").getJSONObject(0);
        JSONArray rows = datum.getJSONArray("dataArray");
        // With no rows, "total" is never read and the empty message shows instead.
        if (rows.length() > 0) {
            text_netSalesSummary.setVisibility(View.GONE);
            rwNetSales.setAdapter(new NetSalesAdapter(datum.getJSONObject("total"), rows, page));
            rwNetSales.setVisibility(View.VISIBLE);
        } else {
            rwNetSales.setVisibility(View.GONE);
            text_netSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processrequest(String resp, String event) throws Exception {
        if (event.equals("getNetSalesSummary")) {
            JSONObject objdata = new JSONObject(resp);
            // Stored before drawing, so the next view of this page redraws from it without a new
            // request.
            setCache(objdata);
            setAdapter(objdata);
        }
    }

    @Override
    public void processFailure(int statusCode) {
        // The slot stays null, so a later view of this page asks again.
        Log.e(TAG, "getNetSalesSummary Resp is: " + statusCode);
        rwNetSales.setVisibility(View.GONE);
        text_netSalesSummary.setVisibility(View.VISIBLE);
    }

    private ArrayList<NameValuePair> getNetSalesSummaryParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getNetSalesSummary"));
        params.add(new BasicNameValuePair(Constants.KEY_REPORTSUBTYPE_SIP_SALES, SUBTYPES[page]));
        params.add(new BasicNameValuePair(Constants.KEY_TYPE_SIP_SALES, TYPES[Constants.selectedSortByFroNetSales]));
        // The employee whose figures are asked for comes from the SEL_MECODE preference.
        params.add(new BasicNameValuePair(Constants.KEY_SELECTEDTYPE_SIP_SALES, SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        // Frequency selection 0 sends the last-day key; any other value sends the monthly key.
        params.add(new BasicNameValuePair(Constants.KEY_FREQUENCY_SIP_SALES, Constants.selectedRadioFrequency == 0 ? Constants.KEY_LASTDAY_SIP_SALES : Constants.KEY_MONTHLY_SIP_SALES));
        return params;
    }
}
