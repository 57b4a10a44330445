/*
 * Tests the SIP sales and net sales summary screens for a given team code, stored under SEL_MECODE
 * before each screen is built. The tests check titles, tab labels, which adapter each sort picks,
 * row texts, and how the filter dialog affects requests. The screens keep the filter choices and
 * the fetched pages in static Constants fields. The defaults hook resets all of these fields, so
 * no test sees another's choices or cache. One test relies on Constants.objDataForPartnerSipSales
 * being the very object the partner page was drawn from. The helpers open a screen, lay out a list
 * to read a bound row, find a tab view and drive the filter dialog.
 */
package com.example.nj_office.businessSummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.AppTestBase;
import com.example.nj_office.R;
import com.example.nj_office.businessSummary.netSalesSummary.NetSalesSummaryActivity;
import com.example.nj_office.businessSummary.sipSalesSummary.SIPSalesSummaryActivity;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.CenterAndAmcWiseSIPSalesAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.PartnerWiseSIPSalesDiffAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.PartnerwiseSIPSalesAdapter;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** SIP sales and net sales summaries against the stand-in server's sipSales/netSales records. */
public class SummaryTest extends AppTestBase {

    @Before
    public void defaults() {
        // the screens reset these on leaving; the tests start from the same defaults
        Constants.selectedRadioFrequency = 1;
        Constants.selectedSortBy = 3;
        Constants.selectedSortByFroNetSales = 2;
        Constants.selectedAmountIn = 1;
        Constants.KEY_CURRENT_CURRENCY = 1;
        // Clearing the cached pages makes each test's first display come from a fresh request.
        Constants.objDataForPartnerSipSales = Constants.objDataForCenterSipSales = Constants.objDataForAmcSipSales = null;
        Constants.objDataForPartnerNetSales = Constants.objDataForCenterNetSales = Constants.objDataForAmcNetSales = null;
    }

    /**
     * The code is stored before the activity is built, so the screen's first request uses it;
     * E2001 in the empty-list test depends on this.
     */
    private <T extends Activity> T open(Class<T> screen, String meCode) {
        // as DashBoardActivity does before starting either screen
        SharedPrefsUtils.setStringPreference(RuntimeEnvironment.getApplication(), "SEL_MECODE", meCode);
        T activity = Robolectric.buildActivity(screen).setup().get();
        waitForRequests();
        return activity;
    }

    /**
     * Lays the list out at 1080x4000 so view holders are bound; findViewHolderForAdapterPosition
     * returns null for a position that does not fit, so only the first rows can be read. In these
     * lists, position 0 is the totals or header row.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The strip's first child is the container that holds the tab views in order.
     */
    private static View tab(Activity activity, int strip, int position) {
        return ((ViewGroup) ((HorizontalScrollView) activity.findViewById(strip)).getChildAt(0)).getChildAt(position);
    }

    /** Opens the filter dialog, clicks the given buttons and Apply. */
    private void filter(Activity activity, int icon, int apply, int... buttons) {
        // Apply is clicked after the buttons, in the order given, and the wait then lets any
        // request that Apply started finish.
        activity.findViewById(icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : buttons) dialog.findViewById(id).performClick();
        dialog.findViewById(apply).performClick();
        waitForRequests();
    }

