/*
 * Wraps one inner title, forwards every pager callback to it, and lays an optional badge view over
 * it as a second child. After the normal frame layout, onLayout moves the badge: its left follows
 * the x rule and its top follows the y rule, each an anchor on the inner title plus an offset. An
 * axis without a rule keeps the frame's own placement. Content bounds are the inner title's when
 * it can measure them, and otherwise this frame's whole area.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps a title and lays a badge view (an unread count) over it, placed by the x and y rules.
 * With autoCancelBadge the badge goes away when its title is selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCancelBadge = true;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
        // Lets a badge placed partly outside this frame still draw there instead of being cut off.
        setClipChildren(false);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        if (mAutoCancelBadge) {
            // The badge is removed, not hidden; to show a badge again after selection, set it
            // anew.
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // There is nothing to place without a badge, and the anchors need the inner title as a
        // View to read its bounds.
        if (mBadgeView == null || !(mInnerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        int badgeLeft = mBadgeView.getLeft();
        int badgeTop = mBadgeView.getTop();
        if (mXBadgeRule != null) {
            // For example, an inner title spanning 0 to 120 with rule CENTER_X and offset 10 puts
            // the badge's left at 60 + 10 = 70.
            badgeLeft = anchorPosition(inner, mXBadgeRule.getAnchor()) + mXBadgeRule.getOffset();
        }
        if (mYBadgeRule != null) {
            badgeTop = anchorPosition(inner, mYBadgeRule.getAnchor()) + mYBadgeRule.getOffset();
        }
        // The badge keeps its measured size; only its position changes.
        mBadgeView.layout(badgeLeft, badgeTop, badgeLeft + mBadgeView.getMeasuredWidth(),
                badgeTop + mBadgeView.getMeasuredHeight());
    }

    /** The anchor's coordinate inside this view. */
    private int anchorPosition(View inner, BadgeAnchor anchor) {
        switch (anchor) {
            case CONTENT_TOP:
                if (inner instanceof IMeasurablePagerTitleView) {
                    // A measurable title reports its content top in its parent's coordinates,
                    // which here means this frame, the same space as the CENTER_X result.
                    return ((IMeasurablePagerTitleView) inner).getContentTop();
                }
                return inner.getTop();
            case CENTER_X:
            default:
                // Halving is integer division: a title at left 0 that is 101 px wide anchors at
                // 50.
                return inner.getLeft() + inner.getWidth() / 2;
        }
    }

    @Override
    public int getContentLeft() {
        // The inner title's content edges are relative to this frame, so this frame's left or top
        // is added to bring them into this view's parent's coordinates.
        return getLeft() + innerContent(0);
    }

    @Override
    public int getContentTop() {
        return getTop() + innerContent(1);
    }

    @Override
    public int getContentRight() {
        return getLeft() + innerContent(2);
    }

    @Override
    public int getContentBottom() {
        return getTop() + innerContent(3);
    }

    /**
     * Side 0 to 3 picks left, top, right and bottom. An inner title that cannot measure itself, or
     * no inner title at all, yields this frame's full box: 0, 0, width, height.
     */
    private int innerContent(int side) {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) mInnerPagerTitleView;
            switch (side) {
                case 0: return m.getContentLeft();
                case 1: return m.getContentTop();
                case 2: return m.getContentRight();
                default: return m.getContentBottom();
            }
        }
        switch (side) {
            case 0: return 0;
            case 1: return 0;
            case 2: return getWidth();
            default: return getHeight();
        }
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return mInnerPagerTitleView;
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        // Setting the same title again does nothing, which avoids a needless remove and add.
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        if (mInnerPagerTitleView instanceof View) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            // Index 0 keeps the title beneath any badge, since the badge is drawn later, and the
            // title fills the frame.
            addView((View) innerPagerTitleView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getBadgeView() {
        return mBadgeView;
    }

    public void setBadgeView(View badgeView) {
        // The old badge is removed before the new one is added, so the frame keeps at most one
        // badge child from this setter.
        if (mBadgeView == badgeView) {
            return;
        }
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isAutoCancelBadge() {
        return mAutoCancelBadge;
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    public BadgeRule getXBadgeRule() {
        return mXBadgeRule;
    }

    public void setXBadgeRule(BadgeRule badgeRule) {
        // Rules are read at the next layout; setting one does not request a layout.
        mXBadgeRule = badgeRule;
    }

    public BadgeRule getYBadgeRule() {
        return mYBadgeRule;
    }

    public void setYBadgeRule(BadgeRule badgeRule) {
        mYBadgeRule = badgeRule;
    }
}
