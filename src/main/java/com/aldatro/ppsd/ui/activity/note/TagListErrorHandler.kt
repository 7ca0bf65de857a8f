/*
 * Error callback for loading tags that passes every failure to the shared API exception handler.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.Constant

object TagListErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Constant.handleApiException(t)
    }
}
