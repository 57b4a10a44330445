/*
 * Turns a RadioGroup into segments by tinting the button and text of each CompoundButton child:
 * checked ones take the given colour, the rest a fixed grey.
 */
package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/** A RadioGroup drawn as a row of segments; the checked segment takes the tint colour. */
public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTintColor(int tintColor) {
        // The checked state is listed first and the empty set last, because a ColorStateList uses
        // the first match and an empty set matches every state.
        ColorStateList tint = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{tintColor, 0xFF757575});
        // Only children present at the time of the call are tinted, so segments added later need
        // another call.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setButtonTintList(tint);
                ((CompoundButton) child).setTextColor(tint);
            }
        }
    }
}
