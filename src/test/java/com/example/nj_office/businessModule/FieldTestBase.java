package com.example.nj_office.businessModule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nj_office.AppTestBase;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.TaskModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Signs in as the regional manager (storing what the sign-in screen stores) and drives the field-activity screens. */
public abstract class FieldTestBase extends AppTestBase {

    protected void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Common.BASE_URL + Constants.URL_LOGIN).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("cmdAction=loginAMXP&empCode=E1001&password=asha@123".getBytes());
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes())).getAsJsonObject();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE).edit()
                .putString("CookiesPlugin", answer.get("cookies").getAsString()).commit();
        SharedPrefsUtils.setStringPreference(app, "empCode", "E1001");
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForRequests();
        return activity;
    }

    /** Opens a task's screen as the business report does after Get Report for doer E1003, Nov-2026. */
    protected <T extends Activity> T openTask(Class<T> type, TaskModel task) throws Exception {
        signIn();
        ActivityConstants.SelMonth_ID = "202611";
        ActivityConstants.MECODE = "E1003";
        ActivityConstants.REPORT_OPTIONS = "Simple";
        return open(type, intent(type).putExtra("TASKMODEL", task));
    }

    protected Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Taps a row of the picker dialog shown last. */
    protected void pick(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        list.performItemClick(null, position, position);
        waitForRequests();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitForRequests();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent the screen started for a result (a tapped task or activity). */
    protected Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Hands RESULT_OK back for the started intent, as a screen that saved does, and waits for the reload. */
    protected void saved(Activity activity, Intent started) {
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        waitForRequests();
    }

    protected JsonArray business(String key) {
        return server.data().getAsJsonObject("business").getAsJsonArray(key);
    }

    /** The stored record of the task's activity whose field has the value, or null. */
    protected JsonObject record(String brokerActId, String activityId, String field, String value) {
        for (JsonElement e : business("records")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("BROKER_ACT_ID").getAsString().equals(brokerActId) && r.get("ACTIVITY_ID").getAsString().equals(activityId)
                    && r.get(field).getAsString().equals(value)) return r;
        }
        return null;
    }
}
