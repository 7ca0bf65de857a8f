/*
 * A pager tab title whose text color moves between the normal and selected colors as the pager
 * scrolls. The color is set only in onLeave and onEnter; onSelected and onDeselected do nothing.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

/**
 * 简单的颜色渐变标题，内部是一个TextView
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Leaving a tab, leavePercent is passed with the selected color first and the normal color
        // second, so the text shifts from selected toward normal.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Entering a tab reverses that order, so the text shifts from the normal color toward the
        // selected one.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }
}
