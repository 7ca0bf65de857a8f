/*
 * Read-notice error callback that only prints the throwable's stack trace.
 */
package com.aldatro.ppsd.ui.activity.club

object ReadNoticeErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
