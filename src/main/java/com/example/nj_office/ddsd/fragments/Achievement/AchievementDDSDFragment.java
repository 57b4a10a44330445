/*
 * Shows the logged-in user's achievement figures as five circular gauges and, behind a flip
 * animation, as a table of every row the server returns. When the activity is created it sends a
 * request tagged getAchievementInfo_RESTws through DoerUtils, and processrequest hands the reply's
 * data array to updateView. updateView fills the gauges from the row whose ME_CHILD_CODE matches
 * the stored me_child_code, then calls setTabularData to build the list for the RecyclerView. The
 * stored code is read from SharePreferenceUtils in several places, and objChart, set only when a
 * matching row is found, stops a later onActivityCreated from fetching again. The switch image
 * toggles between the graph and table layouts.
 */
package com.example.nj_office.ddsd.fragments.Achievement;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.Achievement.adapter.AchievementDDSDAdapter;
import com.example.nj_office.ddsd.fragments.Achievement.bean.AchievementBean;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.CircularSeekBar;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getAchievementData passes this fragment and a tag to DoerUtils.initHttpRequest, and this class
 * handles the reply in processrequest and processFailure under that same tag.
 */
public class AchievementDDSDFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = AchievementDDSDFragment.class.getSimpleName();

    private RecyclerView mRecyclerviewAchievement;

    private ImageView mImageviewSwitch;

    /**
     * Each text view shows one figure passed through DoerUtils.setDecimalFormat, with the
     * ddsd_percentage string appended.
     */
    private TextView mTextviewTotalAchievementValue, mTextviewRecruitmentValue, mTextviewSipSalesValue, mTextviewNetSalesValue, mTextviewEwasValueTextview;

    /**
     * Progress runs on a 0 to 100 scale. Each gauge is coloured gray when its figure is zero or
     * negative and gets its own colour otherwise.
     */
    private CircularSeekBar mSeekbarTotalAchievement, mSeekbarNETSales, mSeekbarSIPSales, mSeekbarEWAS, mSeekbarRecruitment;

    /**
     * mLayoutAchievement wraps both the graph and table layouts. It is the view that gets flipped,
     * and it is made visible only after a successful reply.
     */
    private LinearLayout mLayoutAchievementGraphView, mLayoutAchievementTableView, mLayoutAchievement;

    private ProgressBar mProgressbarAchievement;

    /**
     * Holds the user's own row once updateView finds it. It stays null when no row matches, so the
     * data is fetched again on the next onActivityCreated.
     */
    private JSONObject objChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mRootView = inflater.inflate(R.layout.fragment_achievements_ddsd, container, false);

        // initViews must run first because setListeners uses mImageviewSwitch, which initViews
        // assigns.
        initViews(mRootView);
        setListeners();

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Skips the request when a matching row is already stored on this fragment instance.
        if (null == objChart) {
            getAchievementData();
        }
    }

    /**
     * Fills the five gauges and their texts from the user's row, or with zeros if there is none,
     * and then builds the table from the whole array. An empty array changes nothing, yet
     * processrequest still shows the layout afterwards.
     */
    private void updateView(JSONArray resultArray) {
        try {
            if ((resultArray.length()) > 0) {
                int count = 0;
                int matchIndex = 0;
                String child_code = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());

                // remember the last entry belonging to the logged-in user
                for (int i = 0; i < resultArray.length(); i++) {

                    // String.matches is a whole-string regex test, with the row's code used as the
                    // pattern. When several rows match, the last one wins.
                    if (child_code.matches(resultArray.getJSONObject(i).getString("ME_CHILD_CODE"))) {
                        count = 1;
                        matchIndex = i;
                    }
                }


                String totalAchievValue, recruitmentValue, sipSalesValue, netSalesValue, ewasValue;
                float totalAchievProgress, recruitmentProgresss, sipSalesProgresss, netSalesProgresss, ewasProgresss;

                // count is only ever 0 or 1 here, a found/not-found flag.
                if (count > 0) {

                    objChart = resultArray.getJSONObject(matchIndex);
                    totalAchievValue = objChart.getString("TOT_ACHIEVE");
                    recruitmentValue = objChart.getString("RECRUITMENT");
                    sipSalesValue = objChart.getString("SIP_SALES");
                    netSalesValue = objChart.getString("NET_SALES");
                    ewasValue = objChart.getString("TADA");

                } else {
                    // No row for the user, so every figure becomes "0". The isEqualsZero checks
                    // below also paint these gauges gray.
                    totalAchievValue = "0";
                    recruitmentValue = "0";
                    sipSalesValue = "0";
                    netSalesValue = "0";
                    ewasValue = "0";
                    mSeekbarTotalAchievement.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    mSeekbarRecruitment.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    mSeekbarSIPSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    mSeekbarNETSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    mSeekbarEWAS.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                }
                // The texts are set before the zero checks. A negative figure such as "-5"
                // therefore still shows as text, while its gauge below is drawn gray at 0.
                mTextviewTotalAchievementValue.setText(DoerUtils.setDecimalFormat(totalAchievValue) + getString(R.string.ddsd_percentage));
                mTextviewRecruitmentValue.setText(DoerUtils.setDecimalFormat(recruitmentValue) + getString(R.string.ddsd_percentage));
                mTextviewSipSalesValue.setText(DoerUtils.setDecimalFormat(sipSalesValue) + getString(R.string.ddsd_percentage));
                mTextviewNetSalesValue.setText(DoerUtils.setDecimalFormat(netSalesValue) + getString(R.string.ddsd_percentage));
                mTextviewEwasValueTextview.setText(DoerUtils.setDecimalFormat(ewasValue) + getString(R.string.ddsd_percentage));

                // A zero or negative figure is reset to "0" so that its progress below comes out
                // as 0 rather than negative. Otherwise each gauge gets a fixed colour: green, red,
                // yellow, blue and green in turn.
                if (isEqualsZero(totalAchievValue)) {
                    mSeekbarTotalAchievement.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    totalAchievValue = "0";
                } else {
                    mSeekbarTotalAchievement.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                }
                if (isEqualsZero(recruitmentValue)) {
                    mSeekbarRecruitment.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    recruitmentValue = "0";
                } else {
                    mSeekbarRecruitment.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                }
                if (isEqualsZero(sipSalesValue)) {
                    mSeekbarSIPSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    sipSalesValue = "0";
                } else {
                    mSeekbarSIPSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorYellow));
                }
                if (isEqualsZero(netSalesValue)) {
                    mSeekbarNETSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    netSalesValue = "0";
                } else {
                    mSeekbarNETSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorBlue));
                }
                if (isEqualsZero(ewasValue)) {
                    mSeekbarEWAS.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    ewasValue = "0";
                } else {
                    mSeekbarEWAS.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                }

                // a value of 180 fills the whole circle
                totalAchievProgress = Float.parseFloat(totalAchievValue) * 100 / 180;
                recruitmentProgresss = Float.parseFloat(recruitmentValue) * 100 / 180;
                sipSalesProgresss = Float.parseFloat(sipSalesValue) * 100 / 180;
                netSalesProgresss = Float.parseFloat(netSalesValue) * 100 / 180;
                ewasProgresss = Float.parseFloat(ewasValue) * 100 / 180;

                // Worked example: a figure of 90 gives 90 * 100 / 180 = 50. A figure of 270 gives
                // 150, which is clamped to a full 100.
                if (totalAchievProgress > 100) {
                    mSeekbarTotalAchievement.setProgress(100);
                } else {
                    mSeekbarTotalAchievement.setProgress(totalAchievProgress);
                }
                if (recruitmentProgresss > 100) {
                    mSeekbarRecruitment.setProgress(100);
                } else {
                    mSeekbarRecruitment.setProgress(recruitmentProgresss);
                }
                if (sipSalesProgresss > 100) {
                    mSeekbarSIPSales.setProgress(100);
                } else {
                    mSeekbarSIPSales.setProgress(sipSalesProgresss);
                }
                if (netSalesProgresss > 100) {
                    mSeekbarNETSales.setProgress(100);
                } else {
                    mSeekbarNETSales.setProgress(netSalesProgresss);
                }
                if (ewasProgresss > 100) {
                    mSeekbarEWAS.setProgress(100);
                } else {
                    mSeekbarEWAS.setProgress(ewasProgresss);
                }

                // The table is built from every row, not just the user's.
                setTabularData(resultArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each row into an AchievementBean and attaches the list. If any row lacks one of the
     * seven keys, getString throws JSONException, the loop stops, and no adapter is set.
     */
    private void setTabularData(JSONArray data) {
        try {
            ArrayList<AchievementBean> achievementList = new ArrayList<>();
            Log.i(TAG, new Date().toString());

            for (int i = 0; i < data.length(); i++) {
                JSONObject objData = data.getJSONObject(i);

                String me_child_code, emp_name, tot_ach, recruitment, sip_sales, net_sales, ewas;
                me_child_code = objData.getString("ME_CHILD_CODE");
                emp_name = objData.getString("EMP_NAME");
                tot_ach = objData.getString("TOT_ACHIEVE");
                recruitment = objData.getString("RECRUITMENT");
                sip_sales = objData.getString("SIP_SALES");
                net_sales = objData.getString("NET_SALES");
                ewas = objData.getString("TADA");

                achievementList.add(new AchievementBean(me_child_code, emp_name, tot_ach, recruitment, sip_sales, net_sales, ewas));
            }
            String child_code = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
            String emp_name = SharePreferenceUtils.getLocalStorage("emp_name", getContext());
            // The stored code "M0001" never gets a placeholder row. Every other user with no row
            // of their own gets one.
            if (!(child_code.matches("M0001"))) {
                int count = getMatchCount(data);
                if (count == 0) {
                    // The placeholder goes at index 0 with the stored emp_name and all five
                    // figures "0", so the missing user appears first. A user who is present keeps
                    // their row in server order.
                    achievementList.add(0, new AchievementBean(child_code, emp_name, "0", "0", "0", "0", "0"));
                }
            }

            setAdapter(achievementList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAdapter(ArrayList<AchievementBean> achievementList) {
        // A new adapter is built on each call and replaces any previous one.
        AchievementDDSDAdapter mAchievementAdapter = new AchievementDDSDAdapter(getActivity(), achievementList);
        mRecyclerviewAchievement.setAdapter(mAchievementAdapter);
    }

    private void setListeners() {
        mImageviewSwitch.setOnClickListener(this);
    }

    /**
     * Returns true for zero or any negative value; the 0.0 comparison adds no new case. A
     * non-numeric string throws NumberFormatException and null throws NullPointerException, and
     * the JSONException catches in the callers handle neither.
     */
    private boolean isEqualsZero(String value) {
        float parsedValue = Float.parseFloat(value);
        return (parsedValue == 0 || parsedValue == 0.0 || parsedValue < 0);
    }

    /**
     * Looks up every view and keeps the ones used later as fields. The note and date text views
     * are set up once here and then dropped.
     */
    private void initViews(View mRootView) {

        mImageviewSwitch = mRootView.findViewById(R.id.image_switch);
        mSeekbarTotalAchievement = mRootView.findViewById(R.id.seekbar_total_achievement);
        mSeekbarRecruitment = mRootView.findViewById(R.id.seekbar_recruitment);
        mSeekbarSIPSales = mRootView.findViewById(R.id.seekbar_sip_sales);
        mSeekbarNETSales = mRootView.findViewById(R.id.seekbar_net_sales);
        mSeekbarEWAS = mRootView.findViewById(R.id.seekbar_ewas);
        mTextviewTotalAchievementValue = mRootView.findViewById(R.id.text_total_achievement_value);
        mTextviewSipSalesValue = mRootView.findViewById(R.id.text_sip_sales_value);
        mTextviewEwasValueTextview = mRootView.findViewById(R.id.text_ewas_value);
        mTextviewNetSalesValue = mRootView.findViewById(R.id.text_net_sales_value);
        mTextviewRecruitmentValue = mRootView.findViewById(R.id.text_recruitment_value);
        TextView textNote = mRootView.findViewById(R.id.text_note_for_tableview);
        TextView mTextviewCurrentDate = mRootView.findViewById(R.id.text_achievement_currentdate);

        mProgressbarAchievement = mRootView.findViewById(R.id.progress_achievement);
        mLayoutAchievement = mRootView.findViewById(R.id.layout_main_achievement);
        mLayoutAchievementGraphView = mRootView.findViewById(R.id.layout_achievement_graphview);
        mLayoutAchievementTableView = mRootView.findViewById(R.id.layout_achievement_tableview);

        mRecyclerviewAchievement = mRootView.findViewById(R.id.recyclerview_achievement);
        // Without a layout manager, the RecyclerView lays out no rows once setAdapter is called.
        mRecyclerviewAchievement.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Writes the current month name and year into the header.
        DoerUtils.setCurrentDate(mTextviewCurrentDate, "MMMM, yyyy");
        setUnderLineText(textNote);
    }

    private void setUnderLineText(TextView mTextNote) {
        SpannableString content = new SpannableString("NOTE : Values displayed in %");
        UnderlineSpan span = new UnderlineSpan();
        // The end index 28 is the full length of the literal, so the whole note is underlined. If
        // the text gets shorter, setSpan throws IndexOutOfBoundsException unless this index
        // changes too.
        content.setSpan(span, 0, 28, 0);
        mTextNote.setText(content);
    }

    @Override
    public void onClick(View view) {

        // Only the switch image is registered in setListeners, so only its id is handled.
        switch (view.getId()) {

            case R.id.image_switch:
                flipLayout();
                break;
        }
    }

    /**
     * Gives a card-flip effect: the container shrinks horizontally to nothing, the graph and table
     * views swap while it has no width, and then it grows back.
     */
    private void flipLayout() {

        final ObjectAnimator flipIn = ObjectAnimator.ofFloat(mLayoutAchievement, "scaleX", 1f, 0f);
        final ObjectAnimator flipOut = ObjectAnimator.ofFloat(mLayoutAchievement, "scaleX", 0f, 1f);

        flipIn.setInterpolator(new DecelerateInterpolator());
        flipOut.setInterpolator(new AccelerateDecelerateInterpolator());

        flipIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // isShown is true only when the graph layout and all its ancestors are visible.
                // The swap happens at the midpoint, so the change is never seen half-drawn.
                if (mLayoutAchievementGraphView.isShown()) {
                    mLayoutAchievementGraphView.setVisibility(View.GONE);
                    mLayoutAchievementTableView.setVisibility(View.VISIBLE);
                    // The icon shows the view that the next tap will switch to: a chart icon while
                    // the table is up, a table icon while the graph is up.
                    mImageviewSwitch.setImageResource(R.drawable.pie_chart_black);
                } else {
                    mLayoutAchievementTableView.setVisibility(View.GONE);
                    mLayoutAchievementGraphView.setVisibility(View.VISIBLE);
                    mImageviewSwitch.setImageResource(R.drawable.tableview);
                }
                // flipOut starts from flipIn's end callback, so the expansion runs strictly after
                // the swap.
                flipOut.start();
            }
        });
        flipIn.start();
    }

    @Override
    public void processrequest(String pResp, String pTag) throws Exception {
        switch (pTag) {

            case "getAchievementInfo_RESTws":

                Log.e(TAG, "getAchievementInfo_RESTws Resp is: " + pResp);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(pResp);
                    if (jsonObject.getString("status").matches("success")) {
                        JSONArray resultArray = jsonObject.getJSONArray("data");
                        updateView(resultArray);
                        // These lines run only if updateView returns normally. A
                        // NumberFormatException from a figure skips them and leaves the callback
                        // by way of its throws clause.
                        mProgressbarAchievement.setVisibility(View.GONE);
                        mLayoutAchievement.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void processFailure(int error) {
        // Only the spinner is hidden. mLayoutAchievement was never made visible, so the screen
        // stays empty until data is fetched again.
        Log.e(TAG, "getAchievementInfo_RESTws Resp is: " + error);
        mProgressbarAchievement.setVisibility(View.GONE);
    }

    /**
     * Builds the form fields for the request: the command name, the stored child code as the
     * view-for value, and the partner type.
     */
    private ArrayList<NameValuePair> getAchievementParams() {
        ArrayList<NameValuePair> mParam = new ArrayList<>();
        String meChildCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        mParam.add(new BasicNameValuePair("cmdAction", "getAchievementInfo_RESTws"));
        mParam.add(new BasicNameValuePair("cmbViewFor", meChildCode));
        String empPartner = SharePreferenceUtils.getLocalStorage("emp_partner", getContext());
        // rdoPartnerType is "0" only when emp_partner is exactly "0"; every other value sends an
        // empty string.
        if (empPartner.matches("0")) {
            mParam.add(new BasicNameValuePair("rdoPartnerType", "0"));
        } else {
            mParam.add(new BasicNameValuePair("rdoPartnerType", ""));
        }
        return mParam;
    }

    private void getAchievementData() {
        mProgressbarAchievement.setVisibility(View.VISIBLE);
        // The tag passed here must match the case label in processrequest, or the reply is
        // ignored.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, false,
                "getAchievementInfo_RESTws", getAchievementParams());
    }

    /**
     * Uses the same test as the loop in updateView, reading the stored code again. It returns a
     * flag rather than the number of matching rows.
     */
    private int getMatchCount(JSONArray data) throws JSONException {

        int count = 0;
        String child_code = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());

        // 1 if the logged-in user appears in the data, 0 otherwise
        for (int i = 0; i < data.length(); i++) {

            if (child_code.matches(data.getJSONObject(i).getString("ME_CHILD_CODE"))) {
                count = 1;
            }
        }
        return count;

    }
}
