/*
 * Error callback that passes every throwable unchanged to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.fragment.mate

import com.aldatro.ppsd.Constant

object HandleMateUpdateError : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        Constant.handleApiException(throwable)
    }
}
