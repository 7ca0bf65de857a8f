/*
 * Pairs an anchor with a pixel offset, both set once in the constructor with no setters. A
 * negative offset moves the badge left of or above the anchor.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Places one edge of a badge: its left (x rule) or top (y rule) goes to the anchor plus offset px.
 */
public class BadgeRule {
    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public int getOffset() {
        return mOffset;
    }
}
