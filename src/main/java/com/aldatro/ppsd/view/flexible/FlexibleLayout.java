/*
 * Stretches the header child while the user drags downward and springs it back on release.
 * onInterceptTouchEvent records the touch-down point and, when the header is at rest, the header's
 * height. On a downward move it takes over the gesture, but only if mReadyListener allows it.
 * onTouchEvent turns the drag distance into mOffset and passes it to mPullListener.onPull, which
 * sets the header's layout height to mHeaderHeight plus the offset; on up or cancel, onRelease
 * animates the offset back to zero.
 */
package com.aldatro.ppsd.view.flexible;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.aldatro.ppsd.view.flexible.callback.OnPullListener;
import com.aldatro.ppsd.view.flexible.callback.OnReadyPullListener;

/**
 * A layout whose first child (a header picture) stretches while it is pulled down, and springs
 * back when let go. Pulling starts only when the readiness check allows it: by default when the
 * last child (the content) can't scroll further up.
 */
public class FlexibleLayout extends FrameLayout {
    /**
     * Ready when there is no child at all, or when the last child cannot scroll further toward its
     * top, so a pull begins only once the content is scrolled fully up.
     */
    private final OnReadyPullListener mReadyListener = () -> {
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        return content == null || !content.canScrollVertically(-1);
    };
    private final OnPullListener mPullListener = new OnPullListener() {
        @Override
        public void onPull(int offset) {
            View header = getChildCount() > 0 ? getChildAt(0) : null;
            // mHeaderHeight is 0 until a touch-down has measured the header, and without it there
            // is no base height to stretch from, so the header is left alone.
            if (header == null || mHeaderHeight <= 0) {
                return;
            }
            header.getLayoutParams().height = mHeaderHeight + offset;
            header.requestLayout();
        }

        @Override
        public void onRelease() {
            // Animates from the current offset down to 0 over 250 ms, calling onPull on every
            // frame so the header shrinks back to mHeaderHeight. mOffset is reset at once, not
            // when the animation ends.
            ValueAnimator animator = ValueAnimator.ofInt(mOffset, 0);
            animator.setDuration(250);
            animator.addUpdateListener(a -> onPull((int) a.getAnimatedValue()));
            animator.start();
            mOffset = 0;
        }
    };
    private int mHeaderHeight;
    private float mDownY = -1;
    private int mOffset;

    public FlexibleLayout(Context context) {
        super(context);
    }

    public FlexibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            // The height is sampled only while no pull offset is held, so a header already
            // stretched by the last drag is not taken as its resting size.
            if (getChildCount() > 0 && mOffset == 0) {
                mHeaderHeight = getChildAt(0).getHeight();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Intercepts only a move below the down point while ready; returning true sends the
            // rest of the gesture to onTouchEvent.
            return ev.getY() - mDownY > 0 && mReadyListener.isReady();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, floored at 0. A 100 px drag stretches the header by 50
                // px, and dragging back above the start point gives 0 instead of shrinking the
                // header.
                mOffset = Math.max(0, (int) ((ev.getY() - mDownY) / 2));
                mPullListener.onPull(mOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOffset > 0) {
                    mPullListener.onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
