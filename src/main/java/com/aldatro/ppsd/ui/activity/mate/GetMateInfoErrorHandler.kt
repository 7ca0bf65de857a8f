/*
 * Routes an error from fetching the mate details to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.mate

import com.aldatro.ppsd.Constant

/**
 * 获取找搭子详情失败处理者
 *
 */
object GetMateInfoErrorHandler :(Throwable) -> Unit{
    override fun invoke(t: Throwable) {
        Constant.handleApiException(t)
    }
}
