/*
 * Plain holder of one report: getDataArray returns its rows, an empty list rather than null until
 * filled, and getTotal returns their totals.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean;

import java.util.ArrayList;
import java.util.List;

/** One report: its rows and their totals. */
public class Datum {
    private List<DataArray> dataArray = new ArrayList<>();
    private Total total;

    public List<DataArray> getDataArray() {
        return dataArray;
    }

    public Total getTotal() {
        return total;
    }
}
