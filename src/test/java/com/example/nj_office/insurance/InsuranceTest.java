/*
 * Drives the insurance dashboard and the Business Figures screen through Robolectric against the
 * test server, and signs in before every test so that each request carries the session cookie.
 * Each test opens the dashboard with an employee code and name in the intent and waits for its
 * requests. It then reads the tab pages' RecyclerView rows or the figure cards as plain strings
 * and compares them with the server's records. The chosen employee and period are kept in shared
 * preferences (SEL_MECODE, rdoPeriod), which BusinessFiguresActivity also reads. So each step must
 * go open, act, waitForRequests and only then read.
 */
package com.example.nj_office.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.AppTestBase;
import com.example.nj_office.R;
import com.example.nj_office.ddsd.DDSDEmployeeListActivity;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.insurance.fragments.businessSummary.BusinessFiguresActivity;
import com.example.nj_office.insurance.fragments.businessSummary.BusinessSummaryFragment;
import com.example.nj_office.insurance.fragments.claimSummary.ClaimSummaryFragment;
import com.example.nj_office.insurance.fragments.employeeScoreBoard.EmployeeScoreboardFragment;
import com.example.nj_office.insurance.fragments.insuranceBook.InsuranceBookFragment;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.FillComboBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Insurance dashboard, business figures and the insurance tabs against the stand-in's "insurance" records (as of 2026-12-15). */
public class InsuranceTest extends AppTestBase {

