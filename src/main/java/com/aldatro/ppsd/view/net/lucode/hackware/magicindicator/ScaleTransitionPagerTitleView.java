/*
 * Adds scaling and typeface switching to the colour-fading title. The private constructor takes
 * both options, and each public one sets at most one of them. onEnter and onLeave set the scale
 * from the percent the navigator reports. onSelected and onDeselected first let the superclass
 * update the colour, then switch the typeface.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator;

import android.content.Context;
import android.graphics.Typeface;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A colour-fading title that also shrinks to minScale while its page is left and grows back to
 * full size as it is entered. Built with selectedBold, the selected title is bold and the others
 * regular; built with a typeface, the selected title is set in it and the others in the default.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private final float mMinScale;
    private final boolean mSelectedBold;
    /**
     * When non-null it takes precedence over mSelectedBold in onSelected.
     */
    private final Typeface mSelectedTypeface;

    public ScaleTransitionPagerTitleView(Context context, float minScale) {
        this(context, minScale, false, null);
    }

    public ScaleTransitionPagerTitleView(Context context, float minScale, boolean selectedBold) {
        this(context, minScale, selectedBold, null);
    }

    public ScaleTransitionPagerTitleView(Context context, float minScale, Typeface selectedTypeface) {
        this(context, minScale, false, selectedTypeface);
    }

    private ScaleTransitionPagerTitleView(Context context, float minScale, boolean selectedBold, Typeface selectedTypeface) {
        super(context);
        mMinScale = minScale;
        mSelectedBold = selectedBold;
        mSelectedTypeface = selectedTypeface;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (mSelectedTypeface != null) {
            setTypeface(mSelectedTypeface);
        } else if (mSelectedBold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // With neither option set, the typeface is left as it is.
        if (mSelectedTypeface != null || mSelectedBold) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from minScale to 1: with minScale 0.8, enterPercent 0 gives 0.8, 0.5 gives 0.9
        // and 1 gives 1.0.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        // Scales about the view's pivot, which is its centre by default.
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The mirror of onEnter: leavePercent 0 gives 1.0 and 1 gives minScale; with 0.8 and 0.25
        // the scale is 1 - 0.2 * 0.25 = 0.95.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
