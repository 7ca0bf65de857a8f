/*
 * When an event-info request fails, hides the activity's progress indicator, then passes the error
 * to the shared API exception handler.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant

internal class EventInfoErrorHandler(
    private val activity: ChatMessageActivity
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        activity.hideProgress()
        Constant.handleApiException(throwable!!)
    }
}
