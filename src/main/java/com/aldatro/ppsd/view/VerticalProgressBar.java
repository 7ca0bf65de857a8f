/*
 * Draws a vertical rounded bar whose filled part grows up from the bottom, mProgress out of
 * MAX_HOURS. setProgress stores the value and redraws; onDraw paints the full track and then the
 * clamped fill over it.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * One day's column of the weekly fish chart: a rounded bar filled from the bottom, the value in
 * hours out of an 8-hour day (more than 8 fills it).
 */
public class VerticalProgressBar extends View {
    private static final float MAX_HOURS = 8f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;

    public VerticalProgressBar(Context context) {
        this(context, null);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#F8FEF1"));
        mProgressPaint.setColor(Color.parseColor("#92D31C"));
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: a 12dp x 80dp column
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (12 * density), widthMeasureSpec),
                resolveSize((int) (80 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the width as corner radius gives round ends to both track and fill.
        float radius = getWidth() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // Clamped to 0..8 before scaling. Example: 2 on a 160 px high bar fills 40 px, from y 120
        // to 160; a negative value draws no fill.
        float filled = getHeight() * Math.max(0f, Math.min(mProgress, MAX_HOURS)) / MAX_HOURS;
        if (filled > 0) {
            // Only the top edge moves with the value; the fill always reaches the bottom.
            mRect.set(0, getHeight() - filled, getWidth(), getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
