/*
 * Forwards any error to the shared API exception handler without further handling.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant

object JoinApplyErrorAction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Constant.handleApiException(p1)
    }
}
