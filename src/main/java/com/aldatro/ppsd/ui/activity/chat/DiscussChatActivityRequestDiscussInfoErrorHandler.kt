/*
 * Handles a failed group chat info request by printing the throwable's stack trace.
 */
package com.aldatro.ppsd.ui.activity.chat

/**
 * requestDiscussInfo错误处理类
 * 用于处理请求群聊信息失败的情况
 */
object DiscussChatActivityRequestDiscussInfoErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
