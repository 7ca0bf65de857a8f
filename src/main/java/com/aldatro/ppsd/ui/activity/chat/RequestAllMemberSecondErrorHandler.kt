/*
 * Function object that forwards any Throwable to Constant.handleApiException and keeps no state.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant

object RequestAllMemberSecondErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Constant.handleApiException(throwable)
    }
}
