/*
 * Lists the SIP renewal responses for one task. onCreate reads the TaskModel, shows its partner's
 * name, binds an ArrayAdapter over rows, and requests getSIPClosedTerminatedReport. The request
 * carries the selected month, the task's branch code and id, and the read-only flag.
 * processrequest refills rows from the reply's "data" array and shows the empty message when none
 * came. Each row shows the investor name, with response, amount and reason formatted through the
 * response_row string.
 */
package com.example.nj_office.businessModule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.TaskModel;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/** Read-only list of the SIP renewal responses already recorded for the task's partner this month. */
public class SipRenewalResponseAdded extends BaseActivity {
    /**
     * The adapter is built over this same list object. Clearing and refilling it, then calling
     * notifyDataSetChanged, is what updates the screen.
     */
    private final ArrayList<JSONObject> rows = new ArrayList<>();
    private ArrayAdapter<JSONObject> adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sip_renewal_response_added);
        DoerUtils.initToolbar(this, getString(R.string.SIP_RENEWAL), true);
        TaskModel taskModel = (TaskModel) getIntent().getSerializableExtra(getString(R.string.task_model));
        ((TextView) findViewById(R.id.txt_response_partner)).setText(taskModel.getPartnerModel().getName());
        emptyText = findViewById(R.id.txt_no_response);
        // getView is overridden so each row fills two text views from JSON fields instead of
        // ArrayAdapter's default single-text binding.
        adapter = new ArrayAdapter<JSONObject>(this, R.layout.row_task_report, rows) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.row_task_report, parent, false);
                JSONObject row = rows.get(position);
                ((TextView) view.findViewById(R.id.txt_row_title)).setText(row.optString("INVESTOR_NAME"));
                ((TextView) view.findViewById(R.id.txt_row_detail)).setText(getString(R.string.response_row,
                        row.optString("RESPONSE"), row.optString("AMOUNT"), row.optString("REASON")));
                return view;
            }
        };
        ((ListView) findViewById(R.id.list_responses)).setAdapter(adapter);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("methodName", "getSIPClosedTerminatedReport"));
        params.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        params.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
        params.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        // The read-only flag's value comes from the YES string resource.
        params.add(new BasicNameValuePair("V_IS_ReadOnly", getString(R.string.YES)));
        DoerUtils.initHttpRequest(this, Common.BASE_URL + "mobappddsd.fin?", true, "getSIPClosedTerminatedReport", params);
    }

    @Override
    public void processrequest(String response, String tag) throws Exception {
        // Clearing first makes each reply replace the list rather than append to it.
        rows.clear();
        // optJSONArray gives null when "data" is missing or not an array. The loop condition
        // treats that as no rows, so the empty message shows.
        JSONArray data = new JSONObject(response).optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            rows.add(data.getJSONObject(i));
        }
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void processFailure(int msgId) {
        // On failure the error is only logged; the list and the empty text keep their previous
        // state.
        errorLog("SipResponses", String.valueOf(msgId));
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
