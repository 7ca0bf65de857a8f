/*
 * Callbacks for gestures reported as raw scale, fling and drag values.
 */
package com.aldatro.ppsd.view.photoview;

public interface OnGestureListener {

    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Same as the other overload, but also carries a translation dx, dy.
     */
    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onDrag(float dx, float dy);
}
