/*
 * Shows the account details list for a partner, using MIS data that the hosting MISDetailsActivity
 * already holds as a JSON string. Once the view exists, the RecyclerView is given an adapter that
 * starts with an empty list. The activity's JSON array is then parsed with Gson into
 * PartnerMISBean objects and handed to the adapter in one step, so no request is made here.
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
import com.example.nj_office.doer.partnerdetails.adapter.AccDetailsAdapter;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AccDetailsFragment extends BaseFragment {

    private AccDetailsAdapter accDetailsAdapter;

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
        // The adapter starts empty so the list can be attached before any parsing happens;
        // loadAccData replaces its contents straight after.
        accDetailsAdapter = new AccDetailsAdapter(getActivity(), new ArrayList<PartnerMISBean>());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        MISRView.setLayoutManager(mLayoutManager);
        MISRView.setItemAnimator(new DefaultItemAnimator());
        MISRView.setAdapter(accDetailsAdapter);
        loadAccData();
    }

    private void loadAccData() {
        // The fragment must be attached to MISDetailsActivity: any other host fails this cast with
        // ClassCastException, and a detached fragment gets null from getActivity.
        String misList = ((MISDetailsActivity) getActivity()).getMisList();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<PartnerMISBean> type, so Gson
        // builds beans rather than untyped maps; malformed JSON makes fromJson throw, and nothing
        // here catches it.
        List<PartnerMISBean> misBeans = gson.fromJson(misList, new TypeToken<List<PartnerMISBean>>() {
        }.getType());
        accDetailsAdapter.updateData(misBeans);
    }

    @Override
    public void processFailure(int methodType) {

    }

    @Override
    public void processrequest(String response, String methodName) throws Exception {

    }

}
