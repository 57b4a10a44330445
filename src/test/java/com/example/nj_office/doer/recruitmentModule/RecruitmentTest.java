/*
 * Robolectric tests of the recruitment activity list against FieldTestBase's fake server. The
 * before method signs in and opens the list. One test adds an activity through the AMFI screen and
 * meets each validation message in turn; the other edits an activity through the induction edit
 * screen, where feedback must be chosen.
 */
package com.example.nj_office.doer.recruitmentModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.example.nj_office.R;
import com.example.nj_office.businessModule.FieldTestBase;
import com.example.nj_office.doer.miniInductionModule.InductionEditActivities;

import org.junit.Before;
import org.junit.Test;

public class RecruitmentTest extends FieldTestBase {
    private RecruitmentActivity recruitment;
    private ListView list;

    @Before
    public void openList() throws Exception {
        signIn();
        recruitment = open(RecruitmentActivity.class, intent(RecruitmentActivity.class));
        list = recruitment.findViewById(R.id.list_report);
    }

    @Test
    public void addActivityChecksDurationAndFeedbackThenReloads() {
        // Position 2 is Arjun Nair, the candidate without an activity, so the tap opens the add
        // screen.
        assertEquals(3, list.getAdapter().getCount()); // Meera Joshi with one activity, Arjun Nair
        list.performItemClick(null, 2, 2);
        Intent started = started(recruitment);
        AMFIActivity amfi = open(AMFIActivity.class, started);
        assertEquals("Arjun Nair", text(amfi, R.id.candidateNameTextView));
        assertEquals("Positive", text(amfi, R.id.feedBackTextView));
        // Saving with nothing chosen is refused first with the select-activity toast; a duration
        // error comes next, then a feedback error.
        click(amfi, R.id.saveActivityBtn);
        assertEquals(amfi.getString(R.string.msg_select_activity), toast());
        click(amfi, R.id.activityNameTextView);
        pick(2);
        // "." is not a number and gets the zero-duration message; the server still holding four
        // records shows nothing was written.
        type(amfi, R.id.durationTextView, ".");
        click(amfi, R.id.saveActivityBtn);
        assertEquals(amfi.getString(R.string.msg_zero_duration), toast());
        assertEquals(4, business("records").size()); // the unparseable duration is not saved
        type(amfi, R.id.durationTextView, "1.5");
        click(amfi, R.id.feedBackTextView);
        // Feedback item 0 is refused with the select-feedback toast; item 2 is accepted and saved
        // as Neutral.
        pick(0);
        click(amfi, R.id.saveActivityBtn);
        assertEquals(amfi.getString(R.string.msg_select_feedback), toast());
        click(amfi, R.id.feedBackTextView);
        pick(2);
        click(amfi, R.id.saveActivityBtn);
        assertTrue(amfi.isFinishing());
        assertEquals("Neutral", record("RA202", "212", "TIME_ALLOCATED", "1.5").get("FEEDBACK").getAsString());
        saved(recruitment, started);
        // After saved has run the list holds four rows, the new activity under Arjun Nair
        // included.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void editActivityRequiresFeedback() {
        list.performItemClick(null, 1, 1);
        InductionEditActivities edit = open(InductionEditActivities.class, started(recruitment));
        assertEquals("Positive", text(edit, R.id.feedBackTextView));
        click(edit, R.id.feedBackTextView);
        // As on the add screen, feedback item 0 is refused; item 3 saves as Negative along with
        // the duration 3.
        pick(0);
        click(edit, R.id.btn_update_edit_act_induction);
        assertEquals(edit.getString(R.string.msg_select_feedback), toast());
        click(edit, R.id.feedBackTextView);
        pick(3);
        type(edit, R.id.edt_duration_act, "3");
        click(edit, R.id.btn_update_edit_act_induction);
        assertTrue(edit.isFinishing());
        assertEquals("Negative", record("RA201", "211", "TIME_ALLOCATED", "3").get("FEEDBACK").getAsString());
    }
}
