/*
 * Shows the AMC-wise SIP sales list inside the summary pager. Data is fetched over HTTP using the
 * chosen frequency and the current selection. The response arrives in processrequest, is kept in
 * the static Constants.objDataForAmcSipSales cache and is parsed into a Datum. The sort choice in
 * Constants.selectedSortBy picks the list adapter: the net SIP choice uses
 * PartnerwiseSIPSalesAdapter and every other choice uses CenterAndAmcWiseSIPSalesAdapter. When the
 * page becomes visible, a missing cache triggers a fetch, while an amount-only filter rebuilds the
 * list from the cache without a network call.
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

public class AMCWiseSIPSalesFragment extends BaseFragment implements ObjectClickListener {

	private static final String TAG = "AMCWiseSIPSalesFragment";
	private String mStrEmpCode;
	private ProgressBar mProgressview;
	private JSONObject objdata;
	private PartnerwiseSIPSalesAdapter adapter;
	private CenterAndAmcWiseSIPSalesAdapter centerAndAmcWiseSIPSalesAdapter;
	private RecyclerView rwAMCWiseCenterWise;
	private TextView text_amcwiseSalesSummary ;
	private boolean isOnlyAmountApplied, isFilterApplied;

	/**
	 * Stores both flags in the arguments bundle, which onCreateView reads back. The fragment
	 * therefore has to be made here, because a bare constructor leaves getArguments() null.
	 */
	public static AMCWiseSIPSalesFragment amcWiseSipSalesInstance(boolean isFilterApplied, boolean isOnlyAmountApplied){
		AMCWiseSIPSalesFragment fragment = new AMCWiseSIPSalesFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isOnlyAmountApplied", isOnlyAmountApplied);
		bundle.putBoolean("isFilterApplied", isFilterApplied);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_amcwise_sipsales_bs, container, false);
		// Views are bound first because setListeners sets the layout manager on the RecyclerView
		// found in initViews.
		initViews(rootView);
		setListeners();

		isFilterApplied = getArguments().getBoolean("isFilterApplied");
		isOnlyAmountApplied = getArguments().getBoolean("isOnlyAmountApplied");
		// A frequency or sort change makes the cached rows stale, also for a later unit-only Apply.
		if (isFilterApplied) { Constants.objDataForAmcSipSales = null; isFilterApplied = false; }
		return  rootView;
	}

	/**
	 * Acts only once the view exists, so a hint that arrives before onCreateView does nothing.
	 * With no cached response it always fetches. With a cache, each flag is cleared as it is
	 * handled, so a set flag acts on one visibility change only; with no flag set, the current
	 * list is kept.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getView() != null) {
			if (Constants.objDataForAmcSipSales != null){
				if (isFilterApplied){
					isFilterApplied = false;
					getSIPSalesSummaryData();
				}else if (isOnlyAmountApplied){
					isOnlyAmountApplied = false;
					// An amount-only change reuses the cached JSON and just rebuilds the adapter
					// for the current sort choice.
					if (getType().equals(Constants.KEY_NETSIP_SIP_SALES)){
						setAdapterLocally();
					}else {
						setAdapterDiffLocally();
					}
				}
			}else {
				getSIPSalesSummaryData();
			}
		}
	}

	private void setListeners() {
		rwAMCWiseCenterWise.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	/**
	 * Shows the list when the Datum has at least one row; otherwise it hides the list and shows
	 * the empty-state text. setAdapterDiff follows the same rule with the other adapter.
	 */
	private void setAdapter(Datum datum) {
		if (datum.getDataArray().size() > 0){
			text_amcwiseSalesSummary.setVisibility(View.GONE);
			adapter  = new PartnerwiseSIPSalesAdapter(getActivity(), datum, AMCWiseSIPSalesFragment.this, "Amc");
			rwAMCWiseCenterWise.setAdapter(adapter);
			rwAMCWiseCenterWise.setVisibility(View.VISIBLE);
			rwAMCWiseCenterWise.scrollTo(0,0);
		}else {
			rwAMCWiseCenterWise.setVisibility(View.GONE);
			text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
		}
	}private void setAdapterDiff(Datum datum) {
		// Child views from the previous adapter are removed before the new adapter is attached.
		rwAMCWiseCenterWise.removeAllViews();
		if (datum.getDataArray().size() > 0){
			text_amcwiseSalesSummary.setVisibility(View.GONE);
			centerAndAmcWiseSIPSalesAdapter  = new CenterAndAmcWiseSIPSalesAdapter(getActivity(), datum, AMCWiseSIPSalesFragment.this, "Amc");
			rwAMCWiseCenterWise.setAdapter(centerAndAmcWiseSIPSalesAdapter);
			rwAMCWiseCenterWise.setVisibility(View.VISIBLE);
			rwAMCWiseCenterWise.scrollTo(0,0);
		}else {
			rwAMCWiseCenterWise.setVisibility(View.GONE);
			text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
		}

	}

	private void setAdapterLocally() {
		Gson gson = new Gson();
		// Parses the cached JSON again with Gson into the same bean shape as processrequest and
		// uses only the first element of its data list.
		SipSalesSummaryBean sipSalesSummaryBean = gson.fromJson(Constants.objDataForAmcSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {}.getType());
		Datum datum = sipSalesSummaryBean.getData().get(0);
		if (datum.getDataArray().size() > 0){
			text_amcwiseSalesSummary.setVisibility(View.GONE);
			adapter  = new PartnerwiseSIPSalesAdapter(getActivity(), datum, AMCWiseSIPSalesFragment.this, "Amc");
			rwAMCWiseCenterWise.setAdapter(adapter);
			rwAMCWiseCenterWise.setVisibility(View.VISIBLE);
			rwAMCWiseCenterWise.scrollTo(0,0);
		}else {
			rwAMCWiseCenterWise.setVisibility(View.GONE);
			text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
		}
	}

	private void setAdapterDiffLocally() {
		Gson gson = new Gson();
		SipSalesSummaryBean sipSalesSummaryBean = gson.fromJson(Constants.objDataForAmcSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {}.getType());
		Datum datum = sipSalesSummaryBean.getData().get(0);
		rwAMCWiseCenterWise.removeAllViews();
		if (datum.getDataArray().size() > 0){
			text_amcwiseSalesSummary.setVisibility(View.GONE);
			centerAndAmcWiseSIPSalesAdapter  = new CenterAndAmcWiseSIPSalesAdapter(getActivity(), datum, AMCWiseSIPSalesFragment.this, "Amc");
			rwAMCWiseCenterWise.setAdapter(centerAndAmcWiseSIPSalesAdapter);
			rwAMCWiseCenterWise.setVisibility(View.VISIBLE);
			rwAMCWiseCenterWise.scrollTo(0,0);
		}else {
			rwAMCWiseCenterWise.setVisibility(View.GONE);
			text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
		}
	}



	private void initViews(View rootview) {
		mStrEmpCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
		mProgressview = (ProgressBar) rootview.findViewById(R.id.progress_amcwiseSalesSummary);
		rwAMCWiseCenterWise = rootview.findViewById(R.id.rwAMCWiseCenterWise);
		text_amcwiseSalesSummary = rootview.findViewById(R.id.text_amcwiseSalesSummary);
	}

	@Override
	public void onItemClick(Object object, int position) {}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void processrequest(String responce, String WebServiceName) throws Exception {
		try {
			switch (WebServiceName) {

				case "getSIPSalesSummary":
					objdata = new JSONObject(responce);
					Constants.objDataForAmcSipSales = objdata;
					Gson gson = new Gson();
					SipSalesSummaryBean sipSalesSummaryBean = gson.fromJson(objdata.toString(), new TypeToken<SipSalesSummaryBean>() {}.getType());
					Datum datum = sipSalesSummaryBean.getData().get(0);
					if (getType().equals(Constants.KEY_NETSIP_SIP_SALES)){
						setAdapter(datum);
					}else {
						setAdapterDiff(datum);
					}
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void processFailure(int statusCode) {
		Log.e(TAG, "getSIPSalesSummary Resp is: " + statusCode);
		mProgressview.setVisibility(View.GONE);
		rwAMCWiseCenterWise.setVisibility(View.GONE);
		text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds five form pairs: the command name, the AMC-wise report subtype, the type from
	 * Utils.getTypeFromSipSales, the selection saved under "SEL_MECODE" and the frequency key.
	 */
	private ArrayList<NameValuePair> getSIPSalesSummaryParams() {
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("cmdAction", "getSIPSalesSummary"));
		params.add(new BasicNameValuePair(Constants.KEY_REPORTSUBTYPE_SIP_SALES, Constants.KEY_AMCWISE_SIP_SALES));
		params.add(new BasicNameValuePair(Constants.KEY_TYPE_SIP_SALES, Utils.getTypeFromSipSales()));
		params.add(new BasicNameValuePair(Constants.KEY_SELECTEDTYPE_SIP_SALES, SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
		params.add(new BasicNameValuePair(Constants.KEY_FREQUENCY_SIP_SALES, getFrequency()));
		Log.d(TAG, "getSIPSalesSummaryParams: " + params);
		return params;
	}

	/**
	 * Maps Constants.selectedSortBy values 0 to 3 to the KEY_TRANSACTION, KEY_RENEWAL,
	 * KEY_STOPREGIFAILED and KEY_NETSIP sales keys. Any other value returns an empty string, which
	 * never equals the net SIP key, so the CenterAndAmcWise adapter is chosen.
	 */
	private String getType() {
		String type = "";
		switch (Constants.selectedSortBy) {
			case 0:
				type =  Constants.KEY_TRANSACTION_SIP_SALES;
				break;
			case 1:
				type =  Constants.KEY_RENEWAL_SIP_SALES;
				break;
			case 2:
				type = Constants.KEY_STOPREGIFAILED_SIP_SALES;
				break;
			case 3:
				type =  Constants.KEY_NETSIP_SIP_SALES;
				break;

		}
		return type;
	}

	/**
	 * Frequency 0 sends the last-day key and 1 sends the monthly key; any other value sends an
	 * empty string.
	 */
	private String getFrequency(){
		String frequency = "";
		switch (Constants.selectedRadioFrequency) {
			case 0:
				frequency =  Constants.KEY_LASTDAY_SIP_SALES;
				break;
			case 1:
				frequency =  Constants.KEY_MONTHLY_SIP_SALES;
				break;
		}
		return frequency;
	}

	private void getSIPSalesSummaryData() {
		// Passes this fragment as the request target, and its processrequest matches on the name
		// "getSIPSalesSummary".
		DoerUtils.initHttpRequest(AMCWiseSIPSalesFragment.this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getSIPSalesSummary", getSIPSalesSummaryParams());
	}
}
