/*
 * Hides the screen's progress indicator; it runs on the main thread after a decode finds no code.
 */
package com.aldatro.ppsd.ui.activity.event

internal fun hideProgressOnMain(activity: CreateEventActivity) {
    activity.hideProgress()
}
