/*
 * Names the two points on a title from which a BadgeRule offsets the badge.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Where a badge is pinned on its title: CENTER_X is the title's horizontal centre, CONTENT_TOP the
 * top of its text.
 */
public enum BadgeAnchor {
    CENTER_X,
    CONTENT_TOP
}
