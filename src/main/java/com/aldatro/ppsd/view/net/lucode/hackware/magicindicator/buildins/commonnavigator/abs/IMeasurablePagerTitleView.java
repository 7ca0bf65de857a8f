/*
 * CommonNavigator copies these bounds into PositionData after each layout; a title that lacks them
 * is measured by its whole view.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that can tell where its content (the text, or its content view) lies, in its parent's
 * coordinates. Indicators that wrap the content read these bounds.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
