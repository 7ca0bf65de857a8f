/*
 * The contract between MagicIndicator and the navigator it shows. Attach and detach mark the time
 * the navigator is the indicator's child, and the three page methods receive the pager listener's
 * arguments unchanged.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator hosts: it is told of the pager's scroll and selection, and is attached to
 * and detached from the indicator view.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
