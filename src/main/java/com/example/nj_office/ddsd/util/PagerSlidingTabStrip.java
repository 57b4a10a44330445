/*
 * Builds one tab per page of a ViewPager's adapter inside a horizontal LinearLayout that scrolls,
 * and keeps the selection in step with the pager. setViewPager registers an internal page
 * listener, which forwards every event to the optional delegate and, on a page change, calls
 * select. select marks the tab, tells a CustomTabProvider adapter which tab is selected or not,
 * scrolls the tab toward the centre and stores selectedPosition, which onDraw reads to place the
 * underline. setShouldExpand and setTabBackground take effect only when the tabs are built, so
 * they have to be called before setViewPager.
 */
package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable row of tabs, one per page of a ViewPager, with a line under the selected one. An
 * adapter that is a CustomTabProvider supplies each tab's view (a null view gets a text tab with
 * the page title) and hears which tab is selected.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * An adapter implementing this builds its own tab views and is called on every selection pass,
     * once per tab, to restyle them.
     */
    public interface CustomTabProvider {
        View getCustomTabView(ViewGroup parent, int position);

        void tabSelected(View tab, int position);

        void tabUnselected(View tab, int position);
    }

    public interface IconTextTabProvider {
        int getPageIconResId(int position);

        int getSelectedIconResId(int position);

        String getTabTitle(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean shouldExpand;
    private int tabBackgroundResId;
    /**
     * -1 means no tab is selected; onDraw then draws no underline and select skips the scroll.
     */
    private int selectedPosition = -1;

    /**
     * Registered on the pager in place of the caller's listener. That listener is kept as
     * delegatePageListener and gets each event after the strip has updated itself.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // The strip updates before the delegate is told, so the delegate already sees the new
            // tab marked as selected.
            select(position);
            if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's full width when the tabs are narrower, which the
        // weighted layout of shouldExpand needs in order to share out that width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this line the underline would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF2196F3);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setIndicatorColorResource(int colorResId) {
        indicatorPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        invalidate();
    }

    public void setTabBackground(int resId) {
        tabBackgroundResId = resId;
    }

    /** Builds the tabs from the pager's adapter; call again after the adapter changes. */
    public void setViewPager(ViewPager pager) {
        // Detaches from any earlier pager so it can no longer move this strip. Calling again with
        // the same pager removes the listener and then adds it back, so it is never registered
        // twice.
        if (this.pager != null) this.pager.removeOnPageChangeListener(pageListener);
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Reset before rebuilding, so an adapter that is null or empty leaves no stale underline.
        selectedPosition = -1;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) return;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // A provider may return null for a position; that tab then falls back to the text tab
            // with the page title, and a null title shows as an empty tab.
            View tab = adapter instanceof CustomTabProvider ? ((CustomTabProvider) adapter).getCustomTabView(tabsContainer, i) : null;
            if (tab == null) {
                TextView text = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                text.setText(title == null ? "" : title);
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                text.setPadding(pad, pad, pad, pad);
                tab = text;
            }
            if (tabBackgroundResId != 0) tab.setBackgroundResource(tabBackgroundResId);
            // A copy of the loop index, so each click handler opens its own page.
            final int position = i;
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // When expanding, each tab gets width 0 and weight 1 and so an equal share of the row
            // (three tabs on a 900 px strip get 300 px each); otherwise each tab keeps its natural
            // width.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // Marks the pager's current page right after building, so one tab is selected from the
        // start.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        PagerAdapter adapter = pager.getAdapter();
        CustomTabProvider provider = adapter instanceof CustomTabProvider ? (CustomTabProvider) adapter : null;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // setSelected drives the selected state of state-list backgrounds and text colours.
            tab.setSelected(i == position);
            if (provider != null) {
                if (i == position) provider.tabSelected(tab, i);
                else provider.tabUnselected(tab, i);
            }
        }
        selectedPosition = position;
        // Bounds check: -1 or a position past the tabs skips the scroll, but the other tabs are
        // still deselected.
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            final View tab = tabsContainer.getChildAt(position);
            // Posted so the scroll runs after layout, when the tab's left and width are known. The
            // tab is centred by scrolling to left - (stripWidth - tabWidth) / 2, never below 0:
            // left 600, tab 200, strip 400 gives 500.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPosition < 0 || selectedPosition >= tabsContainer.getChildCount()) return;
        View tab = tabsContainer.getChildAt(selectedPosition);
        int height = getHeight();
        // 3 dp converted to pixels; the underline spans the selected tab from its left to its
        // right edge along the bottom of the strip.
        int line = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        canvas.drawRect(tab.getLeft(), height - line, tab.getRight(), height, indicatorPaint);
    }
}
