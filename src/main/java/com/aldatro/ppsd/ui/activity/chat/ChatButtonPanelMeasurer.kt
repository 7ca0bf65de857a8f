/*
 * Registers one panel with the panel-switch builder. Both its keyboard-height setting and its
 * trigger id are shared stateless objects.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder

/**
 * This panel tracks the keyboard height and is tied to chat_button.
 */
object ChatButtonPanelMeasurer : Function1<PanelHeightMeasurerBuilder, Unit> {
    override fun invoke(builder: PanelHeightMeasurerBuilder) {
        builder.synchronizeKeyboardHeight(KeyboardHeightSync)
        builder.getPanelTriggerId(ChatButtonId)
    }
}
