// Stand-in for the panel-switch library's PanelHeightMeasurerBuilder (not served by any registry):
// says how tall the panel of one trigger view is: the keyboard's height when synchronizeKeyboardHeight
// answers true and a keyboard height is known, else getTargetPanelDefaultHeight.
package com.effective.android.panel.interfaces

class PanelHeightMeasurerBuilder {
    internal var synchronizeKeyboardHeight: ((Boolean) -> Boolean)? = null
    internal var targetPanelDefaultHeight: (() -> Int)? = null
    internal var panelTriggerId: (() -> Int)? = null

    /** sync(hasKeyboardHeight): whether the panel takes the keyboard's height. */
    fun synchronizeKeyboardHeight(sync: (Boolean) -> Boolean) {
        synchronizeKeyboardHeight = sync
    }

    /** The same, for a function object that ignores whether a keyboard height is known. */
    @JvmName("synchronizeKeyboardHeightAlways")
    fun <F : () -> Boolean> synchronizeKeyboardHeight(sync: F) {
        synchronizeKeyboardHeight = { sync() }
    }

    fun getTargetPanelDefaultHeight(height: () -> Int) {
        targetPanelDefaultHeight = height
    }

    fun getPanelTriggerId(triggerId: () -> Int) {
        panelTriggerId = triggerId
    }
}
