/*
 * Constant provider; KeyboardHeightSync is its counterpart and returns true instead.
 */
package com.aldatro.ppsd.ui.activity.chat

object NoKeyboardHeightSync : Function0<Boolean> {
    /**
     * Always returns false; the answer is fixed, never computed per call.
     */
    override fun invoke() = false
}
