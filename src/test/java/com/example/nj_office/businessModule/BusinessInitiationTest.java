/*
 * Opens the same Business Initiation task before each test and drives it through FieldTestBase
 * helpers. It covers the cards shown on open, the Save button's checks in order, and the
 * joint-call screen, whose interested-lead picker is a multi-select ListViewDialog. Results are
 * read back through record() and business().
 */
package com.example.nj_office.businessModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.example.nj_office.R;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.TaskModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BusinessInitiationTest extends FieldTestBase {
    private BusinessInitiation bi;

    @Before
    public void openTask() throws Exception {
        // TaskModel's constructor order makes "12" the time allocated and "2" the time used.
        bi = openTask(BusinessInitiation.class, new TaskModel("BA101", "11", "BR101", "Business Initiation", "12", "2", new FillComboBean("P101", "Sunrise")));
    }

    @Test
    public void showsCardsAndTheAutomaticLeadSaveKeepsTheScreenOpen() {
        assertEquals("3", text(bi, R.id.txt_achiv_business));
        assertEquals("5", text(bi, R.id.txt_target_business));
        assertEquals("Joint call", text(bi, R.id.txt_business_task_name_add));
        assertEquals(4, business("records").size()); // row 0 had no leads recorded, so its record was saved
        assertEquals("03-11-2026", record("BA101", "196", "REMARK", "3").get("EXECUTION_DATE").getAsString()); // with the lead count
        // The automatic save leaves the screen open, unlike the Save button.
        assertFalse(bi.isFinishing());
    }

    @Test
    public void saveChecksTimeAndDateThenRecordsTheResult() {
        // Checks run in order (empty hours, zero hours, then missing execution date), and each
        // failure only shows a toast; the test fixes one field at a time to reach the next check.
        click(bi, R.id.btn_save_business);
        assertEquals(bi.getString(R.string.time_spent_null), toast());
        type(bi, R.id.txt_time_spent_hrs_edit, "0");
        click(bi, R.id.btn_save_business);
        assertEquals(bi.getString(R.string.time_spent_zero), toast());
        type(bi, R.id.txt_time_spent_hrs_edit, "2");
        click(bi, R.id.btn_save_business);
        assertEquals(bi.getString(R.string.select_execution), toast());
        type(bi, R.id.txt_execution_date_edit, "15-11-2026");
        click(bi, R.id.spn_achivement);
        // pick chooses the item at that position in the picker the click just opened.
        pick(0);
        click(bi, R.id.btn_save_business);
        // A valid save finishes the screen and stores the typed hours as TIME_ALLOCATED.
        assertTrue(bi.isFinishing());
        assertEquals("2", record("BA101", "198", "REMARK", "DONE").get("TIME_ALLOCATED").getAsString());
    }

    @Test
    public void jointCallRecordsInterestedLeadsAndReloads() {
        click(bi, R.id.linear_addjoint);
        Intent started = started(bi);
        BusinessInitiationJointCall joint = open(BusinessInitiationJointCall.class, started);
        click(joint, R.id.spn_intrested_joint_call);
        pick(0);
        // Both picks toggle on, and ListViewDialog returns them in list order, which the joined
        // text below reflects.
        pick(2);
        // button1 is the id of ListViewDialog's OK button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("Vikram Desai, Sanjay Patil", text(joint, R.id.spn_intrested_joint_call));
        type(joint, R.id.edt_joint_exec_date, "16-11-2026");
        type(joint, R.id.edt_joint_duration, "1.5");
        click(joint, R.id.btn_save_joint_call);
        assertTrue(joint.isFinishing());
        assertEquals("1.5", record("BA101", "197", "REMARK", "2").get("TIME_ALLOCATED").getAsString());
        assertEquals("Y", business("leads").get(2).getAsJsonObject().get("INTERESTED").getAsString());
        saved(bi, started);
        assertEquals("2", text(bi, R.id.txt_achiv_add));
        assertEquals(60, ((SeekBar) bi.findViewById(R.id.seekbar_business)).getProgress()); // 3 leads of 5, stored on the first open

        click(bi, R.id.linear_addjoint);
        joint = open(BusinessInitiationJointCall.class, started(bi));
        // Reopening shows the leads saved as interested already chosen.
        assertEquals("Vikram Desai, Sanjay Patil", text(joint, R.id.spn_intrested_joint_call));
        click(joint, R.id.spn_intrested_joint_call);
        // Unchecks the first lead, leaving one chosen; hence the remark "1" and that lead's "N"
        // below.
        pick(0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Date and duration are not retyped; the check below expects the earlier 1.5 again.
        click(joint, R.id.btn_save_joint_call);
        assertEquals("1.5", record("BA101", "197", "REMARK", "1").get("TIME_ALLOCATED").getAsString());
        assertEquals("N", business("leads").get(0).getAsJsonObject().get("INTERESTED").getAsString());
    }
}
