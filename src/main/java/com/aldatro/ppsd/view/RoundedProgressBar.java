/*
 * Draws a horizontal rounded bar whose filled part is mProgress out of mMaxProgress, and can drain
 * it to empty over a set time. setProgress and setMaxProgress change the fill directly.
 * startDisappearAnimation instead drives mProgress from the maximum down to 0 with a linear
 * ValueAnimator, redrawing each frame. It calls the end listener only if that run finished on its
 * own. onDraw paints the full track first and the filled part over it from the left.
 */
package com.aldatro.ppsd.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The countdown strip of an in-app notice: a rounded bar filled to progress / maxProgress.
 * startDisappearAnimation runs it from full down to empty over the given time, then tells the
 * animation-end listener.
 */
public class RoundedProgressBar extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private int mMaxProgress = 100;
    private OnAnimationEndListener mOnAnimationEndListener;
    private ValueAnimator mAnimator;

    public RoundedProgressBar(Context context) {
        this(context, null);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#1A000000"));
        mProgressPaint.setColor(Color.parseColor("#B6ED5B"));
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Kept at 1 or more so the division in onDraw never divides by zero; 0 or negative input
        // becomes 1.
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mOnAnimationEndListener = listener;
    }

    public void startDisappearAnimation(long duration) {
        // Starting again cancels the running drain, whose listener then sees the cancel and stays
        // silent.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mMaxProgress, 0f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per run. Animator calls onAnimationEnd after onAnimationCancel too, so this
            // flag keeps a cancelled run (restarted or detached) from reporting an end.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && mOnAnimationEndListener != null) {
                    mOnAnimationEndListener.onAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the drain when the view leaves the window; the end listener is not told.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: a 4dp strip (as wide as the parent allows when it is match_parent)
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (4 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius gives fully round ends.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // Progress is clamped to 0..max before scaling. Example: progress 30 of 100 on a 200 px
        // wide bar fills 60 px; 150 fills all 200; a negative value draws no fill.
        float width = getWidth() * Math.max(0f, Math.min(mProgress, mMaxProgress)) / mMaxProgress;
        if (width > 0) {
            mRect.set(0, 0, width, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
