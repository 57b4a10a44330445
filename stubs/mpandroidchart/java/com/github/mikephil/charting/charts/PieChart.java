/* Plain stand-in for part of MPAndroidChart (not the library): only what the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** Slices in proportion to the entries' values, with an optional hole and centre text. */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues, drawHole = true, drawCenterText = true;
    private int holeColor = 0xFFFFFFFF;
    private float holeRadius = 50f, rotationAngle = 270f, entryLabelTextSize = 13f;
    private CharSequence centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /**
     * Ignored in this stub, so no translucent ring is drawn around the hole as MPAndroidChart
     * draws.
     */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored here. The library lets the user turn the chart by touch.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Ignored. This stub draws no entry labels, only the formatted values.
     */
    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        RectF box = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        if (mData != null) {
            IPieDataSet set = mData.getDataSet();
            float total = 0;
            for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getValue();
            float angle = rotationAngle;
            for (int i = 0; total > 0 && i < set.getEntryCount(); i++) {
                float sweep = 360f * set.getEntryForIndex(i).getValue() / total;
                mPaint.setColor(set.getColors().get(i % set.getColors().size()));
                canvas.drawArc(box, angle, sweep, true, mPaint);
                if (mData.getValueFormatter() != null) {
                    float value = set.getEntryForIndex(i).getValue(), mid = (float) Math.toRadians(angle + sweep / 2);
                    String label = mData.getValueFormatter().getFormattedValue(usePercentValues ? value / total * 100f : value,
                            set.getEntryForIndex(i), 0, getViewPortHandler());
                    mPaint.setColor(mData.getValueTextColor());
                    mPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
                    mPaint.setTextSize(mData.getValueTextSize() * getResources().getDisplayMetrics().density);
                    canvas.drawText(label, box.centerX() + (float) Math.cos(mid) * size * 0.37f, box.centerY() + (float) Math.sin(mid) * size * 0.37f, mPaint);
                }
                angle += sweep;
            }
        }
        if (drawHole) {
            mPaint.setColor(holeColor);
            canvas.drawCircle(box.centerX(), box.centerY(), size / 2 * holeRadius / 100f, mPaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            mPaint.setColor(0xFF000000);
            mPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
            // The centre text takes the entry label size here, not the library's separate centre
            // text size.
            mPaint.setTextSize(entryLabelTextSize * getResources().getDisplayMetrics().density);
            canvas.drawText(centerText.toString(), box.centerX(), box.centerY(), mPaint);
        }
    }
}
