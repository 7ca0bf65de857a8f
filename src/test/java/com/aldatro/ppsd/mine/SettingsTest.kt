/*
 * Robolectric tests walk through the settings pages: feedback, phone change, privacy and
 * blacklist, kid mode, cache clearing, logout and account deletion. Each test logs in, opens a
 * page, follows the next started Intent into the following page with nextStarted and start, and
 * then checks what the backend store holds. Server answers arrive asynchronously, so every store
 * or view check after an action is made inside waitUntil. Confirmation dialogs are answered with
 * confirmDialog straight after the click that opens them. Kid mode is read from the stored user's
 * isKidMode number, where 1 means on and 0 means off.
 */
package com.aldatro.ppsd.mine

import android.content.Intent
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityFeedbackBinding
import com.aldatro.ppsd.mine.MineSupport.field
import com.aldatro.ppsd.mine.MineSupport.click
import com.aldatro.ppsd.mine.MineSupport.confirmDialog
import com.aldatro.ppsd.mine.MineSupport.login
import com.aldatro.ppsd.mine.MineSupport.nextStarted
import com.aldatro.ppsd.mine.MineSupport.start
import com.aldatro.ppsd.mine.MineSupport.store
import com.aldatro.ppsd.mine.MineSupport.texts
import com.aldatro.ppsd.mine.MineSupport.waitUntil
import com.aldatro.ppsd.ui.activity.mine.BlackListActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.activity.mine.FindMyWayActivity
import com.aldatro.ppsd.ui.activity.mine.PhoneNumberModifyActivity
import com.aldatro.ppsd.ui.activity.mine.setting.AboutUsActivity
import com.aldatro.ppsd.ui.activity.mine.setting.AccountManagementActivity
import com.aldatro.ppsd.ui.activity.mine.setting.AccountSecurityActivity
import com.aldatro.ppsd.ui.activity.mine.setting.PrivacySettingActivity
import com.aldatro.ppsd.ui.activity.mine.setting.SettingActivity
import com.aldatro.ppsd.ui.activity.mine.setting.kid.KidModeActivity
import com.aldatro.ppsd.ui.activity.mine.setting.kid.KidModePasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import ppsd.backend.Backend
import ppsd.backend.MineApi
import ppsd.backend.Store
import java.io.File

