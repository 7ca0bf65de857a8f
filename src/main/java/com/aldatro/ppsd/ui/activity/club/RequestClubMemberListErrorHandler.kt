/*
 * Error callback that only prints the Throwable's stack trace, then returns.
 */
package com.aldatro.ppsd.ui.activity.club

internal object RequestClubMemberListErrorHandler: Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
