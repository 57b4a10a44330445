/*
 * Opens the DDSD dashboard for E1003 and checks what the screen saved to local storage from the
 * intent extras. It also checks the toolbar title, the five tab labels, and that tapping a tab
 * moves the pager.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;

import org.junit.Test;

public class DDSDDashboardTest extends DDSDTestBase {

    @Test
    public void storesTheEmployeeAndShowsFiveTitledTabs() {
        DDSDDashboardActivity activity = open("E1003", "Neha Shah");

        // The CODE and NAME extras are saved under these keys; emp_partner and emp_dataon hold 0.
        assertEquals("E1003", SharePreferenceUtils.getLocalStorage("me_child_code", activity));
        assertEquals("Neha Shah", SharePreferenceUtils.getLocalStorage("emp_name", activity));
        assertEquals("0", SharePreferenceUtils.getLocalStorage("emp_partner", activity));
        assertEquals("0", SharePreferenceUtils.getLocalStorage("emp_dataon", activity));
        assertEquals("Neha Shah", ((Toolbar) activity.findViewById(R.id.toolbar_ddsd)).getTitle().toString());

        // The tab views sit inside the strip's first child, in page order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabstrip_ddsd)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        assertEquals("Achievement", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Partner Biz Plan", ((TextView) tabs.getChildAt(4)).getText().toString());

        // Tapping the fourth tab moves the pager to item 3 without any wait.
        tabs.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager_ddsd)).getCurrentItem());
    }
}
