/*
 * Routes an error from the mate deletion request to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.mate

import com.aldatro.ppsd.Constant

/**
 * 删除找搭子失败处理者
 *
 */
object MateDeleteErrorHandler :(Throwable) -> Unit{
    override fun invoke(t: Throwable) {
        Constant.handleApiException(t)
    }
}
