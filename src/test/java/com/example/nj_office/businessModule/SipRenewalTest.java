/*
 * Tests the SIP renewal add screen, opened in add mode for task BA102 through FieldTestBase's
 * openTask, which signs in and sets the report month and doer first. Each row of the screen's
 * recycler list opens a response dialog. That dialog's Save checks the fields the chosen response
 * needs, and a toast reports the outcome. The screen's own Save then stores the activity record
 * together with the collected responses. Results are read back from server.data() through business
 * and record.
 */
package com.example.nj_office.businessModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.TaskModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SipRenewalTest extends FieldTestBase {
    private SipRenewalAddActivities sr;

    /** The SIP-renewal task in add mode. */
    @Before
    public void openTask() throws Exception {
        // BA102 is the broker activity id that record later matches against BROKER_ACT_ID in the
        // stored records.
        sr = openTask(SipRenewalAddActivities.class, new TaskModel("BA102", "12", "BR101", "SIP Renewal", "8", "1.5", new FillComboBean("P101", "Sunrise")));
    }

    /**
     * Measures and lays out the list at 1000x3000 first, because an unlaid-out RecyclerView binds
     * no children and getChildAt would return null; position is a child index, so it only works
     * for rows that fit in that height.
     */
    private View row(int position) {
        RecyclerView rv = sr.findViewById(R.id.rv_renewal_add_activities);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.getChildAt(position);
    }

    /** Opens a row's response dialog, picks a response and taps its Save. */
    private Dialog respond(int row, int response) {
        row(row).findViewById(R.id.btn_row_edit).performClick();
        // The response dialog is captured before its spinner is tapped, because pick reads the
        // latest dialog, which by then is the picker list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.spn_dialog_response).performClick();
        pick(response);
        // Returns the response dialog even when Save is refused, so the caller can fill the
        // missing field and tap Save again.
        dialog.findViewById(R.id.btn_save_dialog).performClick();
        return dialog;
    }

    @Test
    public void closedDetailAndResponsesNeedingAmountOrReasonAreSavedWithTheActivity() {
        row(0).findViewById(R.id.btn_row_detail).performClick();
        waitForRequests();
        int folios = 0;
        // Scans every shown dialog and keeps the item count of the last one that has a listview,
        // which is the folio detail dialog.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.listview) != null) folios = ((ListView) d.findViewById(R.id.listview)).getAdapter().getCount();
        assertEquals(2, folios); // the investor's closed folios
        Dialog renewed = respond(0, 1); // Renewed
        // Saving Renewed without an amount is refused with this toast; after 1500 is typed, the
        // same dialog saves.
        assertEquals(sr.getString(R.string.amount_validate_null), toast());
        ((EditText) renewed.findViewById(R.id.edt_renewal_amount)).setText("1500");
        renewed.findViewById(R.id.btn_save_dialog).performClick();
        assertEquals(sr.getString(R.string.renewal_map_save), toast());
        Dialog declined = respond(1, 2); // Not interested
        assertEquals(sr.getString(R.string.select_reason), toast());
        declined.findViewById(R.id.spn_dialog_non_renewal).performClick();
        // Reason position 2 is the one later shown as Poor returns and stored as non-renewal code
        // 6.
        pick(2);
        declined.findViewById(R.id.btn_save_dialog).performClick();
        assertEquals("Renewed 1500", ((TextView) row(0).findViewById(R.id.txt_row_response)).getText().toString());
        row(0).findViewById(R.id.btn_row_edit).performClick(); // reopened rows show what they saved, also after a re-save
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_dialog).performClick();
        row(0).findViewById(R.id.btn_row_edit).performClick();
        assertEquals("Renewed", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.spn_dialog_response)).getText().toString());
        row(1).findViewById(R.id.btn_row_edit).performClick();
        assertEquals("Poor returns", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.spn_dialog_non_renewal)).getText().toString());

        type(sr, R.id.txt_execdate_dev, "16-11-2026");
        type(sr, R.id.txt_duration_dev, "1");
        // The activity is stored only after the execution date and duration are set; the screen
        // then finishes.
        click(sr, R.id.btn_save_add_dev);
        assertTrue(sr.isFinishing());
        // The new record is found by its execution date, and its allocated time is the typed 1.
        assertEquals("1", record("BA102", "121", "EXECUTION_DATE", "16-11-2026").get("TIME_ALLOCATED").getAsString());
        assertEquals("1.5", record("BA102", "121", "EXECUTION_DATE", "04-11-2026").get("TIME_ALLOCATED").getAsString()); // TX2 stays
        assertEquals(2, business("sipResponses").size());
        // A5001's entry carries V_AMOUNT 1500 with response 1, while the other carries
        // V_NON_RENEWAL 6 with response 2; whichever of the two fields is present is the one
        // compared.
        for (JsonElement e : business("sipResponses")) {
            JsonObject r = e.getAsJsonObject();
            assertEquals(r.get("V_ACODE").getAsString().equals("A5001") ? "1:1500" : "2:6",
                    r.get("V_RESPONSE").getAsString() + ":" + (r.has("V_AMOUNT") ? r.get("V_AMOUNT") : r.get("V_NON_RENEWAL")).getAsString());
        }
    }

    @Test
    public void responseButtonShowsRecordedResponses() {
        // Adds a response for month 202611 straight into the server's data; that is the month
        // openTask sets, so the list screen includes it.
        JsonObject recorded = new JsonObject();
        recorded.addProperty("V_ACODE", "A5002");
        recorded.addProperty("V_RESPONSE", "3");
        recorded.addProperty("month", "202611");
        business("sipResponses").add(recorded);
        click(sr, R.id.response_btn_dev);
        // The started intent is opened with FieldTestBase.open, so the list's requests finish
        // before it is read.
        SipRenewalResponseAdded responses = open(SipRenewalResponseAdded.class, org.robolectric.Shadows.shadowOf(sr).getNextStartedActivity());
        ListView list = responses.findViewById(R.id.list_responses);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getAdapter().getCount());
        // Response code 3 is shown with the text Will renew.
        assertTrue(((TextView) first.findViewById(R.id.txt_row_detail)).getText().toString().contains("Will renew"));
    }
}
