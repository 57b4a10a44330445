/*
 * Signs in as E1002 and builds the employee list from the intent that sign-in started. It then
 * checks the team names shown, that tapping a row starts DashBoardActivity with that employee's
 * extras, and that the MIS link starts NjMISActivity after storing SEL_MECODE.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.SignInTestBase;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.njmis.NjMISActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class DDSDEmployeeListActivityTest extends SignInTestBase {

    @Test
    public void listsTheTeamAndOpensADashboardOrMIS() {
        // Uses the very intent sign-in started, so the list gets whatever extras sign-in put on
        // it.
        Intent next = shadowOf(signIn("E1002", "ravi@123")).getNextStartedActivity();
        DDSDEmployeeListActivity activity = Robolectric.buildActivity(DDSDEmployeeListActivity.class, next).setup().get();
        waitForRequests();

        ListView list = activity.findViewById(R.id.list_employees);
        List<String> rows = new ArrayList<>();
        // Each row is inflated through getView with no convert view, so names can be read without
        // laying out the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_emp_name)).getText().toString());
        assertEquals(List.of("Ravi Kumar", "Neha Shah", "Imran Ali"), rows);

        // Row 2 is Imran Ali, whose dashboard intent carries E1004 and the designation.
        list.performItemClick(null, 2, 2);
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("E1004", dashboard.getStringExtra("CODE"));
        assertEquals("Imran Ali", dashboard.getStringExtra("NAME"));
        assertEquals("Sales Manager", dashboard.getStringExtra("designation"));

        activity.findViewById(R.id.text_mis).performClick();
        assertEquals(NjMISActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The MIS link stores the signed-in manager's code, E1002, not that of a tapped row.
        assertEquals("E1002", SharedPrefsUtils.getStringPreference(activity, "SEL_MECODE"));
    }
}
