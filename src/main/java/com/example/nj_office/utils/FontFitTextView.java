/*
 * Shrinks a one-line text view's font until the text fits the width left after padding. Each text
 * change and each width change re-measures with a scratch Paint copied from the view's own Paint.
 * The size steps down one pixel at a time from the size the layout set, and stops at a third of
 * it.
 */
package com.example.nj_office.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size (never below a third of the layout's size) until
 * the text fits its width.
 */
public class FontFitTextView extends TextView {
    private final float mMaxTextSize;
    private final Paint mTestPaint = new Paint();

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, before any refit, so every refit starts again from the layout's size and can
        // grow the text back.
        mMaxTextSize = getTextSize();
    }

    private void refitText(String text, int textWidth) {
        // The width is 0 before the first layout, so text set then is fitted later by
        // onSizeChanged.
        if (textWidth <= 0) {
            return;
        }
        int available = textWidth - getPaddingLeft() - getPaddingRight();
        float size = mMaxTextSize;
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // Example: starting at 30 px, the loop stops at 10 px even when the text is still too
        // wide.
        while (size > mMaxTextSize / 3 && mTestPaint.measureText(text) > available) {
            size -= 1;
            mTestPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A height-only change leaves the width and the fit as they were.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
