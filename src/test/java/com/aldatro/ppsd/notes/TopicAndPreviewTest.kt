/*
 * Covers two paths that start from a note's detail page. In the first, tapping the note's single
 * topic chip starts NoteTagActivity, which must list only the notes with that tag, newest first,
 * and accept likes from its cards. In the second, pictures are placed in the backend's object
 * store through picture and linked in the note. They are then opened full screen, swiped, saved to
 * the photo folder, liked and dragged down to close, with each step waiting on the store or the
 * pages that show it.
 */
package com.aldatro.ppsd.notes

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.aldatro.ppsd.ui.activity.note.NoteTagActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ppsd.backend.Backend
import ppsd.backend.NotesApi
import ppsd.backend.Store
import java.io.ByteArrayOutputStream
import java.io.File

/** B11 the notes under a topic, opened from a note's topic; B13 the note's pictures full screen. */
@RunWith(RobolectricTestRunner::class)
class TopicAndPreviewTest {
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
    fun aTopicListsItsNotesAndTheyCanBeLiked() {
        val author = user("爱爬山的")
        // Two of the author's three notes carry the tag; the middle one does not and must not be
        // listed.
        val first = note(author, "香山红叶", tags = listOf("秋天"))
        note(author, "家里的猫")
        val second = note(author, "银杏大道", tags = listOf("秋天"))
        val me = user("等秋天的")
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()
        val detail = NotesTesting.openCard(main, discover, first, NoteDetailActivity::class.java)
        // One child in layFlex means the single tag has been drawn as a tappable chip.
        waitFor("the topic") { detail.binding.body.layFlex.childCount == 1 }

        click(detail.binding.body.layFlex.getChildAt(0))
        val topic = NotesTesting.started(NoteTagActivity::class.java)
        waitFor("the topic's notes") { topic.adapter.items.size == 2 }
        assertEquals("# 秋天", topic.binding.titleBar.tvTitle.text.toString())
        // second was created last, so it is listed first.
        assertEquals(listOf(second, first), topic.adapter.items.map { it.noteId })

        // Row 0 is second, so that is the note whose likes must gain the viewer.
        click(NotesTesting.row(topic.binding.rv, 0).findViewById(R.id.btn_like))
        waitFor("the like stored") { store { NotesApi.note(second).likes.contains(me.userId) } }
        waitFor("the card shows it") { topic.adapter.items[0].isLike == 1 && topic.adapter.items[0].likeCount == 1L }
    }

    /** A picture stored where the note's URL points, as an upload would have put it. */
    private fun picture(key: String, color: Int): String {
        // Builds a 40 by 30 ARGB_8888 bitmap filled with one colour and compresses it to PNG; the
        // quality of 100 has no effect, since PNG is lossless.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Stores the object under ppsd/note/ plus the key, with the PNG bytes, an image/png
        // content type, and the key as its etag.
        store { it.objects["ppsd/note/$key"] = Store.StoredObject().apply { bytes = png.toByteArray(); contentType = "image/png"; etag = key } }
        // The returned URL uses the same path on the backend base URL, so loading it finds the
        // object just stored.
        return "${Backend.baseUrl()}/ppsd/note/$key"
    }

    @Test
    fun thePicturesSwipeSaveTakeALikeAndDragClosed() {
        val author = user("摄影师")
        val pics = listOf(picture("sea.png", Color.BLUE), picture("sand.png", Color.YELLOW))
        // Both URLs go into the single pics property, joined by |||.
        val id = note(author, "海边") { addProperty("pics", pics.joinToString("|||")) }
        val me = user("看海的")
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()
        val detail = NotesTesting.openCard(main, discover, id, NoteDetailActivity::class.java)
        val body = detail.binding.body
        // The wait needs the title and a view holder for position 0 inside ViewPager2's first
        // child, its internal RecyclerView, so the first picture page exists before it is tapped.
        waitFor("the pictures") { body.title.text.toString() == "海边" && (body.imageViewPager.getChildAt(0) as? androidx.recyclerview.widget.RecyclerView)?.findViewHolderForAdapterPosition(0) != null }

        val page = (body.imageViewPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // Taps the first view in that page that has a click listener, which opens the preview.
        click(NotesTesting.views(page).first { it.hasOnClickListeners() })
        val preview = NotesTesting.next(detail, ImagePreviewActivity::class.java)

        // Swiping to the second picture.
        preview.findViewById<ViewPager2>(R.id.image_view_pager).setCurrentItem(1, false)
        // setCurrentItem(1, false) jumps without smooth scrolling, and idling lets the change
        // reach the index label, which must read 2/2.
        NotesTesting.idle()
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tv_title_index).text.toString())

        // Saving it: the picture lands in the phone's picture folder.
        val before = File(Constant.photoSavePath).listFiles()?.size ?: 0
        // The folder's file count is taken before saving. listFiles returns null for a missing
        // folder, counted as 0, so the wait expects exactly one new file.
        click(preview.findViewById(R.id.btn_save_photo))
        waitFor("the saved picture") { (File(Constant.photoSavePath).listFiles()?.size ?: 0) == before + 1 }

        // A like from here reaches the server and the note page under it.
        click(preview.findViewById(R.id.btn_like))
        waitFor("the like stored") { store { NotesApi.note(id).likes.contains(me.userId) } }
        // The one like must show in the preview's count and also in the note page's count
        // underneath.
        waitFor("the preview shows it") { preview.findViewById<TextView>(R.id.like_count).text.toString() == "1" }
        waitFor("the note page shows it") { body.likeCount.text.toString() == "1" }

        // Dragging the picture down closes the preview.
        val root = preview.window.decorView
        // Worked case for a window 1200 pixels tall: the finger goes down at 400, moves to 550 and
        // then 800, and lifts at 800. That is a straight drag of a third of the height at the
        // horizontal centre.
        val x = root.width / 2f
        val y = root.height / 3f
        val t = SystemClock.uptimeMillis()
        // Every event keeps the same down time t with its own event time, so the four events form
        // one gesture; metaState is 0.
        listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y + root.height / 8f, MotionEvent.ACTION_MOVE to y + root.height / 3f,
            MotionEvent.ACTION_UP to y + root.height / 3f).forEach { (action, at) ->
            preview.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, at, 0))
        }
        // Idling lets the release be handled before the wait for the preview to finish.
        NotesTesting.idle()
        waitFor("the preview closes") { preview.isFinishing }
    }
}
