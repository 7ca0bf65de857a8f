/*
 * Configures the panel height measurer to synchronize with the keyboard height via TrueProvider
 * and uses EditTextId as its trigger.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder

object PanelHeightMeasurerSetup : (PanelHeightMeasurerBuilder) -> Unit {
    override fun invoke(builder: PanelHeightMeasurerBuilder) {
        builder.synchronizeKeyboardHeight(TrueProvider)
        builder.getPanelTriggerId(EditTextId)
    }
}
