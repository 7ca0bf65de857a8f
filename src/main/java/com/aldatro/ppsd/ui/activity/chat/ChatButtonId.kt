/*
 * Stateless function object that returns the view id of chat_button.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R

object ChatButtonId : Function0<Int> {
    /**
     * Supplies chat_button to getPanelTriggerId in ChatButtonPanelMeasurer.
     */
    override fun invoke() = R.id.chat_button
}
