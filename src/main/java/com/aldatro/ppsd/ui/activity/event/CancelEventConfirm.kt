/*
 * Confirm action for the cancel-event tip dialog; it passes -1 to the activity's modifyEvent.
 */
package com.aldatro.ppsd.ui.activity.event

class CancelEventConfirm(private val activity: EventInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.modifyEvent(-1)
    }
}
