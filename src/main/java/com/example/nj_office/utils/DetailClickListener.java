package com.example.nj_office.utils;

/**
 * Callback of the detail button that Utils.showBottomDialog adds to its bottom dialog.
 */
public interface DetailClickListener {
    void onButtonClick();
}
