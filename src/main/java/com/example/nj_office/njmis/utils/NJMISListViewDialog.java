package com.example.nj_office.njmis.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.utils.FillComboBean;

import java.util.ArrayList;

/**
 * Single-choice list picker of the MIS screen, with an optional search box that filters the rows
 * by name or code. Preselecting an item tells the listener at once, as a tap does.
 */
public class NJMISListViewDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelected(FillComboBean item);
    }

    private final ArrayList<FillComboBean> items;
    private final ArrayList<FillComboBean> shownItems = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final ListView listView;
    private final EditText searchEditText;
    private OnItemSelectListener listener;
    private FillComboBean selectedItem;

    public NJMISListViewDialog(Context context, String title, ArrayList<FillComboBean> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_njmis_list);
        this.items = items;
        ((TextView) findViewById(R.id.njmisDialogTitle)).setText(title);
        searchEditText = findViewById(R.id.njmisDialogSearch);
        listView = findViewById(R.id.njmisDialogListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedItemPosition(shownItems.get(position));
                dismiss();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().toLowerCase());
            }
        });
        filter("");
    }

    private void filter(String text) {
        shownItems.clear();
        adapter.clear();
        for (FillComboBean item : items) {
            if (item.getName().toLowerCase().contains(text) || item.getCode().toLowerCase().contains(text)) {
                shownItems.add(item);
                adapter.add(item.getName());
            }
        }
        listView.clearChoices();
        if (shownItems.contains(selectedItem)) {
            listView.setItemChecked(shownItems.indexOf(selectedItem), true);
        }
    }

    public void setListSearchEnable(boolean enabled) {
        searchEditText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemPosition(FillComboBean item) {
        selectedItem = item;
        listView.clearChoices();
        if (shownItems.contains(item)) {
            listView.setItemChecked(shownItems.indexOf(item), true);
        }
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }
}