    /**
     * Robolectric's application, whose shared preferences hold the session cookie and the chosen
     * employee and period that the screens read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in as the regional manager, as the sign-in screen does (session cookie). */
    @Before
    public void signIn() throws Exception {
        // Posts the login form. setDoOutput makes the connection a POST, and reading the input
        // stream sends the body and blocks until the JSON answer arrives.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "mobappLogin.fin").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write("cmdAction=loginAMXP&empCode=E1001&password=asha@123".getBytes(StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // commit writes synchronously, so the cookie is stored before the first screen is built
        // and sends its requests.
        app.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE).edit().putString("CookiesPlugin", answer.getString("cookies")).commit();
        // Common.alertDialog is static and outlives a test, so clearing it keeps the offline test
        // from seeing a dialog left by another test.
        Common.alertDialog = null;
    }

    /** Opens the dashboard as the employee dashboard's Insurance item does. */
    private InsuranceDashboardActivity open(String code, String name) {
        Intent intent = new Intent(app, InsuranceDashboardActivity.class).putExtra("CODE", code).putExtra("NAME", name);
        // setup runs create, start and resume, so the screen's first requests are already queued
        // when waitForRequests runs.
        InsuranceDashboardActivity activity = Robolectric.buildActivity(InsuranceDashboardActivity.class, intent).setup().get();
        waitForRequests();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    private static Fragment page(InsuranceDashboardActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips fragments the manager still lists but that are not attached. The first
            // match wins, and if none is found the test fails.
            if (type.isInstance(f) && f.isAdded()) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_plain_page);
        // RecyclerView creates its row views only during layout, and a Robolectric view is not
        // laid out by itself. This measures and lays the list out at 1000 by 3000 pixels, so rows
        // below that height are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The rows a plain page shows, as "label=value". */
    private static List<String> rows(InsuranceDashboardActivity activity, Class<?> type) {
        RecyclerView list = list(page(activity, type));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // getChildCount counts laid-out row views, not adapter items, so this reads only the
            // rows that fit in the laid-out list.
            rows.add(text(list.getChildAt(i), R.id.text_label) + "=" + text(list.getChildAt(i), R.id.text_value));
        }
        return rows;
    }

    /** Each card of Business Figures as "type: status NoP premium ...". */
    private static List<String> figures(BusinessFiguresActivity activity) {
        ViewGroup parent = activity.findViewById(R.id.busi_fig_parentView);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Each child of the parent is one category card. Every status row inside it appends
            // its label, policy count and premium, so the Total row reads last, as the layout
            // orders it.
            StringBuilder card = new StringBuilder(text(parent.getChildAt(i), R.id.cell_titleText) + ":");
            LinearLayout rows = parent.getChildAt(i).findViewById(R.id.busiFigCellChildView);
            for (int j = 0; j < rows.getChildCount(); j++) {
                View row = rows.getChildAt(j);
                card.append(' ').append(text(row, R.id.statusLabelText)).append(' ').append(text(row, R.id.nOPValTextView)).append(' ').append(text(row, R.id.netPremiumValueText));
            }
            cards.add(card.toString());
        }
        return cards;
    }

    private static void pick(Dialog dialog, String code) {
        ListView list = dialog.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks every item whose code matches, passing the position as the id as well. A code
            // absent from the list clicks nothing, and the later assertions fail.
            if (((FillComboBean) list.getAdapter().getItem(i)).getCode().equals(code)) list.performItemClick(null, i, i);
        }
    }

    @Test
    public void dashboardShowsChosenEmployeeTogglesPeriodAndPicksAnother() {
        InsuranceDashboardActivity activity = open("E1002", "Ravi Kumar");
        assertEquals("Ravi Kumar", text(activity, R.id.text_employee_name));
        assertEquals("MTD", text(activity, R.id.filterRDOTextView));
        // The code from the intent is already stored in preferences right after opening, before
        // any pick.
        assertEquals("E1002", SharedPrefsUtils.getStringPreference(app, "SEL_MECODE"));
        // The tab strip's first child holds one view per tab, so four children means all four
        // insurance pages exist.
        assertEquals(4, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabstrip_insurance)).getChildAt(0)).getChildCount());
        // Worked figures: the issued premiums per category are 57,211 + 9,000 + 21,000 = 87,211.
        // QP 66,211 plus POSP 21,000 gives the same net, so the pending 8,000 and cancelled 30,000
        // are not in it.
        assertEquals(Arrays.asList("Policies Issued=4", "Policies Pending=1", "Policies Cancelled=1", "Net Premium=₹ 87,211", "QP Premium=₹ 66,211", "POSP Premium=₹ 21,000"),
                rows(activity, BusinessSummaryFragment.class));

        // Tapping the period label flips MTD to YTD and refetches, so the issued count rises from
        // 4 to 7.
        activity.findViewById(R.id.filterRDOTextView).performClick();
        waitForRequests();
        assertEquals("YTD", text(activity, R.id.filterRDOTextView));
        assertEquals("Policies Issued=7", rows(activity, BusinessSummaryFragment.class).get(0));

        activity.findViewById(R.id.text_employee_name).performClick();
        // The picker is the latest dialog shown. Choosing a code refetches for that employee, and
        // the period stays YTD.
        pick(ShadowDialog.getLatestDialog(), "E1003");
        waitForRequests();
        assertEquals("Neha Shah", text(activity, R.id.text_employee_name));
        assertEquals("E1003", SharedPrefsUtils.getStringPreference(app, "SEL_MECODE"));
        // The picked employee's YTD score is issued Life 57,211 plus Health 15,500 = 72,711. The
        // pending General 8,000 shown in the failed-figures test is left out.
        assertEquals(Arrays.asList("1. Neha Shah=₹ 72,711"), rows(activity, EmployeeScoreboardFragment.class));

        activity.findViewById(R.id.image_emplist).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDSDEmployeeListActivity.class.getName(), next.getComponent().getClassName());
        // The list icon returns to the employee list with both flags set and finishes the
        // dashboard.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyEmployeeListStillShowsTheTabs() {
        // Replaces only the employee list answer with an empty data array, so the picker's source
        // is empty while the figures still load.
        server.on("mobappddsdrest.fin", "getAllSalesEmp_RESTwsNew", req -> "{\"status\":\"success\",\"data\":[]}");
        assertEquals(4, ((ViewGroup) ((ViewGroup) open("E1002", "Ravi Kumar").findViewById(R.id.tabstrip_insurance)).getChildAt(0)).getChildCount());
    }

    @Test
    public void offlinePickerAlertsAndKeepsEmployee() {
        InsuranceDashboardActivity activity = open("E1002", "Ravi Kumar");
        activity.findViewById(R.id.text_employee_name).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The network is removed after the picker opened but before the pick, so the connectivity
        // check happens when the item is chosen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pick(picker, "E1004");
        assertEquals("Ravi Kumar", text(activity, R.id.text_employee_name));
        assertEquals("E1002", SharedPrefsUtils.getStringPreference(app, "SEL_MECODE"));
        // The shown name and the stored code keep their earlier values, and the message is read
        // from the static Common.alertDialog.
        assertEquals("Please check your internet settings", shadowOf(Common.alertDialog).getMessage().toString());

        Common.alertDialog.dismiss();
        activity.findViewById(R.id.text_employee_name).performClick();
        // Tapping the name again while offline shows that same alert instead of opening a new
        // picker dialog.
        assertSame(Common.alertDialog, ShadowDialog.getLatestDialog());
        assertTrue(Common.alertDialog.isShowing());
    }

    @Test
    public void businessSummaryTabOpensFiguresByCategory() {
        InsuranceDashboardActivity dashboard = open("E1002", "Ravi Kumar");
        // Child 3 is the Net Premium row, the fourth in the summary list, and it starts Business
        // Figures.
        list(page(dashboard, BusinessSummaryFragment.class)).getChildAt(3).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(BusinessFiguresActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not launch the started intent itself, so it is replayed into a new
        // activity here.
        BusinessFiguresActivity activity = Robolectric.buildActivity(BusinessFiguresActivity.class, next).setup().get();
        waitForRequests();
        assertEquals("MTD", text(activity, R.id.busiFigRDOTextView));
        // Total counts every status except Cancelled. Life totals only its 2 issued policies,
        // 57,211, while General adds pending 8,000 and issued 9,000 to make 17,000.
        assertEquals(Arrays.asList("Life: Issued 2 ₹ 57,211 Cancelled 1 ₹ 30,000 Total 2 ₹ 57,211",
                "General: Pending 1 ₹ 8,000 Issued 1 ₹ 9,000 Total 2 ₹ 17,000",
                "Health: Issued 1 ₹ 21,000 Total 1 ₹ 21,000"), figures(activity));

        // The POSP button refetches POSP business only. Health has none, so its card disappears,
        // and Life falls to one policy of 12,000.
        activity.findViewById(R.id.rbtn_POSP).performClick();
        waitForRequests();
        assertEquals(Arrays.asList("Life: Issued 1 ₹ 12,000 Total 1 ₹ 12,000", "General: Issued 1 ₹ 9,000 Total 1 ₹ 9,000"), figures(activity));
    }

    @Test
    public void failedFiguresLeaveTheShownOnes() {
        // Built with no intent, the screen takes the employee and period from these two
        // preferences.
        SharedPrefsUtils.setStringPreference(app, "SEL_MECODE", "E1003");
        SharedPrefsUtils.setStringPreference(app, "rdoPeriod", "YTD");
        BusinessFiguresActivity activity = Robolectric.buildActivity(BusinessFiguresActivity.class).setup().get();
        waitForRequests();
        List<String> shown = figures(activity);
        assertEquals(Arrays.asList("Life: Issued 2 ₹ 57,211 Total 2 ₹ 57,211", "General: Pending 1 ₹ 8,000 Total 1 ₹ 8,000",
                "Health: Issued 1 ₹ 15,500 Total 1 ₹ 15,500"), shown);

        // The code is changed in preferences only, so the next fetch uses it without the screen
        // being reopened.
        SharedPrefsUtils.setStringPreference(app, "SEL_MECODE", "E2001"); // not a sales employee: failure answer
        activity.findViewById(R.id.rbtn_Qualified).performClick();
        waitForRequests();
        // A failed fetch leaves the three earlier cards as they were rather than clearing or
        // replacing them.
        assertEquals(shown, figures(activity));
    }

    @Test
    public void tabsListTheirFiguresForEmployeeAndPeriod() {
        InsuranceDashboardActivity activity = open("E1002", "Ravi Kumar");
        // For the MTD period, the book rows are issued policies per category, matching the figures
        // test. The three scoreboard rows below add up to the dashboard's 87,211 net premium.
        assertEquals(Arrays.asList("Life (2)=₹ 57,211", "General (1)=₹ 9,000", "Health (1)=₹ 21,000"), rows(activity, InsuranceBookFragment.class));
        assertEquals(Arrays.asList("Settled (1)=₹ 25,000", "Pending (1)=₹ 40,000"), rows(activity, ClaimSummaryFragment.class));
        assertEquals(Arrays.asList("1. Neha Shah=₹ 57,211", "2. Ravi Kumar=₹ 21,000", "3. Imran Ali=₹ 9,000"), rows(activity, EmployeeScoreboardFragment.class));
    }
}
