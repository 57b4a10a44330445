package com.example.nj_office.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * custom grid view to prevent scrolling of listview in grid view
 * if height is set to wrap_content
 */
public class CustomGridView extends GridView {
    // region Constructor
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
// endregion

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // with wrap_content height, measure with a large AT_MOST spec so all rows are laid out
        int expandSpec;

        // The size is Integer.MAX_VALUE >> 2 because the top two bits of a MeasureSpec hold the
        // mode. With wrap_content height the grid reports its full content height, so it does not
        // scroll itself inside a scrolling parent.
        if (this.getLayoutParams().height == LayoutParams.WRAP_CONTENT)
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        else
            expandSpec = heightMeasureSpec;

        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
