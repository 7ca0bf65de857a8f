/*
 * Forwards each received error unchanged to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant

object RequestEventInfoErrorHandler : (Throwable)->Unit{
    override fun invoke(throwable: Throwable) {
        Constant.handleApiException(throwable)
    }
}
