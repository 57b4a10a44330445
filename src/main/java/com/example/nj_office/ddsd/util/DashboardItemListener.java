package com.example.nj_office.ddsd.util;

/** Told the card (header index) and the tapped item's icon id. */
public interface DashboardItemListener {
    void onItemClicked(int headerPosition, int itemIcon);
}
