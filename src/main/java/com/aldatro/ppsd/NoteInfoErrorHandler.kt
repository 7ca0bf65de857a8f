/*
 * Passes a lookup error to Constant.handleApiException only when isShowToast is true. When it is
 * null or false, only the stack trace is printed.
 */
package com.aldatro.ppsd

/**
 * 获取动态信息失败回调
 */
class NoteInfoErrorHandler(private val isShowToast: Boolean?) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (isShowToast == true) {
            Constant.handleApiException(e)
        } else {
            e.printStackTrace()
        }
    }
}
