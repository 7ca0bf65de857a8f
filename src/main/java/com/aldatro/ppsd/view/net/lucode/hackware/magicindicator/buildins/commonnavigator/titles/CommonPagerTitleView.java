/*
 * Hosts a single arbitrary content view in a frame and passes the four pager callbacks on to one
 * optional listener, doing nothing when none is set. Content bounds are reported in the parent's
 * coordinates by adding this frame's left or top to the child's own edges. When there is no child,
 * the frame's own edges are used instead. Only the first child counts as content, and
 * setContentView removes all children before adding its view, so right after that call the content
 * is the view it added.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A title made of any content view; what it does on selection and scroll is left to its
 * OnPagerTitleChangeListener.
 */
public class CommonPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    /**
     * Optional; while null, selection and scroll changes leave the title looking the same.
     */
    private OnPagerTitleChangeListener mOnPagerTitleChangeListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public int getContentLeft() {
        View content = getContentView();
        // The child's left is relative to this frame, so the frame's own left is added: a frame at
        // 100 with its child at 20 gives 120.
        return content == null ? getLeft() : getLeft() + content.getLeft();
    }

    @Override
    public int getContentTop() {
        View content = getContentView();
        return content == null ? getTop() : getTop() + content.getTop();
    }

    @Override
    public int getContentRight() {
        View content = getContentView();
        // The right edge is offset from this frame's left, not its right, because child
        // coordinates start at the frame's left edge.
        return content == null ? getRight() : getLeft() + content.getRight();
    }

    @Override
    public int getContentBottom() {
        View content = getContentView();
        return content == null ? getBottom() : getTop() + content.getBottom();
    }

    public View getContentView() {
        // Only the first child counts; an empty frame gives null, and then every content bound
        // equals the frame's own bound.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The one content view, centred. */
    public void setContentView(View contentView) {
        // Clears every existing child first, so passing null leaves the frame empty.
        removeAllViews();
        if (contentView != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.CENTER;
            addView(contentView, lp);
        }
    }

    public OnPagerTitleChangeListener getOnPagerTitleChangeListener() {
        return mOnPagerTitleChangeListener;
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener onPagerTitleChangeListener) {
        mOnPagerTitleChangeListener = onPagerTitleChangeListener;
    }

    /**
     * Receives the selection and scroll callbacks this title gets, with the same index, count,
     * percent and direction arguments.
     */
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
