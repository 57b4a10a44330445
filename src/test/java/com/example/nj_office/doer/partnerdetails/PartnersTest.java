/*
 * Robolectric tests of the partner directory, the partner profile and the MIS details screens.
 * Directory tests sign in through the shared base and check which partners are listed, the
 * category and search filters, the empty case, and what a row tap stores before the profile opens.
 * Profile and MIS tests skip the directory: they seed SEL_PARTNERID in preferences and open their
 * screens directly. Common.PARTNER_LIST is static and shared between screens, so it is reset
 * before each test.
 */
package com.example.nj_office.doer.partnerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.SignInTestBase;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Common;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class PartnersTest extends SignInTestBase {

    private Context context;

    @Before
    public void reset() {
        context = RuntimeEnvironment.getApplication();
        Common.PARTNER_LIST = new ArrayList<>();
    }

    /**
     * Counts adapter items rather than laid-out children, so it works before the list has been
     * measured.
     */
    private int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Signs in as the code (dropping the employee list it opens), then opens the partner directory. */
    private PartnerDetailsActivity openDirectory(String code, String password) {
        // signIn starts the employee list; taking it off the started-activity queue keeps later
        // getNextStartedActivity calls from returning it instead of the directory's own intent.
        shadowOf(signIn(code, password)).getNextStartedActivity();
        PartnerDetailsActivity activity = Robolectric.buildActivity(PartnerDetailsActivity.class).setup().get();
        // Lets the partner list request finish, so the list is filled before the activity is
        // returned.
        waitForRequests();
        return activity;
    }

    @Test
    public void directoryShowsNonDPartnersAndTapOpensProfile() {
        // Opening E1002's directory first checks that a later sign-in as E1003 replaces the cached
        // partners rather than adding to them.
        openDirectory("E1002", "ravi@123"); // a new sign-in drops the earlier user's partners
        PartnerDetailsActivity activity = openDirectory("E1003", "neha@123");
        RecyclerView list = activity.findViewById(R.id.partnerListRView);
        // The directory starts on non-D partners, so P102, a D partner, is not listed.
        assertEquals(1, rows(list)); // E1003 handles P101 (non-D) and P102 (D)
        // Measured and laid out by hand, so that a row view exists for getChildAt to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(0).findViewById(R.id.rowPartnerNameText);
        assertEquals("Ravi Traders", name.getText().toString());
        // The tap stores the partner's branch code and id in preferences, sets
        // Common.SELECTED_PARTNER, and starts PartnerProfileActivity.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartnerProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AB12", SharedPrefsUtils.getStringPreference(activity, "NJBRCODE"));
        assertEquals("P101", SharedPrefsUtils.getStringPreference(activity, "SEL_PARTNERID"));
        assertEquals("P101", Common.SELECTED_PARTNER);
    }

    @Test
    public void categoryButtonsAndSearchNarrowTheList() {
        PartnerDetailsActivity activity = openDirectory("E1001", "asha@123");
        RecyclerView list = activity.findViewById(R.id.partnerListRView);
        activity.findViewById(R.id.dPartnerRBtn).performClick();
        // E1001 has four partners, one of them D, and "pune" matches one. Filtering by search text
        // does not finish at once, so waitFor polls the count instead of asserting straight away.
        assertEquals(1, rows(list));
        activity.findViewById(R.id.allPartnerRBtn).performClick();
        assertEquals(4, rows(list));
        ((EditText) activity.findViewById(R.id.searchPartnerText)).setText("pune");
        waitFor(() -> rows(list) == 1);
        ((EditText) activity.findViewById(R.id.searchPartnerText)).setText("");
        waitFor(() -> rows(list) == 4);
    }

    @Test
    public void directoryShowsTheServerMessageWhenNoPartners() {
        // E2001 has no partners: the list stays empty, the server's message is shown in a dialog,
        // and the shared PARTNER_LIST stays empty.
        PartnerDetailsActivity activity = openDirectory("E2001", "kiran@123");
        assertEquals(0, rows((RecyclerView) activity.findViewById(R.id.partnerListRView)));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No partners are mapped to you", message.getText().toString());
        assertTrue(Common.PARTNER_LIST.isEmpty());
    }

    @Test
    public void profileFillsHeaderAndLogoAndOpensMailCallAndMis() {
        SharedPrefsUtils.setStringPreference(context, "SEL_PARTNERID", "P101");
        PartnerProfileActivity activity = Robolectric.buildActivity(PartnerProfileActivity.class).setup().get();
        waitForRequests();
        // While the logo is loading, the header shows the initials "RT" of Ravi Traders; once
        // isSetPartnerLogo is true the initials are hidden.
        assertEquals("Ravi Traders", activity.partnerNameText.getText().toString());
        assertEquals("RT", activity.partnerCharNameText.getText().toString());
        waitFor(() -> activity.isSetPartnerLogo);
        assertEquals(View.GONE, activity.partnerCharNameText.getVisibility());
        // The email field starts a mailto: intent and the mobile number an ACTION_DIAL intent on a
        // tel: URI.
        activity.partnerEmailText.performClick();
        assertEquals("mailto:ravi.traders@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.partnerMobNumText.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000101", dial.getDataString());
        // The MIS tab (index 2) lists the latest month; a tap on a row opens the MIS details.
        ViewPager pager = activity.findViewById(R.id.partnerProfViewPager);
        pager.setCurrentItem(2);
        // The main looper is idled after the page change so the MIS page's views exist before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView misRows = pager.getChildAt(2).findViewById(R.id.recycler_plain_page);
        assertEquals(5, rows(misRows));
        misRows.getChildAt(0).performClick();
        assertEquals(MISDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void misDetailsShowsTabsAndSwitchesMfBusinessType() {
        SharedPrefsUtils.setStringPreference(context, "SEL_PARTNERID", "P101");
        MISDetailsActivity activity = Robolectric.buildActivity(MISDetailsActivity.class).setup().get();
        waitForRequests();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.misViewPager);
        // MIS details has four tabs, and the accounts tab lists two rows.
        assertEquals(4, pager.getAdapter().getCount());
        View accounts = pager.getChildAt(0), mf = pager.getChildAt(1);
        assertEquals(2, rows((RecyclerView) accounts.findViewById(R.id.MISRView)));
        RecyclerView mfRows = mf.findViewById(R.id.mfBusiRView);
        TextView first = mfRows.getChildAt(1).findViewById(R.id.misFirstText);
        assertEquals("Equity AUM\n\u20B9 44.50 L", first.getText().toString());
        // Switching the MF tab to net sales rebinds its rows, so the text is read again after the
        // looper idles: "Equity AUM 44.50 L" becomes "Net equity 2.30 L".
        mf.findViewById(R.id.rbtn_netSales).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first = mfRows.getChildAt(1).findViewById(R.id.misFirstText);
        assertEquals("Net equity\n\u20B9 2.30 L", first.getText().toString());
        assertFalse(activity.getEarningList().isEmpty());
    }
}
