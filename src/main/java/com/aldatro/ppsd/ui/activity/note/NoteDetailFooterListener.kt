/*
 * Refresh-layout listener that overrides only footer movement, with a body that does nothing with
 * the drag state, percent or offsets.
 */
package com.aldatro.ppsd.ui.activity.note

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener

class NoteDetailFooterListener : SimpleMultiListener() {
    override fun onFooterMoving(
        footer: RefreshFooter,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        extendHeight: Int
    ) {
    }
}
