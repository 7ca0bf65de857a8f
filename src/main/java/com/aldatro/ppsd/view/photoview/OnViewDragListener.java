/*
 * Receives a drag as dx and dy offsets.
 */
package com.aldatro.ppsd.view.photoview;

/**
 * 对ImageView的拖动进行回调
 */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
