/*
 * Plays video notes in VideoPlayerActivity, opened from the discover feed card of a note with a
 * video property, and every test waits for mNoteData before tapping. The first test walks through
 * follow, like, collect, comment and copy link in order, checking the page and the backend store
 * after each step. The second seeds a comment thread through /comment/create and checks how the
 * comment sheet expands it. The third checks that the author's own like and collect taps change
 * nothing.
 */
package com.aldatro.ppsd.notes

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.views
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.video.VideoPlayerActivity
import com.aldatro.ppsd.ui.fragment.note.CommentDialogFragment
import com.aldatro.ppsd.view.popup.CommentPopupView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ppsd.backend.Backend
import ppsd.backend.NotesApi

/**
 * B12 watching a video note from the discover feed: the player page loads the note, and its
 * follow, like, collect, comment and share actions reach the server and show on the page.
 */
@RunWith(RobolectricTestRunner::class)
class WatchVideoNoteTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    @Test
    fun theAuthorIsFollowedAndTheVideoLikedCollectedCommentedAndShared() {
        val author = user("拍视频的")
        // With a video URL set, the feed card opens VideoPlayerActivity instead of
        // NoteDetailActivity.
        val noteId = note(author, "海边日落") { addProperty("video", "${Backend.baseUrl()}/ppsd/note/sea.mp4") }
        val me = user("看视频的")
        NotesTesting.use(me)

        val (main, discover) = NotesTesting.noteTab()
        val player = NotesTesting.openCard(main, discover, noteId, VideoPlayerActivity::class.java)
        waitFor("the note loaded") { player.mNoteData != null }
        assertEquals("海边日落", player.binding.noteContent.text.toString())
        assertEquals("拍视频的", player.binding.nickNameInfo.text.toString())

        // The follow control shows while the viewer does not yet follow the author and hides once
        // the follow succeeds; the store is then checked for the follow.
        assertEquals(android.view.View.VISIBLE, player.binding.layFollow.visibility)
        click(player.binding.layFollow)
        waitFor("the author followed") { player.binding.layFollow.visibility == android.view.View.GONE }
        assertTrue(store { it.follows(me.userId, author.userId) })

        click(player.binding.btnLike)
        waitFor("the like shown") { player.binding.tvLikeCount.text.toString() == "1" }
        // The loaded note data also flips isLike to 1, not only the count text.
        assertEquals(1, player.mNoteData?.isLike)
        assertTrue(store { NotesApi.note(noteId).likes.contains(me.userId) })

        click(player.binding.btnCollection)
        waitFor("the collection shown") { player.binding.tvCollectionCount.text.toString() == "1" }
        assertTrue(store { NotesApi.note(noteId).collections.contains(me.userId) })

        click(player.binding.btnComment)
        // The comment sheet is a CommentPopupView attached to the player's window, and exactly one
        // must exist.
        waitFor("the comment sheet") { views(player.window.decorView).any { it is CommentPopupView } }
        val popup = views(player.window.decorView).filterIsInstance<CommentPopupView>().single()
        click(popup.binding.comment.editComment)
        // Tapping the sheet's input opens a CommentDialogFragment tagged dialogFragment. Its view
        // must exist before the cast and the edit_comment lookup.
        waitFor("the comment input") { player.supportFragmentManager.findFragmentByTag("dialogFragment")?.view != null }
        val input = player.supportFragmentManager.findFragmentByTag("dialogFragment") as CommentDialogFragment
        input.requireView().findViewById<EditText>(R.id.edit_comment).setText("配乐是什么？")
        click(input.requireView().findViewById(R.id.btn_send))
        waitFor("the comment listed") { views(popup.binding.rv).filterIsInstance<TextView>().any { it.text.toString() == "配乐是什么？" } }
        // Reads back through /comment/list as the viewer, with commentType 2, this noteId as
        // target and a page size of 10. The records must hold only the new comment.
        val stored = NotesTesting.post("/comment/list", me.token, JsonObject().apply {
            addProperty("commentType", 2); addProperty("targetId", noteId); addProperty("size", 10)
        }).asJsonObject["records"].asJsonArray
        assertEquals(listOf("配乐是什么？"), stored.map { it.asJsonObject["content"].asString })

        click(player.binding.btnMore)
        // The share sheet counts as ready once the copy link text can be found.
        waitFor("the share sheet") { NotesTesting.text(player, "复制链接") != null }
        NotesTesting.tapText(player, "复制链接")
        val clipboard = player.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's text must end with detail?id= followed by the note id. The == true turns the
        // nullable chain into a plain Boolean, so a missing clip counts as false.
        waitFor("the link copied") { clipboard.primaryClip?.getItemAt(0)?.text?.endsWith("detail?id=$noteId") == true }
    }

    @Test
    fun expandingAThreadInTheCommentSheetKeepsTheNotesCommentCount() {
        val author = user("拍潮汐的")
        val noteId = note(author, "潮汐") { addProperty("video", "${Backend.baseUrl()}/ppsd/note/tide.mp4") }
        val fan = user("追潮的")
        // Posts a comment as the fan. When replyTo is given it becomes replyCommentId, and the new
        // commentId is returned so that replies can point at it.
        fun comment(content: String, replyTo: Long? = null) = NotesTesting.post("/comment/create", fan.token, JsonObject().apply {
            addProperty("commentType", 2); addProperty("targetId", noteId); addProperty("content", content)
            if (replyTo != null) addProperty("replyCommentId", replyTo)
        }).asJsonObject["commentId"].asLong
        comment("真好看")
        val thread = comment("在哪拍的？")
        // Three replies to the second comment, leaving two top-level comments and five in all.
        listOf("舟山", "几点？", "傍晚").forEach { comment(it, thread) }
        // A third user watches, so none of the comments are their own.
        NotesTesting.use(user("看海的"))

        val (main, discover) = NotesTesting.noteTab()
        val player = NotesTesting.openCard(main, discover, noteId, VideoPlayerActivity::class.java)
        waitFor("the note loaded") { player.mNoteData != null }
        click(player.binding.btnComment)
        waitFor("the comment sheet") { views(player.window.decorView).any { it is CommentPopupView } }
        val popup = views(player.window.decorView).filterIsInstance<CommentPopupView>().single()
        val adapter = popup.binding.rv.adapter as com.aldatro.ppsd.ui.adapter.CommentAdapter
        // Before expansion the sheet holds three rows, and row 1 carries the load more control.
        waitFor("the comments") { adapter.items.size == 3 }
        assertEquals("2条评论", popup.binding.title.text.toString())

        click(NotesTesting.row(popup.binding.rv, 1).findViewById(R.id.tv_load_more))
        // Expanding gives five rows, with the three replies at positions 1 to 3 in the order they
        // were posted.
        waitFor("the whole thread") { adapter.items.size == 5 }
        assertEquals(listOf("舟山", "几点？", "傍晚"), adapter.items.subList(1, 4).map { it.content })
        // The title still reads 2, the top-level count, before and after expansion, although five
        // comments exist.
        assertEquals("2条评论", popup.binding.title.text.toString())
    }

    @Test
    fun theAuthorCannotLikeOrCollectTheirOwnVideo() {
        val author = user("自拍的")
        val noteId = note(author, "我的vlog") { addProperty("video", "${Backend.baseUrl()}/ppsd/note/vlog.mp4") }
        NotesTesting.use(author)

        val (main, discover) = NotesTesting.noteTab()
        val player = NotesTesting.openCard(main, discover, noteId, VideoPlayerActivity::class.java)
        waitFor("the note loaded") { player.mNoteData != null }
        click(player.binding.btnLike)
        click(player.binding.btnCollection)
        // The idle before the checks lets both taps be processed.
        NotesTesting.idle(300)
        // The latest toast is the one from the collect tap, the second of the two taps.
        assertEquals("不能收藏自己笔记，可在个人主页找到哦！", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("0", "0"), listOf(player.binding.tvLikeCount.text.toString(), player.binding.tvCollectionCount.text.toString()))
        // Neither tap may reach the server: the stored likes and collections stay empty.
        assertTrue(store { NotesApi.note(noteId).likes.isEmpty() && NotesApi.note(noteId).collections.isEmpty() })
    }
}
