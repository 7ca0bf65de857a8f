/*
 * Error callback for leaving an event: hides progress, then passes the error to the shared API
 * handler.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant

class ExitEventError(private val activity: EventInfoActivity): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        activity.hideProgress()
        Constant.handleApiException(e)
    }
}
