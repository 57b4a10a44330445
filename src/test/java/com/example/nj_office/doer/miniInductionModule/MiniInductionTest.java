/*
 * One Robolectric test walks the mini-induction flow against FieldTestBase's fake server. A tap on
 * a partner without an activity opens the add screen, and saving writes a server record and
 * reloads the list. A tap on an existing activity opens the edit screen, which refuses a zero
 * duration and accepts a decimal one.
 */
package com.example.nj_office.doer.miniInductionModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.nj_office.R;
import com.example.nj_office.businessModule.FieldTestBase;

import org.junit.Test;

public class MiniInductionTest extends FieldTestBase {

    @Test
    public void addAndEditInductionActivities() throws Exception {
        signIn();
        MiniInductionActivity induction = open(MiniInductionActivity.class, intent(MiniInductionActivity.class));
        ListView list = induction.findViewById(R.id.list_report);
        assertEquals(3, list.getAdapter().getCount()); // Harbor Capital with one activity, Green Leaf Finance
        // Position 2 is the third row, Green Leaf Finance, the partner without an activity.
        list.performItemClick(null, 2, 2);
        Intent started = started(induction);
        InductionAddActivities add = open(InductionAddActivities.class, started);
        assertEquals("Green Leaf Finance", text(add, R.id.txt_partner_name_ind));
        type(add, R.id.txt_execdate_ind, "16-11-2026");
        type(add, R.id.txt_duration_ind, "2");
        type(add, R.id.txt_comments_ind, "Products");
        click(add, R.id.btn_save_add);
        assertTrue(add.isFinishing());
        // record looks up the server record matching these values; once saved has run, the list
        // holds four rows, the new activity included.
        assertNotNull(record("IA302", "311", "REMARK", "Products"));
        saved(induction, started);
        assertEquals(4, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        InductionEditActivities edit = open(InductionEditActivities.class, started(induction));
        // For a mini induction the edit screen hides its feedback section, unlike the recruitment
        // edit on the same screen.
        assertEquals(View.GONE, edit.findViewById(R.id.feedbackLayout).getVisibility());
        type(edit, R.id.edt_duration_act, "0");
        click(edit, R.id.btn_update_edit_act_induction);
        // A duration of 0 is refused with a toast and the screen stays open; 1.25 is accepted and
        // stored as "1.25" in TIME_ALLOCATED.
        assertEquals(edit.getString(R.string.msg_zero_duration), toast());
        type(edit, R.id.edt_duration_act, "1.25");
        click(edit, R.id.btn_update_edit_act_induction);
        assertTrue(edit.isFinishing());
        assertEquals("1.25", record("IA301", "311", "REMARK", "Covered fund basics").get("TIME_ALLOCATED").getAsString());
    }
}
