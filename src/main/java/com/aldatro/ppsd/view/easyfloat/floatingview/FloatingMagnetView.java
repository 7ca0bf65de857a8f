/*
 * Lets the user drag this frame around and then animates it to the nearer side of its parent.
 * onInterceptTouchEvent records where the finger and the view were at ACTION_DOWN. Once the finger
 * passes the touch slop it intercepts, which sends later events to onTouchEvent. That moves the
 * view by the finger's raw screen offset and, on release after a drag, calls moveToEdge.
 */
package com.aldatro.ppsd.view.easyfloat.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Floating element that can be dragged inside its parent and, when let go, snaps to the nearer
 * side edge (the "magnet"). A touch that doesn't move counts as a click and reaches the children.
 */
public class FloatingMagnetView extends FrameLayout {

    public float downRawX;
    public float downRawY;
    public float downX;
    public float downY;
    /**
     * Shared by both touch methods: set in onInterceptTouchEvent, cleared on release in
     * onTouchEvent.
     */
    public boolean dragging;
    public final int touchSlop;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The view's starting position, so moves apply as an offset from it rather than
                // accumulating.
                downX = getX();
                downY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved past the slop the drag is this view's, not a child's click.
                if (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are in screen space, so they don't shift as the view moves under
                // the finger.
                setX(downX + event.getRawX() - downRawX);
                setY(downY + event.getRawY() - downRawY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) moveToEdge();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Slides to the left or right edge of the parent, whichever is nearer, keeping the height
     * within the parent.
     */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (!(parent instanceof ViewGroup)) return;
        float center = getX() + getWidth() / 2f;
        // Example: in a 1080 px wide parent, a 200 px view at x 300 has its centre at 400, left of
        // 540, so it goes to x 0; at x 500 it goes to 880.
        float targetX = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        float targetY = Math.max(0, Math.min(getY(), parent.getHeight() - getHeight()));
        animate().x(targetX).y(targetY).setDuration(200).start();
    }
}
