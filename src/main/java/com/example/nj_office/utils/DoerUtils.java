package com.example.nj_office.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.adapter.SipRenewalAdapter;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.Utils;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared helpers of the field-activity screens: the HTTP call, the list pickers, form checks and
 * formats.
 *
 * Answers these helpers read (the stand-in server sends them so):
 * - save/update: {"status":"success"|"fail","message":"..."} (checkResponse)
 * - report lists: a JSON array of rows, or {"data":[...]} (checkDataResponse: not empty)
 * - getCurrentMonthActivity: a JSON array of rows with BA_TRXNID, ACTIVITY_ID, ACTIVITY_DESC,
 *   BROKER_ACT_ID, EXECUTION_DATE (dd-MM-yyyy), TIME_ALLOCATED, REMARK, TARGET, FEEDBACK
 * - getSIPClosedTerminatedReport: {"data":[{ACODE, INVESTOR_NAME, CLOSED_AMT, NOT_RENEW_AMT}],
 *   "responses":[{ID, VALUES}], "reasons":[{ID, VALUES}]}
 */
public class DoerUtils {

    private static final String TAG = "DoerUtils";
    /** Date shown and typed in the forms, and the date the server takes. */
    static final String DISPLAY_DATE = "dd-MM-yyyy", SERVER_DATE = "dd-MMM-yyyy";

    /** One worker, so answers come back in the order the requests were made. */
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();
    /** Requests sent and not yet handed to their screen (tests wait for it to empty). */
    public static final Set<Object> PENDING = Collections.synchronizedSet(new HashSet<>());
    private static int progressCount;

    private interface Receiver {
        boolean isGone();

        void processrequest(String response, String tag) throws Exception;

        void processFailure(int code);
    }

    /**
     * Posts params form-encoded to url with the saved session cookies, then calls
     * processrequest(response, tag) on the main thread, or processFailure(HTTP status, or 0 when
     * the server could not be reached).
     */
    public static void initHttpRequest(final BaseActivity activity, String url, boolean showProgress, final String tag,
                                       ArrayList<NameValuePair> params) {
        send(activity, url, showProgress, tag, params, new Receiver() {
            public boolean isGone() {
                return activity.isDestroyed();
            }

            public void processrequest(String response, String tag) throws Exception {
                activity.processrequest(response, tag);
            }

            public void processFailure(int code) {
                activity.processFailure(code);
            }
        });
    }

    /** Same for a fragment; nothing is delivered once it has left its activity. */
    public static void initHttpRequest(final BaseFragment fragment, String url, boolean showProgress, final String tag,
                                       ArrayList<NameValuePair> params) {
        send(fragment.getActivity(), url, showProgress, tag, params, new Receiver() {
            public boolean isGone() {
                return !fragment.isAdded() || fragment.getActivity() == null;
            }

            public void processrequest(String response, String tag) throws Exception {
                fragment.processrequest(response, tag);
            }

            public void processFailure(int code) {
                fragment.processFailure(code);
            }
        });
    }

