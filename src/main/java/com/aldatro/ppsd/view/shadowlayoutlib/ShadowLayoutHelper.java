/*
 * Gives one owner view rounded corners, a shadow and an optional border. The outline provider
 * reads mRadius and mShadowAlpha whenever the owner rebuilds its outline, so the setters that
 * change them call invalidateOutline. drawBorder reads the flag and the radius at draw time, so
 * those setters also call invalidate. The owner must call drawBorder after drawing its children.
 */
package com.aldatro.ppsd.view.shadowlayoutlib;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * What the three shadow layouts share: rounded corners that clip the children, an elevation
 * shadow of a given strength, and a thin highlight border. The border shows only while
 * showBorderOnlyBeforeL is false (this app runs on Lollipop and later), which is how screens mark
 * the selected or focused box.
 */
final class ShadowLayoutHelper {
    private final View mOwner;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBorderRect = new RectF();
    private int mRadius;
    private float mShadowAlpha = 1f;
    /**
     * Starts true, so no border is drawn until the setter is given false.
     */
    private boolean mShowBorderOnlyBeforeL = true;

    ShadowLayoutHelper(View owner) {
        mOwner = owner;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.parseColor("#B6ED5B"));
        // The stroke is one density unit wide, which is 3 pixels at density 3.
        mBorderPaint.setStrokeWidth(owner.getResources().getDisplayMetrics().density);
        owner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
                // Scales the shadow's opacity: 0 casts none and 1 casts the full shadow.
                outline.setAlpha(mShadowAlpha);
            }
        });
        owner.setWillNotDraw(false);
    }

    void setRadius(int radius) {
        mRadius = radius;
        // Children are clipped to the rounded outline only for a positive radius, so 0 leaves them
        // unclipped.
        mOwner.setClipToOutline(radius > 0);
        mOwner.invalidateOutline();
        mOwner.invalidate();
    }

    void setShadowElevation(int elevation) {
        mOwner.setElevation(elevation);
    }

    void setShadowAlpha(float shadowAlpha) {
        mShadowAlpha = shadowAlpha;
        mOwner.invalidateOutline();
    }

    void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL) {
        mShowBorderOnlyBeforeL = showBorderOnlyBeforeL;
        mOwner.invalidate();
    }

    /** Draws the border over the children, when it is shown. */
    void drawBorder(Canvas canvas) {
        if (mShowBorderOnlyBeforeL) {
            return;
        }
        // Insets the stroke by half its width so it lies inside the view; a 3-pixel stroke is
        // centred 1.5 pixels in and spans 0 to 3.
        float half = mBorderPaint.getStrokeWidth() / 2f;
        mBorderRect.set(half, half, mOwner.getWidth() - half, mOwner.getHeight() - half);
        canvas.drawRoundRect(mBorderRect, mRadius, mRadius, mBorderPaint);
    }
}
