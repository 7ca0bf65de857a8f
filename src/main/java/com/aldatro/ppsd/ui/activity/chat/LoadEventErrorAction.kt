/*
 * Handles a failed event load by hiding the progress indicator first, then passing the error to
 * the shared API exception handler.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant

class LoadEventErrorAction(val activity: DiscussChatActivity) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        activity.hideProgress()
        Constant.handleApiException(it)
    }
}
