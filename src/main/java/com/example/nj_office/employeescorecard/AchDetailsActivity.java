/*
 * Shows the achievement breakdown for one scorecard parameter. getDefaults reads the parameter id,
 * month, MTD/YTD flag, percent, header, colour and mecode from the launching intent, fills the
 * header, percent text and tinted progress bar, then posts a getInvEmpScorecardSubDetailScore
 * request built from the same values. The response comes back through processrequest under that
 * request name, and parseAchDetails turns data.subParam into AchDetailParam objects shown by the
 * list adapter. onCreate must call findViews before getDefaults, because getDefaults writes into
 * those views.
 */
package com.example.nj_office.employeescorecard;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.employeescorecard.adapter.AchDetailAdapter;
import com.example.nj_office.employeescorecard.bean.AchDetailParam;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchDetailsActivity extends BaseActivity {
    private TextView achDetailsTextView;
    private ImageView closeButton;
    private TextView achPercentTextView;
    private ProgressBar achProgressBar;
    private ListView achDetailsListView;
    private String paramId;
    private String monthKey;
    private String isMTDYTD;
    private String meCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ach_details);
        findViews();
        setListeners();
        getDefaults();
    }

    private void getDefaults() {
        if (getIntent() != null) {
            paramId = getIntent().getStringExtra("paramID");
            monthKey = getIntent().getStringExtra("MONTH");
            isMTDYTD = getIntent().getStringExtra("isMTDorYTD");
            String ach_percent = getIntent().getStringExtra("ach_percent");
            String param_header = getIntent().getStringExtra("param_header");
            meCode = getIntent().getStringExtra("mecode");

            // For example a header of "Sales" gives "Sales Achievement Details".
            achDetailsTextView.setText(param_header + " Achievement Details");

            // Falls back to 0 when the extra is absent, and both the percent text and the progress
            // tint then use that colour int.
            int selectedColor = getIntent().getIntExtra("selected_color", 0);
            achPercentTextView.setTextColor(selectedColor);
            achPercentTextView.setText(ach_percent + "%");

            // The animated setProgress(int, boolean) overload exists only from API 24, so older
            // devices use the plain setter.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // The percent string is rounded to the nearest whole step, e.g. "72.6" becomes 73.
                achProgressBar.setProgress(Math.round(Float.parseFloat(ach_percent)), true);
            } else {
                achProgressBar.setProgress(Math.round(Float.parseFloat(ach_percent)));
            }
            // A black multiplier zeroes the drawable's RGB and the add term replaces it, so the
            // bar is painted in selectedColor.
            achProgressBar.getProgressDrawable().setColorFilter(
                    new LightingColorFilter(Color.BLACK, selectedColor));
            // Sent last because getAchDetailParams reads the fields assigned above.
            getAchDetails();
        }

    }

    private void findViews() {
        achDetailsTextView = findViewById(R.id.achDetailsTextView);
        closeButton = findViewById(R.id.closeButton);

        achPercentTextView = findViewById(R.id.achPercentTextView);
        achProgressBar = findViewById(R.id.achProgressBar);
        achDetailsListView = findViewById(R.id.achDetailsListView);
    }

    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private ArrayList<NameValuePair> getAchDetailParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getInvEmpScorecardSubDetailScore"));
        nameValuePairs.add(new BasicNameValuePair("mecode", meCode));
        // The key is sent as "month" in lower case.
        nameValuePairs.add(new BasicNameValuePair("MONTH".toLowerCase(), monthKey));
        nameValuePairs.add(new BasicNameValuePair("isMTDorYTD", isMTDYTD));
        nameValuePairs.add(new BasicNameValuePair("paramID", paramId));

        return nameValuePairs;
    }

    private void getAchDetails() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_SCORECARD,
                true, "getInvEmpScorecardSubDetailScore", getAchDetailParams());
    }

    private void parseAchDetails(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // Any status other than "success" shows the server's message instead of filling the list.
        if (jsonObject.getString("status").equals("success")) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray jsonArray = dataObject.getJSONArray("subParam");

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic list type so Gson can build
            // AchDetailParam elements.
            Type type = new TypeToken<ArrayList<AchDetailParam>>() {
            }.getType();
            ArrayList<AchDetailParam> achDetailParams = gson.fromJson(jsonArray.toString(), type);
            AchDetailAdapter achDetailAdapter = new AchDetailAdapter(this, achDetailParams);
            achDetailsListView.setAdapter(achDetailAdapter);

        } else {
            Common.showalert(jsonObject.getString("message"), this);
        }
    }


    @Override
    public void processrequest(String response, String requestName) throws Exception {
        // Only the sub-detail request is handled; responses under any other name are ignored.
        switch (requestName) {
            case "getInvEmpScorecardSubDetailScore":
                parseAchDetails(response);
                break;
        }
    }

    /**
     * Failures are ignored, so the list simply stays empty.
     */
    @Override
    public void processFailure(int statusCode) {

    }
}
