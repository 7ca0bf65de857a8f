/*
 * Arranges up to nine same-sized children in a grid, with a larger single-item mode and an
 * optional two-column mode for up to four items. A subclass's fill() inflates the cells once, from
 * the constructor. Callers then hide the surplus cells with setDisplayCount and may set singleUrl.
 * onMeasure counts the children that are not GONE, derives itemWidth and itemHeight and, unless
 * the height is exact, the number of rows needed. onLayout reads those same item sizes, so it
 * relies on a measure pass having run first, and places only non-GONE children, row by row.
 */
package com.aldatro.ppsd.view.ninegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.utils.PhotoUtils;
import com.aldatro.ppsd.utils.Utils;

import java.lang.reflect.Array;

public abstract class AbstractNineGridLayout<T> extends ViewGroup {
    /**
     * Written by onMeasure and read by onLayout as every cell's size.
     */
    public int itemWidth;
    public int itemHeight;

    public int horizontalSpacing;        //水平间隔
    public int verticalSpacing;        //垂直间隔

    public boolean singleMode;            // 是否启用单张图片模式
    public boolean fourGridMode;                 //是否启用田字格模式
    public int singleWidth;            // 单张图的最终宽度
    public int singleHeight;            // 单张图的最终高度
    public boolean singleModeOverflowScale;        // 单张图模式是否允许超长图或者扁平图进行缩放

    /**
     * When set, a lone visible child in single mode is sized from this path through
     * PhotoUtils.sizeZoom, and singleWidth and singleHeight are ignored.
     */
    public String singleUrl;

    /**
     * Children at index displayCount or later become GONE and take no cell; zero hides them all,
     * and a count above the child count shows every child.
     */
    public void setDisplayCount(int displayCount) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i < displayCount ? View.VISIBLE : View.GONE);
        }
    }

    public void setSingleUrl(String singleUrl) {
        this.singleUrl = singleUrl;
    }

    public void fill(int layoutId) {
        // Clearing first means repeated calls leave one set of nine inflated layouts rather than
        // piling up more.
        removeAllViews();
        for (int i = 0; i < 9; i++) {
            // Inflating with this as root attaches each copy as a child.
            LayoutInflater.from(getContext()).inflate(layoutId, this);
        }
    }

    /**
     * Looks up a view by id in each child; an entry is null when the child has no such view.
     * @param id view id to look up in each child
     * @param clazz children view class
     * @param <V> type of the views looked up
     * @return one view per child
     */
    public <V extends View> V[] findInChildren(int id, Class<V> clazz) {
        // Array.newInstance builds an array of the real element type, so the unchecked cast holds.
        // Its length follows the current child count, so call this after fill.
        V[] vs = (V[]) Array.newInstance(clazz, getChildCount());
        for (int index = 0; index < vs.length; index++) {
            vs[index] = getChildAt(index).findViewById(id);
        }
        return vs;
    }

    public abstract void fill();

    public AbstractNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Both spacings fall back to the shared space value when their own attribute is
            // absent.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
            int space = ta.getDimensionPixelSize(6, 0);
            horizontalSpacing = ta.getDimensionPixelSize(1, space);
            verticalSpacing = ta.getDimensionPixelSize(7, space);
            singleMode = ta.getBoolean(2, true);
            fourGridMode = ta.getBoolean(0, true);
            singleWidth = ta.getDimensionPixelSize(5, 0);
            singleHeight = ta.getDimensionPixelSize(3, 0);
            singleModeOverflowScale = ta.getBoolean(4, true);
            ta.recycle();
        }

        // Runs before a subclass's field initializers and constructor body, so a subclass field
        // given an initializer would overwrite what fill assigned.
        fill();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // two columns for up to four items when fourGridMode is on, otherwise three
        boolean twoColumns = false;
        if (getNotGoneChildCount() == 1 && singleMode) {
            int maxSingleWidth = Utils.dpToPx(230);
            int maxSingleHeight = Utils.dpToPx(200);

            if (singleUrl != null) {
                PointF point = PhotoUtils.sizeZoom(singleUrl, maxSingleWidth, maxSingleHeight);
                itemWidth = (int) point.x;
                itemHeight = (int) point.y;
            } else {
                // Sizes of zero or less fall back to the single-mode bounds.
                itemWidth = singleWidth > 0 ? singleWidth : maxSingleWidth;
                itemHeight = singleHeight > 0 ? singleHeight : maxSingleHeight;

                // E.g. if maxSingleWidth were 230 px, singleWidth 460 and singleHeight 300,
                // scaling gives itemWidth 230 and itemHeight 230/460*300 = 150, keeping the ratio.
                if (itemWidth > maxSingleWidth) {
                    if (singleModeOverflowScale) {
                        itemWidth = maxSingleWidth;
                        itemHeight = (int) (maxSingleWidth * 1f / singleWidth * singleHeight);
                    }
                }
            }
        } else if (getNotGoneChildCount() <= 4 && fourGridMode) {
            // E.g. 300 px of content and 10 px spacing give square cells of (300-10)/2 = 145 px.
            itemWidth = (width - horizontalSpacing * 1) / 2;
            itemHeight = itemWidth;
            twoColumns = true;
        } else {
            // The same example with three columns gives (300-20)/3 = 93 px cells.
            itemWidth = (width - horizontalSpacing * 2) / 3;
            itemHeight = itemWidth;
        }

        int itemWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int itemHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        measureChildren(itemWidthSpec, itemHeightSpec);

        if (mode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            int count = Math.min(getNotGoneChildCount(), 9);
            // Rows round up: five items in three columns give (5-1)/3+1 = 2 rows, so the height is
            // 2*(93+10)-10 = 196 plus padding, with no spacing after the last row.
            int row = (count - 1) / (twoColumns ? 2 : 3) + 1;
            int height = row * (itemHeight + verticalSpacing) - verticalSpacing + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childrenCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int index = 0;
        int notGoneChildCount = getNotGoneChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View childrenView = getChildAt(i);
            if (childrenView.getVisibility() == GONE) {
                continue;
            }
            // index counts only visible children, so GONE ones leave no gap. E.g. index 4 in three
            // columns lands in row 1, column 1.
            int rowNum = index / 3;
            int columnNum = index % 3;
            // Uses the same test as onMeasure's two-column case, so the cell positions match the
            // measured height.
            if (notGoneChildCount <= 4 && fourGridMode) {
                rowNum = index / 2;
                columnNum = index % 2;
            }
            // The method parameters are reused to hold this child's bounds.
            left = paddingLeft + columnNum * itemWidth + horizontalSpacing * columnNum;
            top = paddingTop + rowNum * itemHeight + verticalSpacing * rowNum;
            right = left + itemWidth;
            bottom = top + itemHeight;
            childrenView.layout(left, top, right, bottom);
            index++;
            // Visible children past the ninth are not laid out.
            if (index == 9) {
                break;
            }
        }
    }

    /**
     * INVISIBLE children still count here and keep their cell; only GONE ones are skipped.
     */
    private int getNotGoneChildCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }
}
