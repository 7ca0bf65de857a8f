/*
 * Starts LeaderCertificationActivity from the create-event activity using an explicit intent with
 * no extras, leaving the current screen open.
 */
package com.aldatro.ppsd.ui.activity.event

import android.content.Intent

import com.aldatro.ppsd.ui.activity.mine.setting.leader.LeaderCertificationActivity

/**
 * 初始化数据时领队认证不满足 —— 跳转到领队认证页。
 */
class InitLeaderCertificationRedirect(
    private val activity: CreateEventActivity,
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(Intent(activity, LeaderCertificationActivity::class.java))
    }
}
