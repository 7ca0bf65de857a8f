/*
 * Passes a failed revoke request's exception to Constant.handleApiException, with no other
 * handling here.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant

/**
 * 撤回消息失败时的处理
 */
internal object RevokeMessageErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.run {
            Constant.handleApiException(this)
        }
    }
}
