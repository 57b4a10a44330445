/*
 * Opens the DDSD dashboard for E1002 and checks the Achievement page, which open has already
 * loaded: the overall and per-target percentages and the table rows for the employee and the two
 * reports. It then taps the switch and checks that the graph layout is hidden and the table layout
 * shown.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.Achievement.AchievementDDSDFragment;

import org.junit.Test;

import java.time.Duration;

public class AchievementTest extends DDSDTestBase {

    @Test
    public void showsTheTeamsAchievementAndFlipsToTheTable() {
        // The Achievement page is the first one, so open's wait is enough for its data.
        DDSDDashboardActivity activity = open("E1002", "Ravi Kumar");
        View page = fragment(activity.getSupportFragmentManager().getFragments(), AchievementDDSDFragment.class).getView();

        // Non-D partners of E1002's team against E1002's targets.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_main_achievement).getVisibility());
        assertEquals("42.79 %", text(page, R.id.text_total_achievement_value));
        assertEquals("50.00 %", text(page, R.id.text_recruitment_value));
        assertEquals("27.00 %", text(page, R.id.text_sip_sales_value));
        assertEquals("27.50 %", text(page, R.id.text_net_sales_value));
        assertEquals("66.67 %", text(page, R.id.text_ewas_value));
        // E1002 and its two reports.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.recyclerview_achievement)).getAdapter().getItemCount());

        page.findViewById(R.id.image_switch).performClick();
        // Advances the main looper's clock by two seconds, so work the switch posts with a delay
        // has run before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, page.findViewById(R.id.layout_achievement_graphview).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_achievement_tableview).getVisibility());
    }
}
