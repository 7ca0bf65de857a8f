/*
 * Robolectric tests of the fish timer: the salary setting, starting and ending a session, the
 * shared tank and the report, and a check that the work-time picker keeps the time it opened on.
 * Two users are signed in so that the tank has a second session to show, and the first starts that
 * session through the API before the second becomes current. Screens are opened from the Intents
 * the home screen fires and read through their bindings, or through MineSupport.field where the
 * binding or flag is private. The tank needs frames paused and a layout done by hand while the
 * backend is locked, and frames are resumed only after the tank is destroyed.
 */
package com.aldatro.ppsd.mine

import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityFishHomeBinding
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.mine.MineSupport.field
import com.aldatro.ppsd.mine.MineSupport.click
import com.aldatro.ppsd.mine.MineSupport.login
import com.aldatro.ppsd.mine.MineSupport.nextStarted
import com.aldatro.ppsd.mine.MineSupport.start
import com.aldatro.ppsd.mine.MineSupport.waitUntil
import com.aldatro.ppsd.ui.activity.fish.FishActivity
import com.aldatro.ppsd.ui.activity.fish.FishHomeActivity
import com.aldatro.ppsd.ui.activity.fish.FishReportActivity
import com.aldatro.ppsd.ui.activity.fish.FishSettingActivity
import com.aldatro.ppsd.view.popup.FishWorkTimePopupView
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import ppsd.backend.Backend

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
        // This user's session is started while they are current, before the second login, so the
        // tank later shows two players.
        val other = login("同事")
        Constant.apiService.startFish().blockingFirst()
        login("打工人")

        val home = start(FishHomeActivity::class.java)
        // The home screen's binding is private, so it is read by reflection.
        val homeView = field<ActivityFishHomeBinding>(home, "binding")
        click(homeView.btnSetting)
        val setting = start(FishSettingActivity::class.java, nextStarted(home))
        // Waiting for the loaded value of 100 means the settings have arrived before the field is
        // edited.
        waitUntil("setting") { setting.binding.editDayMoney.text.toString() == "100" }
        setting.binding.editDayMoney.setText("300")
        click(setting.binding.btnSave)
        // The screen finishes once the save is handled, so isFinishing marks it done; the home API
        // must then report a salary of 300.
        waitUntil("saved") { setting.isFinishing }
        assertEquals(300, Constant.apiService.getFishHome().blockingFirst().content?.salary)

        click(homeView.btnStart)
        // The end button shows once the session runs, but the private animation flag must also be
        // clear before the next tap.
        waitUntil("running") { homeView.btnEnd.visibility == View.VISIBLE && !field<Boolean>(home, "isAnimating") }
        click(homeView.btnJumpFishChat)
        // The tank moves its fish on every frame without end, so frames are held while it is open
        // and its window is laid out by hand. The stand-in holds its answer until then: the fish
        // are placed in the laid-out tank, as on a device, where the first layout comes before
        // the network's answer.
        ShadowChoreographer.setPaused(true)
        // The backend stays locked while the screen is built, measured and laid out; the lock is
        // released when the block returns, after the layout.
        val tankScreen = Backend.locked {
            Robolectric.buildActivity(FishActivity::class.java, nextStarted(home)).setup().also {
                val window = it.get().window.decorView
                // Exact specs of 720 by 1280 give the tank a fixed size in which the fish are
                // placed.
                window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
                window.layout(0, 0, 720, 1280)
            }
        }
        val tank = tankScreen.get()
        waitUntil("tank") { tank.binding.onlineCount.text == "2人正在玩" }
        // The tank's models must be exactly the colleague's session and the current login's.
        assertEquals(setOf(other.userId, Constant.loginInfo?.userId), tank.fishUserModels.map { it.userId }.toSet())
        // The fish views are added after the count shows.
        waitUntil("two fish") { tank.binding.bgView.childCount == 2 }
        // The tank is torn down before frames resume, so its per-frame motion never runs unpaused.
        tankScreen.pause().stop().destroy()
        ShadowChoreographer.setPaused(false)

        click(homeView.btnEnd)
        // Ending the session counts one fish on the home screen.
        waitUntil("ended") { homeView.fishCount.text == "1" }
        val report = start(FishReportActivity::class.java)
        waitUntil("report") { report.binding.todayFishCount.text == "1" }
        // The week's total is written once each day's bar in lay_weeks is set.
        waitUntil("the week") { report.binding.weekTotal.text is android.text.Spanned }
    }

    @Test
    fun theWorkTimePickerOpensOnTheCurrentTime() {
        login("下班人")
        val setting = start(FishSettingActivity::class.java)
        // 18:00 is the end time shown once the settings load.
        waitUntil("setting") { setting.binding.workEndTime.text.toString() == "18:00" }
        click(setting.binding.workEndTime)
        // The picker is a popup, so its Done button is found through LoginSupport.shown rather
        // than through the binding.
        waitUntil("picker") { LoginSupport.shown(setting, R.id.btn_complete) != null }
        // Done without turning the wheel keeps the time it opened on.
        click(LoginSupport.shown(setting, R.id.btn_complete)!!)
        waitUntil("closed") { LoginSupport.popup(setting, FishWorkTimePopupView::class.java) == null }
        // The field still reads the time the picker opened on.
        assertEquals("18:00", setting.binding.workEndTime.text.toString())
    }
}
