/*
 * Handles a failed OSS config request by only printing the stack trace.
 */
package com.aldatro.ppsd

// 获取OSS配置失败回调
object OssConfigErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
