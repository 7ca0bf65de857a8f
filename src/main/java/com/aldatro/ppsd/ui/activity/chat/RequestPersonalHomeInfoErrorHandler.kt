/*
 * Handles a failed personal home info request by only printing the stack trace.
 */
package com.aldatro.ppsd.ui.activity.chat

/**
 * 请求个人主页信息失败时的处理
 */
internal object RequestPersonalHomeInfoErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
