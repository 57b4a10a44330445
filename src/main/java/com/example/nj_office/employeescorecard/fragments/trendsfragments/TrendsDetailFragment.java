/*
 * Shows one scorecard parameter's month-by-month scores as a text table and as a line chart.
 * newInstance packs the list into the fragment arguments, onViewCreated reads it back, and
 * initViews then sets up the header and labels, builds one table row per month with
 * setTrendsDataLayout and plots the chart with setDataSet. Both initViews and setDataSet read the
 * "SELECTED_TRENDS_EMP" preference and compare it to "M0001" to switch labels and line colour. The
 * header reads the first list element, so the list must not be empty.
 */
package com.example.nj_office.employeescorecard.fragments.trendsfragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.bean.MonthlyScoreBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TrendsDetailFragment extends BaseFragment {

    private ArrayList<MonthlyScoreBean> monthlyScoreList;

    private LinearLayout trendsDataLayout;
    private LineChart trendsChart;

    /**
     * The list is stored as a Parcelable list under "MONTHLY_SCORE" so it outlives fragment
     * recreation; onViewCreated reads it back under the same key.
     */
    public static TrendsDetailFragment newInstance(ArrayList<MonthlyScoreBean> monthlyScoreList) {
        TrendsDetailFragment trendsDetailFragment = new TrendsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("MONTHLY_SCORE", monthlyScoreList);
        trendsDetailFragment.setArguments(args);
        return trendsDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        monthlyScoreList = getArguments().getParcelableArrayList("MONTHLY_SCORE");
        // A ParseException from date conversion is only printed; it aborts the rest of initViews,
        // so later rows and the chart are not built.
        try {
            initViews(view);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initViews(View view) throws ParseException {
        TextView headerText = view.findViewById(R.id.trendHeaderText);
        TextView selfLabel = view.findViewById(R.id.selfValueLabel);
        TextView globalLabel = view.findViewById(R.id.globalLabelText);
        trendsDataLayout = view.findViewById(R.id.trendsDataLayout);
        LinearLayout globalACHLayout = view.findViewById(R.id.globalACHLayout);

        trendsChart = view.findViewById(R.id.trends_chart);
        // Pinch zoom is limited to twice the fitted size on each axis.
        trendsChart.getViewPortHandler().setMaximumScaleX(2f);
        trendsChart.getViewPortHandler().setMaximumScaleY(2f);

        // For the code "M0001" the global area and the self label are hidden and the global column
        // is renamed "Self"; setDataSet repeats this check to draw that line in the self colour.
        if (SharedPrefsUtils.getStringPreference(getActivity(), "SELECTED_TRENDS_EMP").equals("M0001")) {
            globalACHLayout.setVisibility(View.GONE);
            selfLabel.setVisibility(View.INVISIBLE);
            globalLabel.setText("Self");
        } else {
            globalACHLayout.setVisibility(View.VISIBLE);
            selfLabel.setVisibility(View.VISIBLE);
            globalLabel.setText("Global");
        }

        // get(0) throws on an empty list.
        headerText.setText(monthlyScoreList.get(0).getParamName());
        setTrendsDataLayout();
        setDataSet(monthlyScoreList);
    }

    private void setTrendsDataLayout() throws ParseException {
        for (MonthlyScoreBean monthlyScoreBean : monthlyScoreList) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's layout_* attributes are not
            // applied.
            final View itemView = inflater.inflate(R.layout.trends_list_item, null);
            TextView monthText = itemView.findViewById(R.id.monthValueTextView);
            monthText.setText((Utils.getConvertedDate(monthlyScoreBean.getMonthYear())));
            TextView selfValueText = itemView.findViewById(R.id.selfValueTextView);
            TextView globalValueText = itemView.findViewById(R.id.globalValueTextView);
            // When a self value exists the global value is drawn red to contrast with it;
            // otherwise the self view is hidden but keeps its space (INVISIBLE) so columns stay
            // aligned.
            if (monthlyScoreBean.getSelf() != null) {
                selfValueText.setVisibility(View.VISIBLE);
                selfValueText.setText(monthlyScoreBean.getSelf());
                globalValueText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
            } else {
                selfValueText.setVisibility(View.INVISIBLE);
                globalValueText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            }
            globalValueText.setText(monthlyScoreBean.getGlobal());

            trendsDataLayout.addView(itemView);
        }
    }

    /**
     * The x value of each Entry is the list index, so 0..n-1 also indexes xAxes in the formatter.
     * Months without a self value produce no self entry; with self values only at indices 0 and 2,
     * the self line joins (0, a) straight to (2, b).
     */
    private void setDataSet(final List<MonthlyScoreBean> monthlyScoreList) throws ParseException {
        int i;
        int dataSize = monthlyScoreList.size();
        ArrayList<Entry> selfValue = new ArrayList<>();
        ArrayList<Entry> globalValue = new ArrayList<>();
        final ArrayList<String> xAxes = new ArrayList<>();

        for (i = 0; i < dataSize; i++) {
            MonthlyScoreBean monthlyScoreBean = monthlyScoreList.get(i);
            if (monthlyScoreBean.getSelf() != null) {
                // parseFloat throws on non-numeric text, and on a null global value at the line
                // below.
                float self = Float.parseFloat(monthlyScoreBean.getSelf());
                selfValue.add(new Entry(i, self));
            }
            float global = Float.parseFloat(monthlyScoreBean.getGlobal());
            globalValue.add(new Entry(i, global));
            xAxes.add(i, Utils.getConvertedDate(monthlyScoreBean.getMonthYear()));
        }

        // create the self and global line datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // The label is null because the legend is disabled below.
        LineDataSet selfData = new LineDataSet(selfValue, null);
        if (selfValue.size() > 0) {
            selfData.setColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
            selfData.setCircleColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
            selfData.setDrawCircleHole(false);
            selfData.setCircleRadius(5f);
            dataSets.add(selfData);
        }

        LineDataSet globalData = new LineDataSet(globalValue, null);
        int lineColor;
        if (SharedPrefsUtils.getStringPreference(getActivity(), "SELECTED_TRENDS_EMP").equals("M0001")) {
            lineColor = R.color.dark_blue;
        } else {
            lineColor = R.color.orange;
        }
        globalData.setColor(ContextCompat.getColor(getActivity(), lineColor));
        globalData.setCircleColor(ContextCompat.getColor(getActivity(), lineColor));
        globalData.setDrawCircleHole(false);
        globalData.setCircleRadius(5f);
        dataSets.add(globalData);

        // Global is added first and self after it, so the self line is drawn over the global one.
        ArrayList<ILineDataSet> trendsDataset = new ArrayList<>();
        trendsDataset.add(globalData);
        if (selfValue.size() > 0) {
            trendsDataset.add(selfData);
        }

        // Forcing the count to the number of months spreads exactly one label per x index, e.g. 6
        // months give labels at 0..5; it is skipped for a single month.
        if (xAxes.size() > 1)
            trendsChart.getXAxis().setLabelCount(xAxes.size(), true);
        trendsChart.getDescription().setEnabled(false);
        trendsChart.getLegend().setEnabled(false);
        trendsChart.getAxisRight().setEnabled(false);
        trendsChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        trendsChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative axis values are clamped to 0 and fractions truncated, e.g. 2.7 becomes
                // index 2, the third month's label.
                if ((int) value < 0) {
                    value = 0;
                }
                value = (int) value;
                return xAxes.get((int) value);
            }
        });
        // Labels are drawn vertically so the month strings do not overlap.
        trendsChart.getXAxis().setLabelRotationAngle(-90f);

        LineData lineData = new LineData(trendsDataset);
        trendsChart.setData(lineData);
        trendsChart.invalidate();

        trendsChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                trendsChart.highlightValue(h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * These request callbacks are empty because this fragment issues no requests.
     */
    @Override
    public void processrequest(String url, String action) throws Exception {

    }

    @Override
    public void processFailure(int requestCode) {

    }
}
