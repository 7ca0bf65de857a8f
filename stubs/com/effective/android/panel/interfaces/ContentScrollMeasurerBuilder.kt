// Stand-in for the panel-switch library's ContentScrollMeasurerBuilder (not served by any
// registry): says how far a view of the content scrolls when a panel or the keyboard opens. The
// stand-in keeps these answers; its content area shrinks instead of scrolling.
package com.effective.android.panel.interfaces

class ContentScrollMeasurerBuilder {
    internal var scrollDistance: ((Int) -> Int)? = null
    internal var scrollViewId: (() -> Int)? = null

    fun getScrollDistance(distance: (Int) -> Int) {
        scrollDistance = distance
    }

    fun getScrollViewId(viewId: () -> Int) {
        scrollViewId = viewId
    }
}
