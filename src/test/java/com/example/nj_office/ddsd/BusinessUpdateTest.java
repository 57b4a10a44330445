/*
 * Checks the DDSD dashboard for E1003. The Business Update page holds its own tab strip and child
 * fragments: business snapshots and MARS info. The Partner Biz Plan page lists one plan per
 * partner. Each page's rows are read as label=value strings through DDSDTestBase.rows.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.businessUpdate.BusinessUpdateDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.business_snapshots.BusinessSnapshotsDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.mars_info.MarsInfoDDSDFragment;
import com.example.nj_office.ddsd.fragments.partnerplanning.PartnerBizPlanFragment;

import org.junit.Test;

import java.util.Arrays;

public class BusinessUpdateTest extends DDSDTestBase {

    @Test
    public void businessUpdatePagesListTheEmployeesFigures() {
        DDSDDashboardActivity activity = open("E1003", "Neha Shah");
        ((ViewPager) activity.findViewById(R.id.viewpager_ddsd)).setCurrentItem(2);
        BusinessUpdateDDSDFragment host = fragment(activity.getSupportFragmentManager().getFragments(), BusinessUpdateDDSDFragment.class);

        // The strip's first child holds the four tab views; each tab's title is a TextView inside
        // that tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.getView().findViewById(R.id.tabstrip_business_update)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("MARS Info", ((TextView) tabs.getChildAt(3).findViewById(R.id.txtTabTitleDDSD)).getText().toString());

        // The snapshot and MARS pages are children of the host, so they are found through its
        // child fragment manager, not the activity's.
        assertEquals(Arrays.asList("Partners=2", "MF AUM=3050000", "SIP Book=35000", "Net Sales=150000"),
                rows(fragment(host.getChildFragmentManager().getFragments(), BusinessSnapshotsDDSDFragment.class)));
        assertEquals(Arrays.asList("MARS Registrations=5", "Partners on MARS=2"),
                rows(fragment(host.getChildFragmentManager().getFragments(), MarsInfoDDSDFragment.class)));
    }

    @Test
    public void partnerBizPlanListsEachPartnersPlan() {
        DDSDDashboardActivity activity = open("E1003", "Neha Shah");

        // Each row is name (partner code)=planned amount, in list order.
        assertEquals(Arrays.asList("Harbor Advisors (P1004)=800000", "Apex Savings (P1006)=1200000"),
                rows(fragment(activity.getSupportFragmentManager().getFragments(), PartnerBizPlanFragment.class)));
    }
}
