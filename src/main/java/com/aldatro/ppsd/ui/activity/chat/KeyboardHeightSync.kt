/*
 * Constant provider; NoKeyboardHeightSync is its counterpart and returns false instead.
 */
package com.aldatro.ppsd.ui.activity.chat

object KeyboardHeightSync : Function0<Boolean> {
    /**
     * Always true; used as the keyboard-height sync flag in ChatButtonPanelMeasurer.
     */
    override fun invoke() = true
}
