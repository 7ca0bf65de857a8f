/*
 * Hosts a single IPagerNavigator as its child view and forwards the three pager callbacks to it,
 * doing nothing while no navigator is set. setNavigator detaches the old navigator and removes all
 * child views. When the new navigator is a View, it adds it filling the container and then
 * attaches it. onMeasure gives the strip a fixed height unless the layout sets an exact one.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * The tab strip container used in layouts. It holds one navigator (a CommonNavigator with titles
 * and an indicator, or a CircleFillNavigator of dots) and passes the pager's scroll and selection on
 * to it, either through ViewPagerHelper.bind or by the screen calling onPageSelected/onPageScrolled.
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A strip laid out wrap_content is one tab row high (44dp); its navigator's views match their
     * parent, so without this they would take all the height the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            // 44dp in pixels, which is 132 px at density 3.0. Under AT_MOST the parent's limit
            // caps it, so a 100 px limit gives 100 px; UNSPECIFIED keeps the full 44dp.
            int height = (int) (44 * getResources().getDisplayMetrics().density);
            if (mode == MeasureSpec.AT_MOST) height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            // The height is forced to EXACTLY so that match_parent children get exactly this
            // height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same navigator again does nothing, so it is not detached and re-attached.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            // The old navigator is told it is detached while its view is still a child.
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        // This also removes any other child that was added to the container.
        removeAllViews();
        // A navigator that is not a View is kept and still receives page callbacks, but it is
        // neither shown nor attached; null leaves the container empty.
        if (mNavigator instanceof View) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, lp);
            // Attach runs only after addView, so the navigator is already a child when it is told.
            mNavigator.onAttachToMagicIndicator();
        }
    }
}
