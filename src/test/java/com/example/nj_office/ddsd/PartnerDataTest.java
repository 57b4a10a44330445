/*
 * Robolectric tests of the Partner Data tab, index 3 of the DDSD screen. For E1003 they check the
 * partner counts and the dialog that the zero e-wealth count opens. For E1004, who has no
 * partners, they check the toast and the dash placeholders.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.PartnerData.PartnerDataDDSDFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PartnerDataTest extends DDSDTestBase {

    @Test
    public void countsThePartnersAndListsTheOnesWithZeroTada() {
        View page = openTab("E1003", "Neha Shah", 3, PartnerDataDDSDFragment.class);

        assertEquals("Total Non-D Partners", text(page, R.id.text_total_nond_title));
        // E1003 has two non-D partners and one of them is counted under zero e-wealth. The dialog
        // opened from that count lists exactly that partner, P1004.
        assertEquals("2", text(page, R.id.text_total_nond_value));
        assertEquals("1", text(page, R.id.text_with_zero_ewealthValue));
        assertEquals("0", text(page, R.id.text_reg_cashsegment));
        assertEquals("1", text(page, R.id.text_partners_recruited));
        assertEquals("1", text(page, R.id.text_value_pack_procrued));

        // The underlined number itself opens the list.
        page.findViewById(R.id.text_with_zero_ewealthValue).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = dialog.findViewById(R.id.empListLayout_PD);
        assertEquals(1, list.getChildCount());
        assertEquals("P1004", text(list.getChildAt(0), R.id.empCode_PD));
        assertEquals("Harbor Advisors", text(list.getChildAt(0), R.id.empName_PD));
    }

    @Test
    public void anEmployeeWithoutPartnersGetsDashesAndTheMessage() {
        View page = openTab("E1004", "Imran Ali", 3, PartnerDataDDSDFragment.class);

        // With no partners the tab toasts "No data found" and puts "-" in the count fields rather
        // than 0.
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertEquals("-", text(page, R.id.text_total_nond_value));
        assertEquals("-", text(page, R.id.text_with_zero_ewealthValue));
    }
}
