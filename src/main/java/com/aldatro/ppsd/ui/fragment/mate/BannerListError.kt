/*
 * Error callback that only prints the throwable's stack trace.
 */
package com.aldatro.ppsd.ui.fragment.mate

object BannerListError : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
