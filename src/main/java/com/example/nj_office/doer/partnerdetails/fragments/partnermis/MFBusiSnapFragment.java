/*
 * Displays monthly mutual fund business figures, with a three-way switch between AUM, gross sales
 * and net sales. The source is the MIS JSON string held by MISDetailsActivity. Each time a tab is
 * chosen, filterMFBusinessData re-reads that string and builds a fresh bean per array element.
 * Each bean carries the month, only that tab's two fields and a header id naming the tab, and the
 * new list replaces the adapter's data. initViews selects and loads the AUM tab first, and
 * setListeners runs only after that.
 */
package com.example.nj_office.doer.partnerdetails.fragments.partnermis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.doer.partnerdetails.MISDetailsActivity;
import com.example.nj_office.doer.partnerdetails.adapter.MFBusiAdapter;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MFBusiSnapFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    RecyclerView mfBusiRView;
    private MFBusiAdapter mfBusiAdapter;
    /**
     * The three tab buttons; setListeners gives each one this fragment as its check listener, and
     * onCheckedChanged tells them apart by view id.
     */
    private RadioButton rbtn_aum, rbtn_grossSales, rbtn_netSales;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_mf_business, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();

    }

    private void initViews(View view) {

        mfBusiRView = view.findViewById(R.id.mfBusiRView);
        SegmentedGroup segmentTab = view.findViewById(R.id.busiTypeSegmentGrp);
        rbtn_aum = view.findViewById(R.id.rbtn_aum);
        rbtn_grossSales = view.findViewById(R.id.rbtn_grossSales);
        rbtn_netSales = view.findViewById(R.id.rbtn_netSales);

        mfBusiAdapter = new MFBusiAdapter(getActivity(), new ArrayList<PartnerMISBean>());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mfBusiRView.setLayoutManager(mLayoutManager);
        mfBusiRView.setItemAnimator(new DefaultItemAnimator());
        mfBusiRView.setAdapter(mfBusiAdapter);
        // The AUM tab is checked before setListeners attaches any check listener, so this raises
        // no onCheckedChanged call here, and the first load is made explicitly just below.
        segmentTab.check(R.id.rbtn_aum);
        try {
            filterMFBusinessData(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        rbtn_aum.setOnCheckedChangeListener(this);
        rbtn_grossSales.setOnCheckedChangeListener(this);
        rbtn_netSales.setOnCheckedChangeListener(this);
    }

    //filtering mf business data for the selected tab (1 = AUM, 2 = gross sales, 3 = net sales)
    private void filterMFBusinessData(int tabselection) throws JSONException {

        //getting json array from activity
        String misList = ((MISDetailsActivity) getActivity()).getMisList();
        // The whole array is parsed again on every tab change rather than kept, so each call
        // reflects whatever string the activity returns at that moment.
        JSONArray jsonArray = new JSONArray(misList);
        JSONObject jsonObject;
        List<PartnerMISBean> partnerMISBeans = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            PartnerMISBean misBean = new PartnerMISBean();
            misBean.setMONTH(jsonObject.getString("MONTH"));
            // Example: with tab 2, an element holding MONTH, GROSS_SALES_EQUITY and
            // GROSS_SALES_DEBT becomes a bean with header id 2 and those three values, while its
            // AUM and net sales fields stay unset. A missing key makes getString throw
            // JSONException, which aborts the whole rebuild, so the adapter keeps its previous
            // list. A tab number outside 1 to 3 gives beans with only MONTH set.
            switch (tabselection) {
                case 1:
                    misBean.setHeaderId(1);
                    misBean.setAUM_EQUITY(jsonObject.getString("AUM_EQUITY"));
                    misBean.setAUM_TOTAL(jsonObject.getString("AUM_TOTAL"));
                    break;
                case 2:
                    misBean.setHeaderId(2);
                    misBean.setGROSS_SALES_EQUITY(jsonObject.getString("GROSS_SALES_EQUITY"));
                    misBean.setGROSS_SALES_DEBT(jsonObject.getString("GROSS_SALES_DEBT"));
                    break;
                case 3:
                    misBean.setHeaderId(3);
                    misBean.setNET_SALES_EQUITY(jsonObject.getString("NET_SALES_EQUITY"));
                    misBean.setNET_SALES_DEBT(jsonObject.getString("NET_SALES_DEBT"));
                    break;
            }
            partnerMISBeans.add(misBean);
        }
        //updating adapter
        mfBusiAdapter.updateData(partnerMISBeans);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A button losing its check also reports here with b false. Testing b means only the
        // button that became checked triggers a rebuild, with its own tab number, so each switch
        // reloads once.
        switch (compoundButton.getId()) {
            case R.id.rbtn_aum:
                if (b) {
                    try {
                        filterMFBusinessData(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.rbtn_grossSales:
                if (b)
                    try {
                        filterMFBusinessData(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                break;
            case R.id.rbtn_netSales:
                if (b)
                    try {
                        filterMFBusinessData(3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                break;
        }
    }

    @Override
    public void processFailure(int methodType) {

    }

    @Override
    public void processrequest(String response, String methodName) throws Exception {

    }

}
