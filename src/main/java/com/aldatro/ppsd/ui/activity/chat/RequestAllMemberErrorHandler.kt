/*
 * Error callback that forwards the throwable to Constant.handleApiException; a null throwable
 * throws.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant

object RequestAllMemberErrorHandler : (Throwable?) -> kotlin.Unit {
    override fun invoke(e: Throwable?) {
        Constant.handleApiException(e!!)
    }
}
