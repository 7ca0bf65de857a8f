/*
 * Adapts shared API error handling into a plain Throwable callback.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.leader

import com.aldatro.ppsd.Constant

object ApiExceptionHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Constant.handleApiException(error)
    }

}
