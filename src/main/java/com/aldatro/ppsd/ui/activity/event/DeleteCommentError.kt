/*
 * Sends a failed comment-delete call's exception to the app's shared API error handler.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant

object DeleteCommentError : (Throwable) -> Unit{
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
