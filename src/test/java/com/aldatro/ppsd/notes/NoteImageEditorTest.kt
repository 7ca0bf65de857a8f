package com.aldatro.ppsd.notes

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.aldatro.ppsd.ui.activity.note.editor.NoteEditModel
import com.aldatro.ppsd.ui.activity.note.editor.NoteImageEditorActivity
import com.aldatro.ppsd.ui.activity.note.editor.NoteTextEditorView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** B8: edit a picked image (filter, text, sticker) and get the .webp with its .edit.json back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class NoteImageEditorTest {

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun waitIdle(activity: NoteImageEditorActivity) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!activity.busy) return
            Thread.sleep(20)
        }
    }

    @Test
    fun filterTextAndStickerAreWrittenWithSidecar() {
        val context = RuntimeEnvironment.getApplication()
        val picked = File(context.cacheDir, "picked.png")
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
            .let { b -> picked.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        val controller = Robolectric.buildActivity(NoteImageEditorActivity::class.java,
            NoteImageEditorActivity.intent(context, listOf(picked.path), 0)).setup()
        val activity = controller.get()
        waitIdle(activity)
        val root = activity.window.decorView

        // filter "CCD" (index 1)
        views(root).first { it.contentDescription == "滤镜" }.performClick()
        views(root).filterIsInstance<TextView>().first { it.text == "CCD" }.performClick()
        waitIdle(activity)
        assertEquals(1, activity.canvas.model.filter)

        // text layer
        views(root).first { it.contentDescription == "文字" }.performClick()
        val editor = views(root).filterIsInstance<NoteTextEditorView>().single()
        editor.input.setText("周末露营")
        views(editor).filterIsInstance<TextView>().first { it.text == "确定" }.performClick()

        // sticker from the built-in faces
        views(root).first { it.contentDescription == "贴纸" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        views(root).first { it.contentDescription == "微笑" }.performClick()
        assertEquals(2, activity.canvas.model.layers.size)

        views(root).filterIsInstance<TextView>().first { it.text == "完成" }.performClick()
        waitIdle(activity)
        repeat(100) { if (!activity.isFinishing) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val out = NoteImageEditorActivity.results(result)[0]!!
        assertTrue(out.endsWith(".webp") && File(out).length() > 0)
        val model = Gson().fromJson(File("$out.edit.json").readText(), NoteEditModel::class.java)
        assertEquals(picked.path, model.original)
        assertEquals(1, model.filter)
        assertEquals("周末露营", model.layers[0].text)
        assertEquals("drawable/pop_emoji_default_weixiao", model.layers[1].asset)
    }
}
