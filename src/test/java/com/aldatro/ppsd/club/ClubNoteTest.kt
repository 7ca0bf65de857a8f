/*
 * Drives the club-note screens under Robolectric against one backend per class, with users, clubs
 * and notes made through the app's own API client before any screen opens. The first test takes a
 * member from the club home's note list into the note page and comments through a dialog fragment.
 * It then checks that the member's more-menu offers report but not pin, switches the login to the
 * owner, pins the note and deletes it. The second test deletes a note that did not exist when the
 * club home loaded and expects the note page to finish. Both depend on ClubSupport's global login,
 * so the order of use() calls decides who the app acts as.
 */
package com.aldatro.ppsd.club

import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.club.ClubSupport.click
import com.aldatro.ppsd.club.ClubSupport.row
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.ui.activity.club.ClubActivity
import com.aldatro.ppsd.ui.fragment.club.ClubNoteFragment
import com.aldatro.ppsd.club.ClubSupport.confirmDialog
import com.aldatro.ppsd.club.ClubSupport.club
import com.aldatro.ppsd.club.ClubSupport.login
import com.aldatro.ppsd.club.ClubSupport.member
import com.aldatro.ppsd.club.ClubSupport.nextStarted
import com.aldatro.ppsd.club.ClubSupport.start
import com.aldatro.ppsd.club.ClubSupport.texts
import com.aldatro.ppsd.club.ClubSupport.use
import com.aldatro.ppsd.club.ClubSupport.waitUntil
import com.aldatro.ppsd.ui.activity.club.ClubNoteActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ppsd.backend.ClubsApi
import ppsd.backend.CommentApi
import ppsd.backend.NotesApi

/** D5: read a club note, comment on it, report it; an admin pins it and deletes it. */
@RunWith(RobolectricTestRunner::class)
class ClubNoteTest {

