/*
 * Checks the MIS report screen, reached by signing in and tapping the MIS item on the employee
 * list. It reads the header, the five-page ViewPager and the Sales page's rows. Each test goes
 * sign-in, employee list, MIS screen, waiting for requests after each step. The server's "mis"
 * record, which one test edits in place, supplies the system date from which the default week and
 * year are derived.
 */
package com.example.nj_office.njmis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.SignInTestBase;
import com.example.nj_office.ddsd.DDSDEmployeeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NjMISActivityTest extends SignInTestBase {

    /** Signs in, then opens the MIS screen from the employee list's toolbar. */
    private NjMISActivity openAs(String code, String password) {
        // signIn returns the sign-in screen, whose next started intent is the employee list.
        // Replaying that intent follows the screen's own navigation rather than building the list
        // directly.
        Intent list = shadowOf(signIn(code, password)).getNextStartedActivity();
        DDSDEmployeeListActivity employees = Robolectric.buildActivity(DDSDEmployeeListActivity.class, list).setup().get();
        waitForRequests();
        employees.findViewById(R.id.text_mis).performClick();
        // The MIS intent is the one the employee list started, so the screen gets whatever extras
        // that list passes.
        NjMISActivity activity = Robolectric.buildActivity(NjMISActivity.class, shadowOf(employees).getNextStartedActivity()).setup().get();
        waitForRequests();
        return activity;
    }

    private static String header(NjMISActivity activity) {
        return ((TextView) activity.findViewById(R.id.headertitle_njmis)).getText().toString();
    }

    /** The Sales tab's value of the row at position. */
    private static String salesValue(NjMISActivity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.recycler_plain_page);
        // position indexes laid-out row views, not adapter items, so only rows that are already
        // laid out can be read.
        return ((TextView) rows.getChildAt(position).findViewById(R.id.text_value)).getText().toString();
    }

    // The user's team, the default week's report in the tabs; another week through Get Report.
    @Test
    public void reportShowsTheTeamsWeekAndFollowsTheFilters() {
        NjMISActivity activity = openAs("E1001", "asha@123");
        assertEquals("Summary for Asha Mehta for week 2 of Dec - 2024", header(activity));
        ViewPager pager = activity.findViewById(R.id.viewpager_njmis);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Sales", pager.getAdapter().getPageTitle(0));
        // The Sales page is filled after its answer arrives. Waiting for three rows avoids reading
        // the page before it is bound.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_plain_page)).getChildCount() == 3);
        // Values come through as plain digits, with no currency sign or grouping.
        assertEquals("1260000", salesValue(activity, 0));
        assertEquals("1070000", salesValue(activity, 2));

        // Opens the filter area first. The week and employee pickers are list dialogs, and
        // positions 0 and 2 choose the first week and the third employee.
        activity.findViewById(R.id.titleLayout).performClick();
        activity.findViewById(R.id.spn_week_njmis).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.spn_employeeList_njmis).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        activity.findViewById(R.id.btn_getreport_njmis).performClick();
        // The header follows the filter choice at once, before the report answer arrives, which is
        // why only the rows are waited for.
        assertEquals("Summary for Neha Shah for week 1 of Dec - 2024", header(activity));
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_plain_page)).getChildCount() == 3
                && salesValue(activity, 0).equals("270000"));
    }

    // A user who is not in sales is refused, and OK closes the screen.
    @Test
    public void nonSalesUserIsDenied() {
        NjMISActivity activity = openAs("E2001", "kiran@123");
        // The refusal is the latest alert dialog, and the pager has no adapter, so no report pages
        // were built.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("!! ACCESS DENIED !!", shadowOf(alert).getMessage().toString());
        assertNull(((ViewPager) activity.findViewById(R.id.viewpager_njmis)).getAdapter());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes only after the button's handler runs, hence the wait rather than a
        // direct assertion.
        waitFor(activity::isFinishing);
    }

    // The default year goes back only when early January wraps the default back to December.
    @Test
    public void defaultYearStepsBackOnlyForJanuaryWrap() {
        // The server's record is edited in place, so the next sign-in sees the new system date. A
        // date late in the year keeps that year.
        server.data().getAsJsonObject("mis").addProperty("sysDate", "20-12-2024");
        assertEquals("2024", ((TextView) openAs("E1001", "asha@123").findViewById(R.id.spn_year_njmis)).getText().toString());
        // The second date falls in the first days of the new year, so the default week is week 4
        // of the month before, and the year steps back with it.
        server.data().getAsJsonObject("mis").addProperty("sysDate", "03-01-2025");
        NjMISActivity activity = openAs("E1001", "asha@123");
        assertEquals("Summary for Asha Mehta for week 4 of Dec - 2024", header(activity));
    }
}
