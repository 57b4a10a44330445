/*
 * Robolectric tests of the MF AUM tab, opened at tab index 1 of the DDSD screen for E1003. They
 * check the amount texts in rupees and in lakhs, the unit dialog that reloads the figures, and how
 * many slices the pie chart gets. CURRENCY_TYPE is static, so the before method sets it on every
 * run to keep one test's unit choice from reaching the next.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.MFAUM.MFAUMDDSDFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class MFAUMTest extends DDSDTestBase {

    private View page;

    @Before
    public void openMFAUM() {
        // Set before the tab opens; value 2 yields the rupee display that the "(In Rupees)" header
        // check confirms.
        MFAUMDDSDFragment.CURRENCY_TYPE = 2;
        page = openTab("E1003", "Neha Shah", 1, MFAUMDDSDFragment.class);
    }

    @Test
    public void showsTheAumOfTheEmployeesNonDPartners() {
        // The total is the sum of the four buckets: 1,500,000 + 1,300,000 + 250,000 + 0 =
        // 3,050,000.
        assertEquals("(In Rupees)", text(page, R.id.text_curreny_format_mfaum));
        assertEquals("₹ 1,500,000", text(page, R.id.text_equity_mfaum));
        assertEquals("₹ 1,300,000", text(page, R.id.text_debt_mfaum));
        assertEquals("₹ 250,000", text(page, R.id.text_cash_mfaum));
        assertEquals("₹ 0", text(page, R.id.text_others_gold_mfaum));
        assertEquals("₹ 3,050,000", text(page, R.id.text_total_mfaum));
        // "others" is 0, so its slice is left out.
        assertEquals(3, ((PieChart) page.findViewById(R.id.chart_mfaum)).getData().getDataSet().getEntryCount());
    }

    @Test
    @Config(qualifiers = "de")
    public void chartIsDrawnWhereTheDecimalSeparatorIsAComma() {
        // The German locale writes decimals with a comma; the chart must still get its three
        // slices there.
        assertEquals(3, ((PieChart) page.findViewById(R.id.chart_mfaum)).getData().getDataSet().getEntryCount());
    }

    @Test
    public void pickingLakhsReloadsInLakhs() {
        page.findViewById(R.id.image_change_currency_mfaum).performClick();
        ListView units = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Item 1 of the unit dialog is Lakhs, and waitForRequests lets the reload finish.
        // 1,500,000 rupees is 15.00 lakhs and 3,050,000 is 30.50.
        units.performItemClick(null, 1, 1);
        waitForRequests();

        assertEquals("(In Lakhs)", text(page, R.id.text_curreny_format_mfaum));
        assertEquals("₹ 15.00", text(page, R.id.text_equity_mfaum));
        assertEquals("₹ 30.50", text(page, R.id.text_total_mfaum));
    }

    @Test
    public void aZeroTotalLeavesThePieEmpty() {
        // Zeroing all four buckets of every partner in the server data gives a zero total; after
        // the reload in lakhs the total reads 0.00 and the pie has no entries.
        for (JsonElement p : server.data().getAsJsonObject("ddsd").getAsJsonArray("partners"))
            for (String key : new String[]{"equity", "debt", "cash", "others"}) p.getAsJsonObject().addProperty(key, 0);
        page.findViewById(R.id.image_change_currency_mfaum).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        waitForRequests();
        assertEquals("₹ 0.00", text(page, R.id.text_total_mfaum));
        assertEquals(0, ((PieChart) page.findViewById(R.id.chart_mfaum)).getData().getDataSet().getEntryCount()); // "No Data Available"
    }
}