/** G9 feedback, G13 account and security, G14 privacy and blacklist, G15 kid mode, G18 settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            MineSupport.backend()
        }

        /**
         * Reads isKidMode from the stored user's JSON as an integer.
         */
        fun kidMode(id: String) = store { it.user(id).info.get("isKidMode").asInt }
    }

    /** G9: feedback opened from the settings page reaches the server with its text. */
    @Test
    fun sendFeedback() {
        val me = login()
        val settings = start(SettingActivity::class.java)
        click(settings.binding.btnJumpFeedback)
        // Launches the Intent that the settings page started, so the feedback page gets exactly
        // the extras the real tap produced.
        val feedback = start(FeedbackActivity::class.java, nextStarted(settings))
        // The feedback binding is not public, so it is read by reflection through field.
        val form = field<ActivityFeedbackBinding>(feedback, "binding")
        form.editContent.setText("地图加载有点慢")
        click(form.btnComplete)
        // Feedback is kept in a server-side list, so the check looks for an entry with this user's
        // id and this exact text.
        waitUntil("sent") { store { MineApi.FEEDBACK.any { it.get("userId").asString == me.userId && it.get("content").asString == "地图加载有点慢" } } }
    }

    /** G13: the account page shows the account id; the phone changes after both SMS codes. */
    @Test
    fun changePhoneNumber() {
        val me = login()
        val security = start(AccountSecurityActivity::class.java)
        // The security page lists the account identifier among its texts.
        assertTrue(texts(security).contains(me.identifier))
        val page = start(PhoneNumberModifyActivity::class.java)
        page.binding.editPhoneNumber.setText(me.mobile)
        click(page.binding.btnCode)
        // The code is read back from the backend, and the code field has to be on screen before it
        // is filled.
        waitUntil("code sent") { Backend.smsCode(me.mobile) != null && page.binding.layCode.isShown }
        page.binding.editCode.setText(Backend.smsCode(me.mobile))
        click(page.binding.btnComplete)
        // The first code confirms the old number; the page then shows the number field again for
        // the new one.
        waitUntil("old number checked") { page.binding.layNumber.isShown }
        // Keeps the last 8 digits and puts 139 in front, for example 13812345678 becomes
        // 13912345678, so the result has the same length but is a different number.
        val newMobile = "139" + me.mobile!!.takeLast(8)
        page.binding.editPhoneNumber.setText(newMobile)
        click(page.binding.btnCode)
        waitUntil("second code") { Backend.smsCode(newMobile) != null && page.binding.layCode.isShown }
        page.binding.editCode.setText(Backend.smsCode(newMobile))
        click(page.binding.btnComplete)
        waitUntil("changed") { store { it.user(me.userId).str("mobile") } == newMobile }
    }

    /** G14: a privacy switch is stored; a blocked user listed on the blacklist is taken off it. */
    @Test
    fun privacySwitchAndBlacklist() {
        val blocked = login("黑名单用户")
        val me = login()
        val privacy = start(PrivacySettingActivity::class.java)
        click(privacy.binding.btnFindMyWay)
        val ways = start(FindMyWayActivity::class.java, nextStarted(privacy))
        // The switch is marked pressed before the click, as a user's touch would leave it.
        ways.binding.switchIdentifier.isPressed = true
        click(ways.binding.switchIdentifier)
        // Turning the switch off stores isFindMeAccount as 0.
        waitUntil("switch stored") { store { it.user(me.userId).info.get("isFindMeAccount").asInt } == 0 }

        // The block is written straight into the store, so the blacklist page has to load it from
        // the server.
        store { Store.setOf(it.blacklist, me.userId).add(blocked.userId) }
        click(privacy.binding.btnBlackList)
        val list = start(BlackListActivity::class.java, nextStarted(privacy))
        waitUntil("listed") { list.mAdapter.items.any { it.userId == blocked.userId } }
        waitUntil("row") { texts(list).contains("黑名单用户") }
        // The remove button sits in a list row, so it is found by id within the page.
        click(MineSupport.find(list, com.aldatro.ppsd.R.id.btnRemove))
        // The block is checked as gone in the store, and then the row is checked as gone from the
        // adapter.
        waitUntil("removed") { !store { it.blocked(me.userId, blocked.userId) } }
        waitUntil("the row gone") { list.mAdapter.items.isEmpty() }
    }

    /** G15 and its rules: the password set twice turns kid mode on; a wrong one can't close it; the forgot page tells how to reset. */
    @Test
    fun kidModeSetCloseAndForgot() {
        val me = login()
        val kid = start(KidModeActivity::class.java)
        assertEquals("青少年模式未开启", kid.binding.titleStr.text.toString())
        click(kid.binding.btnComplete)
        val set = start(KidModePasswordActivity::class.java, nextStarted(kid))
        set.binding.roundPasswordView.passwordEdit.setText("123456")
        // Runs the pending main-thread work, so the page can react to six digits and move on to
        // the repeat step.
        MineSupport.idle()
        assertEquals("再次输入密码", set.binding.tvNext.text.toString())
        set.binding.roundPasswordView.passwordEdit.setText("123456")
        // Entering the same six digits again completes the setup, and the page finishes.
        waitUntil("on") { set.isFinishing }
        assertEquals(1, kidMode(me.userId!!))
        assertEquals(1, Constant.loginInfo?.isKidMode)

        // Account deletion is refused in kid mode before any dialog.
        val account = start(AccountManagementActivity::class.java)
        click(account.binding.btnAccountDelete)
        // Passes only if no dialog is showing; a dialog left over from earlier that is already
        // closed does not count.
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })

        val close = start(KidModePasswordActivity::class.java)
        // Opened while kid mode is on, the password page shows its close layout.
        assertTrue(close.binding.layClose.isShown)
        close.binding.roundPasswordView.passwordEdit.setText("654321")
        click(close.binding.btnComplete)
        // A wrong password brings a toast, and the page stays open with kid mode still stored as
        // 1.
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertFalse(close.isFinishing)
        assertEquals(1, kidMode(me.userId!!))
        close.binding.roundPasswordView.passwordEdit.setText("123456")
        click(close.binding.btnComplete)
        waitUntil("off") { close.isFinishing }
        assertEquals(0, kidMode(me.userId!!))

        // The forgot button is used on the page that has already finished, and the Intent it
        // starts is still recorded.
        click(close.binding.btnForgetPwd)
        val forgot = start(KidModeActivity::class.java, nextStarted(close))
        assertEquals("忘记青少年密码", forgot.binding.titleStr.text.toString())
        // The forgot page's text contains the service email string resource.
        assertTrue(forgot.binding.contentCloseStr.text.contains(forgot.getString(com.aldatro.ppsd.R.string.servicer_email)))
    }

    /** G18: the cache is cleared, the version shows, and logging out ends the session on the server. */
    @Test
    fun clearCacheAboutAndLogout() {
        val me = login()
        val settings = start(SettingActivity::class.java)
        // A 4096-byte file is placed under the external Avatar directory as cached content that
        // the clear should remove.
        val cached = File(settings.getExternalFilesDir("")!!.absolutePath + "/Avatar", "cached-avatar")
        cached.parentFile!!.mkdirs()
        cached.writeBytes(ByteArray(4096))
        click(settings.binding.btnClearCache)
        confirmDialog()
        waitUntil("cleared") { !cached.exists() }

        click(settings.binding.btnAboutUs)
        val about = start(AboutUsActivity::class.java, nextStarted(settings))
        // The about page shows the version with a Version prefix.
        assertTrue(about.binding.tvCurrentVersion.text.startsWith("Version "))

        click(settings.binding.btnExitLogin)
        confirmDialog()
        waitUntil("logged out") { Constant.loginInfo == null }
        // After logout the server no longer maps the old token to a user.
        assertNull(store { it.userByToken(me.token) })
    }

    /** G18: deleting the account removes it from the server. */
    @Test
    fun deleteAccount() {
        val me = login()
        val account = start(AccountManagementActivity::class.java)
        click(account.binding.btnAccountDelete)
        confirmDialog()
        // Deletion removes the stored user, and the app then drops its login too.
        waitUntil("deleted") { store { it.user(me.userId) } == null }
        waitUntil("logged out") { Constant.loginInfo == null }
    }
}
