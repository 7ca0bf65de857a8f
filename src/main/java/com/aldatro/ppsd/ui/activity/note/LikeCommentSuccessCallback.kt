/*
 * Success handler that accepts the response and takes no action with it.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.bean.BaseData

object LikeCommentSuccessCallback : (BaseData<Any>) -> Unit {
    override fun invoke(data: BaseData<Any>) {
    }
}