    companion object {
        /**
         * Runs once before either test, so both tests share one backend and everything stored in
         * it.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            ClubSupport.backend()
        }
    }

    @Test
    fun readCommentPinDeleteReport() {
        // login() leaves the new user as the app's current login, and club() then acts as the
        // owner it is given.
        val owner = login("骑行队长")
        val clubId = club(owner, "城市骑行俱乐部")
        // The note is posted straight through the API client while the owner is still the current
        // login; relationClubId ties it to the club whose home lists it below.
        val noteId = Constant.apiService.createNote(mapOf("title" to "周六环湖骑行集合点", "pics" to "", "isPublic" to 0, "relationClubId" to clubId))
            .blockingFirst().content!!.noteId!!
        val me = login("骑友")
        // member() ends with the owner as the current login, which is why use(me) follows before
        // any screen opens.
        member(clubId, me, owner)
        use(me)

        // From the club's home: a tap on the note's text opens it; read and comment.
        val home = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        // The home's note list loads asynchronously, so the test waits for the title text before
        // it touches any row.
        waitUntil("note listed") { texts(home).any { it.contains("环湖骑行") } }
        // The notes sit in the RecyclerView of the home's ClubNoteFragment; first() throws if that
        // fragment is not attached.
        val list = home.supportFragmentManager.fragments.filterIsInstance<ClubNoteFragment>().first().requireView()
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)
        click(row(list, 0).findViewById(R.id.tv_title))
        // The tap only records an Intent under Robolectric, so the page is built from that
        // recorded Intent and reads exactly the extras the home put in it.
        val page = start(ClubNoteActivity::class.java, LoginSupport.started(ClubNoteActivity::class.java)!!)
        // The default of 0L makes a missing TARGET_ID extra fail this check instead of passing by
        // chance.
        assertEquals(noteId, page.intent.getLongExtra("TARGET_ID", 0L))
        waitUntil("note shown") { page.binding.body.tvTitle.text.toString().contains("环湖骑行") }
        waitUntil("club shown") { page.binding.tvClubName.text.toString() == "城市骑行俱乐部" }
        click(page.binding.comment.editComment)
        // The comment input is a dialog fragment tagged "dialogFragment", and its view exists only
        // after the fragment transaction has run on the looper.
        waitUntil("the comment input") { page.supportFragmentManager.findFragmentByTag("dialogFragment")?.view != null }
        val input = page.supportFragmentManager.findFragmentByTag("dialogFragment")!!.requireView()
        input.findViewById<android.widget.EditText>(R.id.edit_comment).setText("我报名参加")
        click(input.findViewById(R.id.btn_send))
        // The backend count is checked first, so a failure here points at the request rather than
        // at the screen.
        waitUntil("comment stored") { CommentApi.count(2, noteId.toString()) == 1 }
        waitUntil("comment shown") { texts(page).any { it.contains("我报名参加") } }

        // A member has no pin, but reports.
        click(page.binding.btnMore)
        // The more-menu is a popup outside the activity's layout, so its buttons are looked up
        // from the window's decor view; for a member the pin button exists but is not shown.
        assertFalse(page.window.decorView.findViewById<View>(R.id.btnSetTop).isShown)
        click(page.window.decorView.findViewById(R.id.btnReport))
        // The report screen is never built; only the recorded Intent is inspected.
        val report = nextStarted(page)!!
        assertEquals(FeedbackActivity::class.java.name, report.component!!.className)
        // The default of -1 makes a missing TYPE_NAME fail; note that TARGET_ID is a String extra
        // here but a long extra on the note page.
        assertEquals(FeedbackActivity.Type.ClubNote.value, report.getIntExtra("TYPE_NAME", -1))
        assertEquals(noteId.toString(), report.getStringExtra("TARGET_ID"))
        page.finish()

        // The owner pins it for 7 days, then deletes it.
        use(owner)
        val admin = start(ClubNoteActivity::class.java, "TARGET_ID" to noteId)
        // The owner's menu is opened only after the club name has appeared, so the page has read
        // the club before it offers owner actions.
        waitUntil("club role read") { admin.binding.tvClubName.text.toString() == "城市骑行俱乐部" }
        click(admin.binding.btnMore)
        click(admin.window.decorView.findViewById(R.id.btnSetTop))
        // The wheel starts on its first option, 7天.
        click(admin.window.decorView.findViewById(R.id.btn_complete))
        // 6 * 86_400_000L is 518,400,000 ms, or six days, so a seven-day pin passes this check
        // with one day to spare.
        waitUntil("pinned") { ClubsApi.pinnedUntil(noteId) > System.currentTimeMillis() + 6 * 86_400_000L }
        click(admin.binding.btnMore)
        click(admin.window.decorView.findViewById(R.id.btnDelete))
        // Confirms the delete prompt, which is the latest dialog shown.
        confirmDialog()
        waitUntil("deleted") { NotesApi.note(noteId) == null }
    }

    /** D5 too: the owner deletes a note posted after the club's home was opened; the note page closes. */
    @Test
    fun deleteNoteNotListedYet() {
        // The other test's note screens stay in the app's stack, where the delete closes the first.
        com.aldatro.ppsd.AppManager.activityStack.clear()
        val owner = login("读书会长")
        val clubId = club(owner, "城南读书俱乐部")
        val home = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        // A non-null mClubInfo means the home has loaded, so the note created next is not in its
        // list.
        waitUntil("club shown") { home.mClubInfo != null }
        val noteId = Constant.apiService.createNote(mapOf("title" to "本周共读书目", "pics" to "", "isPublic" to 0, "relationClubId" to clubId))
            .blockingFirst().content!!.noteId!!
        // The page is opened directly with the note id as a Long extra rather than through a row
        // tap.
        val page = start(ClubNoteActivity::class.java, "TARGET_ID" to noteId)
        waitUntil("club role read") { page.binding.tvClubName.text.toString() == "城南读书俱乐部" }
        click(page.binding.btnMore)
        click(page.window.decorView.findViewById(R.id.btnDelete))
        confirmDialog()
        waitUntil("deleted") { NotesApi.note(noteId) == null }
        // Uses a shorter 5000 ms limit than the 30000 ms default.
        waitUntil("note page closed", 5000) { page.isFinishing }
    }
}
