package com.aldatro.ppsd.mine

import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.mine.MineSupport.click
import com.aldatro.ppsd.mine.MineSupport.login
import com.aldatro.ppsd.mine.MineSupport.nextStarted
import com.aldatro.ppsd.mine.MineSupport.start
import com.aldatro.ppsd.mine.MineSupport.waitUntil
import com.aldatro.ppsd.ui.activity.fish.FishActivity
import com.aldatro.ppsd.ui.activity.fish.FishHomeActivity
import com.aldatro.ppsd.ui.activity.fish.FishReportActivity
import com.aldatro.ppsd.ui.activity.fish.FishSettingActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G21: the fish timer (start, end), its salary setting, the tank and the report. */
@RunWith(RobolectricTestRunner::class)
class FishTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            MineSupport.backend()
        }
    }

    @Test
    fun fishSessionSettingTankAndReport() {
        val other = login("同事")
        Constant.apiService.startFish().blockingFirst()
        login("打工人")

        val home = start(FishHomeActivity::class.java)
        click(home.binding.btnSetting)
        val setting = start(FishSettingActivity::class.java, nextStarted(home))
        waitUntil("setting") { setting.binding.editDayMoney.text.toString() == "100" }
        setting.binding.editDayMoney.setText("300")
        click(setting.binding.btnSave)
        waitUntil("saved") { setting.isFinishing }
        assertEquals(300, Constant.apiService.getFishHome().blockingFirst().content?.salary)

        click(home.binding.btnStart)
        waitUntil("running") { home.binding.btnEnd.visibility == View.VISIBLE && !home.isAnimating }
        click(home.binding.btnJumpFishChat)
        val tank = start(FishActivity::class.java, nextStarted(home))
        waitUntil("tank") { tank.binding.onlineCount.text == "2人正在玩" }
        assertEquals(setOf(other.userId, Constant.loginInfo?.userId), tank.fishUserModels.map { it.userId }.toSet())

        click(home.binding.btnEnd)
        waitUntil("ended") { home.binding.fishCount.text == "1" }
        val report = start(FishReportActivity::class.java)
        waitUntil("report") { report.binding.todayFishCount.text == "1" }
    }
}
