/*
 * Draws a progress ring from two stroke paints that share an 8 dp width: a grey full circle, then
 * an arc on top of it. setProgress clamps the value to 0..100, and setCircleProgressColor sets the
 * arc colour; both request a redraw. Each onDraw recomputes a centred square from the view's
 * current size, so the ring follows size changes without any extra call.
 */
package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A read-only progress ring: a light track with an arc of {@code progress} out of 100, drawn
 * clockwise from the top in the circle progress colour.
 */
public class CircularSeekBar extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private float mProgress;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels, so the ring is equally thick on any screen density; the same
        // width is used again in onDraw to inset the ring.
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.rgb(230, 230, 230));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.GRAY);
    }

    public void setCircleProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped rather than rejected, so 150 draws a full ring and -5
        // draws none.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mTrackPaint.getStrokeWidth() / 2;
        // The square is inset by half the stroke on each side, because a stroke is centred on its
        // path; without the inset the outer half of the ring would be clipped at the view's edges.
        float size = Math.min(getWidth(), getHeight()) - 2 * half;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        mArcRect.set(left, top, left + size, top + size);
        canvas.drawOval(mArcRect, mTrackPaint);
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise; progress 25 gives
        // a sweep of 360 * 25 / 100 = 90 degrees, ending at three o'clock.
        canvas.drawArc(mArcRect, -90, 360 * mProgress / 100, false, mProgressPaint);
    }
}
