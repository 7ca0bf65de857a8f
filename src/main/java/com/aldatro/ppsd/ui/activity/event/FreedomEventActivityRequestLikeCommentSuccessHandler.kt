/*
 * Accepts the like-comment response and does nothing with it.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.BaseData

object FreedomEventActivityRequestLikeCommentSuccessHandler : (BaseData<Any>) -> Unit {
    override fun invoke(it: BaseData<Any>) {
    }
}
