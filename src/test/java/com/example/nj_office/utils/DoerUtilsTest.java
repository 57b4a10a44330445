/*
 * Exercises DoerUtils' request queue and form helpers from a bare BaseActivity subclass that
 * records each callback as a string. The request test queues three calls before waiting, then
 * checks answer order, parameter encoding, cookie sending and a 404 failure. The validation test
 * fills the date, activity and duration fields one at a time and reads the toast after each check.
 */
package com.example.nj_office.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nj_office.AppTestBase;
import com.example.nj_office.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoerUtilsTest extends AppTestBase {

    /**
     * Records processrequest as tag:response and processFailure as failure:code, so the list keeps
     * the calls in the order they arrived.
     */
    public static class Screen extends BaseActivity {
        final List<String> got = new ArrayList<>();

        public void processrequest(String response, String tag) {
            got.add(tag + ":" + response);
        }

        public void processFailure(int code) {
            got.add("failure:" + code);
        }
    }

    private static ArrayList<NameValuePair> params(String cmdAction, String value) {
        return new ArrayList<>(Arrays.asList(new BasicNameValuePair("cmdAction", cmdAction), new BasicNameValuePair("V_X", value)));
    }

    @Test
    public void answersArriveInRequestOrderWithParamsAndCookies() {
        // The first action sleeps 300 ms. Answers in request order therefore mean the later,
        // faster calls do not overtake it.
        server.on("mobappddsd.fin", "slow", req -> {
            Thread.sleep(300);
            return "slow " + req.param("V_X");
        });
        server.on("mobappddsd.fin", "fast", req -> "fast " + req.cookie("JSESSIONID"));
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Requests take their cookie from this preference key, and the fast handler echoes the
        // JSESSIONID value back as "abc".
        screen.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE).edit().putString("CookiesPlugin", "JSESSIONID=abc").commit();
        String url = Common.BASE_URL + "mobappddsd.fin?";

        // The value containing & and = comes back intact, so the parameters are encoded on the way
        // out.
        DoerUtils.initHttpRequest(screen, url, true, "one", params("slow", "a & b=c"));
        DoerUtils.initHttpRequest(screen, url, false, "two", params("fast", null));
        DoerUtils.initHttpRequest(screen, url, false, "three", params("unknown", ""));
        // Nothing is delivered synchronously. The callbacks come only after the queued requests
        // have run.
        assertTrue(screen.got.isEmpty());
        waitForRequests();

        // The unknown action gets the server's 404, which is reported through processFailure
        // rather than processrequest.
        assertEquals(Arrays.asList("one:slow a & b=c", "two:fast abc", "failure:404"), screen.got);
    }

    @Test
    public void validateAddCommonStopsAtTheFirstMissingField() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ArrayList<FillComboBean> activities = new ArrayList<>();
        ListViewDialog dialog = new ListViewDialog(screen, "ACTIVITY", activities);
        EditText date = new EditText(screen);
        TextView duration = new TextView(screen);

        // The date is checked first: an empty date gives the execution toast and false.
        assertFalse(DoerUtils.validateAddCommon(date, dialog, duration, true, screen));
        assertEquals(screen.getString(R.string.select_execution), ShadowToast.getTextOfLatestToast());
        date.setText("05-03-2025");
        assertFalse(DoerUtils.validateAddCommon(date, dialog, duration, true, screen));
        assertEquals(screen.getString(R.string.msg_select_activity), ShadowToast.getTextOfLatestToast());
        duration.setText("0");
        // The activity is still unset, yet with the last flag false the zero duration is the toast
        // reported.
        assertFalse(DoerUtils.validateAddCommon(date, dialog, duration, false, screen));
        assertEquals(screen.getString(R.string.msg_zero_duration), ShadowToast.getTextOfLatestToast());

        TextView spinner = new TextView(screen);
        // Fills the list the dialog was built on from the JSON, keyed by ACTIVITY_ID and
        // ACTIVITY_DESC, and shows the description. After this the activity check passes.
        DoerUtils.fillSpinnerSync(spinner, activities, "[{\"ACTIVITY_ID\":\"7\",\"ACTIVITY_DESC\":\"Visit\"}]",
                "ACTIVITY_ID", "ACTIVITY_DESC", dialog, 0, false, screen);
        assertEquals("Visit", spinner.getText().toString());
        duration.setText("1.5");
        assertTrue(DoerUtils.validateAddCommon(date, dialog, duration, true, screen));
        // Turns the day-month-year digits into a form with a three-letter month.
        assertEquals("05-Mar-2025", DoerUtils.changeDateFormat(date.getText().toString()));
    }
}
