/*
 * Checks sign-in against the stub server. Good credentials store the user's fields in the default
 * and reminder preferences, start the employee list and finish the sign-in screen. A wrong
 * password shows the server's message, starts nothing and stores nothing.
 */
package com.example.nj_office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.nj_office.ddsd.DDSDEmployeeListActivity;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;

import org.junit.Test;

public class MainActivityTest extends SignInTestBase {

    @Test
    public void signInStoresTheUserAndOpensTheEmployeeList() {
        MainActivity activity = signIn("E1001", "asha@123");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDSDEmployeeListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // These expected values are the stub server's answers for E1001.
        assertEquals("E1001", SharedPrefsUtils.getStringPreference(activity, "empCode"));
        assertEquals("Asha Mehta", SharedPrefsUtils.getStringPreference(activity, "empName"));
        assertEquals("RM", SharedPrefsUtils.getStringPreference(activity, "desigcode"));
        assertEquals("1,21", SharedPrefsUtils.getStringPreference(activity, "login_emp_products"));
        assertEquals("Y", SharedPrefsUtils.getStringPreference(activity, "SALES_PROCESS"));
        SharedPreferences reminder = activity.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        assertEquals("E1001", reminder.getString("empCode", ""));
        // Only the cookie's name prefix is compared; the session value itself is not checked.
        assertTrue(reminder.getString("CookiesPlugin", "").startsWith("JSESSIONID="));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MainActivity activity = signIn("E1001", "wrong");

        assertEquals("Invalid employee code or password", alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty string, not null, is what this preference reads when sign-in stored nothing.
        assertEquals("", SharedPrefsUtils.getStringPreference(activity, "empCode"));
    }
}
