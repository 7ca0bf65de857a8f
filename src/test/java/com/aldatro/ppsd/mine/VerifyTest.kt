/*
 * Robolectric tests cover real-name verification and the application to become an event leader.
 * The verify helper fills the real-name form, submits it and returns the Intent for the result
 * page, which carries the outcome as its RESULT boolean. A face check fails by default, and
 * ZIMFacade.setNextOutcomeForTest makes the next one pass. The leader test relies on the
 * difference between the server's record and the local login, because the certification page gates
 * on Constant.loginInfo.
 */
package com.aldatro.ppsd.mine

import android.app.Activity
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.http.OSSWrapper
import com.aldatro.ppsd.mine.MineSupport.click
import com.aldatro.ppsd.mine.MineSupport.login
import com.aldatro.ppsd.mine.MineSupport.start
import com.aldatro.ppsd.mine.MineSupport.store
import com.aldatro.ppsd.mine.MineSupport.waitUntil
import com.aldatro.ppsd.ui.activity.mine.setting.RealNameActivity
import com.aldatro.ppsd.ui.activity.mine.setting.RealNameResultActivity
import com.aldatro.ppsd.ui.activity.mine.setting.leader.LeaderCertificationActivity
import com.aldatro.ppsd.ui.activity.mine.setting.leader.LeaderInfoUploadActivity
import com.aldatro.ppsd.ui.activity.mine.setting.leader.RegionCityPickedListener
import com.aldatro.ppsd.ui.activity.mine.setting.leader.appendEventImages
import com.alipay.face.api.ZIMFacade
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** G16 real-name verification (face-verify stand-in), G17 the event-leader application. */
@RunWith(RobolectricTestRunner::class)
class VerifyTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            MineSupport.backend()
        }

        /**
         * Reads isReal from the stored user's JSON as an integer: 1 means verified and 0 means
         * not.
         */
        fun isReal(id: String) = store { it.user(id).info.get("isReal").asInt }

        /** Fills the form and confirms; answers the result page's Intent. */
        fun verify(page: RealNameActivity): android.content.Intent {
            page.binding.editName.setText("张三")
            page.binding.editIdNumber.setText("11010119900307123X")
            click(page.binding.btnComplete)
            // Peeks without consuming, so the Intent is still there for the next line to take.
            waitUntil("the result page") { shadowOf(page).peekNextStartedActivity() != null }
            val result = shadowOf(page).nextStartedActivity
            // Whether the check passes or fails, submitting always leads to the result page.
            assertEquals(RealNameResultActivity::class.java.name, result.component!!.className)
            return result
        }
    }

    /**
     * G16: the face check fails unless the test makes the stand-in pass it; only a pass makes the
     * user real-named. A failed result offers 退出 and 重新认证 (back to the form), not 完成.
     */
    @Test
    fun realNameOnlyAfterAPassedFaceCheck() {
        val me = login()
        val failed = start(RealNameActivity::class.java)
        val failedResult = verify(failed)
        // A failed check reports RESULT false and leaves isReal at 0.
        assertFalse(failedResult.getBooleanExtra("RESULT", false))
        assertEquals(0, isReal(me.userId!!))
        val result = start(RealNameResultActivity::class.java, failedResult)
        val shown = MineSupport.texts(result)
        assertTrue(shown.containsAll(listOf("认证失败", "退出", "重新认证")))
        assertFalse(result.binding.btnComplete.isShown)
        click(result.binding.btnReRealName)
        // 重新认证 closes the result page, which returns the user to the form underneath.
        assertTrue(result.isFinishing)

        // Makes the next face check pass.
        ZIMFacade.setNextOutcomeForTest(true)
        val passed = start(RealNameActivity::class.java)
        assertTrue(verify(passed).getBooleanExtra("RESULT", false))
        assertEquals(1, isReal(me.userId!!))
        assertEquals(1, Constant.loginInfo?.isReal)
        // The form returns RESULT_OK to whatever page opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(passed).resultCode)
    }

    /** G17: without real name the application asks for it first; a real-named user files it for review. */
    @Test
    fun leaderApplication() {
        val me = login()
        // The server knows the verified name; this device still has the login from before it.
        MineSupport.profile(me.userId!!, "isReal" to 1, "certName" to "张三", "certNo" to "11010119900307123X")
        val cert = start(LeaderCertificationActivity::class.java)
        // The page's status load is done when the onboarding info has arrived or the apply layout
        // is showing.
        waitUntil("status") { cert.mOnboardingInfo != null || cert.binding.layApply.isShown }
        click(cert.binding.btnEventLeader)
        // The local login still says not real-named, so the page sends the user to verification
        // first.
        assertEquals(RealNameActivity::class.java.name, shadowOf(cert).nextStartedActivity.component!!.className)

        // Marks the local login as verified to match the server, after which the same button opens
        // the form.
        Constant.loginInfo?.isReal = 1
        click(cert.binding.btnEventLeader)
        val form = start(LeaderInfoUploadActivity::class.java, shadowOf(cert).nextStartedActivity)
        // Image uploads need OSS credentials, so the form waits until its token is no longer
        // expired.
        waitUntil("OSS config") { !OSSWrapper.getInstance().isTokenExpiration }
        // The name is filled in from the server's certName.
        assertEquals("张三", form.binding.realName.text.toString())
        form.binding.editMobile.setText(me.mobile)
        form.binding.editPaymentAccount.setText("zhangsan@alipay.example")
        // Calls the region listener directly with a province and a city.
        RegionCityPickedListener(form)("上海", "上海")
        val photo = ProfileTest.picture("event-photo.png")
        // appendEventImages runs on an IO coroutine, as the upload would; the wait below polls for
        // its result.
        CoroutineScope(Dispatchers.IO).launch { form.appendEventImages(listOf(LocalMedia().apply { realPath = photo.path })) }
        // The path list can hold null slots, so only the non-null entries are counted.
        waitUntil("photo") { form.eventImagePathList.filterNotNull().isNotEmpty() }
        click(form.binding.ivAgreement)
        click(form.binding.btnConfirm)
        // Filing includes the uploads, so the wait allows 20 seconds.
        waitUntil("filed", 20000) { form.isFinishing }
        val filed = Constant.apiService.onboardingInfo().blockingFirst().content!!
        // Status 0 is what a newly filed application reads as, and the certification page then
        // shows that it is under review.
        assertEquals(0, filed.status)
        assertEquals("zhangsan@alipay.example", filed.paymentAccount)
        assertEquals("张三", filed.realName)
        // The event photos come back as uploaded URLs, not as local paths.
        assertTrue(filed.eventPhotos!!.contains("http"))
        waitUntil("under review") { cert.binding.tipTitle.text == "资料审核中，请耐心等待" }
    }
}
