/*
 * Registers a focus-change callback on the panel library's edit-focus builder that does nothing,
 * so focus changes add no behaviour here.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListenerBuilder

object EditFocusListenerSetup : (OnEditFocusChangeListenerBuilder) -> Unit {
    override fun invoke(builder: OnEditFocusChangeListenerBuilder) {
        builder.onFocusChange(NoOpFocusChangeListener)
    }
}
