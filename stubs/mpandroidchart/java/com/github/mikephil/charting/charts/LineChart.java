/* Plain stand-in for part of MPAndroidChart (not the library): only what the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Each data set as a polyline over its x range, with the x labels from the axis formatter. */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas MPAndroidChart draws its no-data text.
        if (mData == null || getWidth() == 0) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (maxY < minY) return;
        float pad = 40, w = getWidth() - 2 * pad, h = getHeight() - 3 * pad;
        float spanX = Math.max(1, maxX - minX), spanY = Math.max(1, maxY - minY);
        mPaint.setStrokeWidth(4);
        for (ILineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pad + w * (e.getX() - minX) / spanX, y = pad + h * (1 - (e.getY() - minY) / spanY);
                canvas.drawCircle(x, y, 8, mPaint);
                if (i > 0) {
                    Entry p = set.getEntryForIndex(i - 1);
                    canvas.drawLine(pad + w * (p.getX() - minX) / spanX, pad + h * (1 - (p.getY() - minY) / spanY), x, y, mPaint);
                }
            }
        }
        // This stub draws a label at every whole x and no y axis, grid, legend or description.
        // MPAndroidChart's LineChart draws all of these by default.
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            mPaint.setColor(0xFF000000);
            mPaint.setTextSize(24);
            for (int x = (int) minX; x <= (int) maxX; x++) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), pad + w * (x - minX) / spanX, getHeight() - pad / 2, mPaint);
            }
        }
    }
}
