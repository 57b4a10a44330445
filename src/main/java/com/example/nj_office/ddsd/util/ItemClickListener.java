package com.example.nj_office.ddsd.util;

/**
 * Told which row of a list was tapped; the item is the row's bean.
 */
public interface ItemClickListener {
    void itemClicked(Object item);
}
