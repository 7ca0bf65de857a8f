/*
 * Notified with a rectangle whenever the display matrix changes.
 */
package com.aldatro.ppsd.view.photoview;

import android.graphics.RectF;

/**
 * 在添加，移除或变换Matrix时被调用
 */
public interface OnMatrixChangedListener
{
	void onMatrixChanged(RectF rect);
}
