/*
 * Drives the app's screens by hand under Robolectric rather than asserting anything. It reads the
 * sign-in hints and signs in with the shared SignInTestBase helpers. It then builds the employee
 * list from the started intent and prints each row. Finally, it taps the row whose detail begins
 * with the signed-in code and prints the dashboard's header and cards. Any step that starts no
 * screen or fills no list prints the latest alert and stops.
 */
package com.example.nj_office;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nj_office.ddsd.DDSDEmployeeListActivity;
import com.example.nj_office.ddsd.DashBoardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (not part of the test run): starts the stand-in server, launches the sign-in
 * screen under Robolectric, signs in with -Dcode and -Dpassword and prints what the sign-in
 * screen, the employee list and the signed-in user's dashboard show.
 * mvn -q test -Dtest=Launcher -Dcode=E1001 -Dpassword=asha@123 -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Launcher extends SignInTestBase {

    @Test
    public void start() {
        // Missing system properties become empty strings.
        String code = System.getProperty("code", ""), password = System.getProperty("password", "");
        System.out.println("Stand-in server: " + server.baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("\n== Sign-in screen ==");
        System.out.println("[" + ((EditText) main.findViewById(R.id.edit_emp_code)).getHint() + ": " + code + "]");
        // Each character is printed as *, so the password's length shows but not its text.
        System.out.println("[" + ((EditText) main.findViewById(R.id.edit_password)).getHint() + ": " + password.replaceAll(".", "*") + "]");
        System.out.println("[" + ((TextView) main.findViewById(R.id.button_login)).getText() + "]");
        Intent next = shadowOf(signIn(main, code, password)).getNextStartedActivity();
        if (next == null) {
            System.out.println("Alert: " + alertMessage());
            return;
        }

        DDSDEmployeeListActivity list = Robolectric.buildActivity(DDSDEmployeeListActivity.class, next).setup().get();
        waitForRequests();
        System.out.println("\n== " + list.getSupportActionBar().getTitle() + " ==");
        ListView listView = list.findViewById(R.id.list_employees);
        ListAdapter adapter = listView.getAdapter();
        // No adapter means the list was never filled; the latest alert is printed instead.
        if (adapter == null) {
            System.out.println("Alert: " + alertMessage());
            return;
        }
        // Row 0 is the fallback when no row's detail starts with the code.
        int own = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView name = adapter.getView(i, null, listView).findViewById(R.id.text_emp_name);
            TextView detail = adapter.getView(i, null, listView).findViewById(R.id.text_emp_detail);
            System.out.println((i + 1) + ". " + name.getText() + "  (" + detail.getText() + ")");
            // Case-insensitive on the typed code: for both e1001 and E1001, a detail beginning
            // "E1001 " matches.
            if (detail.getText().toString().startsWith(code.toUpperCase() + " ")) own = i;
        }

        // A null view still runs the list's item listener for that position.
        listView.performItemClick(null, own, own);
        DashBoardActivity dashboard = openDashboard(shadowOf(list).getNextStartedActivity());
        System.out.println("\n== Dashboard: " + ((TextView) dashboard.findViewById(R.id.empNameTextView)).getText()
                + ", " + ((TextView) dashboard.findViewById(R.id.desTextView)).getText() + " ==");
        for (String card : cards(dashboard))
            System.out.println("- " + card);
    }
}
