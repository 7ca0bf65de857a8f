// Stand-in for IndicatorView of com.zhpan.indicator (not served by any registry): a row of dots,
// one a page, the current page's dot in the checked colour, centred in the view.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageSize;
    private int currentPosition;
    private float sliderWidth;
    private float sliderGap;
    private int normalColor = 0x80FFFFFF;
    private int checkedColor = 0xFFFFFFFF;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        sliderWidth = 6 * density;
        sliderGap = 6 * density;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        invalidate();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setSliderWidth(float width) {
        sliderWidth = width;
        invalidate();
    }

    public void setSliderGap(float gap) {
        sliderGap = gap;
        invalidate();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    /** Wrapped, it is as wide as its dots and as high as one dot. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(pageSize * sliderWidth + Math.max(0, pageSize - 1) * sliderGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(sliderWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only dots are drawn here, with no slide animation, while the library also draws dash and
        // rounded-rectangle styles and animated slide modes.
        if (pageSize <= 1) return;
        float total = pageSize * sliderWidth + (pageSize - 1) * sliderGap;
        float x = (getWidth() - total) / 2f + sliderWidth / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == currentPosition ? checkedColor : normalColor);
            canvas.drawCircle(x, y, sliderWidth / 2f, paint);
            x += sliderWidth + sliderGap;
        }
    }
}
