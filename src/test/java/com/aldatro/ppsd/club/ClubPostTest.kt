/*
 * Checks that the create-post screen takes its club from the club home that opened it and sends
 * both a question and a note to that club. A second test checks that, with no home and two clubs,
 * the screen refuses to send. In both tests the user is made a member of two clubs, so the screen
 * cannot simply pick the user's only club. The login is switched with use() before each screen
 * opens, because member() leaves the owner as the current login.
 */
package com.aldatro.ppsd.club

import android.Manifest
import android.content.Intent
import com.aldatro.ppsd.R
import com.aldatro.ppsd.club.ClubSupport.row
import com.aldatro.ppsd.view.popup.ImageSelectView
import org.robolectric.Shadows.shadowOf
import com.aldatro.ppsd.club.ClubSupport.click
import com.aldatro.ppsd.club.ClubSupport.nextStarted
import com.aldatro.ppsd.ui.activity.club.ClubActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import com.aldatro.ppsd.club.ClubSupport.club
import com.aldatro.ppsd.club.ClubSupport.login
import com.aldatro.ppsd.club.ClubSupport.member
import com.aldatro.ppsd.club.ClubSupport.start
import com.aldatro.ppsd.club.ClubSupport.use
import com.aldatro.ppsd.club.ClubSupport.waitUntil
import com.aldatro.ppsd.ui.activity.club.CreatePostActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ppsd.backend.ClubsApi
import ppsd.backend.NotesApi

/** D4: from a club's home a member posts a question and a note to that club; the note waits for an admin's review. */
@RunWith(RobolectricTestRunner::class)
class ClubPostTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ClubSupport.backend()
        }
    }

    @Test
    fun postQuestionAndNote() {
        val owner = login("摄影社长")
        val clubId = club(owner, "街头摄影俱乐部")
        // The second club makes the user a member of two clubs, so the page must rely on the
        // home's club to choose.
        val other = club(owner, "夜景摄影俱乐部")
        val me = login("新手摄影")
        member(clubId, me, owner)
        member(other, me, owner)
        use(me)

        // From the club's home (the user is in two clubs): the page takes the home's club.
        val home = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("club shown") { home.mClubInfo != null }
        click(home.binding.btnPublish)
        // nextStarted(home) hands back the Intent the publish button recorded, carrying the home's
        // club to the page.
        val page = start(CreatePostActivity::class.java, nextStarted(home))
        waitUntil("club chosen") { page.mClub?.clubId == clubId }
        assertEquals("街头摄影俱乐部", page.binding.tvClubName.text.toString())
        // Switches the page to the question form before its text is filled.
        click(page.binding.btnToCreatePost)
        page.binding.editPostContent.setText("新手入门买什么镜头好")
        click(page.binding.btnCreatePost)
        // The question is found by its text in the backend's list for this club, which proves it
        // went to clubId and not to the other club.
        waitUntil("question posted") { ClubsApi.questions(clubId).contains("新手入门买什么镜头好") }

        // nextStartedActivity removes the Intent it returns, so unless the home started another
        // screen this is null, and an Intent with the club id as TARGET_ID is built instead.
        val notePage = start(CreatePostActivity::class.java, nextStarted(home) ?: Intent(home, CreatePostActivity::class.java).putExtra("TARGET_ID", clubId))
        waitUntil("club chosen") { notePage.mClub?.clubId == clubId }
        // The grid's add cell opens the album (pictures allowed).
        shadowOf(notePage.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Row 0 of the picture grid holds the add cell.
        click(row(notePage.binding.rv, 0).findViewById(R.id.btn_add))
        waitUntil("album shown") { ClubSupport.shown(notePage.window.decorView) { it is ImageSelectView } }
        notePage.binding.editNoteContent.setText("今天在外滩拍到的晚霞")
        click(notePage.binding.btnCreateNote)
        waitUntil("note posted") { NotesApi.notesOf(me.userId).isNotEmpty() }
        // This user has posted only this one note, so index 0 is that note.
        val note = NotesApi.notesOf(me.userId)[0]
        assertEquals("今天在外滩拍到的晚霞", note.title)
        // A member's note waits for the club's review.
        assertEquals(0, ClubsApi.noteStatus(note.noteId))
    }

    /** Without a home's club and with several clubs, nothing is chosen and nothing is sent. */
    @Test
    fun severalClubsNeedAChoice() {
        val owner = login("骑行社长")
        val a = club(owner, "山地骑行俱乐部")
        val b = club(owner, "公路骑行俱乐部")
        val me = login("骑行新手")
        member(a, me, owner)
        member(b, me, owner)
        use(me)
        // Started with no extras, so the page has no home club to take.
        val page = start(CreatePostActivity::class.java)
        click(page.binding.btnToCreatePost)
        page.binding.editPostContent.setText("周末有人一起去骑车吗")
        click(page.binding.btnCreatePost)
        // The toast text is compared exactly as the page shows it.
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == "未选择发布的俱乐部" }
        assertNull(page.mClub)
        // Neither club received a question, which shows the refusal happened before any request
        // was sent.
        assertTrue(ClubsApi.questions(a).isEmpty() && ClubsApi.questions(b).isEmpty())
    }
}
