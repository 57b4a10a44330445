/*
 * Grid adapter over one card's SubGroup list, holding the list passed in rather than a copy.
 * getView inflates dashboard_grid_item only when there is no recycled cell. It sets the image from
 * getSubGroupIcon and the text from getSubGroupheader. Item ids are positions.
 */
package com.example.nj_office.ddsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.bean.DashboardBean;

import java.util.ArrayList;

/** The items of one dashboard card, one cell (icon and name) each, in list order. */
public class DashboardGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DashboardBean.SubGroup> subGroups;

    public DashboardGridAdapter(Context mContext, ArrayList<DashboardBean.SubGroup> subGroups) {
        this.mContext = mContext;
        // Changes to this list show in the grid after the adapter is notified, since it is the
        // same list.
        this.subGroups = subGroups;
    }

    @Override
    public int getCount() {
        return subGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return subGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dashboard_grid_item, parent, false);
        // position comes from the grid and is always below getCount.
        DashboardBean.SubGroup subGroup = subGroups.get(position);
        ((ImageView) convertView.findViewById(R.id.gridItemImage)).setImageResource(subGroup.getSubGroupIcon());
        ((TextView) convertView.findViewById(R.id.gridItemText)).setText(subGroup.getSubGroupheader());
        return convertView;
    }
}
