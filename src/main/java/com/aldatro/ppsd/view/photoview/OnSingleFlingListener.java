/*
 * Receives a fling's two events and its velocities, returning a boolean.
 */
package com.aldatro.ppsd.view.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
