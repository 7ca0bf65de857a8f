/*
 * Success callback that receives a BaseData result and takes no action.
 */
package com.aldatro.ppsd.ui.activity.mate

import com.aldatro.ppsd.bean.BaseData

internal object LikeCommentSuccessCallback : (BaseData<Any>) -> Unit {

    override fun invoke(result: BaseData<Any>) {

    }
}
