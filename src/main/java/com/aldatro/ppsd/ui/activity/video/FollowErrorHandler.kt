/*
 * Error callback that passes every throwable unchanged to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.video

import com.aldatro.ppsd.Constant

object FollowErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Constant.handleApiException(throwable)
    }
}
