/*
 * Shows SIP figures for a partner, drawn from the same MIS JSON string of MISDetailsActivity that
 * the account details tab reads, but rendered through SIPFigAdapter. When the view is ready, the
 * RecyclerView is wired to an adapter holding an empty list. Then the string is parsed with Gson
 * into PartnerMISBean objects and passed to updateData, so all data comes from the host activity
 * rather than a request.
 */
package com.example.nj_office.doer.partnerdetails.fragments.partnermis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.doer.partnerdetails.MISDetailsActivity;
import com.example.nj_office.doer.partnerdetails.adapter.SIPFigAdapter;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SIPFiguresFragment extends BaseFragment {

    private SIPFigAdapter sipFigAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partner_mis_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    private void initViews(View view) {

        RecyclerView MISRView = view.findViewById(R.id.MISRView);
        // The empty initial list lets the adapter be attached at once; loadSIPFigures swaps in the
        // parsed beans immediately afterwards.
        sipFigAdapter = new SIPFigAdapter(getActivity(), new ArrayList<PartnerMISBean>());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        MISRView.setLayoutManager(mLayoutManager);
        MISRView.setItemAnimator(new DefaultItemAnimator());
        MISRView.setAdapter(sipFigAdapter);
        loadSIPFigures();
    }

    private void loadSIPFigures() {
        // Only works inside MISDetailsActivity: another host fails the cast with
        // ClassCastException, and getActivity is null once the fragment is detached.
        String misList = ((MISDetailsActivity) getActivity()).getMisList();
        Gson gson = new Gson();
        // The TypeToken preserves List<PartnerMISBean> as the target type for Gson; invalid JSON
        // throws from fromJson and is not caught here.
        List<PartnerMISBean> misBeans = gson.fromJson(misList, new TypeToken<List<PartnerMISBean>>() {
        }.getType());
       sipFigAdapter.updateData(misBeans);
    }

    @Override
    public void processFailure(int methodType) {

    }

    @Override
    public void processrequest(String response, String methodName) throws Exception {

    }

}
