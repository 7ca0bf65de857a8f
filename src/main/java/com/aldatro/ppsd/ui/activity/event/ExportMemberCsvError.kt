/*
 * Error callback for the member CSV export that passes errors to the shared API handler.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant

object ExportMemberCsvError: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
