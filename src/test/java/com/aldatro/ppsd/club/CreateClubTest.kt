/*
 * Checks that club creation is gated by the backend's thresholds. In the first test the creator
 * has one follower against a threshold of 1, so the create button turns selected and the filled
 * form makes a club with the creator in role 1. In the second test a fresh login meets a threshold
 * of 5, the button stays unselected, and no club with the typed name appears.
 */
package com.aldatro.ppsd.club

import android.graphics.Bitmap
import com.aldatro.ppsd.club.ClubSupport.click
import com.aldatro.ppsd.club.ClubSupport.login
import com.aldatro.ppsd.club.ClubSupport.start
import com.aldatro.ppsd.club.ClubSupport.store
import com.aldatro.ppsd.club.ClubSupport.waitUntil
import com.aldatro.ppsd.ui.activity.club.CreateClubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.ClubsApi
import ppsd.backend.Store
import java.io.File

/** D2: create a club; the fans and events thresholds gate it. */
@RunWith(RobolectricTestRunner::class)
class CreateClubTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ClubSupport.backend()
        }

        /** A picture as the album hands it over (a local file). */
        fun picture(): String {
            // System.nanoTime() in the file name makes each call write a new file.
            val f = File(RuntimeEnvironment.getApplication().cacheDir, "club_${System.nanoTime()}.png")
            // Writes a 40 by 40 ARGB bitmap as a PNG at quality 100.
            f.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            return f.absolutePath
        }
    }

    @Test
    fun createClub() {
        val me = login("组局达人")
        val fan = login("粉丝")
        // Adds me to the fan's follow set under the store lock, which gives me one follower.
        store { Store.setOf(it.follows, fan.userId).add(me.userId) }
        ClubsApi.thresholds(1, 0)
        // login("粉丝") left the fan as the current login, so the creator is made current again.
        ClubSupport.use(me)
        val page = start(CreateClubActivity::class.java)
        // The page marks the button as usable by selecting it, so the wait ends once the threshold
        // is met.
        waitUntil("thresholds met") { page.binding.btnCreate.isSelected }
        // The avatar is set as a local file path, the way the album would hand it over.
        page.clubAvatarUrl = picture()
        page.binding.editTitle.setText("周末登山俱乐部")
        page.binding.editSlogan.setText("山顶见朋友们")
        page.binding.editContent.setText("每周六早上出发")
        click(page.binding.btnCreate)
        // Gives creation up to 15000 ms before failing.
        waitUntil("created", 15000) { ClubsApi.clubNamed("周末登山俱乐部") != null }
        val club = ClubsApi.clubNamed("周末登山俱乐部")
        assertEquals("山顶见朋友们", club.get("clubSlogan").asString)
        assertEquals(1, club.get("role").asInt)
        assert(club.get("clubAvatar").asString.isNotEmpty())
    }

    /** Without the fans the config asks for, the create button stays off and nothing is sent. */
    @Test
    fun thresholdsGateCreation() {
        login("新人")
        ClubsApi.thresholds(5, 0)
        val page = start(CreateClubActivity::class.java)
        // Waits for the config first, so the unselected button is read after the thresholds are
        // known.
        waitUntil("config read") { page.mClubConfig != null }
        assertFalse(page.binding.btnCreate.isSelected)
        page.clubAvatarUrl = picture()
        page.binding.editTitle.setText("新人俱乐部呀")
        page.binding.editSlogan.setText("大家好呀朋友")
        click(page.binding.btnCreate)
        // Sleeps in real time so any request has a chance to go out, then runs the looper, so the
        // check below cannot pass only because it ran too early.
        Thread.sleep(300)
        ClubSupport.idle()
        assertNull(ClubsApi.clubNamed("新人俱乐部呀"))
    }
}
