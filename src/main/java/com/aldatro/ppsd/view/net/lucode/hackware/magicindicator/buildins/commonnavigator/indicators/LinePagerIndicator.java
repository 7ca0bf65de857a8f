/*
 * Draws a sliding bar for a CommonNavigator. onPositionDataProvide stores the navigator's title
 * bounds. Each onPageScrolled picks the current and next titles, computes the bar's two edges for
 * the chosen mode and moves each edge between the titles by its own interpolator. It then sets the
 * colour and invalidates, and onDraw only paints the stored rectangle. Selection and scroll-state
 * callbacks are ignored, so the bar moves only on scroll calls.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * A rounded bar under the current title that slides (and stretches) with the pager.
 * MODE_NORMAL: as wide as the title view; MODE_WRAP_CONTENT: as wide as its text;
 * MODE_EXACTLY: lineWidth wide, centred. The bar sits yOffset above the bottom, lineHeight high.
 * The left edge follows startInterpolator, the right edge endInterpolator.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_NORMAL;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mYOffset;
    private float mLineHeight;
    private float mXOffset;
    private float mLineWidth;
    private float mRoundRadius;
    /**
     * Per-page colours, cycled by page index.
     */
    private List<Integer> mColors;
    /**
     * When set, a left-to-right gradient replaces the solid colour.
     */
    private int[] mGradualColors;
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All zeros until the first onPageScrolled that has bounds, so nothing visible is drawn before
     * then.
     */
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGradualColors != null) {
            // The gradient is rebuilt on every draw from the bar's current ends, so it stretches
            // with the bar; a shader on the paint supplies the colour in place of the solid
            // colour.
            mPaint.setShader(new LinearGradient(mLineRect.left, 0, mLineRect.right, 0,
                    mGradualColors[0], mGradualColors[1], Shader.TileMode.CLAMP));
        } else {
            mPaint.setShader(null);
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no bounds yet, for example before the navigator's first layout, the bar stays where
        // it was.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // Colours repeat by page: with two colours, page 2 uses index 0 and page 3 uses index
            // 1, blended by the offset.
            int current = mColors.get(Math.abs(position) % mColors.size());
            int next = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(ArgbEvaluatorHolder.eval(positionOffset, current, next));
        }
        int last = mPositionDataList.size() - 1;
        // Clamping to the last title makes next equal current at the end, so the bar rests there.
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));

        float currentLeft = edgeLeft(current);
        float currentRight = edgeRight(current);
        float nextLeft = edgeLeft(next);
        float nextRight = edgeRight(next);

        // Each edge moves by its own interpolated fraction. If, at offset 0.5, the start
        // interpolator returns 0.25 and the end one returns 0.5, the right edge has gone halfway
        // but the left only a quarter, so the bar stretches.
        mLineRect.left = currentLeft + (nextLeft - currentLeft) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = currentRight + (nextRight - currentRight) * mEndInterpolator.getInterpolation(positionOffset);
        // The vertical placement comes from this view's height at the time of the scroll.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    private float edgeLeft(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            // Centres a lineWidth bar in the title: left 40, width 100 and lineWidth 20 give edges
            // at 80 and 100.
            return data.mLeft + (data.width() - mLineWidth) / 2;
        } else if (mMode == MODE_WRAP_CONTENT) {
            // Content bounds come from IMeasurablePagerTitleView, or equal the view bounds for
            // other titles.
            return data.mContentLeft + mXOffset;
        }
        return data.mLeft + mXOffset;
    }

    private float edgeRight(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            return data.mLeft + (data.width() + mLineWidth) / 2;
        } else if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentRight - mXOffset;
        }
        return data.mRight - mXOffset;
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

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        // Only the three MODE_ constants are accepted.
        if (mode != MODE_NORMAL && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null restores linear movement, so getInterpolation can always be called.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    /** One colour, or one per page (blended while scrolling between pages). */
    public void setColors(Integer... colors) {
        // Clears any gradient, so these colours are what gets drawn.
        mColors = Arrays.asList(colors);
        mGradualColors = null;
    }

    /** A bar shaded from startColor at its left end to endColor at its right end. */
    public void setGradualChangeColors(int startColor, int endColor) {
        // mColors is kept and still sets the paint colour, but the gradient shader paints over it.
        mGradualColors = new int[]{startColor, endColor};
    }
}