    private static void send(Context context, final String url, final boolean showProgress, final String tag,
                             ArrayList<NameValuePair> params, final Receiver receiver) {
        final StringBuilder form = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        final String cookies = Utils.cookieHeader(context);
        if (showProgress && progressCount++ == 0) Common.startProgressDialouge(context);
        final Object token = new Object();
        PENDING.add(token);
        doerLog(TAG, url + " " + tag);
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    if (!cookies.isEmpty()) connection.setRequestProperty("Cookie", cookies);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                            body = bytes.toString("UTF-8");
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, url + ": " + e);
                }
                final int status = code;
                final String response = body;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (showProgress && --progressCount <= 0) {
                                progressCount = 0;
                                Common.stopProgressDialouge();
                            }
                            if (receiver.isGone()) return;
                            if (response != null) receiver.processrequest(response, tag);
                            else receiver.processFailure(status);
                        } catch (Exception e) {
                            Log.e(TAG, tag, e);
                            e.printStackTrace();
                        } finally {
                            PENDING.remove(token);
                        }
                    }
                });
            }
        });
    }

    /** Uses the layout's R.id.toolbar as the action bar, titled, with an up arrow when showUp. */
    public static void initToolbar(AppCompatActivity activity, String title, boolean showUp) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showUp);
        }
    }

    public static void doerLog(String tag, String message) {
        Common.myLog(tag, message);
    }

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Code of the chosen item, or "" when none is chosen. */
    public static String getSingleSpinnerCode(ListViewDialog dialog) {
        return dialog.getMyItems().isEmpty() ? "" : dialog.getMyItems().get(0).getCode();
    }

    /** Name of the chosen item (names joined by ", " for several), or "" when none is chosen. */
    public static String getSingleSpinnerName(ListViewDialog dialog) {
        return names(dialog.getMyItems());
    }

    private static String names(ArrayList<FillComboBean> items) {
        StringBuilder names = new StringBuilder();
        for (FillComboBean item : items) {
            if (names.length() > 0) names.append(", ");
            names.append(item.getName());
        }
        return names.toString();
    }

    private static void addRows(ArrayList<FillComboBean> list, JSONArray rows, String codeKey, String nameKey) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            list.add(new FillComboBean(row.optString(codeKey), row.optString(nameKey)));
        }
    }

    /** Chooses list[index] (none if out of range) and shows its name, without calling the dialog's listener. */
    private static void choose(TextView spinner, ArrayList<FillComboBean> list, ListViewDialog dialog, int index) {
        dialog.clearSelection();
        dialog.notifyDataSetChanged(list);
        if (index >= 0 && index < list.size()) {
            dialog.markSelected(list.get(index));
            spinner.setText(list.get(index).getName());
        } else {
            spinner.setText("");
        }
    }

    /** Appends the rows of response[arrayKey] to list, chooses list[selIndex] and shows it. */
    public static void fillSpinner(TextView spinner, ArrayList<FillComboBean> list, String response, String arrayKey,
                                   String codeKey, String nameKey, ListViewDialog dialog, int selIndex, BaseActivity context) throws JSONException {
        addRows(list, new JSONObject(response).getJSONArray(arrayKey), codeKey, nameKey);
        choose(spinner, list, dialog, selIndex);
    }

    /** Appends the rows of a bare JSON array to list, chooses list[selIndex] and shows it. */
    public static void fillSpinnerSync(TextView spinner, ArrayList<FillComboBean> list, String response, String codeKey,
                                       String nameKey, ListViewDialog dialog, int selIndex, boolean flag, BaseActivity context) throws JSONException {
        addRows(list, new JSONArray(response), codeKey, nameKey);
        choose(spinner, list, dialog, selIndex);
    }

    /** Appends the rows of a bare JSON array to list and chooses them all. */
    public static void fillSpinnerSelAll(ArrayList<FillComboBean> list, String response, String codeKey, String nameKey,
                                         ListViewDialog dialog, BaseActivity context) throws JSONException {
        addRows(list, new JSONArray(response), codeKey, nameKey);
        dialog.clearSelection();
        dialog.notifyDataSetChanged(list);
        dialog.getMyItems().addAll(list);
    }

    public static void setAllTaskSelected(TextView spinner, ArrayList<FillComboBean> list) {
        spinner.setText(names(list));
    }

    /** Appends the rows of a bare JSON array and chooses the one whose code (or name) is preselect, else the first. */
    public static void fillEditSpinner(TextView spinner, ArrayList<FillComboBean> list, String response, String codeKey,
                                       String nameKey, ListViewDialog dialog, String preselect) throws JSONException {
        addRows(list, new JSONArray(response), codeKey, nameKey);
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equalsIgnoreCase(preselect) || list.get(i).getName().equalsIgnoreCase(preselect)) {
                index = i;
                break;
            }
        }
        choose(spinner, list, dialog, index);
    }

    /** Adds the items' codes, comma-joined, as one parameter. */
    public static void makeMultiArray(String key, ArrayList<NameValuePair> params, ArrayList<FillComboBean> items) {
        StringBuilder codes = new StringBuilder();
        for (FillComboBean item : items) {
            if (codes.length() > 0) codes.append(',');
            codes.append(item.getCode());
        }
        params.add(new org.apache.http.message.BasicNameValuePair(key, codes.toString()));
    }

    /** True when the answer holds rows: a non-empty JSON array, or an object with a non-empty "data" array. */
    public static boolean checkDataResponse(BaseActivity context, String response) {
        try {
            String text = response == null ? "" : response.trim();
            JSONArray rows = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("data");
            return rows != null && rows.length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }

    /** True when a save or update answered status "success"; the server's message is toasted. */
    public static boolean checkResponse(Context context, String response) {
        try {
            JSONObject answer = new JSONObject(response);
            String message = answer.optString("message");
            if (!TextUtils.isEmpty(message)) toastMessage(context, message);
            return "success".equalsIgnoreCase(answer.optString("status"));
        } catch (JSONException e) {
            toastMessage(context, "Something went wrong");
            return false;
        }
    }

    /** Replaces list's rows with the activity rows of getCurrentMonthActivity, in server order. */
    public static void fillBusinessInit(String response, ArrayList<HistoricalModel> list) throws JSONException {
        JSONArray rows = new JSONArray(response);
        list.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            HistoricalModel model = new HistoricalModel();
            model.setBA_TRXNID(row.optString("BA_TRXNID"));
            model.setActivityId(row.optString("ACTIVITY_ID"));
            model.setActivityDescription(row.optString("ACTIVITY_DESC"));
            model.setBrokerId(row.optString("BROKER_ACT_ID"));
            model.setExecutionDate(row.optString("EXECUTION_DATE"));
            model.setTimeAllocated(row.optString("TIME_ALLOCATED"));
            model.setRemark(row.optString("REMARK"));
            model.setBusinessInittarget(row.optString("TARGET"));
            model.setFeedback(row.optString("FEEDBACK"));
            list.add(model);
        }
    }

    /**
     * Replaces list's rows with the SIPs of getSIPClosedTerminatedReport. Each row gets its own
     * response and reason lists, each headed by a placeholder of code "-1". The list is hidden
     * when empty.
     */
    public static void fillSipResponse(String response, ArrayList<SipRenewalModel> list, SipRenewalAdapter adapter,
                                       RecyclerView recyclerView, BaseActivity context) throws JSONException {
        JSONObject answer = new JSONObject(response);
        JSONArray rows = answer.optJSONArray("data");
        list.clear();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            SipRenewalModel model = new SipRenewalModel();
            model.setAcode(row.optString("ACODE"));
            model.setInvestorName(row.optString("INVESTOR_NAME"));
            model.setClosedAmnt(row.optString("CLOSED_AMT"));
            model.setNotRenewAmnt(row.optString("NOT_RENEW_AMT"));
            model.getResponseList().add(new FillComboBean("-1", "Select Response"));
            model.getReasonList().add(new FillComboBean("-1", "Select Reason"));
            if (answer.has("responses")) addRows(model.getResponseList(), answer.getJSONArray("responses"), "ID", "VALUES");
            if (answer.has("reasons")) addRows(model.getReasonList(), answer.getJSONArray("reasons"), "ID", "VALUES");
            list.add(model);
        }
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /** Enables or disables the view; a disabled view is dimmed. */
    public static void makeViewEnable(View view, boolean enable, Context context) {
        view.setEnabled(enable);
        view.setAlpha(enable ? 1f : 0.5f);
    }

    /** A shown date (dd-MM-yyyy) in the server's form (dd-MMM-yyyy); other text is returned as it is. */
    public static String changeDateFormat(String displayDate) {
        try {
            Date date = new SimpleDateFormat(DISPLAY_DATE, Locale.ENGLISH).parse(displayDate.trim());
            return new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            return displayDate;
        }
    }

    /**
     * Opens a date picker on the field's date (today when empty) that allows today back to four
     * days ago, never before the 1st of this month, and writes the pick as dd-MM-yyyy.
     */
    public static void setExecutionDate(Context context, final EditText field) throws ParseException {
        final SimpleDateFormat format = new SimpleDateFormat(DISPLAY_DATE, Locale.ENGLISH);
        Calendar shown = Calendar.getInstance();
        String text = field.getText().toString().trim();
        if (!text.isEmpty()) shown.setTime(format.parse(text));
        DatePickerDialog picker = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                field.setText(format.format(picked.getTime()));
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        Calendar today = Calendar.getInstance();
        picker.getDatePicker().setMaxDate(today.getTimeInMillis() + 1000);
        Calendar min = Calendar.getInstance();
        min.add(Calendar.DAY_OF_MONTH, -4);
        if (min.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
            min = Calendar.getInstance();
            min.set(Calendar.DAY_OF_MONTH, 1);
        }
        min.set(Calendar.HOUR_OF_DAY, 0);
        min.set(Calendar.MINUTE, 0);
        min.set(Calendar.SECOND, 0);
        picker.getDatePicker().setMinDate(min.getTimeInMillis());
        picker.show();
    }

    /** Duration fields: digits with at most one point and two decimals. */
    public static InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }
    };

    /**
     * Checks a new activity's form in order: execution date given, an activity chosen (only when
     * checkActivity), duration given and above zero. The first failure is toasted.
     */
    public static boolean validateAddCommon(EditText execDate, ListViewDialog activityDialog, TextView duration,
                                            boolean checkActivity, Context context) {
        String durationText = duration.getText().toString().trim();
        if (TextUtils.isEmpty(execDate.getText().toString().trim())) {
            toastMessage(context, context.getString(R.string.select_execution));
            return false;
        }
        if (checkActivity && TextUtils.isEmpty(getSingleSpinnerCode(activityDialog))) {
            toastMessage(context, context.getString(R.string.msg_select_activity));
            return false;
        }
        if (TextUtils.isEmpty(durationText)) {
            toastMessage(context, context.getString(R.string.msg_enter_duration));
            return false;
        }
        double value;
        try {
            value = Double.parseDouble(durationText);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            toastMessage(context, context.getString(R.string.msg_zero_duration));
            return false;
        }
        return true;
    }

    /** A percentage with two decimals ("12.5" gives "12.50"); other text unchanged. */
    public static String setDecimalFormat(String value) {
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(value.replace(",", "").trim()));
        } catch (Exception e) {
            return value;
        }
    }

    /** An amount as a plain number for Common.convertAmtForBS ("1,234.567" gives "1234.57"); "-" when not a number. */
    public static String setDecimalFormatForBS(String amount) {
        try {
            return new DecimalFormat("0.##").format(getAmount(amount));
        } catch (Exception e) {
            return "-";
        }
    }

    private static double getAmount(String amount) {
        return Double.parseDouble(amount.replace(",", "").replace("₹", "").replace("/-", "").trim());
    }

    /** An amount without commas, rupee sign or "/-"; 0 when not a number. */
    public static double getDoubleValue(String amount) {
        try {
            return getAmount(amount);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Shows the amount unit of Common.convertAmt's unit (0 crores, 1 lakhs, 2 rupees). */
    public static void setCurrencyType(TextView textView, int unit) {
        String[] units = textView.getResources().getStringArray(R.array.currency_array);
        textView.setText("(In " + units[unit] + ")");
    }

    public static void setCurrentDate(TextView textView, String pattern) {
        textView.setText(new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date()));
    }
}
