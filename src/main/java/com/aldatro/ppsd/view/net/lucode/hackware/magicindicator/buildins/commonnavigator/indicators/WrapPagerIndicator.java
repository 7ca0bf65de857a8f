/*
 * Draws a pill-shaped highlight for a CommonNavigator. Title bounds arrive through
 * onPositionDataProvide. Each onPageScrolled moves all four content edges linearly between the
 * current and next titles, adds the paddings and invalidates, and onDraw paints the stored
 * rectangle. Selection and scroll-state callbacks are ignored.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A filled pill behind the current title's text: the text bounds grown by horizontalPadding and
 * verticalPadding (px), fully rounded, sliding between titles with the pager.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private int mFillColor;
    private int mHorizontalPadding;
    private int mVerticalPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PositionData> mPositionDataList;

    public WrapPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mHorizontalPadding = UIUtil.dip2px(context, 10);
        mVerticalPadding = UIUtil.dip2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mFillColor);
        // A corner radius of half the height turns the short sides into semicircles.
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without bounds, the pill keeps its last place.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        // Positions are clamped, so at the last title next equals current and the pill stays on
        // it.
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        // Example: current content left 20 and right 80, next 120 and 200, padding 10, offset 0.5:
        // left = 20 − 10 + 100 × 0.5 = 60, right = 80 + 10 + 120 × 0.5 = 150.
        mRect.left = current.mContentLeft - mHorizontalPadding
                + (next.mContentLeft - current.mContentLeft) * positionOffset;
        mRect.right = current.mContentRight + mHorizontalPadding
                + (next.mContentRight - current.mContentRight) * positionOffset;
        // Top and bottom move too, so the pill follows titles whose text heights differ.
        mRect.top = current.mContentTop - mVerticalPadding
                + (next.mContentTop - current.mContentTop) * positionOffset;
        mRect.bottom = current.mContentBottom + mVerticalPadding
                + (next.mContentBottom - current.mContentBottom) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
    }

    public int getHorizontalPadding() {
        return mHorizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        // Takes effect at the next onPageScrolled, which recomputes the rectangle.
        mHorizontalPadding = horizontalPadding;
    }
}
