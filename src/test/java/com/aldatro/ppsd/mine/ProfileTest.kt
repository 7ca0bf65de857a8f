/*
 * Robolectric tests drive the profile screens of the mine section against the backend that
 * backend() starts once for the class. Each test signs users in through MineSupport, opens an
 * activity, taps or types, and then polls with waitUntil until the backend store or the view shows
 * the change. The tests rely on calls after a login (or use) acting as that user. The companion's
 * helpers write real PNG files and answer the crop page's result, so pictures pass through the
 * app's own upload path. userField reads a user's property from the store, so assertions check
 * what the server kept rather than only what the screen shows.
 */
package com.aldatro.ppsd.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.databinding.ActivityCreateUserPassportBinding
import com.aldatro.ppsd.databinding.ActivityUserPassportLabelBinding
import com.aldatro.ppsd.mine.MineSupport.field
import com.aldatro.ppsd.mine.MineSupport.click
import com.aldatro.ppsd.mine.MineSupport.clickText
import com.aldatro.ppsd.mine.MineSupport.login
import com.aldatro.ppsd.mine.MineSupport.start
import com.aldatro.ppsd.mine.MineSupport.store
import com.aldatro.ppsd.mine.MineSupport.texts
import com.aldatro.ppsd.mine.MineSupport.waitUntil
import com.aldatro.ppsd.ui.activity.mine.InterestListActivity
import com.aldatro.ppsd.ui.activity.mine.MatchTestActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalEditNameSignatureActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity
import com.aldatro.ppsd.ui.activity.mine.passport.CreateUserPassportActivity
import com.aldatro.ppsd.ui.activity.mine.passport.SocialIntentActivity
import com.aldatro.ppsd.ui.activity.mine.passport.UserPassportActivity
import com.aldatro.ppsd.ui.activity.mine.passport.UserPassportIntroActivity
import com.aldatro.ppsd.ui.activity.mine.passport.UserPassportLabelActivity
import com.aldatro.ppsd.ui.activity.mine.setting.AvatarFrameActivity
import com.aldatro.ppsd.ui.fragment.user.CreateUserPassportFragment
import com.aldatro.ppsd.ui.fragment.user.PassportInputCallback
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.MineApi
import java.io.File

