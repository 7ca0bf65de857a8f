/*
 * Go-to-profile action: it uploads a PointLog with code 1058, then starts
 * PersonalProfileSettingActivity from the given activity.
 */
package com.aldatro.ppsd

import android.app.Activity
import android.content.Intent

import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity

// 个人信息完善检查回调：前往完善资料
class PersonalInfoSetupAction(private val activity: Activity?) : () -> Unit {
    override fun invoke() {
        // 埋点
        Constant.uploadPoint(PointLog(1058))
        // The point is uploaded even when activity is null; only the navigation is skipped.
        activity?.run {
            // 跳转个人资料完善页面
            startActivity(Intent(this, PersonalProfileSettingActivity::class.java))
        }
    }
}
