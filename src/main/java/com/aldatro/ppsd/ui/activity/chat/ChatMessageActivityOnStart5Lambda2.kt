package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R

object ChatMessageActivityOnStart5Lambda2 : Function0<Int> {
    /**
     * Supplies chat_button to getPanelTriggerId in ChatMessageActivityOnStart5.
     */
    override fun invoke() = R.id.chat_button
}
