/*
 * Draws a row of dots that follows a pager through the IPagerNavigator callbacks. onPageScrolled
 * and onPageSelected store the position and offset and invalidate the view. onDraw turns these
 * into a weight from 0 to 1 for each dot, and that weight sets both the dot's radius and its
 * blended colour. onMeasure and circleCenterX use the same row-width formula, so measuring and
 * drawing agree. A tap is mapped to the dot whose centre is nearest along the x axis.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * A centred row of circleCount filled dots, one a page. The current page's dot is maxRadius and
 * selectedCircleColor, the others minRadius and normalCircleColor; both change smoothly while the
 * pager scrolls. A tap on a dot reports its index to the circle click listener.
 */
public class CircleFillNavigator extends View implements IPagerNavigator {
    private int mCircleCount;
    private float mMinRadius;
    private float mMaxRadius;
    private float mCircleSpacing;
    private int mNormalCircleColor = 0xFFD8D8D8;
    private int mSelectedCircleColor = 0xFF666666;
    /**
     * The page last reported as selected; a tap on its own dot is not reported.
     */
    private int mCurrentIndex;
    /**
     * The left page of the pair being scrolled between, and the share (0..1) already moved toward
     * the next page.
     */
    private int mScrollPosition;
    private float mScrollOffset;
    private OnCircleClickListener mCircleClickListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFillNavigator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mMinRadius = UIUtil.dip2px(context, 3);
        mMaxRadius = UIUtil.dip2px(context, 4);
        mCircleSpacing = UIUtil.dip2px(context, 8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width gives every dot a full maxRadius diameter and puts spacing between dots; for
        // example, 5 dots with radius 8px and spacing 16px give 80 + 64 = 144px before padding.
        int width = (int) (mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (mMaxRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float circleCenterX(int index) {
        float rowWidth = mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing;
        // Centres the row in the view's full width; the first centre lies one maxRadius in from
        // the row's left edge.
        float start = (getWidth() - rowWidth) / 2f + mMaxRadius;
        return start + index * (mMaxRadius * 2 + mCircleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            float selected;
            // Only the two dots around the scroll position get weight, split as 1 − offset and
            // offset; at position 1 with offset 0.25, dot 1 weighs 0.75 and dot 2 weighs 0.25.
            if (i == mScrollPosition) {
                selected = 1f - mScrollOffset;
            } else if (i == mScrollPosition + 1) {
                selected = mScrollOffset;
            } else {
                selected = 0f;
            }
            // With radii 6 and 8, weight 0.75 gives 6 + 2 × 0.75 = 7.5.
            float radius = mMinRadius + (mMaxRadius - mMinRadius) * selected;
            mPaint.setColor(ArgbEvaluatorHolder.eval(selected, mNormalCircleColor, mSelectedCircleColor));
            canvas.drawCircle(circleCenterX(i), centerY, radius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no dots, the view falls back to default touch handling.
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            float best = Float.MAX_VALUE;
            // Picks the dot whose centre is closest along x; y is ignored, and ties go to the
            // lower index because the comparison is strict.
            for (int i = 0; i < mCircleCount; i++) {
                float d = Math.abs(circleCenterX(i) - event.getX());
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            if (nearest != mCurrentIndex) {
                mCircleClickListener.onClick(nearest);
            }
        }
        // Consuming every event, including ACTION_DOWN, is what lets the later ACTION_UP reach
        // this view.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // A selection settles the dots exactly on the page and drops any partial offset.
        mCurrentIndex = position;
        mScrollPosition = position;
        mScrollOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Measures again with the current count and sizes, then redraws.
        requestLayout();
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public int getCircleCount() {
        return mCircleCount;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        // The width depends on the count, so a new measure pass is needed.
        requestLayout();
    }

    public float getMinRadius() {
        return mMinRadius;
    }

    public void setMinRadius(float minRadius) {
        mMinRadius = minRadius;
    }

    public float getMaxRadius() {
        return mMaxRadius;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
    }

    public float getCircleSpacing() {
        return mCircleSpacing;
    }

    public void setCircleSpacing(float circleSpacing) {
        mCircleSpacing = circleSpacing;
    }

    public int getNormalCircleColor() {
        return mNormalCircleColor;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
    }

    public int getSelectedCircleColor() {
        return mSelectedCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
