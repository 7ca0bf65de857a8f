/*
 * Keeps progress as a float percent in mProgress and draws it in onDraw as an arc over a
 * full-circle track, both stroked at the same width. setProgress either sets the value directly or
 * runs a ValueAnimator from the current value, writing mProgress and invalidating on each frame.
 * Any running animation is cancelled first, so two never compete for the value.
 */
package com.aldatro.ppsd.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a percentage (today's fish time out of an 8-hour day): the track in the
 * background colour, the arc from the top clockwise in the progress colour. Above 100 the ring is
 * full.
 */
public class CircularProgressBar extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;
    private ValueAnimator mAnimator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{mTrackPaint, mProgressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            // The default stroke is 8dp converted to pixels, while setStrokeWidth later takes raw
            // pixels.
            paint.setStrokeWidth(8 * density);
        }
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgressPaint.setColor(Color.parseColor("#92D31C"));
    }

    public float getProgress() {
        return mProgress;
    }

    /** Percent done; animated from the current value when animate is true. */
    public void setProgress(float progress, boolean animate) {
        if (mAnimator != null) {
            // Cancelling leaves mProgress at its mid-animation value, and the next animation
            // starts from there. Example: 30→80 cancelled at 55, then setProgress(20, true)
            // animates 55→20.
            mAnimator.cancel();
        }
        if (!animate) {
            mProgress = progress;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, progress);
        mAnimator.setDuration(600);
        mAnimator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    /** The colour of the ring's track (the view itself keeps no background). */
    @Override
    public void setBackgroundColor(int color) {
        mTrackPaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        mTrackPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: a 120dp ring
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an EXACTLY size, caps the 120dp at an AT_MOST limit, and uses 120dp
        // when unspecified. Example: at density 3 the ring asks for 360px.
        setMeasuredDimension(resolveSize((int) (120 * density), widthMeasureSpec),
                resolveSize((int) (120 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke on each side;
        // without that, the ring's outer edge would be clipped.
        float half = mTrackPaint.getStrokeWidth() / 2f;
        // The ring uses the largest centred square. Example: a 400x300 view with a 24px stroke
        // gives size 300 and an oval of 62..338 by 12..288.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(mOval, mTrackPaint);
        // Clamped to 0..100, so -5 draws no arc and 150 draws the full 360°. Canvas angles start
        // at 3 o'clock, so -90 starts at the top, and a positive sweep runs clockwise.
        float sweep = 360f * Math.max(0f, Math.min(mProgress, 100f)) / 100f;
        canvas.drawArc(mOval, -90f, sweep, false, mProgressPaint);
    }
}
