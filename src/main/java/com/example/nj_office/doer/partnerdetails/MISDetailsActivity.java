/*
 * Fetches a partner's monthly MIS rows and earnings through two requests to the partner directory
 * endpoint, which share one callback, processrequest. It keeps each reply's data array as a JSON
 * string, and sets up the four-tab pager only once the earnings reply arrives while the MIS rows
 * are already held. onSaveInstanceState stores both strings, so recreating the activity with both
 * present rebuilds the pager at once without new requests. The tab fragments read the strings
 * through getMisList and getEarningList.
 */
package com.example.nj_office.doer.partnerdetails;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.AccDetailsFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.EarningsFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.MFBusiSnapFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.SIPFiguresFragment;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * MIS details of the partner picked in the directory (pref SEL_PARTNERID): loads the monthly MIS
 * rows and the earnings, then shows the four partnermis tabs, which read them through
 * getMisList() and getEarningList().
 */
public class MISDetailsActivity extends BaseActivity {

    /**
     * Each name serves three purposes: the cmdAction sent to the server, the type tag that
     * processrequest branches on, and the saved-state key.
     */
    private static final String MIS = "getPartnerMIS", EARNINGS = "getPartnerEarnings";
    private String misList, earningList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_misdetails);
        ((TextView) toolbar.findViewById(R.id.toolbar_misdetails_title)).setText(getString(R.string.partner_mis_header));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
        // Both strings must be present to skip loading; if either is missing, both requests are
        // sent again.
        if (savedInstanceState != null && savedInstanceState.getString(MIS) != null
                && savedInstanceState.getString(EARNINGS) != null) {
            // Restored tab fragments read the lists again as soon as their views exist.
            misList = savedInstanceState.getString(MIS);
            earningList = savedInstanceState.getString(EARNINGS);
            setPagerAdapter();
        } else {
            // Both requests go to the same URL and differ only in cmdAction and type tag, so their
            // replies can come back in any order.
            DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.PARTNER_DIR, true, MIS, getParams(MIS));
            DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.PARTNER_DIR, true, EARNINGS, getParams(EARNINGS));
        }
    }

    private ArrayList<NameValuePair> getParams(String cmdAction) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", cmdAction));
        // The partner id is read from preferences on each call; an unset id is sent as "".
        params.add(new BasicNameValuePair("partnerId", SharedPrefsUtils.getStringPreference(this, "SEL_PARTNERID")));
        return params;
    }

    private void setPagerAdapter() {
        // The number of tabs comes from the string array; positions 3 and above all get an
        // EarningsFragment.
        final String[] titles = getResources().getStringArray(R.array.partner_mis_tabs_array);
        ViewPager misViewPager = (ViewPager) findViewById(R.id.misViewPager);
        misViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new AccDetailsFragment();
                    case 1:
                        return new MFBusiSnapFragment();
                    case 2:
                        return new SIPFiguresFragment();
                    default:
                        return new EarningsFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // With four tabs, a limit of 3 keeps every tab fragment alive, so switching tabs does not
        // rebuild them.
        misViewPager.setOffscreenPageLimit(3);
        ((PagerSlidingTabStrip) findViewById(R.id.misTabStrip)).setViewPager(misViewPager);
    }

    /** The partner's MIS rows, a JSON array (one object a month). */
    public String getMisList() {
        return misList;
    }

    /** The partner's earnings, a JSON array (one object a month). */
    public String getEarningList() {
        return earningList;
    }

    @Override
    public void processrequest(String response, String type) throws Exception {
        // Replies without a "status", or without "data" on success, throw JSONException out of
        // this method.
        JSONObject answer = new JSONObject(response);
        // On a non-success status the server message is shown and the list stays null, so the
        // pager is not set up by this reply.
        if (!"success".equals(answer.getString("status"))) {
            Common.showalert(answer.getString("message"), this);
            return;
        }
        // Any type other than MIS is handled as the earnings reply.
        if (MIS.equals(type)) {
            misList = answer.getJSONArray("data").toString();
        } else {
            earningList = answer.getJSONArray("data").toString();
            // The pager is set up only in this branch, when the earnings arrive and the MIS rows
            // are already held.
            if (misList != null) {
                setPagerAdapter();
            }
        }
    }

    @Override
    public void processFailure(int requestCode) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A list still null is saved as null, and the restore check in onCreate then reloads both
        // lists.
        outState.putString(MIS, misList);
        outState.putString(EARNINGS, earningList);
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