/** G3 profile, G4 signature, G5 avatar frame, G10 interest labels, G12 passport; completeness and the match test gate. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    companion object {
        /**
         * Runs once for the whole class, so store data written by one test can still be there when
         * the next one runs.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            MineSupport.backend()
        }

        /** A small real PNG, as the album or the crop page would leave it. */
        fun picture(name: String): File {
            // An 8x8 RGB image is enough to be a decodable PNG; its pixels keep their default
            // value.
            val image = java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB)
            // Written under the app's cache dir; a second call with the same name overwrites the
            // earlier file.
            val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
            javax.imageio.ImageIO.write(image, "png", file)
            return file
        }

        /** Answers the crop page the launcher opened, as the crop page does when the user confirms. */
        fun answerCrop(activity: Activity, cropped: File) {
            // This takes the pending for-result request, so it must come after the crop launcher
            // has fired; with nothing pending it is null and the next line fails.
            val started = shadowOf(activity).nextStartedActivityForResult
            // The result is RESULT_OK with the cropped file as UCrop's output URI, which is what
            // the launcher's callback reads as the crop page's answer.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)))
        }

        /**
         * Returns null when the user has no such property in the store.
         */
        fun userField(id: String, key: String): String? = store { it.user(id).str(key) }
    }

    /** G3: gender from the options popup; a default avatar confirmed in its picker; an avatar goes through the crop page, the upload and the profile change. */
    @Test
    fun editGenderAndAvatar() {
        val me = login("小苏打")
        val page = start(PersonalProfileSettingActivity::class.java)
        // The gender row is driven with a touch; its popup option 女 is then tapped by its text.
        MineSupport.touch(page.binding.layGender)
        clickText(page, "女")
        // The store keeps the code F while the row shows 女.
        waitUntil("gender") { userField(me.userId!!, "gender") == "F" }
        waitUntil("shown") { page.binding.tvGender.text == "女" }

        click(page.binding.layAvatar)
        clickText(page, "从默认头像选择")
        // The picker's confirm button is found anywhere in the page's window, not in the page's
        // binding.
        click(MineSupport.find<android.view.View>(page, com.aldatro.ppsd.R.id.btnConfirm))
        waitUntil("default avatar") { userField(me.userId!!, "headPic")?.contains("/app/avatar/") == true }

        // Launches the crop request on the page's own launcher with a 3:4 ratio, so no album is
        // needed.
        Constant.jumpCropPage(picture("album.png").path, true, page.cropActivityResultLauncher, 3f, 4f, "个人头像")
        answerCrop(page, picture("crop.png"))
        // The longer timeout covers both the upload and the profile change; the stored path must
        // name this user's id.
        waitUntil("avatar", 20000) { userField(me.userId!!, "headPic")?.contains("/avatar/${me.userId}/") == true }
        // The app keeps the stored avatar in its login once the profile change answers.
        waitUntil("the login's avatar") { Constant.loginInfo?.headPic == userField(me.userId!!, "headPic") }
    }

    /** G3: the birthday popup opens on the saved birthday, so 完成 without scrolling keeps it. */
    @Test
    fun birthdayPopupOpensOnTheSavedBirthday() {
        val me = login("小苏打")
        // The birthday is written straight into the store, then the refreshed user info is
        // installed with the login's token so the app's login holds the birthday too.
        MineSupport.profile(me.userId!!, "birthdate" to "1998-05-20")
        MineSupport.use(Constant.apiService.requestUserInfo().blockingFirst().content!!.also { it.token = me.token })
        val page = start(PersonalProfileSettingActivity::class.java)
        // Kept so the wait below can tell, by identity, when the save has replaced the login info.
        val before = Constant.loginInfo
        MineSupport.touch(page.binding.layBirthdate)
        click(page, com.aldatro.ppsd.R.id.btn_complete)
        assertEquals("1998-05-20", page.binding.tvBirthdate.text.toString())
        waitUntil("saved") { Constant.loginInfo !== before }
        assertEquals("1998-05-20", userField(me.userId!!, "birthdate"))
    }

    /** G4 and the completeness score: a signature is saved, and each filled field counts 100/8. */
    @Test
    fun editSignatureRaisesCompleteness() {
        val me = login("小苏打")
        // 12 is one filled field out of eight: 100/8 = 12.5, shown as 12.
        assertEquals(12, Constant.loginInfo?.profileCompletion)
        val edit = start(PersonalEditNameSignatureActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PersonalEditNameSignatureActivity::class.java)
                .putExtra("PAGE_TYPE", PersonalEditNameSignatureActivity.Type.Signature.value))
        edit.binding.editSignature.setText("周末一起去徒步")
        click(edit.binding.btnComplete)
        // The page finishes once the save has answered, so the store is read after that.
        waitUntil("saved") { edit.isFinishing }
        assertEquals("周末一起去徒步", userField(me.userId!!, "personSignature"))
        // Two filled fields: 2 × 12.5 = 25.
        assertEquals(25, Constant.loginInfo?.profileCompletion)
    }

    /** G5: an owned frame can be worn; one not owned offers "去获得". */
    @Test
    fun wearAnOwnedFrame() {
        val me = login("小苏打")
        // Grants frame 2, so the list holds owned and unowned frames.
        store { MineApi.grantFrame(me.userId, 2) }
        val page = start(AvatarFrameActivity::class.java)
        waitUntil("frames") { (page.binding.rv.adapter?.itemCount ?: 0) == 4 }
        fun pick(index: Int) {
            // Rows are laid out asynchronously, so each tap waits for its view holder.
            waitUntil("row $index") { page.binding.rv.findViewHolderForAdapterPosition(index) != null }
            click(page.binding.rv.findViewHolderForAdapterPosition(index)!!.itemView)
        }
        // Row 2 is not owned, so the button offers 去获得.
        pick(2)
        assertEquals("去获得", page.binding.tvSetAvatarFrame.text.toString())
        // Row 1 is the granted frame, as the stored URL ending in frame/2.png confirms below.
        pick(1)
        assertEquals("佩戴", page.binding.tvSetAvatarFrame.text.toString())
        click(page.binding.btnSetAvatarFrame)
        waitUntil("worn") { page.binding.tvSetAvatarFrame.text == "取下" }
        assertTrue(userField(me.userId!!, "avatarFrame")!!.endsWith("/ppsd/frame/2.png"))
        // Wearing a frame updates the app's login as well as the store.
        assertEquals(userField(me.userId!!, "avatarFrame"), Constant.loginInfo?.avatarFrame)
    }

    /** G12: the social intent typed on its page opened without a passport becomes the passport edit. */
    @Test
    fun socialIntentWithoutPassport() {
        login("小汽水")
        val page = start(SocialIntentActivity::class.java)
        page.binding.editContent.setText("周末一起爬山")
        click(page.binding.btnNext)
        // Checked at once, without waiting: the page finishes in the same click.
        assertTrue(page.isFinishing)
        // The typed intent lands in the shared passport model's edit data.
        assertEquals("周末一起爬山", page.passportModel.passportEditData.value?.socialIntent)
    }

    /** G10: a chosen interest becomes the user's label. */
    @Test
    fun chooseInterestLabels() {
        val me = login("小苏打")
        val page = start(InterestListActivity::class.java)
        waitUntil("labels") { texts(page).contains("徒步") }
        clickText(page, "徒步")
        click(page.binding.btnComplete)
        waitUntil("saved") { page.isFinishing }
        // userLabels is checked as a JSON string that contains the label's name.
        assertTrue(store { it.user(me.userId).info.get("userLabels").toString().contains("徒步") })
    }

    /**
     * G12: the passport wizard, labels and intro; the server keeps it and the passport page shows
     * it, with the user's counts (notes written; check-ins: notes posted at a place).
     */
    @Test
    fun createPassport() {
        val me = login("小苏打")
        // Only this note has a location, so it alone counts as a check-in; both count as notes.
        Constant.apiService.createNote(mapOf("title" to "武康路散步", "pics" to "a.png", "locationInfo" to "上海市徐汇区武康路")).blockingFirst()
        Constant.apiService.createNote(mapOf("title" to "今天的晚饭", "pics" to "b.png")).blockingFirst()
        val wizard = start(CreateUserPassportActivity::class.java)
        // The wizard's binding is read through MineSupport.field.
        val wizardView = field<ActivityCreateUserPassportBinding>(wizard, "binding")
        // Each wizard step is a CreateUserPassportFragment, picked out by its page type.
        fun page(type: CreateUserPassportFragment.PageType) = wizard.supportFragmentManager.fragments
            .filterIsInstance<CreateUserPassportFragment>().first { it.pageType == type }
        val name = page(CreateUserPassportFragment.PageType.NAME)
        name.binding.editText.setText("Lily")
        // The name step launches the crop, but the result is answered on the wizard activity that
        // hosts the fragment.
        Constant.jumpCropPage(picture("face.png").path, true, name.cropActivityResultLauncher, 16f, 9f, "裁剪")
        answerCrop(wizard, picture("face-crop.png"))
        click(wizardView.btnNext)
        waitUntil("age page") { wizardView.viewPager.currentItem == 1 }
        // Calling the step's input callback with a value, an optional second part and the step
        // index stands in for the picker and moves the pager on one page.
        PassportInputCallback(page(CreateUserPassportFragment.PageType.AGE))("1998", null, 1)
        waitUntil("job page") { wizardView.viewPager.currentItem == 2 }
        PassportInputCallback(page(CreateUserPassportFragment.PageType.JOB))("设计师", null, 2)
        waitUntil("area page") { wizardView.viewPager.currentItem == 3 }
        PassportInputCallback(page(CreateUserPassportFragment.PageType.ADDRESS))("上海", "徐汇", 3)
        waitUntil("wish page") { wizardView.viewPager.currentItem == 4 }
        page(CreateUserPassportFragment.PageType.WISH).binding.editText.setText("找人一起徒步")
        click(wizardView.btnNext)

        val labels = start(UserPassportLabelActivity::class.java, shadowOf(wizard).nextStartedActivity)
        waitUntil("labels") { texts(labels).contains("社牛") }
        clickText(labels, "社牛")
        click(field<ActivityUserPassportLabelBinding>(labels, "binding").btnNext)
        val intro = start(UserPassportIntroActivity::class.java, shadowOf(labels).nextStartedActivity)
        intro.binding.editIntro.setText("喜欢户外")
        click(intro.binding.btnNext)
        waitUntil("saved", 20000) { userField(me.userId!!, "havePassport") == "1" }

        val passport = Constant.apiService.requestUserPassport(mutableMapOf<String, Any>("friendId" to me.userId!!)).blockingFirst().content!!
        assertEquals("Lily", passport.name)
        // The age step's year 1998 is stored as 1998-01-01.
        assertEquals("1998-01-01", passport.birthDay)
        // The address step's two parts, 上海 and 徐汇, are joined into one area.
        assertEquals("上海徐汇", passport.area)
        // A label is stored as its group and name joined by @@.
        assertEquals(listOf("性格@@社牛"), passport.tagList)
        assertTrue(passport.avatar!!.contains("/avatar/${me.userId}/"))
        // Order is events, notes, mates, check-ins: the two notes give noteCount 2 and the located
        // note gives checkInCount 1.
        assertEquals(listOf(0, 2, 0, 1), listOf(passport.eventCount, passport.noteCount, passport.mateCount, passport.checkInCount))
        // The passport page opens with the save's answer, which carries the counts.
        lateinit var shown: Intent
        waitUntil("passport shown") {
            // Drains the started intents until the passport page's intent turns up; a null intent
            // ends the sequence for this poll.
            generateSequence { shadowOf(intro).nextStartedActivity }.firstOrNull { it.component?.className == UserPassportActivity::class.java.name }?.also { shown = it } != null
        }
        val page = start(UserPassportActivity::class.java, shown)
        // Each count is shown with the 次 suffix, in the same order as the server's counts.
        assertEquals(listOf("0次", "2次", "0次", "1次"), with(page.binding) { listOf(eventCount, noteCount, mateCount, checkCount).map { it.text.toString() } })
    }

    /** The match test opens only when both profiles are complete enough; then the server's score shows. */
    @Test
    fun matchTestNeedsBothProfilesComplete() {
        // Seven filled profile fields, including a label that both users will share.
        val full = arrayOf("gender" to "F", "birthdate" to "1998-05-01", "region" to "上海", "headPic" to "h.png",
            "personSignature" to "hi", "backgroundPic" to "b.png", "userLabels" to listOf(mapOf("labelId" to 101, "name" to "徒步")))
        val other = login("阿泡")
        val me = login("小苏打")
        MineSupport.profile(me.userId!!, *full)
        MineSupport.use(Constant.apiService.requestUserInfo().blockingFirst().content!!.also { it.token = me.token })
        val page = start(PersonalHomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity::class.java).putExtra("UID", other.userId))
        waitUntil("the page") { texts(page).contains("阿泡") }
        click(page.binding.btnMatchTest)
        // The other user's profile is still incomplete, so the tap starts nothing.
        assertEquals(null, shadowOf(page).nextStartedActivity)

        MineSupport.profile(other.userId!!, *full)
        // A fresh page is opened so that it loads the other user's completed profile.
        val again = start(PersonalHomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity::class.java).putExtra("UID", other.userId))
        waitUntil("the card") { texts(again).contains("阿泡") }
        Thread.sleep(300)
        click(again.binding.btnMatchTest)
        val test = start(MatchTestActivity::class.java, shadowOf(again).nextStartedActivity)
        assertEquals(other.userId, (test.intent.getSerializableExtra("USER_INFO") as PersonalHomeInfo).userId)
        // Two identical profiles score 100.
        waitUntil("score") { test.binding.tvValue.text == "100" }
        // The result is typed out a letter at a time.
        waitUntil("the common interests", 20000) { test.binding.commonChannels.text.contains("徒步") }
    }
}
