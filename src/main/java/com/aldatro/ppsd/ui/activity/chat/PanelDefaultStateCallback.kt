/*
 * A no-argument callback that forwards to the chat activity's panelDefaultState.
 */
package com.aldatro.ppsd.ui.activity.chat

internal class PanelDefaultStateCallback(
    private val activity: ChatMessageActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.panelDefaultState()
    }
}
