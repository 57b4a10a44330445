/*
 * Loads and shows the scorecard detail list for an employee. When the view is created, the pager
 * gets an empty adapter, then a request is sent tagged getInvEmpScorecardDetailScore. The response
 * comes back through processrequest under that same tag. It is parsed with Gson into
 * InvestmentScoreBean objects, and the resulting list is given to both the pager adapter and the
 * list adapter. The date button flips between the pager and the list with a horizontal scale
 * animation. Month and MTD/YTD values are read from the host activity, which is cast to
 * EmployeeScoreActivity.
 */
package com.example.nj_office.employeescorecard.fragments.scorefragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.employeescorecard.adapter.EmpScoreListAdapter;
import com.example.nj_office.employeescorecard.adapter.ScoreReportAdapter;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreReportFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager scoreReportPager;
    private LinearLayout scoreListLayout,viewFlipperLayout;
    private ListView scoreExpListView;
    private ImageView dateButton;
    private TextView noRecordFoundText;

    /**
     * Employee code sent with the request. It stays empty unless the stored immediate-employee
     * list has entries, and while it is empty scorecardParams sends the SEL_MECODE preference
     * instead.
     */
    private String newMeCode = "";
    /**
     * Created empty in initViews and refilled through updateData when data arrives, so the pager
     * already has an adapter before the response comes in.
     */
    ScoreReportAdapter scoreReportAdapter;

    public static ScoreReportFragment newInstance(){
        ScoreReportFragment scoreReportFragment = new ScoreReportFragment();
        Bundle args = new Bundle();
        scoreReportFragment.setArguments(args);
        return scoreReportFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scorecardreport, container, false);
        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
        // The request is sent last because the response handler relies on the views and adapter
        // that initViews sets up.
        getScoreCardData();
    }

    private void initViews(View view) {
        dateButton = view.findViewById(R.id.dateButton);
        TextView scoreDateTextView = view.findViewById(R.id.scoredateTextView);
        noRecordFoundText = view.findViewById(R.id.noRecordFoundText);
        // Shows the month name currently selected in the host activity.
        scoreDateTextView.setText(((EmployeeScoreActivity)getActivity()).selectedMonthName);
        scoreExpListView = view.findViewById(R.id.scoreDetailExpListView);
        scoreReportPager = view.findViewById(R.id.scoreReportViewPager);
        viewFlipperLayout = view.findViewById(R.id.viewFlipper);
        scoreListLayout = view.findViewById(R.id.scoreListLayout);

        // Turning off padding clipping lets neighbouring pages draw into the 50 px left and 10 px
        // right padding, with 8 px between pages.
        scoreReportPager.setClipToPadding(false);
        scoreReportPager.setPadding(50, 0, 10, 0);
        scoreReportPager.setPageMargin(8);

        scoreReportAdapter = new ScoreReportAdapter(getActivity(), getChildFragmentManager(), new ArrayList<InvestmentScoreBean>());
        scoreReportPager.setAdapter(scoreReportAdapter);
        scoreReportPager.setCurrentItem(0);
    }

    private void setListeners() {
        dateButton.setOnClickListener(this);
    }

    /**
     * Builds a new adapter on every call instead of updating the existing one.
     */
    private void setExpListAdapter(final ArrayList<InvestmentScoreBean> scoreArrList) {
        EmpScoreListAdapter scoreListAdapter = new EmpScoreListAdapter(getActivity(),scoreArrList);
        scoreExpListView.setAdapter(scoreListAdapter);
    }

    /**
     * Builds four form fields: cmdAction, mecode, month and isMTDorYTD.
     */
    private ArrayList<NameValuePair> scorecardParams(String cmdAction, String mecode){
        ArrayList<NameValuePair> arrList = new ArrayList<>();
        arrList.add(new BasicNameValuePair("cmdAction", cmdAction));
        // Fall back to the stored employee code when none is given
        if(TextUtils.isEmpty(mecode)) {
            arrList.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        } else {
            arrList.add(new BasicNameValuePair("mecode", mecode));
        }
        // The key is sent as lowercase "month", and its value comes from the host activity's
        // selectedMonthCode.
        arrList.add(new BasicNameValuePair("MONTH".toLowerCase(), ((EmployeeScoreActivity)getActivity()).selectedMonthCode));
        arrList.add(new BasicNameValuePair("isMTDorYTD", ((EmployeeScoreActivity)getActivity()).isMTDYTD));
        return arrList;
    }

    private void getScoreCardData() {
        String scorecardReqUrl = Common.BASE_URL + CommonUtilities.URL_SCORECARD;
        // Takes the first stored immediate employee's code. An empty list leaves newMeCode
        // unchanged.
        ArrayList<FillComboBean> immediateEmpList = Utils.getArrayList(getActivity(),"getInvImmediateEmployees");
        if(immediateEmpList.size()>0){
            newMeCode = immediateEmpList.get(0).getCode();
        }
        // The tag string is the value that comes back as urlPath in processrequest, where the
        // switch matches it.
        DoerUtils.initHttpRequest(this, scorecardReqUrl, true, "getInvEmpScorecardDetailScore",scorecardParams("getInvEmpScorecardDetailScore", newMeCode));
    }

    private void parseInvestmentScoreResp(String respStr) throws JSONException {
        JSONObject resp = new JSONObject(respStr);
        // getString throws JSONException if status is missing. Any status other than "success"
        // shows the server's message in an alert.
        if(resp.getString("status").equals("success")){
            JSONArray detailScoreArr = resp.getJSONObject("data").getJSONArray("detailScore");
            // An empty detailScore array shows the no-record text and hides the whole flipper
            // layout.
            if(detailScoreArr.length() >0){
                noRecordFoundText.setVisibility(View.GONE);
                viewFlipperLayout.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                // The TypeToken gives Gson the element type, so each JSON object becomes an
                // InvestmentScoreBean.
                Type typeVal = new TypeToken<ArrayList<InvestmentScoreBean>>(){}.getType();
                ArrayList<InvestmentScoreBean> scoreArrList =  gson.fromJson(detailScoreArr.toString(), typeVal);
                // The same parsed list backs both the pager and the list, so both views always
                // show the same records.
                scoreReportAdapter.updateData(scoreArrList);
                setExpListAdapter(scoreArrList);
            } else {
                noRecordFoundText.setVisibility(View.VISIBLE);
                viewFlipperLayout.setVisibility(View.GONE);
            }

        } else {
            Common.showalert(resp.getString("message"), getActivity());
        }
    }

    @Override
    public void processrequest(String resp, String urlPath) throws Exception {
        // Only this tag is handled, and responses for any other urlPath are ignored.
        switch (urlPath) {
            case "getInvEmpScorecardDetailScore":
                parseInvestmentScoreResp(resp);
                break;
        }
    }

    // Shrinks the layout horizontally, swaps pager and list, then expands it again
    private void flipLayout(){
        // Neither animator sets a duration, so each uses the ObjectAnimator default.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(viewFlipperLayout, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(viewFlipperLayout, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Whichever view is visible decides the direction. A visible pager is swapped for
                // the list with the pie-chart icon, and otherwise the pager returns with the table
                // icon.
                if(scoreReportPager.isShown()){
                    scoreReportPager.setVisibility(View.GONE);
                    scoreListLayout.setVisibility(View.VISIBLE);
                    dateButton.setImageResource(R.drawable.pie_chart_black);
                } else {
                    scoreListLayout.setVisibility(View.GONE);
                    scoreReportPager.setVisibility(View.VISIBLE);
                    dateButton.setImageResource(R.drawable.tableview);
                }
                // The expand animation starts only after the swap, so the switch happens while the
                // layout is scaled to zero width.
                oa2.start();
            }
        });
        oa1.start();
    }

    /**
     * Request failures are not reported here.
     */
    @Override
    public void processFailure(int sCode) {

    }


    @Override
    public void onClick(View v) {
        // The date button toggles between the two views; it does not open a date picker.
        if (v.getId() == R.id.dateButton) {
            flipLayout();
        }

    }
}
