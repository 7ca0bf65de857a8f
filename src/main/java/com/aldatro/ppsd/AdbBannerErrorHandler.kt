/*
 * Handles a failed banner passport lookup by passing the exception to Constant.handleApiException.
 */
package com.aldatro.ppsd

/**
 * 广告Banner跳转护照信息失败回调
 */
object AdbBannerErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
