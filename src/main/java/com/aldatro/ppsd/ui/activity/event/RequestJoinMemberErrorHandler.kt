/*
 * Error callback for the member list request; forwards each error to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant

object RequestJoinMemberErrorHandler : (Throwable)->Unit{
    override fun invoke(throwable: Throwable) {
        Constant.handleApiException(throwable)
    }
}
