/*
 * CommonNavigator sends onSelected or onDeselected only when a title's state flips, and onEnter or
 * onLeave only when its enter share changes; leftToRight means position plus offset grew.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a CommonNavigator. onEnter/onLeave follow the scroll between two pages (percent
 * 0..1); onSelected/onDeselected come when the page settles.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