    @Test
    public void sipSalesOpensOnPartnerWiseNetSipWithTotalsAndTitledTabs() {
        SIPSalesSummaryActivity activity = open(SIPSalesSummaryActivity.class, "E1002");
        assertEquals("SIP Sales - Monthly", ((TextView) activity.findViewById(R.id.sipsales_title)).getText().toString());
        assertEquals("Center Wise", ((TextView) tab(activity, R.id.tabstrip_sipsales, 1)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rwPartnerWisePartnerwise);
        assertTrue(list.getAdapter() instanceof PartnerwiseSIPSalesAdapter);
        // E1002's team: 5 partners, totals summed from them, in lakhs
        assertEquals(6, list.getAdapter().getItemCount());
        // 147,000 in lakhs is 147,000 / 100,000 = 1.47 L, with 7 fresh SIPs; the same total
        // appears in rupees once the unit filter is applied.
        assertEquals("₹ 1.47 L (7)", text(list, 0, R.id.text_freshcount_total_partnerwisesipsales));
        // 1.15 L is the month's 115,000 in net SIPs.
        assertEquals("₹ 1.15 L", text(list, 0, R.id.text_net_total_partnerwisesipsales));
        assertEquals("P101 - Alpha Finserv", text(list, 1, R.id.text_title_partnerwisesipsales));
    }

    @Test
    public void sortPicksTheAdapterAndTheRequestType() {
        SIPSalesSummaryActivity activity = open(SIPSalesSummaryActivity.class, "E1002");
        // Picking Stopped swaps in the difference adapter and changes what the request asks for.
        filter(activity, R.id.image_filter_popup_sipsales, R.id.btn_apply_sipsales, R.id.rbtn_Stopped);
        RecyclerView partners = activity.findViewById(R.id.rwPartnerWisePartnerwise);
        assertTrue(partners.getAdapter() instanceof PartnerWiseSIPSalesDiffAdapter);
        // only the partners with stopped SIPs were sent, largest first
        assertEquals(4, partners.getAdapter().getItemCount());
        assertEquals("Total Stopped (Equity) : ₹ 0.19 L", text(partners, 0, R.id.text_sipsales_total_value_diff));
        assertEquals("P102 - Beta Wealth", text(partners, 1, R.id.text_sipsales_title_diff));

        // Moving to the centre tab loads that tab's rows, and the wait lets the load finish.
        tab(activity, R.id.tabstrip_sipsales, 1).performClick();
        waitForRequests();
        RecyclerView centers = activity.findViewById(R.id.rwCenterWiseCenterWise);
        assertTrue(centers.getAdapter() instanceof CenterAndAmcWiseSIPSalesAdapter);
        assertEquals("Mumbai (1)", text(centers, 1, R.id.text_sipsales_title_value_centerandamc));
        // The centre list's first row is a column header.
        assertEquals("Center (SIPs)", text(centers, 0, R.id.text_title_center_sipsalesmain_diff));
    }

    @Test
    public void amountUnitOnlyChangeRedrawsFromTheCacheWithoutRequest() {
        SIPSalesSummaryActivity activity = open(SIPSalesSummaryActivity.class, "E1002");
        // Holds the partner page as fetched, to prove by identity that the unit-only apply reuses
        // it.
        JSONObject cached = Constants.objDataForPartnerSipSales;
        // Removing a record means any new request would return different totals from those
        // asserted below.
        server.data().getAsJsonArray("sipSales").remove(0); // a new request would show other totals
        filter(activity, R.id.image_filter_popup_sipsales, R.id.btn_apply_sipsales, R.id.rbtn_rupees_amountin_sipsales);
        assertSame(cached, Constants.objDataForPartnerSipSales);
        assertEquals("₹ 147,000 (7)", text(activity.findViewById(R.id.rwPartnerWisePartnerwise), 0, R.id.text_freshcount_total_partnerwisesipsales));
    }

    @Test
    public void frequencyChangeOnAnUnseenTabIsNotLostToALaterUnitOnlyApply() {
        SIPSalesSummaryActivity activity = open(SIPSalesSummaryActivity.class, "E1002");
        tab(activity, R.id.tabstrip_sipsales, 1).performClick();
        waitForRequests(); // centre-wise monthly rows cached
        tab(activity, R.id.tabstrip_sipsales, 0).performClick();
        // The frequency change reloads only the tab being shown; the centre tab still holds
        // monthly rows.
        filter(activity, R.id.image_filter_popup_sipsales, R.id.btn_apply_sipsales, R.id.rbtn_lastday_freq_sipsales);
        // This apply changes only the unit, and the centre tab must still refetch for last day
        // when shown, not redraw its monthly cache.
        filter(activity, R.id.image_filter_popup_sipsales, R.id.btn_apply_sipsales, R.id.rbtn_rupees_amountin_sipsales);
        tab(activity, R.id.tabstrip_sipsales, 1).performClick();
        waitForRequests();
        // last day's net SIPs, not the month's 115,000
        assertEquals("₹ 32,000", text(activity.findViewById(R.id.rwCenterWiseCenterWise), 0, R.id.text_net_total_partnerwisesipsales));
    }

    @Test
    public void recreatedScreenFetchesItsPagesAgain() {
        // Set directly because the controller is kept here for recreate, instead of going through
        // open.
        SharedPrefsUtils.setStringPreference(RuntimeEnvironment.getApplication(), "SEL_MECODE", "E1002");
        ActivityController<SIPSalesSummaryActivity> screen = Robolectric.buildActivity(SIPSalesSummaryActivity.class).setup();
        // Tab 2 is the AMC tab.
        tab(screen.get(), R.id.tabstrip_sipsales, 2).performClick();
        waitForRequests(); // partner and AMC rows cached
        screen.recreate(); // as on a rotation
        // After recreate, screen.get() returns the new activity, whose tabs must load again.
        tab(screen.get(), R.id.tabstrip_sipsales, 2).performClick();
        waitForRequests();
        // 6 is the 5 partners plus the totals row; the AMC list has 4 items.
        assertEquals(6, ((RecyclerView) screen.get().findViewById(R.id.rwPartnerWisePartnerwise)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) screen.get().findViewById(R.id.rwAMCWiseCenterWise)).getAdapter().getItemCount());
    }

    @Test
    public void noRecordsShowTheEmptyText() {
        // E2001 has no records, so the empty text shows and the list is hidden.
        SIPSalesSummaryActivity activity = open(SIPSalesSummaryActivity.class, "E2001");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_partnerwiseSalesSummary).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rwPartnerWisePartnerwise).getVisibility());
    }

    @Test
    public void netSalesShowsGrossRedemptionAndNetPerPartnerAndFollowsTheFilter() {
        NetSalesSummaryActivity activity = open(NetSalesSummaryActivity.class, "E1001");
        assertEquals(" MF Sales - Monthly", ((TextView) activity.findViewById(R.id.toolbar_netsales_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rwNetSales);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Net: ₹ 30.00 L", text(list, 0, R.id.text_net_netsales));
        assertEquals("P101 - Alpha Finserv", text(list, 1, R.id.text_title_netsales));

        // Last day and sort by redemption are applied together, and the title and rows follow
        // both.
        filter(activity, R.id.image_filter_popup_netsales, R.id.btn_apply_netsales, R.id.rbtn_lastday_freq_netsales, R.id.rbtn_redemption_sortby_netsales);
        list = activity.findViewById(R.id.rwNetSales);
        assertEquals(" MF Sales - Last Day", ((TextView) activity.findViewById(R.id.toolbar_netsales_title)).getText().toString());
        // Only 2 items remain for the last day.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Redemption: ₹ 30.00 L", text(list, 0, R.id.text_redemption_netsales));
    }
}
