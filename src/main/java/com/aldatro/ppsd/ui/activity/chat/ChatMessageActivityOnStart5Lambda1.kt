package com.aldatro.ppsd.ui.activity.chat

object ChatMessageActivityOnStart5Lambda1 : Function0<Boolean> {
    /**
     * Always true; used as the keyboard-height sync flag in ChatMessageActivityOnStart5.
     */
    override fun invoke() = true
}
