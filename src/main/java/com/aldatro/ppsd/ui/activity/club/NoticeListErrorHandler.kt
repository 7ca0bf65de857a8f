/*
 * Notice-list error callback that passes every throwable to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.club

import com.aldatro.ppsd.Constant

object NoticeListErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
