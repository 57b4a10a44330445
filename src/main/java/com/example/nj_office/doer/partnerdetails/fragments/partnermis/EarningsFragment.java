/*
 * Shows a partner's earnings list, built from an earnings JSON string held by the hosting
 * MISDetailsActivity. This string is separate from the MIS list the sibling tabs read. After the
 * view is created, the RecyclerView gets an adapter with an empty list. The earnings string is
 * then parsed with Gson into EarningsBean objects and pushed to the adapter through updateAdapter,
 * so no network call happens in this fragment.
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
import com.example.nj_office.doer.partnerdetails.adapter.EarningsAdapter;
import com.example.nj_office.doer.partnerdetails.bean.EarningsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class EarningsFragment extends BaseFragment {

    private EarningsAdapter earningsAdapter;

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
        // Starting with an empty list lets the RecyclerView be wired before data exists;
        // loadEarningsData fills it on the next steps.
        earningsAdapter = new EarningsAdapter(getActivity(), new ArrayList<EarningsBean>());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        MISRView.setLayoutManager(mLayoutManager);
        MISRView.setItemAnimator(new DefaultItemAnimator());
        MISRView.setAdapter(earningsAdapter);
        loadEarningsData();
    }

    private void loadEarningsData() {
        // The cast ties this fragment to MISDetailsActivity; another host throws
        // ClassCastException, and a detached fragment gets null from getActivity.
        String earningList = ((MISDetailsActivity) getActivity()).getEarningList();
        Gson gson = new Gson();
        // The TypeToken subclass carries the List<EarningsBean> element type to Gson; a malformed
        // string makes fromJson throw, and nothing here catches it.
        List<EarningsBean> earningsBeans = gson.fromJson(earningList, new TypeToken<List<EarningsBean>>() {
        }.getType());
       earningsAdapter.updateAdapter(earningsBeans);
    }

    @Override
    public void processFailure(int methodType) {

    }

    @Override
    public void processrequest(String response, String methodName) throws Exception {

    }

}
