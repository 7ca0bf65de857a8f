/*
 * Shows a success toast confirming the join application and ignores the response contents.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.utils.ToastUtils

object JoinApplySuccessAction : (BaseData<Any>) -> Unit {
    override fun invoke(p1: BaseData<Any>) {
        ToastUtils.showSuccess("已申请加入", false)
    }
}
