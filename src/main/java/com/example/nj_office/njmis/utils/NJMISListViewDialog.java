package com.example.nj_office.njmis.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

/**
 * List picker of the MIS screen: a ListViewDialog (preselecting an item tells the listener at
 * once, as a tap does) with an optional search box that filters the rows by name or code.
 */
public class NJMISListViewDialog extends ListViewDialog {

    private final EditText searchEditText;

    public NJMISListViewDialog(Context context, String title, final ArrayList<FillComboBean> items) {
        // The dialog lists a copy, which the search narrows; items stays whole.
        super(context, title, new ArrayList<>(items));
        searchEditText = new EditText(context);
        searchEditText.setHint("Search");
        searchEditText.setSingleLine(true);
        searchEditText.setVisibility(View.GONE);
        ((ViewGroup) findViewById(android.R.id.list).getParent()).addView(searchEditText, 0);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().toLowerCase();
                ArrayList<FillComboBean> shown = new ArrayList<>();
                for (FillComboBean item : items) {
                    if (item.getName().toLowerCase().contains(text) || item.getCode().toLowerCase().contains(text)) {
                        shown.add(item);
                    }
                }
                notifyDataSetChanged(shown);
            }
        });
    }

    public void setListSearchEnable(boolean enabled) {
        searchEditText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
