/*
 * Walks from the main page's add button to the picture editor under native Robolectric graphics,
 * edits the picked picture through the editor's UI and checks the files that come out. The picker
 * fragment is fed a generated picture directly, and creating the note opens the editor on it.
 * Tools are found among all views of the window by content description or label. A local touch
 * helper sends raw MotionEvents to the canvas, and handles reads its private handleCenters by
 * reflection after a forced draw. The result goes back to the creation activity, and the saved
 * .edit.json is parsed into NoteEditModel.
 */
package com.aldatro.ppsd.notes

import android.graphics.Color
import android.view.MotionEvent
import android.widget.TextView
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.row
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.views
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.activity.note.editor.NoteEditModel
import com.aldatro.ppsd.ui.activity.note.editor.NoteEditorCanvas
import com.aldatro.ppsd.ui.activity.note.editor.NoteImageEditorActivity
import com.aldatro.ppsd.ui.activity.note.editor.NoteTextEditorView
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * B8 editing a picked picture before publishing: the editor opens on the first pick, a filter,
 * a text, a sticker and a brush stroke go on it, and the note's picture becomes the edited .webp (with the
 * .edit.json beside it that lets a later edit start from the original).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorTest {
    companion object {
        /**
         * Runs once for the class, so the backend is shared by every test here.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    /**
     * Runs before each test to reset per-test state through NotesTesting.freshStart.
     */
    @Before
    fun start() = NotesTesting.freshStart()

    @Test
    fun theEditedPictureReplacesThePick() {
        NotesTesting.use(user("修图的"))
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        click(main.binding.btnAddJump)
        val host = NotesTesting.next(main, CommonFragmentActivity::class.java)
        val picker = host.supportFragmentManager.fragments.filterIsInstance<CreateNoteFragment>().single()
        val pick = NotesTesting.picture("sunset", Color.rgb(240, 120, 40))
        // The adapter gets a copy of mData, so submitList receives a new list instance; idle lets
        // the list settle before indexOf finds the pick's row.
        picker.mData.add(pick)
        picker.adapter.submitList(picker.mData.toMutableList())
        NotesTesting.idle()
        click(row(picker.binding.rv, picker.adapter.items.indexOf(pick)))
        click(picker.binding.btnNext)
        val create = NotesTesting.next(host, CreateNoteActivity::class.java)

        // The editor opens on the fresh pick.
        val editor = NotesTesting.next(create, NoteImageEditorActivity::class.java)
        // busy is cleared once the picture is ready, and tools clicked before then would act on an
        // empty canvas.
        waitFor("the picture") { !editor.busy }
        val root = editor.window.decorView
        click(views(root).first { it.contentDescription == "滤镜" })
        click(views(root).filterIsInstance<TextView>().first { it.text == "复古" })
        // Needs both the editor idle and the model's filter at 15; the same 15 is asserted again
        // in the saved JSON.
        waitFor("the filter") { !editor.busy && editor.canvas.model.filter == 15 }
        click(views(root).first { it.contentDescription == "文字" })
        val text = views(root).filterIsInstance<NoteTextEditorView>().single()
        text.input.setText("落日飞车")
        click(views(text).filterIsInstance<TextView>().first { it.text == "确定" })
        click(views(root).first { it.contentDescription == "贴纸" })
        NotesTesting.idle()
        click(views(root).first { it.contentDescription == "微笑" })
        // The sticker dragged down, then its edit handle tapped by a finger that slips a pixel:
        // the sticker moves by that pixel, not by the distance back to the last drag.
        val sc = editor.canvas
        // Each event has zero down time and meta state, and only the action and coordinates
        // change.
        fun touch(action: Int, x: Float, y: Float) = sc.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0))
        fun handles(): List<android.graphics.PointF> {
            // Drawing into an offscreen bitmap makes the canvas lay itself out and refresh
            // handleCenters before the list is read.
            sc.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(sc.width, sc.height, android.graphics.Bitmap.Config.ARGB_8888)))
            return NoteEditorCanvas::class.java.getDeclaredField("handleCenters").apply { isAccessible = true }.get(sc) as List<android.graphics.PointF>
        }
        // The values are copied into new PointF objects so the start point stays fixed through the
        // draws that follow.
        val corners = handles().map { android.graphics.PointF(it.x, it.y) }
        val midX = (corners[0].x + corners[2].x) / 2f
        val midY = (corners[0].y + corners[2].y) / 2f
        // Down at the midpoint of handles 0 and 2, then a move and an up 30 pixels lower, drags
        // the sticker 30 pixels down.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 30f).forEach { (action, dy) -> touch(action, midX, midY + dy) }
        val edit = handles()[1].let { android.graphics.PointF(it.x, it.y) }
        // Down on handle 1, a move one pixel right, then up there: a one-pixel slip.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f).forEach { (action, dx) -> touch(action, edit.x + dx, edit.y) }
        // Handle 1 must end within 0.5 of one pixel right of where it started; a jump by the
        // earlier 30-pixel drag would be far outside that.
        assertEquals(edit.x + 1f, handles()[1].x, 0.5f)
        NotesTesting.idle()
        click(views(root).first { it.contentDescription == "微笑" })
        // A brush stroke across the middle of the picture.
        click(views(root).first { it.contentDescription == "涂抹" })
        NotesTesting.idle()
        val c = editor.canvas
        // The frame the screen shows (the canvas lays the picture out as it draws).
        c.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(c.width, c.height, android.graphics.Bitmap.Config.ARGB_8888)))
        // eventTime follows dx (0, 20 and 40 ms) while x moves right from the centre along the
        // middle row, making one stroke; the saved model later holds exactly one.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 40f).forEach { (action, dx) ->
            c.dispatchTouchEvent(MotionEvent.obtain(0L, dx.toLong(), action, c.width / 2f + dx, c.height / 2f, 0))
        }
        click(views(root).filterIsInstance<TextView>().first { it.text == "完成" })
        waitFor("the editor done") { editor.isFinishing }
        // Hands the finished editor's result to the creation activity, which replaces its first
        // picture.
        NotesTesting.returnResult(editor, create)
        waitFor("the edited picture back in the note") { create.mData[0].path!!.endsWith(".webp") }

        val edited = create.mData[0].path!!
        // After editing, path and realPath both name the edited .webp.
        assertEquals(edited, create.mData[0].realPath)
        // The model file sits beside the picture under the picture's own path plus .edit.json.
        val model = Gson().fromJson(File("$edited.edit.json").readText(), NoteEditModel::class.java)
        // original still names the picked file, not the edited one.
        assertEquals(pick.path, model.original)
        assertEquals(15, model.filter)
        // Two layers: the text layer with its text, then the sticker with empty text.
        assertEquals(listOf("落日飞车", ""), model.layers.map { it.text })
        assertEquals(1, model.strokes.size)
        assertTrue(File(edited).length() > 0)
    }
}
