/*
 * On each touch-down it asks its parent chain not to intercept, claiming the gesture. During a
 * move it hands the gesture back once the finger has gone past the touch slop vertically and
 * further vertically than sideways. Distances are measured from the down point in mDownX/mDownY.
 * Every event then goes on to RecyclerView's own handling.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list placed inside a vertical one (the follow suggestions of the following feed):
 * once a drag is mostly sideways it keeps the touch, so the outer list does not take it over.
 */
public class CustomRecyclerView extends RecyclerView {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // The framework clears this request when a new gesture begins, so it is made again
                // on each down.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Example with a 24px slop: dx 10, dy 30 gives the gesture to the outer list,
                // while dx 40, dy 30 keeps it. Nothing here claims it back later in the same
                // gesture.
                if (dy > mTouchSlop && dy > dx) {
                    // a vertical drag belongs to the outer list
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
