/*
 * Registers the no-op focus listener on the panel library's edit-focus builder, so focus changes
 * on the input cause no action.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListenerBuilder

internal object EditFocusListenerInstaller : Function1<OnEditFocusChangeListenerBuilder, Unit> {
    override fun invoke(builder: OnEditFocusChangeListenerBuilder) {
        builder.onFocusChange(EditFocusChangeNoOpListener)
    }
}
