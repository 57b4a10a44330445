package com.example.nj_office.businessSummary;

/** Called by the summary list adapters when a row is tapped. */
public interface ObjectClickListener {
    void onItemClick(Object item, int position);
}
