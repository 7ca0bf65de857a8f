/*
 * Draws a vertical wheel of strings and keeps one of them centred as the selection. Every position
 * comes from mScrollY, in pixels, with item i centred at i * mItemHeight. onDraw lays rows out
 * from it, touch handling moves it directly while dragging, and an OverScroller moves it for
 * flings, taps and settling. computeScroll advances the scroller each frame; when it finishes,
 * onScrollFinished snaps to the nearest item, stores it as mSelectedIndex and calls the listener.
 * setSelectedIndex jumps without animation and without calling the listener.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items (years, hours, cities, ...) of which showItemNum rows show; the middle row
 * is the selected one, drawn larger and darker (bold with textBold). It is dragged or flung and
 * always comes to rest on an item; the scroll listener hears each time it has come to rest.
 * selectedIndex is the index of the middle item in the list given to setItemContents.
 */
public class ScrollSelector extends View {
    private static final int DEFAULT_SHOW_ITEM_NUM = 5;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private final float mItemHeight;
    private final float mSelectedTextSize;
    private final float mNormalTextSize;
    private int mShowItemNum = DEFAULT_SHOW_ITEM_NUM;
    private boolean mTextBold;
    /**
     * Changes only at rest or through setSelectedIndex, so during a drag or fling it still holds
     * the last resting item.
     */
    private int mSelectedIndex;
    /** Scroll position in px: the middle row shows item mScrollY / mItemHeight. */
    private float mScrollY;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    /**
     * Set once the finger has moved more than the touch slop since ACTION_DOWN; until then the
     * gesture counts as a tap.
     */
    private boolean mDragging;
    private ScrollListener mScrollListener;

    public ScrollSelector(Context context) {
        this(context, null);
    }

    public ScrollSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        mItemHeight = 44 * density;
        mSelectedTextSize = 17 * scaled;
        mNormalTextSize = 15 * scaled;
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemContents(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mScroller.forceFinished(true);
        // Keeps the old selection when the new list is long enough, otherwise moves to its last
        // item; an empty or null list gives index 0.
        setSelectedIndex(Math.min(mSelectedIndex, Math.max(0, mItems.size() - 1)));
        requestLayout();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (mItems.isEmpty()) {
            mSelectedIndex = 0;
        } else {
            // Out-of-range input is clamped to the first or last item.
            mSelectedIndex = Math.max(0, Math.min(selectedIndex, mItems.size() - 1));
        }
        // Stops any fling or settle so it cannot overwrite the jump.
        mScroller.forceFinished(true);
        mScrollY = mSelectedIndex * mItemHeight;
        invalidate();
    }

    public void setShowItemNum(int showItemNum) {
        mShowItemNum = Math.max(1, showItemNum);
        requestLayout();
    }

    public boolean isTextBold() {
        return mTextBold;
    }

    public void setTextBold(boolean textBold) {
        mTextBold = textBold;
        invalidate();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the default 5 rows of 44 dp the wanted height is 220 dp plus padding.
        int height = (int) (mShowItemNum * mItemHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Only rows that can reach the view are drawn, with one spare row each side. Example at 1x
        // density: height 220, centerY 110, mScrollY 88 (item 2): first = floor(-0.5) - 1 = -2,
        // clamped to 0; last = ceil(4.5) + 1 = 6, clamped to the list end.
        int first = (int) Math.floor((mScrollY - centerY) / mItemHeight) - 1;
        int last = (int) Math.ceil((mScrollY + centerY) / mItemHeight) + 1;
        for (int i = Math.max(0, first); i <= Math.min(mItems.size() - 1, last); i++) {
            // Screen centre of item i: when i * mItemHeight equals mScrollY the item lands exactly
            // on centerY.
            float itemCenter = centerY + i * mItemHeight - mScrollY;
            // 0 in the middle row, 1 one row away and beyond
            float distance = Math.min(1f, Math.abs(itemCenter - centerY) / mItemHeight);
            mPaint.setTextSize(mSelectedTextSize - (mSelectedTextSize - mNormalTextSize) * distance);
            // Alpha falls from 255 at the centre to 105 at the top and bottom edges; the +1 keeps
            // the divisor above zero for a zero-height view.
            int alpha = (int) (255 - 150 * Math.min(1f, Math.abs(itemCenter - centerY) / (centerY + 1)));
            mPaint.setColor(distance < 0.5f ? Color.argb(alpha, 0x24, 0x25, 0x1F) : Color.argb(alpha, 0x99, 0x99, 0x99));
            mPaint.setTypeface(mTextBold && distance < 0.5f ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half of ascent plus descent puts the glyphs' visual middle on itemCenter
            // rather than their baseline.
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mItems.get(i), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is declined, so the gesture can go to other views.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a fling where it is; the wheel only settles again on release.
                mScroller.forceFinished(true);
                mLastY = mDownY = event.getY();
                mDragging = false;
                // Keeps a scrolling parent from taking the vertical drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving down lowers mScrollY, bringing earlier items to the middle;
                    // the value stays within 0..maxScroll.
                    mScrollY = clampScroll(mScrollY - (event.getY() - mLastY));
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    float velocity = mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFling) {
                        // Velocity is negated because a downward fling scrolls toward earlier
                        // items.
                        mScroller.fling(0, (int) mScrollY, 0, (int) -velocity, 0, 0, 0, (int) maxScroll());
                        // the fling ends on a whole item
                        int finalY = mScroller.getFinalY();
                        // Example with 44 px rows: a fling ending at 150 becomes round(3.41) * 44
                        // = 132, item 3.
                        mScroller.setFinalY((int) (Math.round(finalY / mItemHeight) * mItemHeight));
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // a tap on a row above or below the middle one selects it
                    float offset = event.getY() - getHeight() / 2f;
                    // Example with 44 px rows: a tap 50 px below the centre rounds to 1 step, the
                    // next item; a tap near the centre gives 0 and just settles.
                    int steps = Math.round(offset / mItemHeight);
                    smoothScrollTo(clampIndex(Math.round(mScrollY / mItemHeight) + steps));
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void settle() {
        // Rounds to the nearest item, e.g. mScrollY 70 with 44 px rows gives index 2.
        smoothScrollTo(clampIndex(Math.round(mScrollY / mItemHeight)));
    }

    private void smoothScrollTo(int index) {
        int target = (int) (index * mItemHeight);
        // Always a 250 ms scroll, even over zero distance, so every settle ends in
        // onScrollFinished.
        mScroller.startScroll(0, (int) mScrollY, 0, target - (int) mScrollY, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; each frame applies the scroller's position and
        // asks for another frame until it finishes.
        if (mScroller.computeScrollOffset()) {
            mScrollY = clampScroll(mScroller.getCurrY());
            if (mScroller.isFinished()) {
                onScrollFinished();
            } else {
                postInvalidateOnAnimation();
            }
            invalidate();
        }
    }

    private void onScrollFinished() {
        // Snaps to the exact row so rounding in the scroller leaves no offset, and publishes the
        // index before notifying.
        int index = clampIndex(Math.round(mScrollY / mItemHeight));
        mScrollY = index * mItemHeight;
        mSelectedIndex = index;
        invalidate();
        if (mScrollListener != null) {
            mScrollListener.onScrollFinished();
        }
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    private float maxScroll() {
        // Offset of the last item; 0 for an empty or one-item list.
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private float clampScroll(float scrollY) {
        return Math.max(0, Math.min(scrollY, maxScroll()));
    }

    /** Told each time the wheel has come to rest on an item (selectedIndex is then that item). */
    public interface ScrollListener {
        void onScrollFinished();
    }
}
