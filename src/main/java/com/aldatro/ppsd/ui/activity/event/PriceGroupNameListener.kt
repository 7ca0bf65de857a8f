/*
 * Shows the entered ticket-type name on its row's name view, then calls saveGroupData to save the
 * ticket group data.
 */
package com.aldatro.ppsd.ui.activity.event

import android.widget.TextView

/**
 * 票种 —— "票种名称"回调：更新名称显示并保存票种数据。
 */
class PriceGroupNameListener(
    private val groupName: TextView,
    private val activity: CreateEventActivity,
) : (String) -> Unit {

    override fun invoke(priceTitle: String) {
        groupName.text = priceTitle
        activity.saveGroupData()
    }
}
