/*
 * Builds a pager tab strip from an adapter and keeps the titles, the indicator and the scroll
 * position in step with the pager. Attaching, or setting an adapter while attached, runs init,
 * which rebuilds the view tree and pushes the current page as the starting state. Each layout
 * copies every title's bounds into the shared PositionData list, hands that list to the indicator
 * and re-centres the row. Pager callbacks then flow to the indicator, to dispatchScroll and
 * dispatchSelection for the titles, and to scrollToShow for the row. The scroll state decides
 * whether a selection settles everything at once.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an indicator drawn behind them. Titles and indicator come from the
 * adapter. Without adjust mode the row scrolls sideways and keeps the current title in view; in
 * adjust mode the titles share the width equally. leftPadding/rightPadding (px) pad the row.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * The scroll-state value treated as idle, meaning no drag or settle is under way.
     */
    private static final int SCROLL_STATE_IDLE = 0;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mLeftPadding;
    private int mRightPadding;
    /**
     * True between attach and detach; setAdapter rebuilds the views only while this is set.
     */
    private boolean mAttached;

    /**
     * Title bounds from the last layout. The indicator is given this same list, so its contents
     * change in place on each later layout.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollPosition;
    private float mScrollOffset;
    /**
     * The last position + offset passed to dispatchScroll, used to tell the scroll direction.
     */
    private float mLastPositionSum;
    private int mScrollState = SCROLL_STATE_IDLE;
    /** How far each title is entered: 1 for the shown page, 0 for the others. */
    private float[] mEnterPercent = new float[0];
    /**
     * The last selected state sent to each title, so that only changes are sent again.
     */
    private boolean[] mSelected = new boolean[0];

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        // Read only by init, so it takes effect at the next attach or adapter change.
        mAdjustMode = adjustMode;
    }

    public int getLeftPadding() {
        return mLeftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        // Like adjust mode, the paddings are applied only in init.
        mLeftPadding = leftPadding;
    }

    public int getRightPadding() {
        return mRightPadding;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    /** The LinearLayout holding the titles (valid once the navigator is set on a MagicIndicator). */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    private void init() {
        // Every init starts from an empty tree, which drops the old titles and indicator.
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // fillViewport stretches the content to the visible width when the titles are narrower
            // than it.
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // the indicator lies under the titles
        mIndicatorContainer = new FrameLayout(getContext());
        // The indicator and the titles share one parent at the same origin, so title bounds read
        // inside the title container are also valid indicator coordinates.
        content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        content.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The arrays are sized to the count even with no adapter, so the dispatch loops then see
        // zero titles.
        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        mEnterPercent = new float[mTotalCount];
        mSelected = new boolean[mTotalCount];
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // Only titles that are Views get added; titleAt looks them up by child index.
            if (title instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // In adjust mode, zero width with weight 1 splits the width equally; otherwise
                    // each title takes its own width and the row may scroll.
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A remembered page beyond the new count falls back to page 0.
        if (mCurrentIndex >= mTotalCount) {
            mCurrentIndex = 0;
        }
        mScrollPosition = mCurrentIndex;
        mScrollOffset = 0f;
        mLastPositionSum = mCurrentIndex;
        // A forced dispatch sends every title its state once, because the arrays were just reset.
        dispatchSelection(mCurrentIndex, true);
        dispatchScroll(mCurrentIndex, 0f, true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // There is nothing to measure before the first init or without an adapter.
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            // Placing the indicator again at the stored position keeps it correct after sizes
            // change.
            mIndicator.onPageScrolled(mScrollPosition, mScrollOffset, 0);
        }
        // While the pager is dragging or settling, onPageScrolled moves the row, so layout leaves
        // the row alone.
        if (mScrollState == SCROLL_STATE_IDLE) {
            scrollToShow(mScrollPosition, mScrollOffset);
        }
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Titles that report content bounds give the text extent; other titles use their whole
            // view, so wrap-content indicators then span the full title.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = m.getContentLeft();
                data.mContentTop = m.getContentTop();
                data.mContentRight = m.getContentRight();
                data.mContentBottom = m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before init, or with no titles, the values are only stored.
        if (mTitleContainer == null || mTotalCount == 0) {
            mScrollPosition = position;
            mScrollOffset = positionOffset;
            return;
        }
        // Clamps the position to a valid title; for example, position 7 with 5 titles becomes 4.
        position = Math.max(0, Math.min(position, mTotalCount - 1));
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        dispatchScroll(position, positionOffset, false);
        scrollToShow(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range or early selections are only remembered; init later resets an index beyond
        // the count to 0.
        if (mTitleContainer == null || mTotalCount == 0 || position < 0 || position >= mTotalCount) {
            mCurrentIndex = position;
            return;
        }
        mCurrentIndex = position;
        dispatchSelection(position, false);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mScrollState == SCROLL_STATE_IDLE) {
            // no scroll will follow: the titles settle on the page at once
            mScrollPosition = position;
            mScrollOffset = 0f;
            dispatchScroll(position, 0f, false);
            if (mIndicator != null) {
                mIndicator.onPageScrolled(position, 0f, 0);
            }
            scrollToShow(position, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so that onLayout and onPageSelected know whether a scroll is in progress.
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /** Tells the titles which one is selected; with force every title hears its state. */
    private void dispatchSelection(int position, boolean force) {
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = titleAt(i);
            if (title == null) {
                continue;
            }
            boolean selected = i == position;
            // Without force, titles whose state is unchanged get no call.
            if (!force && selected == mSelected[i]) {
                continue;
            }
            mSelected[i] = selected;
            if (selected) {
                title.onSelected(i, mTotalCount);
            } else {
                title.onDeselected(i, mTotalCount);
            }
        }
    }

    /**
     * Sets each title's enter state for the pager standing at position + positionOffset: the title
     * at position is left by positionOffset, the next one entered by it, all others fully left.
     */
    private void dispatchScroll(int position, float positionOffset, boolean force) {
        // The scroll runs left to right when position + offset did not decrease since the last
        // call; for example, 2.3 after 2.1 is left to right, but 2.1 after 2.3 is not.
        float sum = position + positionOffset;
        boolean leftToRight = sum >= mLastPositionSum;
        mLastPositionSum = sum;
        for (int i = 0; i < mTotalCount; i++) {
            float enter;
            if (i == position) {
                enter = 1f - positionOffset;
            } else if (i == position + 1) {
                enter = positionOffset;
            } else {
                enter = 0f;
            }
            IPagerTitleView title = titleAt(i);
            // Unchanged enter values are skipped unless forced, so idle titles hear onLeave once
            // rather than on every frame.
            if (title == null || (!force && enter == mEnterPercent[i])) {
                continue;
            }
            mEnterPercent[i] = enter;
            // Example at position 2, offset 0.3: title 2 has enter 0.7 and gets onLeave(0.3), and
            // title 3 gets onEnter(0.3). At offset 0, title 2 gets onEnter(1), and title 3, with
            // enter 0, gets onLeave(1).
            if (enter == 1f) {
                title.onEnter(i, mTotalCount, 1f, leftToRight);
            } else if (i == position) {
                title.onLeave(i, mTotalCount, positionOffset, leftToRight);
            } else if (enter > 0f) {
                title.onEnter(i, mTotalCount, enter, leftToRight);
            } else {
                title.onLeave(i, mTotalCount, 1f, leftToRight);
            }
        }
    }

    private IPagerTitleView titleAt(int i) {
        // Returns null for indices past the added children and for children that are not titles;
        // the dispatch loops skip these.
        if (mTitleContainer == null || i >= mTitleContainer.getChildCount()) {
            return null;
        }
        View v = mTitleContainer.getChildAt(i);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    /** Scrolls the row so that the title under the pager's position is centred where possible. */
    private void scrollToShow(int position, float positionOffset) {
        // Adjust mode has no scroll view, and before the first layout there are no bounds.
        if (mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        // At the last title, next equals current, so the target stays on that title.
        int index = Math.min(position, mPositionDataList.size() - 1);
        int next = Math.min(position + 1, mPositionDataList.size() - 1);
        PositionData current = mPositionDataList.get(index);
        PositionData nextData = mPositionDataList.get(next);
        // Example: centres 150 and 250 at offset 0.5 give 200, so a 300px-wide scroll view scrolls
        // to 50. HorizontalScrollView clamps the value, so near the ends the row stops at its
        // edge.
        float center = current.horizontalCenter() + (nextData.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }
}
