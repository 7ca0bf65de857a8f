/*
 * Error callback that passes each Throwable unchanged to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.club

import com.aldatro.ppsd.Constant

internal object AdminSetErrorHandler: Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
