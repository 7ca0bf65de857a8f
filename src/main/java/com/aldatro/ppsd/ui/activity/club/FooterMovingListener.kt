/*
 * A refresh-layout listener that overrides the footer-moving callback with an empty body, so
 * footer drag and offset updates do nothing.
 */
package com.aldatro.ppsd.ui.activity.club

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener

class FooterMovingListener : SimpleMultiListener() {
    override fun onFooterMoving(
        footer: RefreshFooter, isDragging: Boolean, percent: Float,
        offset: Int, footerHeight: Int, extendHeight: Int
    ) {
    }
}
