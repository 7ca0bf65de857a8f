/*
 * Skip action that only uploads a PointLog with code 1059 and does not navigate anywhere.
 */
package com.aldatro.ppsd

import com.aldatro.ppsd.database.model.PointLog

// 个人信息完善检查回调（跳过）
object PersonalInfoSkipAction : () -> Unit {
    override fun invoke() {
        // 埋点
        Constant.uploadPoint(PointLog(1059))
    }
}
