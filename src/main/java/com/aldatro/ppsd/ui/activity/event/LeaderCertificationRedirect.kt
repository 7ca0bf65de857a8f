/*
 * Opens LeaderCertificationActivity from the create-event activity using an explicit intent with
 * no extras; the current screen is not finished.
 */
package com.aldatro.ppsd.ui.activity.event

import android.content.Intent

import com.aldatro.ppsd.ui.activity.mine.setting.leader.LeaderCertificationActivity

/**
 * 创建活动时领队认证不满足 —— 跳转到领队认证页。
 */
class LeaderCertificationRedirect(
    private val activity: CreateEventActivity,
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(Intent(activity, LeaderCertificationActivity::class.java))
    }
}
