/*
 * Shows one employee's scorecard detail. The bean passed to newInstance is read back from the
 * arguments once the view exists. Its name, location and Non-D partner count fill the header, and
 * its parameter array backs the grid. Tapping a grid cell opens a bottom dialog with that
 * parameter's target and achievement, colored from the scorecard color array. When the parameter
 * is flagged for a link, the dialog's button starts AchDetailsActivity with the month and MTD/YTD
 * values read from the hosting activity, which that path casts to EmployeeScoreActivity.
 */
package com.example.nj_office.employeescorecard.fragments.scorefragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.AchDetailsActivity;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.example.nj_office.employeescorecard.fragments.scorefragments.adapter.NewClientsAdapter;
import com.example.nj_office.utils.DetailClickListener;

public class ScoreDetailFragment extends BaseFragment {

    private GridView newClientsGridView;
    private InvestmentScoreBean investmentScoreBean;


    /**
     * The bean has to be Serializable to go into the Bundle, and initViews reads it back under the
     * same INV_SCORE_BEAN key.
     */
    public static ScoreDetailFragment newInstance(InvestmentScoreBean investmentScoreBean){
        ScoreDetailFragment scoreDetailFragment = new ScoreDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("INV_SCORE_BEAN",investmentScoreBean);
        scoreDetailFragment.setArguments(args);
        return scoreDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_report_detail, container, false);
        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because it assigns newClientsGridView, which setListeners then
        // uses.
        initViews(view);
        setListeners();
    }


    /**
     * Left empty because this fragment sends no requests of its own.
     */
    @Override
    public void processrequest(String resp, String urlPath) throws Exception {

    }

    @Override
    public void processFailure(int sCode) {

    }

    private void initViews(View v){
        newClientsGridView = v.findViewById(R.id.newClientsGridView);
        TextView empNameTextView = v.findViewById(R.id.empNameTextView);
        TextView partnerCountTextView = v.findViewById(R.id.partnerCountText);
        TextView locTextView = v.findViewById(R.id.locationTextView);
        // Puts the location icon to the left of the text, 10 px away from it.
        locTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_icon, 0, 0, 0);
        locTextView.setCompoundDrawablePadding(10);


        // getArguments() is set only by newInstance. If the bean is null, the header views keep
        // their inflated text and the grid stays empty.
        investmentScoreBean = (InvestmentScoreBean)getArguments().getSerializable("INV_SCORE_BEAN");
        if(investmentScoreBean != null){
            empNameTextView.setText(investmentScoreBean.getMeName());
            locTextView.setText(investmentScoreBean.getLocName());
            partnerCountTextView.setVisibility(View.VISIBLE);
            // The count is joined to a fixed label, so a count of 12 shows as "12 Non-D Partners".
            partnerCountTextView.setText(investmentScoreBean.getTotNonDPartners()+" Non-D Partners");

            setNewClientsAdapter();
        }

    }

    private void setListeners(){
        newClientsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position i is also the index into the bean's parameter array, because
                // the grid's adapter is built from that same array.
                showInvestmentDetail(i,view);
            }
        });
    }

    private void showInvestmentDetail(int i,View view){
        int[] colorArray = getActivity().getResources().getIntArray(R.array.scorecard_array);

        // Only the first six grid items have their own color; the rest reuse the first one
        int selectedColor = colorArray[0];
        // For example, i = 3 takes colorArray[3] and i = 7 falls back to colorArray[0], so the
        // color array needs at least six entries.
        if(i <6){
            selectedColor = colorArray[i];
        }
        // Both values go through Utils.getFormattedValue with the true flag. While the param id is
        // present, the headers stay TARGET and ACHIEVEMENT.
        String targetVal = Utils.getFormattedValue(investmentScoreBean.getLstParamDetailScoreBean()[i].getTarget(),true);

        String achVal = Utils.getFormattedValue(investmentScoreBean.getLstParamDetailScoreBean()[i].getAchievement(),true);
        String targetHeader = "TARGET";
        String achHeader = "ACHIEVEMENT";

        // A row with an empty or null param id is labelled with weightage headers instead. Its
        // values come from the same target and achievement fields, so only the labels change.
        if(TextUtils.isEmpty(investmentScoreBean.getLstParamDetailScoreBean()[i].getParamId())){
            targetVal = Utils.getFormattedValue(investmentScoreBean.getLstParamDetailScoreBean()[i].getTarget(),true);
            achVal = Utils.getFormattedValue(investmentScoreBean.getLstParamDetailScoreBean()[i].getAchievement(),true);
            targetHeader = "Recruitment Weightage";
            achHeader = "Business Weightage";
        }
        // Only a "Y" flag, in any case, gives the dialog a button that leads to the achievement
        // breakdown. Any other value, including null, shows the plain dialog.
        if("Y".equalsIgnoreCase(investmentScoreBean.getLstParamDetailScoreBean()[i].getAchievementDisplayLink())) {
            // Copied into an effectively final local so the anonymous listener can capture it.
            int finalSelectedColor = selectedColor;
            Utils.showBottomDialog(getActivity(), new DetailClickListener() {
                @Override
                public void onButtonClick() {
                    Intent intent = new Intent(getActivity(), AchDetailsActivity.class);
                    // The month and MTD/YTD values are read from the host activity when the button
                    // is clicked, so they match its selection at that moment.
                    intent.putExtra("MONTH",((EmployeeScoreActivity)getActivity()).selectedMonthCode);
                    intent.putExtra("isMTDorYTD",((EmployeeScoreActivity)getActivity()).isMTDYTD);
                    intent.putExtra("mecode",investmentScoreBean.getMeCode());
                    intent.putExtra("paramID",investmentScoreBean.getLstParamDetailScoreBean()[i].getParamId());
                    intent.putExtra("ach_percent",investmentScoreBean.getLstParamDetailScoreBean()[i].getAchPercentage());
                    intent.putExtra("selected_color", finalSelectedColor);
                    intent.putExtra("param_header", investmentScoreBean.getLstParamDetailScoreBean()[i].getParamName());
                    startActivity(intent);
                }
            }, investmentScoreBean.getLstParamDetailScoreBean()[i].getParamName(), targetHeader, achHeader, targetVal, achVal, selectedColor);
        } else {
            Utils.showBottomDialog(getActivity(), investmentScoreBean.getLstParamDetailScoreBean()[i].getParamName(), targetHeader, achHeader, targetVal, achVal, selectedColor);
        }
        // Fades the tapped cell from gray to white over 600 ms as touch feedback.
        // View.setBackground needs API 16, which is why the version check is there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TransitionDrawable newTransition = new TransitionDrawable(new ColorDrawable[]{new ColorDrawable(getResources().getColor(R.color.colorGray)), new ColorDrawable(Color.WHITE)});
            view.setBackground(newTransition);
            newTransition.startTransition(600);
        }
    }

    private void setNewClientsAdapter(){

        // This is the same array that showInvestmentDetail indexes, which keeps grid positions and
        // array indexes matched.
        InvestmentScoreBean.LstParamDetailScoreBean[] gridArray = investmentScoreBean.getLstParamDetailScoreBean();
        NewClientsAdapter adapter = new NewClientsAdapter(getActivity(),gridArray);
        newClientsGridView.setAdapter(adapter);
    }
}
