/*
 * A singleton usable as a (Throwable) -> Unit callback, passing every error to
 * Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.club

import com.aldatro.ppsd.Constant

/**
 * 加入俱乐部错误处理器
 */
object JoinClubErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
