/*
 * Supplies the chat panel's default height in pixels as a zero-argument function.
 */
package com.aldatro.ppsd.ui.activity.chat

/**
 * Nothing is cached, so each invoke calls dpToPx again.
 */
class ChatPanelDefaultHeight(private val activity: ChatMessageActivity) : Function0<Int> {
    /**
     * Fixed 180 dp, converted to pixels by the activity's dpToPx.
     */
    override fun invoke() = activity.dpToPx(180)
}
