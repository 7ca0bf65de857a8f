/*
 * Sends every event-info request error to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant

internal object FreedomEventActivityRequestEventInfoHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Constant.handleApiException(it)
    }
}
