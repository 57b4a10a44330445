/*
 * Robolectric tests of the dashboard screen. Each test signs in through the shared base and opens
 * DashBoardActivity with an employee's code, name and role. It then checks the card titles and
 * items, expanding and collapsing a card, and the activity or browser intent that each item tap
 * starts. Other tests cover logout and the shortcut flag. Some tests edit the fake server's data
 * before reopening the dashboard, to show that the cards follow the employee's mapped products.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.MainActivity;
import com.example.nj_office.R;
import com.example.nj_office.SignInTestBase;
import com.example.nj_office.chatbot.ChatBotActivity;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.doer.partnerdetails.PartnerDetailsActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class DashBoardActivityTest extends SignInTestBase {

    /**
     * Signs in as E1001 and opens her dashboard, the fixture most tests start from; her account
     * shows all six cards.
     */
    private DashBoardActivity openAsha() {
        signIn("E1001", "asha@123");
        return openDashboard("E1001", "Asha Mehta", "Regional Manager");
    }

    @Test
    public void cardsExpandCollapseAndRouteTheirItems() {
        DashBoardActivity activity = openAsha();
        assertEquals("Asha Mehta", ((android.widget.TextView) activity.findViewById(R.id.empNameTextView)).getText().toString());
        // Each entry from cards reads "Title: item, item", so this single list fixes both the card
        // order and every card's items for E1001.
        assertEquals(List.of("Dashboard: Investments, Insurance, Partner Directory", "Business Summary: Net Sales, SIP Sales",
                "Employee Scorecard: Investment Scorecard", "Doer Activity: Business Development, Recruitment, Mini Induction",
                "Customer Care: Chat Assistant, Assist Portal", "Utilities: Training Videos"), cards(activity));

        RecyclerView list = cardList(activity);
        // The first click on a card header makes its sub-item group visible and the second hides
        // it again; the row is looked up afresh after each click instead of reusing the view from
        // before it.
        list.getChildAt(0).findViewById(R.id.mainLinearLayout).performClick();
        assertEquals(View.VISIBLE, cardList(activity).getChildAt(0).findViewById(R.id.subGrpLayout).getVisibility());
        cardList(activity).getChildAt(0).findViewById(R.id.mainLinearLayout).performClick();
        assertEquals(View.GONE, cardList(activity).getChildAt(0).findViewById(R.id.subGrpLayout).getVisibility());

        // tapItem takes a card position and an item position: card 0, item 2 is Partner Directory,
        // which starts PartnerDetailsActivity.
        Intent intent = tapItem(activity, 0, 2);
        assertEquals(PartnerDetailsActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void cardsFollowTheMappedProducts() {
        signIn("E1002", "ravi@123");
        // Signed in as E1002 but showing E1004, so the cards follow the shown employee's products.
        // E1004 gets only Insurance on the first card and no Employee Scorecard card.
        DashBoardActivity activity = openDashboard("E1004", "Imran Ali", "Sales Manager");
        assertEquals(List.of("Dashboard: Insurance", "Business Summary: Net Sales, SIP Sales",
                "Doer Activity: Business Development, Recruitment, Mini Induction",
                "Customer Care: Chat Assistant, Assist Portal", "Utilities: Training Videos"), cards(activity));
        // no product mapped
        for (JsonElement e : server.data().getAsJsonArray("employees")) if (e.getAsJsonObject().get("code").getAsString().equals("E1004")) e.getAsJsonObject().addProperty("products", "");
        // With E1004's products blanked in the server data, reopening drops the Dashboard and
        // Business Summary cards and leaves the three cards that appear regardless.
        assertEquals(List.of("Doer Activity: Business Development, Recruitment, Mini Induction",
                "Customer Care: Chat Assistant, Assist Portal", "Utilities: Training Videos"), cards(openDashboard("E1004", "Imran Ali", "Sales Manager")));
    }

    @Test
    public void withoutExtrasTheSignedInEmployeesCardsAreShown() {
        signIn("E1001", "asha@123");
        // An intent with no extras falls back to the signed-in employee, E1001, and yields her six
        // cards.
        assertEquals(6, cards(openDashboard(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class))).size());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToSignIn() {
        DashBoardActivity activity = openAsha();
        // Logout asks first; only the positive button ends the session, and waitForRequests lets
        // the sign-out request finish before anything is checked.
        activity.findViewById(R.id.logoutButton).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to log out?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequests();

        // After sign-out the activity starts MainActivity, finishes itself and clears the stored
        // empCode to an empty string.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("", SharedPrefsUtils.getStringPreference(activity, "empCode"));
        // The old session cookie no longer signs anybody in.
        Robolectric.buildActivity(DDSDEmployeeListActivity.class).setup();
        waitForRequests();
        assertEquals("Session expired: please sign in again", alertMessage());
    }

    @Test
    public void shortcutViewTogglesTheStoredFlag() {
        DashBoardActivity activity = openAsha();
        // Each click flips "enable" in the reminderJsonPrefs file, "1" then "0", with a toast
        // naming the new state.
        activity.findViewById(R.id.shortcutButton).performClick();
        assertEquals("Shortcut Created!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", activity.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE).getString("enable", ""));
        activity.findViewById(R.id.shortcutButton).performClick();
        assertEquals("Shortcut Removed!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", activity.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE).getString("enable", ""));
    }

    @Test
    public void chatAssistantShowsTheServersPage() throws Exception {
        // Card 4, item 0 is Chat Assistant; its intent carries the page URL in the browseUrl
        // extra, with the code and the name as path segments and the name's space left as is.
        Intent intent = tapItem(openAsha(), 4, 0);
        String url = intent.getStringExtra("browseUrl");
        assertEquals(server.baseUrl() + "opsbot/mobile/ddsd/E1001/Asha Mehta/all/1", url);

        // The same URL is checked three ways: its expected form, the WebView in ChatBotActivity
        // loading it unchanged, and the fake server's page naming the employee. The space becomes
        // %20 only for the direct fetch.
        ChatBotActivity chat = Robolectric.buildActivity(ChatBotActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) chat.findViewById(R.id.webview_chatbot)).getLastLoadedUrl());
        try (InputStream in = new URL(url.replace(" ", "%20")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Asha Mehta (E1001)"));
        }
    }

    @Test
    public void assistPortalOpensTheBrowserForAUserWithAccess() {
        // For E1001 the Assist Portal item starts ACTION_VIEW on the portal URL, with
        // fromProj=office and her empCode as query parameters.
        Intent intent = tapItem(openAsha(), 4, 1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.baseUrl() + "njassist.fin?fromProj=office&empCode=E1001", intent.getDataString());
    }

    @Test
    public void assistPortalShowsAccessDeniedWithoutAccess() {
        signIn("E1002", "ravi@123");
        DashBoardActivity activity = openDashboard("E1002", "Ravi Kumar", "Branch Manager");
        // E1002 has no portal access, so the tap starts nothing (tapItem yields null) and the
        // access-denied string appears in an alert instead.
        assertEquals(null, tapItem(activity, 4, 1));
        assertEquals(activity.getString(R.string.access_denied_msg), alertMessage());
    }

    @Test
    public void trainingVideosOpenTheBrowserWithTheDashboardsCode() {
        DashBoardActivity activity = openAsha();
        // SEL_MECODE is set to another code to show the training link ignores it: meCode still
        // carries E1001, the dashboard's own code.
        SharedPrefsUtils.setStringPreference(activity, "SEL_MECODE", "E1003");
        Intent intent = tapItem(activity, 5, 0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the fixed prefix and the trailing meCode are asserted; the query between them is
        // not checked.
        assertTrue(intent.getDataString().startsWith("http://www.training-portal.example/trainingdesk/redirectTrainingDesk.jsp?"));
        assertTrue(intent.getDataString().endsWith("&meCode=E1001"));
    }
}
