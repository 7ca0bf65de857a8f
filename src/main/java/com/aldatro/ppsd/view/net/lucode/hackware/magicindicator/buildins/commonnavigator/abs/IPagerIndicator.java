/*
 * After each layout, CommonNavigator calls onPositionDataProvide with its own list, which it later
 * clears and refills in place. It also forwards every pager scroll, selection and scroll-state
 * change.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark drawn under (behind) the titles of a CommonNavigator. It gets the titles' bounds after
 * each layout and the pager's scroll.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
