/*
 * Passes each API failure it receives to Constant.handleApiException unchanged.
 */
package com.aldatro.ppsd.ui.activity.club

import com.aldatro.ppsd.Constant

internal object ApiErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
