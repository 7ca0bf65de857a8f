/*
 * A focus-change callback for the chat input that does nothing.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.view.View

internal object EditFocusChangeNoOpListener : Function2<View?, Boolean, Unit> {
    override fun invoke(view: View?, hasFocus: Boolean) {
    }
}
