/*
 * Shows a breakdown of mutual-fund assets under management (equity, debt, cash, others and a
 * total) as amount texts and a pie chart of percentage shares. The first time the fragment becomes
 * visible with its view built, updateView builds the currency picker and getMFAUMData sends the
 * "loadDashboard_RESTws" request. The reply arrives in processrequest, which fills the texts and
 * hands the five raw strings to setChartValues and then setData. Picking a different currency in
 * the dialog updates the static CURRENCY_TYPE and sends the same request again. The progress bar
 * and content layout swap visibility around each request.
 */
package com.example.nj_office.ddsd.fragments.MFAUM;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.MyValueFormatter;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.FontFitTextView;
import com.example.nj_office.utils.ListViewDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MFAUMDDSDFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = MFAUMDDSDFragment.class.getSimpleName();
    private PieChart mChartMfaum;
    private ImageView mImageviewChangeCurrency;
    private ListViewDialog mDialogCurrencyType;
    /**
     * Static, so the chosen currency index is shared by every instance of this class and kept
     * while the process lives. It indexes the currency string array and is passed to the amount
     * formatters. The default of 2 needs that array to have at least three items, because
     * fillCurrencyTypeDialog looks up that position.
     */
    public static int CURRENCY_TYPE = 2;
    /**
     * Set to true when the user picks a currency different from the current one; nothing in this
     * class sets it back to false.
     */
    public static boolean isCurrencyChange = false;
    private TextView mTextviewCurrenyFormat;
    private LinearLayout mLayoutMfaumMain;
    private ProgressBar mProgressview;
    private FontFitTextView mTextviewEquity, mTextviewCash, mTextviewDebt, mTextviewOthersGold, mTextviewTotal;
    /**
     * Holds the last parsed response, and setUserVisibleHint treats null as "not loaded yet". It
     * stays null after processFailure or a body that is not valid JSON, so the load is retried the
     * next time the tab becomes visible. Once any JSON reply has been parsed, even one whose
     * status is not success, later visibility changes do not reload.
     */
    private JSONObject objRes;

    public MFAUMDDSDFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mfaum_ddsd, container, false);
        initViews(view);
        setListeners();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null until onCreateView has run and the view fields are bound, so a
        // visibility hint that comes earlier triggers nothing.
        if (getView() != null) {
            if (objRes == null) {

                updateView();
            }

        }
    }

    /**
     * The currency dialog is built here rather than in onCreateView, so it only exists after the
     * first visible load has started.
     */
    private void updateView() {

        fillCurrencyTypeDialog();

        getMFAUMData();
    }


    private void setListeners() {
        mImageviewChangeCurrency.setOnClickListener(this);
    }

    private void initViews(View view) {

        mChartMfaum = (PieChart) view.findViewById(R.id.chart_mfaum);
        mImageviewChangeCurrency = (ImageView) view.findViewById(R.id.image_change_currency_mfaum);
        // A multiply colour of black zeroes the icon's RGB channels, and the add colour then
        // replaces them, so the icon is drawn flat in colorPrimary while keeping its alpha.
        mImageviewChangeCurrency.setColorFilter(new LightingColorFilter(0xFF000000, getResources().getColor(R.color.colorPrimary)));

        mTextviewEquity = (FontFitTextView) view.findViewById(R.id.text_equity_mfaum);
        mTextviewCash = (FontFitTextView) view.findViewById(R.id.text_cash_mfaum);
        mTextviewDebt = (FontFitTextView) view.findViewById(R.id.text_debt_mfaum);
        mTextviewOthersGold = (FontFitTextView) view.findViewById(R.id.text_others_gold_mfaum);
        mTextviewTotal = (FontFitTextView) view.findViewById(R.id.text_total_mfaum);

        mTextviewCurrenyFormat = (TextView) view.findViewById(R.id.text_curreny_format_mfaum);
        mLayoutMfaumMain = (LinearLayout) view.findViewById(R.id.layout_mfaum);

        mProgressview = (ProgressBar) view.findViewById(R.id.progress_mfaum);

    }


    //=== Chart ===//
    private void setChartValues(ArrayList<String> arrayList) {

        mChartMfaum.setScrollContainer(false);
        // With percent values on, the chart shows each slice as a share of the sum of the drawn
        // entries. Since setData already passes shares of the total, the shown numbers stay close
        // to the computed ones.
        mChartMfaum.setUsePercentValues(true);
        mChartMfaum.getDescription().setEnabled(false);
        mChartMfaum.setExtraOffsets(5, 10, 5, 5);

        mChartMfaum.setDragDecelerationFrictionCoef(0.95f);

        mChartMfaum.setDrawHoleEnabled(true);

        mChartMfaum.setHoleColor(ContextCompat.getColor(getActivity(), R.color.colorGray));

        mChartMfaum.setHoleRadius(42f);                          //exapnding size of graph
        // The transparent circle has the same radius as the hole, so no translucent ring is
        // visible around it.
        mChartMfaum.setTransparentCircleRadius(42f);
        mChartMfaum.setDrawCenterText(true);

        mChartMfaum.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChartMfaum.setRotationEnabled(false);                   //to stop to rotate chart on touch
        mChartMfaum.setHighlightPerTapEnabled(true);

        // Four slices are drawn (equity, debt, cash, others). The fifth string, the total, is only
        // used as the divisor.
        setData(4, arrayList);                               // set no of chart and data

        mChartMfaum.getLegend().setEnabled(false);

        mChartMfaum.setEntryLabelColor(Color.WHITE);
        mChartMfaum.setEntryLabelTextSize(12f);

    }

    /**
     * Turns the raw strings (equity, debt, cash, others, total, in that order) into percentage
     * slices. For example, 300, 100, 50, 50 with a total of 500 gives 60, 20, 10 and 10. The list
     * must hold at least five items, because indices 0 to 4 are read.
     */
    private void setData(int count, ArrayList<String> arrayList) {

        // Colours are bound to slice position, so equity always uses color_1 and others always
        // uses color_4, even when earlier slices are dropped.
        int[] chartColors = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4};

        ArrayList<PieEntry> graphCalculatedDataList = new ArrayList<PieEntry>();  //data to be added here
        ArrayList<Integer> colors = new ArrayList<>();                            // color to be added

        boolean isAllValueZero = false;
        float val = 0;
        for (int i = 0; i < count; i++) {

            double equityData = DoerUtils.getDoubleValue(arrayList.get(0));
            double debtData = DoerUtils.getDoubleValue(arrayList.get(1));
            double cashData = DoerUtils.getDoubleValue(arrayList.get(2));
            double othersData = DoerUtils.getDoubleValue(arrayList.get(3));
            double totalData = DoerUtils.getDoubleValue(arrayList.get(4));

            switch (i) {
                case 0:
                    val = (float) (equityData * 100 / totalData);
                    break;
                case 1:
                    val = (float) (debtData * 100 / totalData);
                    break;
                case 2:
                    val = (float) (cashData * 100 / totalData);
                    break;
                case 3:
                    val = (float) (othersData * 100 / totalData);
                    break;
                default:
                    val = 0;
                    break;
            }
            // A total of 0 gives no shares (0/0 is NaN), so the "No Data Available" branch is reached.
            if (Float.isNaN(val) || Float.isInfinite(val)) val = 0;

            PieEntry entry = new PieEntry(val);

            // ============ getting scale correctly ================//
            String s;
            s = String.valueOf(val);
            BigDecimal value = new BigDecimal(s);
            // The float's decimal text is rounded to two places with Locale.US, so the separator
            // is a dot and parseDouble can read it. A share of 0.004 becomes "0.00" and is not
            // added. Its colour is skipped along with it, which keeps the entry and colour lists
            // paired.
            s = String.format(Locale.US, "%.2f", value);
            if (Double.parseDouble(s) > 0) {
                graphCalculatedDataList.add(entry);
                colors.add(ContextCompat.getColor(getActivity(), chartColors[i]));
            }
            // ============ end making scale correctly ================//
        }

        mChartMfaum.setCenterText("");
        // When every share rounds to zero, the data set has no entries. A single gray colour is
        // used, and the centre text replaces the slices.
        if (graphCalculatedDataList.size() == 0) {
            colors = new ArrayList<>();
            colors.add(ContextCompat.getColor(getActivity(), R.color.colorGray));
            isAllValueZero = true;
            mChartMfaum.setCenterText("No Data Available");
        }

        PieDataSet set = new PieDataSet(graphCalculatedDataList, "");
        set.setDrawIcons(false);
        set.setIconsOffset(new MPPointF(0, 40));
        // A shift of zero keeps a tapped slice from sliding out of the pie.
        set.setSelectionShift(0f);
        set.setColors(colors);

        PieData data = new PieData(set);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);
        set.setValueLineWidth(2);
        data.setValueTextColor(Color.WHITE);
        if (isAllValueZero) {
            // In the empty case the value text is gray like the hole, so it does not show.
            data.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
        }
        mChartMfaum.setData(data);

        // Clears any highlight left from the previous data before redrawing.
        mChartMfaum.highlightValues(null);

        mChartMfaum.invalidate();
    }


    // == Currency Type ==//
    private void fillCurrencyTypeDialog() {
        // Each item's code is its array index as a string, which is what onItemSelected parses
        // back into CURRENCY_TYPE.
        ArrayList<FillComboBean> arrayList = new ArrayList<>();
        String[] currencyArray = getResources().getStringArray(R.array.currency_array);
        for (int i = 0; i < currencyArray.length; i++) {
            FillComboBean fillComboBean = new FillComboBean(String.valueOf(i), currencyArray[i]);
            arrayList.add(fillComboBean);
        }
        mDialogCurrencyType = new ListViewDialog(getActivity(), getActivity().getString(R.string.ddsd_amount_header), arrayList);
        mDialogCurrencyType.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                // Choosing the currency that is already active does nothing, so no request is
                // sent.
                if (CURRENCY_TYPE != Integer.parseInt(fillComboBean.getCode())) {
                    isCurrencyChange = true;
                    CURRENCY_TYPE = Integer.parseInt(fillComboBean.getCode());
                    // The data is fetched again rather than the stored strings being reformatted,
                    // so the texts are redrawn from the new reply.
                    getMFAUMData();
                }
            }
        });

        // Preselects the current currency. This requires CURRENCY_TYPE to be a valid index into
        // the list.
        mDialogCurrencyType.setSelectedItemPosition(arrayList.get(CURRENCY_TYPE));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_change_currency_mfaum:
                mDialogCurrencyType.show();
                break;
        }

    }

    @Override
    public void processrequest(String response, String requestIdentifier) throws Exception {
        switch (requestIdentifier) {
            case "loadDashboard_RESTws":
                Log.e(TAG, "loadDashboard_RESTws Resp is: " + response);
                try {
                    objRes = new JSONObject(response);
                    // matches is a whole-string regex match, so the status must be exactly
                    // "success". Any other status leaves the texts and chart as they were.
                    if (objRes.getString("status").matches("success")) {
                        // Only the first element of the data array is read.
                        JSONObject jsonObject = objRes.getJSONArray("data").getJSONObject(0);
                        String equity = jsonObject.getString("equity");
                        String debt = jsonObject.getString("debt");
                        String cash = jsonObject.getString("cash");
                        String others = jsonObject.getString("others");
                        String total = jsonObject.getString("total");

                        // == setting values
                        mTextviewEquity.setText("₹ " + Common.convertAmt(equity, CURRENCY_TYPE));
                        mTextviewDebt.setText("₹ " + Common.convertAmt(debt, CURRENCY_TYPE));
                        mTextviewCash.setText("₹ " + Common.convertAmt(cash, CURRENCY_TYPE));
                        mTextviewOthersGold.setText("₹ " + Common.convertAmt(others, CURRENCY_TYPE));
                        mTextviewTotal.setText("₹ " + Common.convertAmt(total, CURRENCY_TYPE));

                        // Chart errors are caught here, so the amount texts already set stay and
                        // the progress bar is still hidden below.
                        try {
                            ArrayList<String> graphData = new ArrayList<>();
                            graphData.add(equity);
                            graphData.add(debt);
                            graphData.add(cash);
                            graphData.add(others);
                            graphData.add(total);

                            setChartValues(graphData);                              //display values in pie chart
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a success, a non-success status or a JSON parse error. In every
                // one of these cases the spinner is replaced by the content.
                mProgressview.setVisibility(View.GONE);
                mLayoutMfaumMain.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void processFailure(int requestIdentifier) {
        Log.e(TAG, "loadDashboard_RESTws Resp is: " + requestIdentifier);
        mProgressview.setVisibility(View.GONE);
        mLayoutMfaumMain.setVisibility(View.VISIBLE);
    }


    //===== Getting Data ======//

    private ArrayList<NameValuePair> getMFAUMParams() {
        // The view-for code is read from local storage under "me_child_code" and sent as
        // cmbViewFor.
        String cmbViewFor = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        ArrayList<NameValuePair> params = new ArrayList<>();
        NameValuePair basicNameValuePair;

        basicNameValuePair = new BasicNameValuePair("cmdAction", "loadDashboard_RESTws");
        params.add(basicNameValuePair);

        basicNameValuePair = new BasicNameValuePair("cmbViewFor", cmbViewFor);
        params.add(basicNameValuePair);

        String emp_partner = SharePreferenceUtils.getLocalStorage("emp_partner", getContext());
        // The regex match accepts only the exact string "0". In that case the partner type "0" is
        // sent; any other stored value sends an empty partner type.
        if (emp_partner.matches("0")) {

            basicNameValuePair = new BasicNameValuePair("rdoPartnerType", "0");
            params.add(basicNameValuePair);
        } else {
            basicNameValuePair = new BasicNameValuePair("rdoPartnerType", "");
            params.add(basicNameValuePair);
        }

        return params;
    }

    /**
     * Updates the currency label, shows the spinner in place of the content, and sends the
     * request. Its result comes back through processrequest or processFailure.
     */
    private void getMFAUMData() {

        DoerUtils.setCurrencyType(mTextviewCurrenyFormat, CURRENCY_TYPE);

        mProgressview.setVisibility(View.VISIBLE);
        mLayoutMfaumMain.setVisibility(View.GONE);
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "loadDashboard_RESTws", getMFAUMParams());
    }

}
