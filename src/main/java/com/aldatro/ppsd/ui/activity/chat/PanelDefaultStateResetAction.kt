/*
 * Zero-argument callback that only delegates to the activity's panelDefaultState method.
 */
package com.aldatro.ppsd.ui.activity.chat

class PanelDefaultStateResetAction(val activity: DiscussChatActivity) : () -> Unit {
    override fun invoke() {
        activity.panelDefaultState()
    }
}
