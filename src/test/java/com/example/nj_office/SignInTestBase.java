/*
 * Adds to AppTestBase the steps most screen tests share: typing credentials and tapping Sign in,
 * opening the dashboard with a started or hand-built intent, and reading its cards. Every step
 * that can send a request waits until DoerUtils has no pending ones, so assertions see the
 * answered state. Reading or tapping cards first lays out the RecyclerView at a fixed size, since
 * only laid-out cards exist as children. Alerts are read from Robolectric's record of the latest
 * alert dialog.
 */
package com.example.nj_office;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.ddsd.DashBoardActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CustomGridView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Signs in through the sign-in screen and reads the employee dashboard as it shows. */
public abstract class SignInTestBase extends AppTestBase {

    @Before
    public void forgetAlert() {
        // Common.alertDialog is static, so it is reset before each test to stop an earlier test's
        // dialog from being reused.
        Common.alertDialog = null;
    }

    /** Types the code and password into the sign-in screen and taps Sign in. */
    protected MainActivity signIn(MainActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.edit_emp_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        // The click only starts the request; the wait runs the looper until the answer has been
        // handled.
        activity.findViewById(R.id.button_login).performClick();
        waitForRequests();
        return activity;
    }

    protected MainActivity signIn(String code, String password) {
        // setup drives the activity to a resumed, visible state, so its views exist before typing.
        return signIn(Robolectric.buildActivity(MainActivity.class).setup().get(), code, password);
    }

    protected DashBoardActivity openDashboard(Intent intent) {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        waitForRequests();
        // Forget the screens started before (the queue is the application's), so taps see only their own.
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        return activity;
    }

    protected DashBoardActivity openDashboard(String code, String name, String designation) {
        // Builds by hand the CODE, NAME and designation extras, for tests that skip the employee
        // list.
        return openDashboard(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("CODE", code).putExtra("NAME", name).putExtra("designation", designation));
    }

    protected RecyclerView cardList(DashBoardActivity activity) {
        RecyclerView list = activity.findViewById(R.id.dashBoardRView);
        // An explicit 1000 x 6000 px measure and layout makes the RecyclerView create its card
        // children; only cards that fit in those 6000 px become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    /** Each card as "header: items". */
    protected List<String> cards(DashBoardActivity activity) {
        RecyclerView list = cardList(activity);
        List<String> cards = new ArrayList<>();
        // Only attached children are read, so this depends on the layout done in cardList.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            cards.add(((TextView) card.findViewById(R.id.cardHeader)).getText() + ": " + ((TextView) card.findViewById(R.id.subGroupText)).getText());
        }
        return cards;
    }

    /** Taps an item of a card and returns the intent it started, if any. */
    protected Intent tapItem(DashBoardActivity activity, int card, int item) {
        // card indexes the laid-out children in order; item is the position within that card's
        // grid.
        CustomGridView grid = cardList(activity).getChildAt(card).findViewById(R.id.subGroupGridView);
        grid.performItemClick(null, item, item);
        waitForRequests();
        // Returns null when the tap started nothing; waiting first lets any request the tap sent
        // be handled before the check.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String alertMessage() {
        // null when no alert dialog has been shown in this test.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
