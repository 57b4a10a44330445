/*
 * Feeds a ViewPager with four business-update pages and gives the tab strip icon-and-title tabs,
 * using two arrays read at the same index: tab titles and icon resource IDs. The title array
 * length sets the page count. getItem builds a new fragment for positions 0 to 3. The tab strip
 * inflates each tab with getCustomTabView, then calls tabSelected and tabUnselected to recolor the
 * title as the selection moves.
 */
package com.example.nj_office.ddsd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.businessUpdate.business_snapshots.BusinessSnapshotsDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.e_wealth.EWealthInfoDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.mars_info.MarsInfoDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.sip_info.SIPInfoDDSDFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.utils.Common;

public class DDSDBusinessUpdatePagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider, PagerSlidingTabStrip.IconTextTabProvider {
    private Context mContext;
    /**
     * Titles by position; its length is the page count, and the tab views and page titles index
     * into it.
     */
    private String[] mTabsArray;
    /**
     * Icon resource IDs read at the same index as mTabsArray, so it needs an entry for each title.
     */
    private int[] imrSrcs;

    public DDSDBusinessUpdatePagerAdapter(Context context, FragmentManager fm, String[] tabsArray, int[] imrSrcs) {
        super(fm);
        this.mContext = context;
        this.mTabsArray = tabsArray;
        this.imrSrcs = imrSrcs;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment instance is built on every call; any position without a case below
        // returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new BusinessSnapshotsDDSDFragment();
                break;
            case 1:
                fragment = new SIPInfoDDSDFragment();
                break;
            case 2:
                fragment = new EWealthInfoDDSDFragment();
                break;
            case 3:
                fragment = new MarsInfoDDSDFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabsArray.length;
    }

    @Override
    public View getCustomTabView(ViewGroup viewGroup, int i) {
        // Inflated against the parent so the layout params resolve, but not attached here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_tab_view_ddsd, viewGroup, false);
        TextView titleTextView = (TextView) view.findViewById(R.id.txtTabTitleDDSD);
        titleTextView.setText(mTabsArray[i]);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.imgTabIconDDSD);
        iconImageView.setImageResource(imrSrcs[i]);
        return view;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }

    @Override
    public void tabSelected(View tab, int position) {
        // Both selection callbacks set the same minimum width from Common.getScreenWidthBy4, so a
        // tab keeps its width when the selection moves.
        tab.setMinimumWidth(Common.getScreenWidthBy4(mContext));
        ImageView iconImageView = (ImageView) tab.findViewById(R.id.imgTabIconDDSD);
        TextView titleTextView = (TextView) tab.findViewById(R.id.txtTabTitleDDSD);
        // A selected title takes colorPrimary; tabUnselected switches it back to a fixed parsed
        // color.
        titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }

    @Override
    public void tabUnselected(View tab, int position) {
        tab.setMinimumWidth(Common.getScreenWidthBy4(mContext));
        ImageView iconImageView = (ImageView) tab.findViewById(R.id.imgTabIconDDSD);
        TextView titleTextView = (TextView) tab.findViewById(R.id.txtTabTitleDDSD);
        titleTextView.setTextColor(Color.parseColor("#A6A6A6"));
    }

    @Override
    public int getPageIconResId(int i) {
        return imrSrcs[i];
    }

    @Override
    public int getSelectedIconResId(int i) {
        // Returns 0 for every position, so no separate selected-state icon resource is supplied.
        return 0;
    }

    @Override
    public String getTabTitle(int position) {
        return mTabsArray[position];
    }
}
