/*
 * Robolectric tests of the investment employee scorecard. openScorecard stores E1002 as
 * SEL_MECODE, starts EmployeeScoreActivity with the extras the dashboard passes, and polls until
 * the parameter grid has an adapter, because the scores arrive after setup. Tests then read the
 * grid's parameter beans, tap cells to get the parameter dialog, drive the filter dialogs and
 * check the trends tab's line chart. Two tests first change the fake server's responses, to cover
 * a default month missing from the month list and a failed month load.
 */
package com.example.nj_office.employeescorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.AppTestBase;
import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class EmployeeScorecardTest extends AppTestBase {

    /** Opens the scorecard as the dashboard does for E1002 (Ravi Kumar), and waits for his team's cards. */
    private EmployeeScoreActivity openScorecard() {
        Application app = RuntimeEnvironment.getApplication();
        // The activity takes the employee code from this preference, while the extras carry the
        // page position, the title and the shown name.
        SharedPrefsUtils.setStringPreference(app, "SEL_MECODE", "E1002");
        Intent intent = new Intent(app, EmployeeScoreActivity.class).putExtra("SEL_POSITION", 0)
                .putExtra("title", "Investment Employee Scorecard").putExtra("NAME", "Ravi Kumar");
        EmployeeScoreActivity activity = Robolectric.buildActivity(EmployeeScoreActivity.class, intent).setup().get();
        // The grid is created only once the first card is built, so polling checks both the grid
        // and its adapter for null.
        waitFor(() -> grid(activity) != null && grid(activity).getAdapter() != null);
        return activity;
    }

    private static GridView grid(EmployeeScoreActivity activity) {
        return activity.findViewById(R.id.newClientsGridView);
    }

    private static InvestmentScoreBean.LstParamDetailScoreBean param(EmployeeScoreActivity activity, int i) {
        // Reads the grid adapter's items as parameter beans, so tests compare raw values instead
        // of the texts drawn in the cells.
        return (InvestmentScoreBean.LstParamDetailScoreBean) grid(activity).getAdapter().getItem(i);
    }

    /** Taps the first card's parameter cell; returns the bottom dialog. */
    private static Dialog tapParameter(EmployeeScoreActivity activity, int i) {
        GridView grid = grid(activity);
        // performItemClick needs a view, so one is made from the adapter and passed as the clicked
        // cell; the dialog it opens is the latest one Robolectric saw.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Searches depth-first and returns the first Button found, or null when the tree has none,
     * which is how the dialog tests tell whether the details button is present.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) return button;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // The default month's cards, the parameter dialog, then month + YTD from the filter.
    @Test
    public void scoresTabShowsTeamCardsAndFilterReloadsThem() {
        EmployeeScoreActivity activity = openScorecard();
        assertEquals("Investment Employee Scorecard", text(activity.getWindow().getDecorView(), R.id.titleTextView));
        assertEquals("Nov 2024", text(activity.getWindow().getDecorView(), R.id.scoredateTextView));
        ViewPager cards = activity.findViewById(R.id.scoreReportViewPager);
        // Three team cards for E1002; the grid belongs to the first card, with parameter 0 at 87.8
        // for Nov 2024.
        assertEquals(3, cards.getAdapter().getCount());
        assertEquals("Ravi Kumar", text(activity.getWindow().getDecorView(), R.id.empNameTextView));
        assertEquals("15 Non-D Partners", text(activity.getWindow().getDecorView(), R.id.partnerCountText));
        assertEquals("87.8", param(activity, 0).getAchPercentage());

        Dialog dialog = tapParameter(activity, 0);
        assertTrue(dialog.isShowing());
        assertEquals("View Details", findButton(dialog.getWindow().getDecorView()).getText().toString());
        dialog.dismiss();

        // The filter picks month item 1 and YTD. The poll waits for parameter 0 to change to 72.2,
        // since the old grid stays in place until the reload replaces it.
        activity.findViewById(R.id.filterButton).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.filterMonthTextView).performClick();
        ListView months = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        months.performItemClick(null, 1, 1);
        filter.findViewById(R.id.rbtn_YTD).performClick();
        filter.findViewById(R.id.applyFilterBtn).performClick();
        waitFor(() -> grid(activity) != null && grid(activity).getAdapter() != null
                && "72.2".equals(param(activity, 0).getAchPercentage()));
        assertEquals("Oct 2024", text(activity.getWindow().getDecorView(), R.id.scoredateTextView));
        assertEquals("270", param(activity, 0).getTarget());
    }

    // The dialog's button opens the parameter's achievement split.
    @Test
    public void achievementDetailsListTheSubParameters() {
        EmployeeScoreActivity activity = openScorecard();
        findButton(tapParameter(activity, 0).getWindow().getDecorView()).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AchDetailsActivity.class.getName(), started.getComponent().getClassName());

        AchDetailsActivity details = Robolectric.buildActivity(AchDetailsActivity.class, started).setup().get();
        ListView list = details.findViewById(R.id.achDetailsListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("New Clients Achievement Details", text(details.getWindow().getDecorView(), R.id.achDetailsTextView));
        assertEquals("87.8%", text(details.getWindow().getDecorView(), R.id.achPercentTextView));
        // 87.8 appears as 88 on the integer progress bar, while the label keeps "87.8%".
        assertEquals(88, ((ProgressBar) details.findViewById(R.id.achProgressBar)).getProgress());
        // Two sub-parameters; the Equity row reads achievement 47 against target 54.
        assertEquals(2, list.getAdapter().getCount());
        View equity = list.getAdapter().getView(0, null, list);
        assertEquals("Equity", text(equity, android.R.id.text1));
        assertEquals("Achievement 47 / Target 54", text(equity, android.R.id.text2));
    }

    // A parameter whose achievement link is off gets the dialog without the button.
    @Test
    public void parameterWithoutAchievementLinkHasNoDetailsButton() {
        EmployeeScoreActivity activity = openScorecard();
        // With the link flag "N", the dialog still opens but findButton finds no button in it.
        assertEquals("N", param(activity, 1).getAchievementDisplayLink());
        Dialog dialog = tapParameter(activity, 1);
        assertTrue(dialog.isShowing());
        assertNull(findButton(dialog.getWindow().getDecorView()));
    }

    // One trend page per parameter; the chart keeps the global and self lines; the employee filter.
    @Test
    public void trendsTabChartsEachParameterForTheChosenEmployee() {
        EmployeeScoreActivity activity = openScorecard();
        activity.findViewById(R.id.trendsRadioBtn).performClick();
        // The trends radio button moves the outer pager to page 1; the poll waits for two trend
        // pages and a drawn chart.
        assertEquals(1, activity.empScoreCardPager.getCurrentItem());
        ViewPager trends = activity.findViewById(R.id.trendsReportViewPager);
        waitFor(() -> trends.getAdapter().getCount() == 2 && activity.findViewById(R.id.trends_chart) != null);
        assertEquals("New Clients", text(trends, R.id.trendHeaderText));
        LineData data = ((LineChart) trends.findViewById(R.id.trends_chart)).getData();
        // Two line datasets of four months each, and the month rows start at Aug 2024.
        assertEquals(2, data.getDataSetCount());
        assertEquals(4, data.getDataSetByIndex(0).getEntryCount());
        assertEquals(4, data.getDataSetByIndex(1).getEntryCount());
        LinearLayout rows = trends.findViewById(R.id.trendsDataLayout);
        assertEquals("Aug 2024", text(rows.getChildAt(0), R.id.monthValueTextView));

        activity.findViewById(R.id.filterLayout).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.filterEmpTextView).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        assertEquals("Nashik", text(filter.getWindow().getDecorView(), R.id.filterLocTextView));
        filter.findViewById(R.id.applyTrendsFilterBtn).performClick();
        waitFor(() -> trends.findViewById(R.id.trends_chart) != null
                && ((LineChart) trends.findViewById(R.id.trends_chart)).getData().getDataSetByIndex(1).getEntryCount() == 3);
        assertEquals("Imran Ali", text(activity.getWindow().getDecorView(), R.id.empNameHeaderTextView));
    }

    // A default month missing from the list preselects none; its cards still load.
    @Test
    public void defaultMonthMissingFromTheListStillLoadsItsCards() {
        // The month list holds only 10-2024 while the default is 11-2024; the header still reads
        // Nov 2024, so the default month drives the load even when no list entry matches it.
        server.on("mobappscorecard.fin", "getInvMonths", req -> "{\"status\":\"success\",\"data\":{\"monthyear\":[\"10-2024\"],\"defaultMonth\":\"11-2024\"}}");
        assertEquals("Nov 2024", text(openScorecard().getWindow().getDecorView(), R.id.scoredateTextView));
    }

    // A failed month list shows nothing: no alert, no tabs.
    @Test
    public void failedMonthListShowsNothing() {
        // An empty scores array makes the month load fail; the intent here carries no
        // SEL_POSITION.
        server.data().getAsJsonObject("scorecard").add("scores", new JsonArray());
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.setStringPreference(app, "SEL_MECODE", "E1002");
        EmployeeScoreActivity activity = Robolectric.buildActivity(EmployeeScoreActivity.class,
                new Intent(app, EmployeeScoreActivity.class).putExtra("title", "Scorecard").putExtra("NAME", "Ravi Kumar")).setup().get();
        waitForRequests();
        assertNull(activity.empScoreCardPager.getAdapter());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog may have been created and then dismissed, so both no dialog and a hidden one
        // pass; selectedMonthCode stays null because no month was ever chosen.
        assertTrue(alert == null || !alert.isShowing());
        assertNull(activity.selectedMonthCode);
    }
}
