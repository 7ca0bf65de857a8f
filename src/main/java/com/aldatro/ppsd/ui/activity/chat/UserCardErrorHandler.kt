/*
 * Handles a failed user card request by only printing the stack trace.
 */
package com.aldatro.ppsd.ui.activity.chat

/**
 * 请求用户名片失败时的处理
 */
internal object UserCardErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
