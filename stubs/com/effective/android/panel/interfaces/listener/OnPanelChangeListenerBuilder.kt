// Stand-in for the panel-switch library's OnPanelChangeListenerBuilder (not served by any
// registry): collects what runs when the input area switches to the keyboard, to no panel, or to
// a panel, and when a shown panel gets its size.
package com.effective.android.panel.interfaces.listener

import com.effective.android.panel.view.panel.IPanelView

class OnPanelChangeListenerBuilder {
    internal var onKeyboard: (() -> Unit)? = null
    internal var onNone: (() -> Unit)? = null
    internal var onPanel: ((IPanelView?) -> Unit)? = null
    internal var onPanelSizeChange: ((IPanelView?, Boolean, Int, Int, Int, Int) -> Unit)? = null

    fun onKeyboard(listener: () -> Unit) {
        onKeyboard = listener
    }

    fun onNone(listener: () -> Unit) {
        onNone = listener
    }

    fun onPanel(listener: (IPanelView?) -> Unit) {
        onPanel = listener
    }

    /** listener(panel, portrait, oldWidth, oldHeight, width, height). */
    fun onPanelSizeChange(listener: (IPanelView?, Boolean, Int, Int, Int, Int) -> Unit) {
        onPanelSizeChange = listener
    }
}
