/*
 * Exercises the more and share menus on a note's detail page, as seen by its author and by another
 * reader. Each test seeds users and notes, switches to one user, opens the note from the discover
 * feed and waits for its title before tapping. Menu entries are picked by their visible text, and
 * actions that ask for confirmation are accepted through confirm. Every effect is checked in the
 * backend store or in the next activity started, not only on screen.
 */
package com.aldatro.ppsd.notes

import android.app.Dialog
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.tapText
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ppsd.backend.NotesApi

/**
 * B6 the note's share sheet: the author pins it, changes who may see and comment on it, opens it
 * for editing and deletes it; a reader shares it to WeChat, says not interested or reports it.
 */
@RunWith(RobolectricTestRunner::class)
class ShareManageTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    /**
     * Accepts the most recent dialog by tapping its determine_lay view. The declared non-null
     * Dialog type makes Kotlin throw at once if no dialog was shown, so a missing confirmation
     * fails here rather than at a later wait.
     */
    private fun confirm() {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        click(dialog.findViewById(R.id.determine_lay))
    }

    @Test
    fun theAuthorPinsRestrictsEditsAndDeletes() {
        val me = user("认真生活")
        val id = note(me, "今日份早餐")
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()
        val detail = NotesTesting.openCard(main, discover, id, NoteDetailActivity::class.java)
        waitFor("the note") { detail.binding.body.title.text.toString() == "今日份早餐" }

        // Every action begins with a new tap on the more button, so each menu is opened fresh.
        click(detail.binding.btnMore)
        tapText(detail, "置顶笔记")
        // Pinning needs confirmation; only after it does the stored note's top field reach 1.
        confirm()
        waitFor("pinned") { store { NotesApi.note(id).top == 1 } }

        click(detail.binding.btnMore)
        tapText(detail, "权限管理")
        // The permission choices are looked up in the detail activity's own window, so that panel
        // must be part of it.
        click(detail.window.decorView.findViewById(R.id.lay_only_friend))
        // The stored visibleType must become 2, the value this wait labels as friends only.
        waitFor("friends only") { store { NotesApi.note(id).visibleType == 2 } }

        click(detail.binding.btnMore)
        tapText(detail, "评论管理")
        click(detail.window.decorView.findViewById(R.id.lay_only_self))
        waitFor("comments by the author only") { store { NotesApi.note(id).commentType == 3 } }

        click(detail.binding.btnMore)
        tapText(detail, "编辑")
        val edit = NotesTesting.next(detail, CreateNoteActivity::class.java)
        // The editor opens prefilled with the note's title.
        assertEquals("今日份早餐", edit.binding.editTitle.text.toString())
        // Closing the editor puts the detail page back on top before its more button is used
        // again.
        NotesTesting.close(edit)

        click(detail.binding.btnMore)
        tapText(detail, "删除")
        // Deletion also needs confirmation. Afterwards the store returns no note for the id, and
        // the detail page finishes itself.
        confirm()
        waitFor("deleted") { store { NotesApi.note(id) == null } }
        waitFor("the page closes") { detail.isFinishing }
    }

    @Test
    fun editingANoteKeepsItsMentionsAndEventLink() {
        val me = user("约伴的")
        val ann = user("安妮")
        val bob = user("鲍勃同学")
        // The content carries inline tokens: two [@id] mentions built from the users' ids, and an
        // [&7] token matching the relationEventId of 7 set on the note.
        val content = "和[@${ann.userId}]、[@${bob.userId}]一起去[&7]！"
        val id = note(me, "周末出游", content) { addProperty("relationEventId", 7) }
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()
        val detail = NotesTesting.openCard(main, discover, id, NoteDetailActivity::class.java)
        waitFor("the note") { detail.binding.body.title.text.toString() == "周末出游" }

        click(detail.binding.btnMore)
        tapText(detail, "编辑")
        val edit = NotesTesting.next(detail, CreateNoteActivity::class.java)
        // formatCharSequence must give back the exact token string, so both mentions and the event
        // token survive the trip into the editor unchanged.
        assertEquals(content, edit.binding.editContent.formatCharSequence.toString())
    }

    @Test
    fun aReaderIsNotInterestedOrReports() {
        val author = user("标题党")
        // Two notes by the same author: one is dismissed and one reported, and the later feed
        // check needs the reported one to remain.
        val boring = note(author, "震惊！")
        val bad = note(author, "广告")
        val me = user("挑剔的")
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()

        val first = NotesTesting.openCard(main, discover, boring, NoteDetailActivity::class.java)
        waitFor("the note") { first.binding.body.title.text.toString() == "震惊！" }

        // Sharing to a WeChat chat: the request the WeChat SDK is handed (the SDK itself stands in).
        val sent = mutableListOf<SendMessageToWX.Req>()
        // Replaces the app's wxApi with a dynamic proxy of IWXAPI that records each sendReq
        // request. Any method returning a primitive boolean answers true, and every other method
        // returns null.
        PPApplication.getInstance().wxApi = java.lang.reflect.Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            if (m.name == "sendReq") sent += args[0] as SendMessageToWX.Req
            if (m.returnType == Boolean::class.javaPrimitiveType) true else null
        } as IWXAPI
        click(first.binding.body.btnShare)
        tapText(first, "微信好友")
        waitFor("the WeChat request") { sent.isNotEmpty() }
        // The request must target a chat session, carry the note title, and link to a page ending
        // in detail?id= followed by this note's id.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene)
        assertEquals("震惊！", sent[0].message.title)
        assertTrue((sent[0].message.mediaObject as WXWebpageObject).webpageUrl.endsWith("detail?id=$boring"))

        click(first.binding.btnMore)
        // Choosing not interested closes the detail page; the feed is then refreshed so the change
        // shows there.
        tapText(first, "不喜欢")
        waitFor("the page closes") { first.isFinishing }
        NotesTesting.refresh(discover.binding.layRefresh)
        // After the refresh the dismissed note is gone while the other note by the same author
        // stays, so only that note is hidden, not the author.
        waitFor("the feed without it") { discover.adapter.items.map { it.noteId }.let { bad in it && boring !in it } }

        val second = NotesTesting.openCard(main, discover, bad, NoteDetailActivity::class.java)
        waitFor("the note") { second.binding.body.title.text.toString() == "广告" }
        click(second.binding.btnMore)
        tapText(second, "举报")
        val report = NotesTesting.next(second, FeedbackActivity::class.java)
        // Reporting opens FeedbackActivity with the note id as a string extra and the Note type
        // value as an int. The -1 default makes a missing type extra fail the check.
        assertEquals(bad.toString(), report.intent.getStringExtra("TARGET_ID"))
        assertEquals(FeedbackActivity.Type.Note.value, report.intent.getIntExtra("TYPE_NAME", -1))
    }
}
