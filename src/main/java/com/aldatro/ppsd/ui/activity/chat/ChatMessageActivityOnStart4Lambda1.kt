package com.aldatro.ppsd.ui.activity.chat

object ChatMessageActivityOnStart4Lambda1 : Function0<Boolean> {
    /**
     * Always returns false; the answer is fixed, never computed per call.
     */
    override fun invoke() = false
}
