/*
 * Stores a chosen refund rule's id on the activity and shows its name in the refund label, styled
 * as a filled value.
 */
package com.aldatro.ppsd.ui.activity.event

import android.graphics.Color
import android.graphics.Typeface

import com.aldatro.ppsd.bean.ConfigInfo

/**
 * 退款规则选择回调：记录所选规则并更新显示。
 */
class RefundSelectedListener(
    private val activity: CreateEventActivity,
) : (ConfigInfo.Refund?) -> Unit {

    override fun invoke(refund: ConfigInfo.Refund?) {
        // A null choice leaves the previous id and label unchanged.
        refund ?: return
        activity.mRefundId = refund.configRefundId
        // Shows 默认 when the rule has no name.
        activity.binding.tvEventRefund.text = refund.name ?: "默认"
        activity.binding.tvEventRefund.setTextColor(Color.parseColor("#333333"))
        activity.binding.tvEventRefund.setTypeface(null, Typeface.BOLD)
    }
}
