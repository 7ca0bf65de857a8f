/*
 * Stretches a header view while the content is pulled down past its top, and springs it back on
 * release. onTouchEvent takes over move events only while the scroll position is 0 and the finger
 * is below where the pull began, turning half the finger's travel into extra header height through
 * setStretch. All other events go on to ScrollView. mStartY and mHeaderHeight are captured at the
 * pull's first move and shared with setStretch. Until setHeader is called, every event passes
 * straight through.
 */
package com.aldatro.ppsd.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view with a header picture (the profile background): pulled down at the top, the
 * header grows with the pull (half the finger's way); on release it springs back.
 */
public class PullScrollView extends ScrollView {
    private View mHeader;
    private int mHeaderHeight;
    private float mStartY = -1;
    private int mStretch;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeader(View header) {
        mHeader = header;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    if (mStartY < 0) {
                        mStartY = ev.getY();
                        mHeaderHeight = mHeader.getHeight();
                    }
                    // Example: a finger 120 px below the pull start gives a 60 px stretch; an
                    // upward move gives 0 or less and falls through to normal scrolling.
                    int stretch = (int) ((ev.getY() - mStartY) / 2);
                    if (stretch > 0) {
                        setStretch(stretch);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 makes the next pull capture its start point and the header's
                // height again.
                mStartY = -1;
                if (mStretch > 0) {
                    ValueAnimator animator = ValueAnimator.ofInt(mStretch, 0);
                    animator.setDuration(250);
                    // Each animation frame resizes the header through setStretch, so the stretch
                    // falls from its current value to 0.
                    animator.addUpdateListener(a -> setStretch((int) a.getAnimatedValue()));
                    animator.start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setStretch(int stretch) {
        // With no captured height there is nothing to add to, so the stretch is ignored.
        if (mHeaderHeight <= 0) {
            return;
        }
        mStretch = stretch;
        mHeader.getLayoutParams().height = mHeaderHeight + stretch;
        mHeader.requestLayout();
    }
}
