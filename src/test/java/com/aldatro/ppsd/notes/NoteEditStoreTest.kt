/*
 * Runs the image editor twice in a row on a plain Application, building the activity directly from
 * NoteImageEditorActivity.intent instead of going through the note screens. addText opens the
 * editor on a path, adds one text layer, taps 完成 and returns the first path from its result. The
 * second run starts from the first run's output, and its check hook inspects the reopened model.
 * NoteEditStore.load then reads the final sidecar.
 */
package com.aldatro.ppsd.notes

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.ui.activity.note.editor.NoteEditStore
import com.aldatro.ppsd.ui.activity.note.editor.NoteImageEditorActivity
import com.aldatro.ppsd.ui.activity.note.editor.NoteTextEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The editor's sidecar rule: an edited picture opened again starts from its original with its
 * layers (read from its .edit.json), and the next edit is written to a new file whose sidecar
 * still names the original.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class NoteEditStoreTest {

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * This runs up to 300 rounds of idling and 20 ms sleeps and returns early once busy clears. It
     * does not fail when the rounds run out, so a stuck load shows up in the later checks.
     */
    private fun waitIdle(activity: NoteImageEditorActivity) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!activity.busy) return
            Thread.sleep(20)
        }
    }

    /** Opens the editor on path, adds a text layer, taps 完成; the written file. */
    private fun addText(path: String, text: String, check: (NoteImageEditorActivity) -> Unit = {}): String {
        val app = RuntimeEnvironment.getApplication()
        val editor = Robolectric.buildActivity(NoteImageEditorActivity::class.java,
            NoteImageEditorActivity.intent(app, listOf(path), 0)).setup().get()
        waitIdle(editor)
        // check sees the editor after its picture has loaded and before any edit.
        check(editor)
        val root = editor.window.decorView
        click(views(root).first { it.contentDescription == "文字" })
        val input = views(root).filterIsInstance<NoteTextEditorView>().single()
        input.input.setText(text)
        click(views(input).filterIsInstance<TextView>().first { it.text == "确定" })
        click(views(root).filterIsInstance<TextView>().first { it.text == "完成" })
        // This allows up to 200 rounds of 20 ms while the editor writes and finishes; the result
        // is read only afterwards.
        repeat(200) { if (!editor.isFinishing) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // results() turns the result Intent into paths, and index 0 is the only picture.
        return NoteImageEditorActivity.results(shadowOf(editor).resultIntent)[0]!!
    }

    @Test
    fun anEditedPictureIsEditedAgainFromItsOriginal() {
        val app = RuntimeEnvironment.getApplication()
        val picked = File(app.cacheDir, "picked.png")
        // A solid 120×80 PNG in the cache serves as the picked original.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
            .let { b -> picked.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        val first = addText(picked.path, "第一行")
        val second = addText(first, "第二行") { editor ->
            // Reopened from the sidecar: the original picture and the first layer.
            assertEquals(picked.path, editor.canvas.model.original)
            assertEquals(listOf("第一行"), editor.canvas.model.layers.map { it.text })
        }
        // The second edit writes a new file instead of overwriting the first.
        assertNotEquals(first, second)
        val model = NoteEditStore.load(second)
        assertEquals(picked.path, model.original)
        // The final sidecar still names the first picked file and holds both layers in order.
        assertEquals(listOf("第一行", "第二行"), model.layers.map { it.text })
    }
}
