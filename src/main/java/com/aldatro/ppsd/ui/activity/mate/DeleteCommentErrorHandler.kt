/*
 * Passes a failed comment deletion's error to Constant.handleApiException unchanged.
 */
package com.aldatro.ppsd.ui.activity.mate

import com.aldatro.ppsd.Constant

/**
 * 删除评论失败处理者
 *
 */
object DeleteCommentErrorHandler :(Throwable) -> Unit{
    override fun invoke(t: Throwable) {
        Constant.handleApiException(t)
    }
}
