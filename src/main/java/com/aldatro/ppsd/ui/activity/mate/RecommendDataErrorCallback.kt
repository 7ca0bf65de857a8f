/*
 * Error callback that only prints the throwable's stack trace.
 */
package com.aldatro.ppsd.ui.activity.mate

internal object RecommendDataErrorCallback : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }

}
