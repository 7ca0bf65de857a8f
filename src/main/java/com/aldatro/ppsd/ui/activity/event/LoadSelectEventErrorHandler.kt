/*
 * Hands any error from loading a chosen past event to Constant.handleApiException, adding no
 * handling of its own.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant

/**
 * 加载所选历史活动信息失败时的错误处理。
 */
object LoadSelectEventErrorHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
