/*
 * Holds one title's outer rectangle and its content rectangle as plain public ints that callers
 * write directly, and derives sizes from them as right minus left and bottom minus top.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Bounds of one title inside the navigator: the whole title view and its content (the text, or
 * the custom content view), in the title container's coordinates.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int contentHeight() {
        return mContentBottom - mContentTop;
    }

    /**
     * Integer division floors the half width: left 10 and right 25 give width 15 and centre 17.
     */
    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
