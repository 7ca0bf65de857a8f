/*
 * Handles a failed event lookup by passing the exception to Constant.handleApiException.
 */
package com.aldatro.ppsd

// 获取活动信息失败
object EventInfoErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
