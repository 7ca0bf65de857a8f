/*
 * Error callback for loading coupons that only prints the stack trace.
 */
package com.aldatro.ppsd.ui.activity.event

object EventCouponError: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
