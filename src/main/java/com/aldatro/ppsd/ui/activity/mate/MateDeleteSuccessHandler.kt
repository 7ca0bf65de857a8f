/*
 * Once deletion succeeds, posts event 102 with the activity's mateId on the default XEventBus,
 * then finishes the activity.
 */
package com.aldatro.ppsd.ui.activity.mate

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus

/**
 * 删除找搭子成功处理者
 *
 */
class MateDeleteSuccessHandler(private val activity: MateDetailActivity):(BaseData<Any>) -> Unit{
    override fun invoke(it: BaseData<Any>) {
        XEventBus.getDefault().post(XEventData(102, activity.mateId))
        activity.finish()
    }

}
