/*
 * Runs the five-page registration guide end to end and checks what the server saved. A user whose
 * guide flag is set logs in, and MainActivity starts RegisterGuideActivity. The test fills each
 * pager page in turn, using next to tap the shared button and wait for viewPagerIndex to move on.
 * The fragment's private mBackgroundPic is read by reflection to know when the background upload
 * has reported back. Finally the user's record is copied out of the backend store, and its fields,
 * the follow and the cleared guide flag are checked.
 */
package com.aldatro.ppsd.login

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.aldatro.ppsd.R
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.login.LoginSupport.shown
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.login.RegisterGuideActivity
import com.aldatro.ppsd.ui.fragment.register.RegisterGuideFragment
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.popup.ImageSelectView
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * A6 Profile setup after sign-up: a new user's start opens RegisterGuideActivity; gender, birthday
 * and city, the avatar the server offers and a nickname, a background picture from the album (the
 * album's file is kept after the upload), an interest, and the follow suggestions; the profile is
 * saved and the guide is not shown again.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileGuideTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            LoginSupport.backend()
        }
    }

    @Before
    fun start() {
        LoginSupport.loggedOut()
        LoginSupport.agreed()
    }

    @Test
    fun aNewUserSetsUpTheProfileAndFollowsTheSuggestions() {
        // This first user exists only on the server; the test later asserts the new user follows
        // them.
        val suggested = LoginSupport.storedLogin()
        // Stored last, this login is the one the app runs as; guideDone = false sets the flag that
        // opens the guide.
        val me = LoginSupport.storedLogin(guideDone = false)
        val avatar = "https://img.example/avatar/default_${me.userId}.png"
        // The avatar is put on the server record before start; the saved headPic is later compared
        // with it.
        store { s -> s.users[me.userId]!!.info.addProperty("headPic", avatar) }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        var guide: RegisterGuideActivity? = null
        waitFor("the guide") {
            // The guide is built as soon as its start is seen, since started consumes the Intent.
            LoginSupport.started(RegisterGuideActivity::class.java)?.let {
                guide = Robolectric.buildActivity(RegisterGuideActivity::class.java, it).setup().get()
            }
            guide != null
        }
        val page = guide!!
        // Each pager page is the root view of the guide fragment at the same index, 0 to 4.
        fun pageView(index: Int) = page.guideFragments[index].requireView()
        fun next(index: Int) {
            click(page.binding.btnNext)
            // Advancing is confirmed by the pager index: next(0) waits for index 1.
            waitFor("page ${index + 1}") { page.viewPagerIndex == index + 1 }
        }

        // Gender, birthday and city.
        click(pageView(0).findViewById(R.id.btn_gender_boy))
        click(pageView(0).findViewById(R.id.btn_birthdate))
        // btnComplete confirms the date picker; the region picker below uses btn_complete, a
        // different id.
        click(shown(page, R.id.btnComplete)!!)
        click(pageView(0).findViewById(R.id.btn_region))
        click(shown(page, R.id.btn_complete)!!)
        next(0)

        // The avatar the server offers, and a nickname.
        waitFor("the offered avatar") { pageView(1).findViewById<ViewGroup>(R.id.lay_default_avatars).childCount > 0 }
        // The first offered avatar is chosen.
        click(pageView(1).findViewById<ViewGroup>(R.id.lay_default_avatars).getChildAt(0))
        pageView(1).findViewById<EditText>(R.id.edit_nickname).setText("周末爬山")
        next(1)

        // A background picture from the album: uploaded, and the user's own picture kept.
        click(pageView(2).findViewById(R.id.btn_upload_backgound_pic))
        // The album opens as an ImageSelectView popup on the page's decor view, and its close
        // button must be tappable.
        val picker = LoginSupport.popup(page, ImageSelectView::class.java)!!
        LoginSupport.requireTappable(picker.binding.btnClose)
        val photo = File(page.cacheDir, "guide_background.png")
        // A 60 × 40 solid blue PNG in the cache is the photo the user picks.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .let { b -> photo.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The album's media query answers with the picture (the device has none), and the user taps it.
        val media = LocalMedia().apply {
            id = 1; path = photo.path; realPath = photo.path; fileName = photo.name; mimeType = "image/png"; width = 60; height = 40
        }
        // The item is added to mData and a copy of that list is submitted; idle then lets the
        // RecyclerView lay out the row before it is found by position.
        picker.mData.add(media)
        picker.adapter.submitList(picker.mData.toMutableList())
        LoginSupport.idle()
        click(picker.binding.rv.findViewHolderForAdapterPosition(picker.adapter.items.indexOf(media))!!.itemView)
        // The page holds the uploaded picture's address once the upload has reported back.
        val background = RegisterGuideFragment::class.java.getDeclaredField("mBackgroundPic").apply { isAccessible = true }
        waitFor("the uploaded background") { background.get(page.guideFragments[2]) != null }
        assertTrue("the album's own picture is kept", photo.exists())
        next(2)

        // An interest.
        waitFor("the interests") { pageView(3).findViewById<ViewGroup>(R.id.lay_random_label).childCount > 0 }
        click(pageView(3).findViewById<ViewGroup>(R.id.lay_random_label).getChildAt(0))
        next(3)

        // Follow the suggestions and enter.
        waitFor("the suggestions") { (pageView(4).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_follow).adapter?.itemCount ?: 0) > 0 }
        click(page.binding.btnNext)
        waitFor("the saved profile") { page.isFinishing }

        // A deep copy taken under the lock means the checks run on a snapshot.
        val info = store { s -> s.users[me.userId]!!.info.deepCopy() }
        // The btn_gender_boy tap is expected to be saved as "M".
        assertEquals("M", info.get("gender").asString)
        assertEquals("周末爬山", info.get("nickName").asString)
        assertEquals(avatar, info.get("headPic").asString)
        // Only the suffix is checked, since the saved address keeps the file name.
        assertTrue(info.get("backgroundPic").asString.endsWith("/guide_background.png"))
        assertTrue(info.has("birthdate") && info.has("region"))
        assertTrue(info.getAsJsonArray("userLabels").size() == 1)
        assertTrue(store { s -> s.follows(me.userId, suggested.userId) })
        // The default true means a missing flag fails the check; false means the guide finished.
        assertFalse(PreferenceHelper.readBoolean(page, me.userId + "SP_PERSONAL_INFO_GUIDE", true))
    }
}
