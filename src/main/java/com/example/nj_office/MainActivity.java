/*
 * Signs an employee in. login() posts the trimmed employee code and the password with cmdAction
 * "loginAMXP". processrequest parses the JSON reply and stops at an alert unless status is exactly
 * "success". On success it writes five values through SharedPrefsUtils, puts the code and the
 * cookies string in the "reminderJsonPrefs" file, resets the partner list, and replaces this
 * screen with the employee list. A failed request shows the generic server-failure string instead.
 */
package com.example.nj_office;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.example.nj_office.ddsd.DDSDEmployeeListActivity;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sign-in screen (launcher). On success it stores what the other screens read and opens the
 * employee list; otherwise it shows the server's message.
 */
public class MainActivity extends BaseActivity {

    private EditText editCode, editPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        editCode = (EditText) findViewById(R.id.edit_emp_code);
        editPassword = (EditText) findViewById(R.id.edit_password);
        findViewById(R.id.button_login).setOnClickListener(v -> login());
    }

    private void login() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "loginAMXP"));
        // Only the code is trimmed; the password is sent exactly as typed, so leading or trailing
        // spaces count as part of it.
        params.add(new BasicNameValuePair("empCode", editCode.getText().toString().trim()));
        params.add(new BasicNameValuePair("password", editPassword.getText().toString()));
        // processrequest below never checks the "loginAMXP" tag, since this screen sends only this
        // one request.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + Constants.URL_LOGIN, true, "loginAMXP", params);
    }

    @Override
    public void processrequest(String response, String tag) throws Exception {
        // getString throws JSONException when a key is missing. A reply lacking any field below
        // therefore stops partway, with the earlier preferences already written and the next
        // screen never opened.
        JSONObject jsonObject = new JSONObject(response);
        if (!"success".equals(jsonObject.getString("status"))) {
            Common.showalert(jsonObject.getString("message"), this);
            return;
        }
        String empCode = jsonObject.getString("empCode");
        SharedPrefsUtils.setStringPreference(this, "empCode", empCode);
        SharedPrefsUtils.setStringPreference(this, "empName", jsonObject.getString("empName"));
        SharedPrefsUtils.setStringPreference(this, "desigcode", jsonObject.getString("desigcode"));
        SharedPrefsUtils.setStringPreference(this, "login_emp_products", jsonObject.getString("products"));
        SharedPrefsUtils.setStringPreference(this, "SALES_PROCESS", jsonObject.getString("SALES_PROCESS"));
        // Common.getCookieFromStore sends these cookies ("name=value;name=value") with later requests.
        getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE).edit()
                .putString("empCode", empCode)
                .putString("CookiesPlugin", jsonObject.getString("cookies"))
                .apply();
        // A fresh empty list, so partners from an earlier sign-in in the same process are not
        // carried into the list screen.
        Common.PARTNER_LIST = new ArrayList<>();
        startActivity(new Intent(this, DDSDEmployeeListActivity.class));
        // Finishing removes sign-in from the back stack, so Back from the employee list does not
        // return here.
        finish();
    }

    @Override
    public void processFailure(int code) {
        Common.showalert(getString(R.string.server_failure_msg), this);
    }
}
