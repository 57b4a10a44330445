/*
 * Wraps a ListView and an OK button in a dialog. Both the adapter and the tap handler read the
 * caller's list and a selection list that holds items by reference. In single mode, a tap closes
 * the dialog and goes through setSelectedItemPosition. In multi mode, a tap toggles the item and
 * reorders the selection, and OK hands over a copy. show and every selection change refresh the
 * adapter, so rows always reflect the current list, mode and selection.
 */
package com.example.nj_office.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * List picker over the caller's own list (later adds show up). Single mode: a tap selects the
 * item, calls OnItemSelectListener and closes; setSelectedItemPosition also calls the listener.
 * Multi mode: taps toggle, OK calls OnItemsSelectListener with the chosen items. The list view
 * has the id android.R.id.list.
 */
public class ListViewDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelected(FillComboBean item);
    }

    public interface OnItemsSelectListener {
        void onItemsSelected(ArrayList<FillComboBean> items);
    }

    /**
     * This is the caller's list itself, not a copy; notifyDataSetChanged(list) rewrites it in
     * place, so the caller sees those changes as well.
     */
    private final ArrayList<FillComboBean> items;
    /**
     * Because FillComboBean has no equals, contains and remove here match only the same object,
     * not an equal code.
     */
    private final ArrayList<FillComboBean> selected = new ArrayList<>();
    private final BaseAdapter adapter;
    private final Button okButton;
    private boolean multi;
    private OnItemSelectListener itemSelectListener;
    private OnItemsSelectListener itemsSelectListener;

    public ListViewDialog(Context context, String title, ArrayList<FillComboBean> items) {
        super(context);
        this.items = items;
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        adapter = new BaseAdapter() {
            public int getCount() {
                return ListViewDialog.this.items.size();
            }

            public Object getItem(int position) {
                return ListViewDialog.this.items.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // The row layout is chosen on each call from the current mode, so a mode switch
                // shows on the next refresh.
                CheckedTextView row = (CheckedTextView) View.inflate(parent.getContext(), multi
                        ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, null);
                FillComboBean item = ListViewDialog.this.items.get(position);
                row.setText(item.getName());
                row.setChecked(selected.contains(item));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FillComboBean item = ListViewDialog.this.items.get(position);
                if (multi) {
                    // remove returns false when the item was not chosen, so one call both unchecks
                    // the item and decides whether to add it.
                    if (!selected.remove(item)) {
                        selected.add(item);
                    }
                    // Rebuilds the selection in list order: tapping rows 3 and then 1 still gives
                    // [1, 3] to getMyItems and to OK.
                    ArrayList<FillComboBean> ordered = new ArrayList<>();
                    for (FillComboBean bean : ListViewDialog.this.items) {
                        if (selected.contains(bean)) ordered.add(bean);
                    }
                    selected.clear();
                    selected.addAll(ordered);
                    adapter.notifyDataSetChanged();
                } else {
                    // Dismissing first means the listener runs with the dialog already closed.
                    dismiss();
                    setSelectedItemPosition(item);
                }
            }
        });
        // Zero height with weight 1 lets the list take the space left above the OK button.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        okButton = new Button(context);
        okButton.setId(android.R.id.button1);
        okButton.setText("OK");
        okButton.setVisibility(View.GONE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A copy is passed, so later taps do not change the list the listener received.
                if (itemsSelectListener != null) itemsSelectListener.onItemsSelected(new ArrayList<>(selected));
            }
        });
        layout.addView(okButton);
        setContentView(layout);
    }

    /**
     * Switching modes clears nothing, so several items chosen in multi mode stay chosen in single
     * mode until the next markSelected.
     */
    public void isMultiSelect(boolean multi) {
        this.multi = multi;
        okButton.setVisibility(multi ? View.VISIBLE : View.GONE);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setOnItemsSelectListener(OnItemsSelectListener listener) {
        itemsSelectListener = listener;
    }

    @Override
    public void show() {
        // Refreshes first so rows reflect items or selections changed while the dialog was hidden.
        adapter.notifyDataSetChanged();
        super.show();
    }

    /** The selected items that are still in the list (one at most in single mode). */
    public ArrayList<FillComboBean> getMyItems() {
        // Also prunes the stored selection by identity. The live list is returned, not a copy, so
        // a caller that changes it changes the dialog's state.
        selected.retainAll(items);
        return selected;
    }

    public int getMyItemsSize() {
        return getMyItems().size();
    }

    /** Marks the item as chosen (single mode: the only one, and the listener is called as for a tap). */
    public void setSelectedItemPosition(FillComboBean item) {
        markSelected(item);
        // In single mode, null clears the selection without calling the listener.
        if (!multi && item != null && itemSelectListener != null) itemSelectListener.onItemSelected(item);
    }

    /** Marks the item as chosen without calling the listener. */
    void markSelected(FillComboBean item) {
        // In multi mode the item is appended at the end, not placed in list order as a tap would
        // place it.
        if (!multi) selected.clear();
        if (item != null && !selected.contains(item)) selected.add(item);
        adapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(ArrayList<FillComboBean> list) {
        // When the caller passes the very list already shared, clearing it first would empty the
        // source too, so only the adapter is refreshed.
        if (list != items) {
            // Chosen items that are no longer in the list stay in the selection until getMyItems
            // prunes them.
            items.clear();
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
