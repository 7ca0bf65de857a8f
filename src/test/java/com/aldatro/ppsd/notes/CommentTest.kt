/*
 * Drives the note detail screen under Robolectric against the test backend and checks how comments
 * are listed, expanded, written, replied to, liked, reported and deleted. Fixture comments are
 * created straight through the /comment/create endpoint by comment. Then another account is signed
 * in and opens the note from the note tab. Writing always goes through the CommentDialogFragment
 * found under the "dialogFragment" tag. Results are checked both in the detail adapter's items
 * and, through thread, in what the server returns to that account.
 */
package com.aldatro.ppsd.notes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.note.AtUser
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.post
import com.aldatro.ppsd.notes.NotesTesting.text
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.aldatro.ppsd.ui.fragment.note.CommentDialogFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * B5 comments on a note: the thread with its first reply, expanding the rest, a comment with an
 * @mention, a reply (it goes right under the comment it answers), a like on a comment, reporting
 * another's comment, deleting one's own comment; a comment of an emoji and a picture (uploaded to OSS first).
 */
@RunWith(RobolectricTestRunner::class)
class CommentTest {
    companion object {
        /**
         * Runs once for the whole class, so every test here shares the backend that
         * NotesTesting.backend sets up.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    /**
     * Runs before each test, so per-test state is reset by NotesTesting.freshStart while the
     * class-level backend stays.
     */
    @Before
    fun start() = NotesTesting.freshStart()

    /**
     * Creates the comment through the API rather than the UI and returns the server's new
     * commentId. commentType is always 2 and targetId is the note, the same pair that thread lists
     * by. With replyTo null the replyCommentId field is left out. With a comment id it is sent,
     * and the tests expect the new comment to appear under that comment's thread.
     */
    private fun comment(who: NotesTesting.Account, noteId: Long, content: String, replyTo: Long? = null): Long =
        post("/comment/create", who.token, JsonObject().apply {
            addProperty("commentType", 2); addProperty("targetId", noteId); addProperty("content", content)
            if (replyTo != null) addProperty("replyCommentId", replyTo)
        }).asJsonObject["commentId"].asLong

    /** The first-level comments and their first replies, as the server lists them to who. */
    private fun thread(who: NotesTesting.Account, noteId: Long): List<com.google.gson.JsonElement> =
        post("/comment/list", who.token, JsonObject().apply { addProperty("commentType", 2); addProperty("targetId", noteId); addProperty("size", 50) })
            .asJsonObject["records"].asJsonArray.flatMap { listOf(it) + it.asJsonObject["subList"].asJsonArray }

    /**
     * Scrolls first because a holder exists only for rows inside the viewport. The wait also
     * requires a non-zero size and no pending layout, so later clicks and text reads hit a
     * laid-out row.
     */
    private fun row(rv: RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        waitFor("row $position laid out") {
            rv.findViewHolderForAdapterPosition(position)?.itemView?.let { it.width > 0 && it.height > 0 && !it.isLayoutRequested } == true
        }
        // The !! relies on the wait above having already seen a holder at this same position.
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * type runs before the send click, so whatever it types, inserts or attaches is in the dialog
     * when it is sent.
     */
    private fun send(detail: NoteDetailActivity, type: (CommentDialogFragment) -> Unit) {
        waitFor("the comment input") { detail.supportFragmentManager.findFragmentByTag("dialogFragment")?.view != null }
        // The lookup is repeated after the wait because waitFor only yields a Boolean; the cast
        // fails the test if some other fragment holds that tag.
        val dialog = detail.supportFragmentManager.findFragmentByTag("dialogFragment") as CommentDialogFragment
        type(dialog)
        click(dialog.requireView().findViewById(R.id.btn_send))
    }

    @Test
    fun commentsThreadsRepliesLikesAndDelete() {
        val author = user("写游记的")
        val friend = user("老王")
        val other = user("小周")
        val noteId = note(author, "青海湖环线")
        // older is created before thread, so it is listed after it; the next two comments are both
        // replies in thread's thread.
        val older = comment(other, noteId, "好美啊")
        val thread = comment(friend, noteId, "几月去的？")
        comment(author, noteId, "七月", thread)
        comment(other, noteId, "我也想去", thread)
        // me is created after all seed comments and follows friend before being signed in, so
        // every UI step below acts as me.
        val me = user("爱旅行的")
        post("/interact/follow", me.token, JsonObject().apply { addProperty("followUserId", friend.userId); addProperty("isFollow", 1) })
        NotesTesting.use(me)

        val (main, discover) = NotesTesting.noteTab()
        val detail = NotesTesting.openCard(main, discover, noteId, NoteDetailActivity::class.java)
        val adapter = detail.adapter
        // The newest thread with its first reply, then the older comment.
        waitFor("the comments") { adapter.items.size == 3 }
        // Index 1 is checked by content because the reply ids were not kept; the second reply
        // stays hidden, giving 3 items rather than 4.
        assertEquals(listOf(thread, "七月", older), listOf(adapter.items[0].commentId, adapter.items[1].content, adapter.items[2].commentId))

        // Expanding the thread shows both replies under it.
        click(row(detail.binding.rv, 1).findViewById(R.id.tv_load_more))
        // Expanding adds only the one hidden reply, 3 to 4 items, which pushes the older comment
        // from index 2 to 3.
        waitFor("the whole thread") { adapter.items.size == 4 }
        assertEquals(listOf("七月", "我也想去"), listOf(adapter.items[1].content, adapter.items[2].content))

        // A comment mentioning a friend goes on top.
        click(detail.binding.comment.editComment)
        send(detail) { d ->
            val edit = d.requireView().findViewById<com.aldatro.ppsd.view.mentions.edit.MentionEditText>(R.id.edit_comment)
            edit.setText("风景真好 ")
            edit.setSelection(edit.text!!.length)
            edit.insert(AtUser(friend.userId, friend.nickName))
        }
        // Five items: my new comment, the thread comment, its two replies and the older comment.
        waitFor("my comment on top") { adapter.items.size == 5 && adapter.items[0].userId == me.userId }
        // The stored content holds the mention as [@userId], while the row below has to render it
        // by nickname.
        assertTrue(adapter.items[0].content!!.contains("[@${friend.userId}]"))
        // The header counts replies too: older, thread, two replies and mine make 5.
        assertEquals("评论详情（5）", detail.binding.tvCommentCount.text.toString())
        // The row names the friend, and its writer's IP region (the server's: this machine's province).
        val mine = row(detail.binding.rv, 0)
        waitFor("the mention shown by name") { mine.findViewById<android.widget.TextView>(R.id.comment).text.toString().contains("@老王") }
        assertTrue(mine.findViewById<android.widget.TextView>(R.id.time_address).text.toString().endsWith(" 上海市"))
        // My comment has no replies, so its load-more link stays hidden.
        assertTrue(!mine.findViewById<View>(R.id.tv_load_more).isShown)

        // A reply to the older comment goes right under it.
        val olderRow = adapter.items.indexOfFirst { it.commentId == older }
        // Here olderRow is 4 (mine, thread, two replies, older), so the reply must land at index 5
        // and point back to older.
        click(row(detail.binding.rv, olderRow).findViewById(R.id.reply))
        send(detail) { d -> d.requireView().findViewById<android.widget.EditText>(R.id.edit_comment).setText("同感") }
        // One reply added: 5 to 6 items.
        waitFor("the reply under its comment") { adapter.items.size == 6 }
        assertEquals("同感", adapter.items[olderRow + 1].content)
        assertEquals(older, adapter.items[olderRow + 1].replyCommentId)

        // Liking the friend's comment.
        click(row(detail.binding.rv, 1).findViewById(R.id.btn_like))
        // Index 1 is the friend's thread comment again, since mine sits at 0. The adapter flag is
        // checked first, then the server's listing for me, to show the like was stored and not
        // only shown.
        waitFor("the comment like") { adapter.items[1].isLike == 1 }
        val liked = adapter.items[1].commentId!!
        waitFor("the like stored") { thread(me, noteId).any { it.asJsonObject["commentId"].asLong == liked && it.asJsonObject["isLike"].asInt == 1 } }

        // Reporting the friend's comment from its long-press menu.
        NotesTesting.longPress(row(detail.binding.rv, 1))
        // Lets the long-press menu appear before its text is looked up.
        NotesTesting.idle()
        NotesTesting.tapText(detail, "举报")
        val report = NotesTesting.next(detail, com.aldatro.ppsd.ui.activity.mine.FeedbackActivity::class.java)
        // A missing TYPE_NAME would read -1 and fail the comparison instead of passing silently.
        assertEquals(liked.toString(), report.intent.getStringExtra("TARGET_ID"))
        assertEquals(com.aldatro.ppsd.ui.activity.mine.FeedbackActivity.Type.Comment.value, report.intent.getIntExtra("TYPE_NAME", -1))
        NotesTesting.close(report)

        // Deleting my own comment from its long-press menu.
        NotesTesting.longPress(row(detail.binding.rv, 0))
        NotesTesting.idle()
        NotesTesting.tapText(detail, "删除")
        // Filtering on replyCommentId 0 singles out my top-level comment, so my reply to the older
        // comment does not count against the deletion, in the adapter or on the server.
        waitFor("my comment removed") { adapter.items.none { it.userId == me.userId && it.replyCommentId == 0L } }
        assertTrue(thread(me, noteId).none { it.asJsonObject["userId"].asString == me.userId && it.asJsonObject["replyCommentId"].asLong == 0L })
    }

    @Test
    fun anOpenInputClosesWhenThePageIsRecreated() {
        val noteId = note(user("拍晚霞的"), "海边晚霞")
        NotesTesting.use(user("看晚霞的"))
        val (main, discover) = NotesTesting.noteTab()
        // The ActivityController is kept so the same page can be recreated and its new instance
        // fetched with get().
        val controller = NotesTesting.controllers[NotesTesting.openCard(main, discover, noteId, NoteDetailActivity::class.java)]!!
        click((controller.get() as NoteDetailActivity).binding.comment.editComment)
        waitFor("the comment input") { (controller.get() as NoteDetailActivity).supportFragmentManager.findFragmentByTag("dialogFragment")?.view != null }

        // The input can't keep the page's send action, so it doesn't come back; a new one sends.
        controller.recreate()
        NotesTesting.idle()
        // get() is read again because recreate replaced the instance that was clicked; the new one
        // must have no fragment under the dialog tag.
        val detail = controller.get() as NoteDetailActivity
        assertEquals(null, detail.supportFragmentManager.findFragmentByTag("dialogFragment"))
        waitFor("the note") { detail.binding.body.title.text.toString() == "海边晚霞" }
        click(detail.binding.comment.editComment)
        send(detail) { d -> d.requireView().findViewById<android.widget.EditText>(R.id.edit_comment).setText("真美") }
        // The note started with no comments, so one item means the freshly opened input did send.
        waitFor("my comment") { detail.adapter.items.size == 1 }
    }

    @Test
    fun aCommentWithAnEmojiAndAPicture() {
        val author = user("做手工的")
        val noteId = note(author, "毛线小熊")
        val me = user("手残党")
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()
        val detail = NotesTesting.openCard(main, discover, noteId, NoteDetailActivity::class.java)
        // Waits for the loaded note before opening the input, so the click lands on a ready page.
        waitFor("the note") { detail.binding.body.title.text.toString() == "毛线小熊" }

        click(detail.binding.comment.editComment)
        send(detail) { d ->
            // The emoji panel's first face, then a picture the album hands over.
            click(d.requireView().findViewById(R.id.btn_emoji))
            // The emoji panel is a child fragment of the dialog, so it is found in the dialog's
            // childFragmentManager, not in the activity's.
            waitFor("the emoji panel") { d.childFragmentManager.fragments.any { it is com.aldatro.ppsd.ui.fragment.chat.EmojiFragment && it.view != null } }
            val emoji = d.childFragmentManager.fragments.first { it is com.aldatro.ppsd.ui.fragment.chat.EmojiFragment } as com.aldatro.ppsd.ui.fragment.chat.EmojiFragment
            click(row(emoji.binding.rv, 0))
            click(d.requireView().findViewById(R.id.btn_image))
            waitFor("the album") { NotesTesting.views(detail.window.decorView).any { it is com.aldatro.ppsd.view.popup.ImageSelectView } }
            val album = NotesTesting.views(detail.window.decorView).first { it is com.aldatro.ppsd.view.popup.ImageSelectView } as com.aldatro.ppsd.view.popup.ImageSelectView
            // The album's completion callback is called directly with one generated picture
            // instead of tapping through the album, then the popup is dismissed.
            album.onCompleteClick!!(mutableListOf(NotesTesting.picture("bear", android.graphics.Color.rgb(160, 110, 60))))
            album.dismiss()
            NotesTesting.idle()
        }
        // The longer 20_000 timeout leaves room for the picture upload that comes before the
        // comment is created.
        waitFor("the comment with its picture", 20_000) { detail.adapter.items.size == 1 }
        val sent = detail.adapter.items[0]
        // The content holds only the formatted code of the first default emoji; the picture
        // travels separately in pics.
        assertEquals(com.aldatro.ppsd.Constant.emojiDefaultList[0].formatEmojiStr(), sent.content)
        // Its laid-out row shows the face as a picture, not as its code.
        val comment = row(detail.binding.rv, 0).findViewById<android.widget.TextView>(R.id.comment)
        // Counting ImageSpans over the whole text means exactly one image replaced the single face
        // code.
        waitFor("the emoji's picture") { (comment.text as? android.text.Spanned)?.let { it.getSpans(0, it.length, android.text.style.ImageSpan::class.java).size == 1 } == true }
        // pics holds a remote URL, not the local file path of the picked picture.
        assertTrue(sent.pics!!.startsWith("http"))
        // single() also asserts that the server lists exactly one comment on this note.
        val stored = thread(me, noteId).single().asJsonObject
        assertEquals(sent.pics, stored["pics"].asString)
    }
}
