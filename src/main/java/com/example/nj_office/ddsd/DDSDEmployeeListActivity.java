/*
 * onCreate sets up the toolbar and the MIS click, then sends a single request for the employee
 * list. processrequest turns a success answer into a list adapter and a click listener, both
 * reading the same list of JSON objects, so a tap's position finds the row that was drawn. A
 * non-success status shows the server's message, and processFailure shows a generic alert; in both
 * cases the list stays empty. Nothing re-requests after a failure except recreating the activity.
 */
package com.example.nj_office.ddsd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.njmis.NjMISActivity;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen after sign-in: the sales employees the signed-in user may view. A tap opens that
 * employee's dashboard; the toolbar's MIS item opens the MIS screen for the signed-in user.
 */
public class DDSDEmployeeListActivity extends BaseActivity {

    /**
     * Filled only once processrequest has a success answer.
     */
    private ListView listEmployees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddsd_employee_list);
        DoerUtils.initToolbar(this, getString(R.string.emp_list_title), false);
        // Overwrites SEL_MECODE, which other screens also read, with the signed-in code before MIS
        // opens.
        findViewById(R.id.text_mis).setOnClickListener(v -> {
            // NjMISActivity takes the signed-in employee from SEL_MECODE.
            SharedPrefsUtils.setStringPreference(this, "SEL_MECODE", SharedPrefsUtils.getStringPreference(this, "empCode"));
            startActivity(new Intent(this, NjMISActivity.class));
        });
        listEmployees = (ListView) findViewById(R.id.list_employees);

        // Only cmdAction is sent; which employees come back is decided by the server.
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getAllSalesEmp_RESTwsNew"));
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getAllSalesEmp_RESTwsNew", params);
    }

    @Override
    public void processrequest(String response, String tag) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        // Any status other than "success" shows the message and returns before the list is built.
        if (!"success".equals(jsonObject.getString("status"))) {
            Common.showalert(jsonObject.getString("message"), this);
            return;
        }
        JSONArray data = jsonObject.getJSONArray("data");
        // Shared by the row adapter and the click listener, so a position means the same employee
        // in both.
        final ArrayList<JSONObject> employees = new ArrayList<>();
        for (int i = 0; i < data.length(); i++)
            employees.add(data.getJSONObject(i));

        listEmployees.setAdapter(new ArrayAdapter<JSONObject>(this, R.layout.layout_employee_item, employees) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is refilled rather than inflated again.
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.layout_employee_item, parent, false);
                // Missing keys show as empty text, since optString returns "" for absent keys.
                JSONObject employee = getItem(position);
                ((TextView) convertView.findViewById(R.id.text_emp_name)).setText(employee.optString("MENAME"));
                ((TextView) convertView.findViewById(R.id.text_emp_detail)).setText(employee.optString("MECODE") + "  " + employee.optString("DESIGNATION"));
                return convertView;
            }
        });
        listEmployees.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject employee = employees.get(position);
            // Each extra comes from the tapped row; an absent key is sent as an empty string.
            Intent intent = new Intent(this, DashBoardActivity.class);
            intent.putExtra("CODE", employee.optString("MECODE"));
            intent.putExtra("NAME", employee.optString("MENAME"));
            intent.putExtra("designation", employee.optString("DESIGNATION"));
            startActivity(intent);
        });
    }

    @Override
    public void processFailure(int code) {
        // The code is not shown; every failure gets the same message.
        Common.showalert(getString(R.string.server_failure_msg), this);
    }
}
