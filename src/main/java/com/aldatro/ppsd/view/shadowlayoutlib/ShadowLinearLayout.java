/*
 * Gives a LinearLayout rounded clipping corners, a tunable shadow and a border by handing each
 * setter to a ShadowLayoutHelper bound to this view, which draws the border after the children.
 */
package com.aldatro.ppsd.view.shadowlayoutlib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout with rounded corners, an elevation shadow and a highlight border (see
 * ShadowLayoutHelper).
 */
public class ShadowLinearLayout extends LinearLayout {
    private final ShadowLayoutHelper mHelper;

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the helper's outline provider is always in place before
        // any setter runs.
        mHelper = new ShadowLayoutHelper(this);
    }

    public void setRadius(int radius) {
        mHelper.setRadius(radius);
    }

    public void setShadowElevation(int elevation) {
        // The elevation is in pixels.
        mHelper.setShadowElevation(elevation);
    }

    public void setShadowAlpha(float shadowAlpha) {
        mHelper.setShadowAlpha(shadowAlpha);
    }

    /** false shows the highlight border, true hides it. */
    public void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL) {
        mHelper.setShowBorderOnlyBeforeL(showBorderOnlyBeforeL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the border is painted over them rather than under a child's
        // background.
        super.dispatchDraw(canvas);
        mHelper.drawBorder(canvas);
    }
}
