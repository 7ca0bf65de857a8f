/*
 * Notified with a scale factor and its focus point.
 */
package com.aldatro.ppsd.view.photoview;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
