/*
 * Walks the business development screen against stub data. It checks the default month and task
 * selections, how picking a centre fills the doer and partner, and that Get report opens
 * BusinessReport. It then checks that the report's rows open the matching task screens with the
 * task's data.
 */
package com.example.nj_office.businessModule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.TaskModel;

import org.junit.Test;
import org.robolectric.Shadows;

public class BusinessDevelopmentTest extends FieldTestBase {

    @Test
    public void reportListsTheDoersTasksAndOpensTheirScreens() throws Exception {
        signIn();
        BusinessDevelopmentActivity bd = open(BusinessDevelopmentActivity.class, intent(BusinessDevelopmentActivity.class));
        assertEquals("Nov-2026", text(bd, R.id.spn_monthyear_all));
        assertEquals("Business Initiation, SIP Renewal", text(bd, R.id.spn_task_all));
        click(bd, R.id.spn_centre_all);
        pick(1); // Pune: its single doer's partner is picked
        assertEquals("Deccan Advisors", text(bd, R.id.spn_partner_all));
        click(bd, R.id.spn_centre_all);
        pick(0); // Mumbai West: the first doer is shown, no partner
        assertEquals("", text(bd, R.id.spn_partner_all));
        click(bd, R.id.btn_getreport);
        // The report opens even with no partner chosen.
        assertEquals(BusinessReport.class.getName(), Shadows.shadowOf(bd).getNextStartedActivity().getComponent().getClassName());
        click(bd, R.id.spn_doer_all);
        pick(0);
        assertEquals("Sunrise Investments", text(bd, R.id.spn_partner_all));
        click(bd, R.id.btn_getreport);
        Intent report = Shadows.shadowOf(bd).getNextStartedActivity();
        // The chosen doer's code is left in the static ActivityConstants.MECODE.
        assertEquals("E1003", ActivityConstants.MECODE);

        BusinessReport screen = open(BusinessReport.class, report);
        ListView list = screen.findViewById(R.id.list_report);
        assertEquals(4, list.getAdapter().getCount()); // two tasks, each with one recorded activity
        list.performItemClick(null, 0, 0);
        Intent bi = started(screen);
        assertEquals(BusinessInitiation.class.getName(), bi.getComponent().getClassName());
        // The task travels as a Serializable extra under TASKMODEL.
        assertEquals("BA101", ((TaskModel) bi.getSerializableExtra("TASKMODEL")).getBrokerActId());
        list.performItemClick(null, 3, 3);
        Intent edit = started(screen);
        assertEquals(SipRenewalAddActivities.class.getName(), edit.getComponent().getClassName());
        // getIntExtra falls back to 0, so reading 1 proves the edit row set the flag.
        assertEquals(1, edit.getIntExtra("TASK_FLAG", 0));
    }
}
