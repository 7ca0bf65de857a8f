/*
 * Moves the whole editor state around as JSON: the page list travels in the intent and the saved
 * bundle, and the results map goes back to the caller. showPage is the only way to switch pages:
 * it exports the shown page if it changed, writes it on a worker thread, then reuses or loads the
 * next page's model and renders it. Edits come through mutate or the canvas callbacks, and each
 * pushes a model copy onto undo and flags the page changed. While busy, user input is refused;
 * done writes the shown page and returns the results.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.io.File
import kotlin.concurrent.thread

/**
 * Edits the note's picked images one page at a time: filters, text, stickers and a mosaic / blur
 * brush. Each changed page is written as a new .webp with its .edit.json sidecar (NoteEditStore),
 * so the next edit starts again from the original with the same layers. The result maps each
 * changed page's index to its new file.
 */
class NoteImageEditorActivity : AppCompatActivity() {

    /** One image of the editor; [model] is its edit state once the page has been opened. */
    data class Page(val path: String, var model: NoteEditModel? = null, var changed: Boolean = false)

    /**
     * Holds a sticker grid cell's image and label views.
     */
    class StickerHolder(itemView: View, val image: ImageView, val text: TextView) : RecyclerView.ViewHolder(itemView)

    /**
     * Created in onCreate after the empty-pages check, so onDestroy and showPage test
     * isInitialized first.
     */
    lateinit var canvas: NoteEditorCanvas
    /**
     * Set only through showBusy; it is checked by navigation, undo, done, the toolbar, the header
     * and mutate before any of them starts.
     */
    var busy = false

    /** The sticker layer the sticker panel replaces, -1 to add a new one. */
    var stickerReplacing = -1

    private val gson = Gson()
    private lateinit var stage: NoteEditorStage
    private lateinit var titleView: TextView
    private lateinit var progress: ProgressBar
    private lateinit var strip: LinearLayout
    /**
     * Read from the saved bundle before the intent, so models and changed flags survive the
     * activity being recreated.
     */
    private var pages: List<Page> = emptyList()
    /**
     * The index of the page on the canvas; only showPage changes it after onCreate.
     */
    private var current = 0
    /**
     * Snapshots of the shown page's model, newest last; the stack is cleared on every page switch,
     * so undo never crosses pages.
     */
    private val undo = ArrayList<NoteEditModel>()
    /**
     * Maps a page index to its written file; workers write it under its own lock, and a later
     * write for the same page replaces the earlier path.
     */
    private val results = LinkedHashMap<Int, String>()
    /**
     * The single open bottom panel; showPanel and closePanel keep at most one.
     */
    private var panel: View? = null
    private var textEditor: NoteTextEditorView? = null
    /**
     * Scales a 402-unit design width to the screen; a 1080 px wide screen gives about 2.69.
     */
    private val ratio get() = resources.displayMetrics.widthPixels / 402f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null JSON gives an empty list, which ends the activity just below.
        pages = gson.fromJson(savedInstanceState?.getString(EXTRA_PAGES) ?: intent.getStringExtra(EXTRA_PAGES), PageListTypeToken().type) ?: emptyList()
        // Pages written before the activity was recreated stay in the results.
        savedInstanceState?.getString(EXTRA_RESULTS)?.let { results.putAll(gson.fromJson<Map<Int, String>>(it, ResultsTypeToken().type)) }
        if (pages.isEmpty()) {
            finish()
            return
        }
        // coerceIn keeps a bad index inside the page range; for example 5 with three pages becomes
        // 2.
        current = (savedInstanceState?.getInt(EXTRA_INDEX) ?: intent.getIntExtra(EXTRA_INDEX, 0)).coerceIn(pages.indices)

        stage = NoteEditorStage(this)
        stage.setBackgroundColor(0xFF000000.toInt())
        stage.multiple = pages.size > 1
        stage.header = buildHeader()
        canvas = NoteEditorCanvas(this)
        stage.canvas = canvas
        stage.toolbar = buildToolbar()
        stage.strip = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            strip = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(dp(12), 0, dp(12), 0) }
            addView(strip)
        }
        progress = ProgressBar(this).apply { visibility = View.GONE }
        stage.progress = progress
        stage.addView(stage.header)
        stage.addView(canvas)
        stage.addView(stage.toolbar)
        stage.addView(stage.strip)
        stage.addView(progress)
        setContentView(stage)
        // Each inset change passes the status bar height to the stage and the keyboard height to
        // any open text editor; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(stage) { _, insets ->
            stage.statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            textEditor?.keyboardInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            insets
        }

        // Edits started on the canvas push the same pre-change snapshot that mutate does.
        canvas.onBeforeChange = { undo.add(canvas.model.copyModel()) }
        canvas.onChange = { pages[current].changed = true }
        canvas.onEditText = { openTextEditor(it) }
        canvas.onEditSticker = { openStickerPanel(it) }
        // The argument is a step added to current; a target outside the pages, or a busy editor,
        // ignores the request.
        canvas.onNavigate = { if (current + it in pages.indices && !busy) showPage(current + it) }

        buildStrip()
        showPage(current)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (pages.isEmpty()) return
        // The canvas holds the live model, so it is stored in the page first and the JSON includes
        // unsaved edits.
        pages[current].model = canvas.model
        outState.putString(EXTRA_PAGES, gson.toJson(pages))
        outState.putString(EXTRA_RESULTS, gson.toJson(results))
        outState.putInt(EXTRA_INDEX, current)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when onCreate finished early with no pages and never created the canvas.
        if (::canvas.isInitialized) canvas.release()
    }

    /**
     * The result is truncated; for example 12 dp at density 2.625 is 31.5, which gives 31.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    fun text(value: String, size: Float, color: Int): TextView = NoteEditorStyle.text(this, value, size, color, ratio, false)

    /** Runs an edit of the shown page's model as one undo step. */
    fun mutate(action: () -> Unit) {
        // The snapshot is taken before the action, so undo returns to the model as it was before
        // this edit.
        if (busy) return
        undo.add(canvas.model.copyModel())
        // A changed filter needs a full decode again, while a layer change needs only a redraw.
        val filter = canvas.model.filter
        action()
        pages[current].changed = true
        if (canvas.model.filter != filter) {
            render(canvas.model)
        } else {
            canvas.invalidate()
        }
    }

    /**
     * Also ends brush mode, so a panel switch, a page change or done always leaves mosaic off.
     */
    fun closePanel() {
        panel?.let { stage.removeView(it) }
        panel = null
        canvas.mosaic = false
        canvas.invalidate()
    }

    private fun buildHeader(): View {
        val header = FrameLayout(this)
        header.addView(text("取消", 15f, 0xFFFFFFFF.toInt()).apply {
            // Cancel finishes without setting a result.
            setOnClickListener { if (!busy) finish() }
        }, FrameLayout.LayoutParams(dp(64), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))
        titleView = text("", 16f, 0xFFFFFFFF.toInt())
        header.addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        header.addView(NoteEditorStyle.icon(this, EditorIcon.Kind.UNDO, 24f).apply {
            contentDescription = "撤销"
            setOnClickListener { undo() }
        }, FrameLayout.LayoutParams(dp(40), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END).apply { rightMargin = dp(72) })
        header.addView(text("完成", 14f, 0xFF000000.toInt()).apply {
            background = NoteEditorStyle.shape(0xFFA9E735.toInt(), dp(16).toFloat())
            setOnClickListener { done() }
        }, FrameLayout.LayoutParams(dp(56), dp(32), Gravity.END or Gravity.CENTER_VERTICAL).apply { rightMargin = dp(12) })
        return header
    }

    private fun buildToolbar(): View {
        val toolbar = LinearLayout(this)
        toolbar.gravity = Gravity.CENTER_VERTICAL
        listOf(
            Triple(EditorIcon.Kind.FILTER, "滤镜") { openFilterPanel() },
            Triple(EditorIcon.Kind.TEXT, "文字") { openTextEditor(-1) },
            Triple(EditorIcon.Kind.STICKER, "贴纸") { openStickerPanel(-1) },
            Triple(EditorIcon.Kind.MOSAIC, "涂抹") { openMosaicPanel() }
        ).forEach { (kind, label, open) ->
            toolbar.addView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                contentDescription = label
                addView(NoteEditorStyle.icon(context, kind, 24f), LinearLayout.LayoutParams(dp(24), dp(24)))
                addView(text(label, 11f, 0xFFFFFFFF.toInt()))
                // Each tool closes any open panel before opening its own; taps while busy are
                // ignored.
                setOnClickListener {
                    if (!busy) {
                        closePanel()
                        open()
                    }
                }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        return toolbar
    }

    private fun buildStrip() {
        strip.removeAllViews()
        // A single page has no strip.
        if (pages.size < 2) return
        pages.forEachIndexed { index, page ->
            strip.addView(ImageView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // The current page gets a 2 dp outline in the accent colour.
                background = NoteEditorStyle.shape(0, dp(4).toFloat(), false, if (index == current) 0xFFA9E735.toInt() else 0, dp(2))
                setPadding(dp(2), dp(2), dp(2), dp(2))
                // Shows the written edit when one exists, otherwise the original path.
                setImageURI(Uri.fromFile(File(results[index] ?: page.path)))
                setOnClickListener { if (!busy && index != current) showPage(index) }
            }, LinearLayout.LayoutParams(dp(44), dp(44)).apply { rightMargin = dp(8) })
        }
    }

    /** Writes the shown page when it changed, then opens page [index] from its original. */
    private fun showPage(index: Int) {
        closePanel()
        // previous is -1 while the shown page has no model yet, as on the first call, so nothing
        // is saved then.
        val previous = if (::canvas.isInitialized && pages[current].model != null) current else -1
        // The export happens on the UI thread before the canvas changes pages; the bitmap is then
        // handed to the worker.
        val exported = if (previous >= 0 && pages[previous].changed) canvas.export() else null
        val previousModel = if (previous >= 0) canvas.model else null
        // The model stays on the page, so returning to it restores its layers without loading from
        // disk.
        if (previous >= 0) pages[previous].model = canvas.model
        current = index
        titleView.text = if (pages.size > 1) "${index + 1}/${pages.size}" else "编辑"
        // Undo snapshots belong to the page being left.
        undo.clear()
        showBusy(true)
        thread {
            // The write runs before the load on the same worker, so the file exists before busy
            // clears.
            if (exported != null && previousModel != null) write(previous, exported, previousModel)
            val page = pages[index]
            // A page visited before reuses its model; otherwise NoteEditStore.load builds it from
            // the path.
            val model = page.model ?: NoteEditStore.load(page.path)
            runOnUiThread {
                page.model = model
                showBusy(false)
                // render sets busy again for its own decode; both calls run on the UI thread, so
                // no input is handled in the moment between them.
                render(model)
                // Rebuilt to move the outline and to pick up a newly written file for the page
                // just left.
                buildStrip()
            }
        }
    }

    /** Decodes the model's original, applies its filter and shows it on the canvas. */
    private fun render(model: NoteEditModel) {
        showBusy(true)
        thread {
            // A failed decode gives null here and shows the toast below.
            val bitmap = decode(model.original)?.let { NoteImageFilters.render(it, model.filter) }
            runOnUiThread {
                showBusy(false)
                if (bitmap == null) {
                    android.widget.Toast.makeText(this, "图片读取失败", android.widget.Toast.LENGTH_SHORT).show()
                } else if (!isDestroyed) {
                    canvas.show(bitmap, model)
                }
            }
        }
    }

    /**
     * A failure in either pass returns null instead of throwing.
     */
    private fun decode(path: String): Bitmap? = runCatching {
        fun open() = if (path.startsWith("content://")) contentResolver.openInputStream(Uri.parse(path)) else File(path.removePrefix("file://")).inputStream()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open()?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Pages are edited at up to 2048 px on the long side
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 2048) sample *= 2
        open()?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample; inPreferredConfig = Bitmap.Config.ARGB_8888 }) }
    }.getOrNull()

    /**
     * Runs on a worker thread and recycles the bitmap after compressing it, so callers must not
     * use that bitmap afterwards.
     */
    private fun write(index: Int, bitmap: Bitmap, model: NoteEditModel) {
        val file = NoteEditStore.newOutput(this)
        // API 30 added explicit lossy and lossless WEBP formats and deprecated the old constant,
        // which is used only below that level; the quality is 92.
        val format = if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
        file.outputStream().use { bitmap.compress(format, 92, it) }
        bitmap.recycle()
        // The sidecar is saved after the image, next to the new file.
        NoteEditStore.save(file, model)
        synchronized(results) { results[index] = file.path }
        // Clearing the flag means leaving this page again writes it only if it is edited once
        // more.
        pages[index].changed = false
    }

    private fun showBusy(value: Boolean) {
        busy = value
        progress.visibility = if (value) View.VISIBLE else View.GONE
        // The canvas ignores touches while a worker runs.
        canvas.isEnabled = !value
    }

    private fun undo() {
        if (busy || undo.isEmpty()) return
        // Pops the newest snapshot; the page is flagged changed even when this returns it to its
        // loaded state.
        val previous = undo.removeAt(undo.lastIndex)
        pages[current].changed = true
        // A different filter needs the original decoded again, and render then shows the snapshot.
        if (previous.filter != canvas.model.filter) {
            render(previous)
        } else {
            canvas.model = previous
            // The selection is cleared because that layer index may not exist in the older model.
            canvas.selected = -1
            canvas.invalidate()
        }
    }

    private fun done() {
        if (busy) return
        closePanel()
        // Only the shown page can be unsaved here, because showPage already wrote every changed
        // page it left.
        val exported = if (pages[current].changed) canvas.export() else null
        val model = canvas.model
        showBusy(true)
        thread {
            if (exported != null) write(current, exported, model)
            runOnUiThread {
                // The results include every page written in this session, including those restored
                // from the saved bundle.
                setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULTS, gson.toJson(results)))
                finish()
            }
        }
    }

    /**
     * Shows [view] at the bottom of the stage. A modal panel closes on taps above it; the brush
     * panel is not modal and sits above the toolbar, so the canvas keeps its touches.
     */
    private fun showPanel(view: View, height: Int, modal: Boolean = true) {
        closePanel()
        panel = FrameLayout(this).apply {
            // The wrapper fills the stage, so taps outside the content close the panel; content
            // that must not close it has to consume its own clicks.
            if (modal) setOnClickListener { closePanel() }
            addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM).apply {
                // Lifts the panel by 72 design units scaled to the stage width; a 1080 px stage
                // gives 193 px.
                if (!modal) bottomMargin = (72f * stage.width / 402f).toInt()
            })
        }
        stage.addView(panel)
    }

    private fun openFilterPanel() {
        val row = LinearLayout(this).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(dp(12), 0, dp(12), 0) }
        NoteImageFilters.all.forEachIndexed { index, preset ->
            row.addView(text(preset.name, 12f, if (canvas.model.filter == index) 0xFFA9E735.toInt() else 0xFFFFFFFF.toInt()).apply {
                background = NoteEditorStyle.shape(0x992F2F2F.toInt(), dp(8).toFloat())
                setOnClickListener {
                    // Applied through mutate, so it becomes one undo step and renders again if the
                    // filter index changed.
                    mutate(FilterSelection(this@NoteImageEditorActivity, index))
                    // Lights the tapped cell and dims the others.
                    for (i in 0 until row.childCount) (row.getChildAt(i) as TextView).setTextColor(if (i == index) 0xFFA9E735.toInt() else 0xFFFFFFFF.toInt())
                }
            }, LinearLayout.LayoutParams(dp(64), dp(64)).apply { rightMargin = dp(8) })
        }
        showPanel(HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            setBackgroundColor(0xFF131313.toInt())
            addView(row)
        }, dp(96))
    }

    private fun openMosaicPanel() {
        val row = LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(0xFF131313.toInt())
        }
        val options = listOf("马赛克" to false, "模糊" to true)
        val widths = listOf("细" to 20f, "中" to 32f, "粗" to 48f)
        fun restyle() {
            // The first two children are the mode options and the rest are widths, so i -
            // options.size indexes widths; child 3 is 中 with 32.
            for (i in 0 until row.childCount) {
                val on = if (i < options.size) options[i].second == canvas.brushBlur else widths[i - options.size].second == canvas.brushWidth
                (row.getChildAt(i) as TextView).setTextColor(if (on) 0xFFA9E735.toInt() else 0xFFFFFFFF.toInt())
            }
        }
        options.forEach { (label, blur) ->
            row.addView(text(label, 13f, 0xFFFFFFFF.toInt()).apply { setOnClickListener { canvas.brushBlur = blur; restyle() } },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        widths.forEach { (label, width) ->
            row.addView(text(label, 13f, 0xFFFFFFFF.toInt()).apply { setOnClickListener { canvas.brushWidth = width; restyle() } },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        restyle()
        // Clickable so taps on the row stay in it; the non-modal wrapper has no listener, which
        // leaves the canvas above the row free to paint.
        row.isClickable = true
        showPanel(row, dp(56), false)
        // Deselects any layer and turns on brush mode until closePanel turns it off.
        canvas.selected = -1
        canvas.mosaic = true
        canvas.invalidate()
    }

    private fun openStickerPanel(replacing: Int) {
        stickerReplacing = replacing
        // A missing or unreadable catalog falls back to a single built-in faces category.
        val categories = runCatching { NoteStickerCatalog.load(assets) }.getOrElse {
            listOf(NoteStickerCatalog.Category("faces", "表情", NoteStickerCatalog.faces))
        }
        val sheet = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = NoteEditorStyle.shape(0xFFFFFFFF.toInt(), dp(16).toFloat(), true)
            // Clickable so taps inside the sheet do not reach the modal wrapper, which would close
            // the panel.
            isClickable = true
        }
        val title = text("", 15f, 0xFF000000.toInt())
        sheet.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)))
        // A generated id lets handleCategoryClick recognise this row as the parent of a tab.
        val tabs = LinearLayout(this).apply { id = R_ID_TABS; setPadding(dp(12), 0, dp(12), 0) }
        sheet.addView(HorizontalScrollView(this).apply { isHorizontalScrollBarEnabled = false; addView(tabs) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36)))
        val grid = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(context, 4)
            setPadding(dp(7), dp(8), dp(7), 0)
        }
        sheet.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        categories.forEach { category ->
            tabs.addView(FrameLayout(this).apply {
                addView(text(category.title, 13f, 0xFF595959.toInt()), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
                addView(View(context).apply {
                    id = R_ID_TAB_LINE
                    background = NoteEditorStyle.shape(0xFFA9E735.toInt(), dp(2).toFloat())
                    visibility = View.INVISIBLE
                }, FrameLayout.LayoutParams(dp(16), dp(3), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
                // Each tab carries its category and stickers, the title and grid to update, and
                // the two generated ids.
                setOnClickListener(NoteImageEditorActivityClickListener(category, category.stickers, title, grid, this@NoteImageEditorActivity, R_ID_TABS, R_ID_TAB_LINE))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { rightMargin = dp(16) })
        }
        // The sheet takes 55% of the screen height.
        showPanel(sheet, (resources.displayMetrics.heightPixels * .55f).toInt())
        // Selects the first category so the grid is filled on open; with no categories there is no
        // child and nothing happens.
        tabs.getChildAt(0)?.performClick()
    }

    private fun openTextEditor(index: Int) {
        if (busy) return
        closePanel()
        // The layer is copied so the canvas model stays the same until the result is applied; a
        // new layer starts at size .08.
        val layer = canvas.model.layers.getOrNull(index)?.copy() ?: NoteLayer(size = .08f)
        // The canvas export is passed to the editor; if the export throws, the editor does not
        // open.
        val photo = runCatching { canvas.export() }.getOrNull() ?: return
        val editor = NoteTextEditorView(this, ratio, layer, photo) { result ->
            textEditor?.let { stage.removeView(it) }
            textEditor = null
            // A null result or blank text changes nothing and adds no undo step.
            if (result != null && result.text.isNotBlank()) {
                // Applied through mutate, so the text change is one undo step.
                mutate(EditTextLayerUpdate(index, this, result))
            }
        }
        textEditor = editor
        stage.addView(editor)
        editor.openKeyboard()
    }

    companion object {
        private const val EXTRA_PAGES = "pages"
        private const val EXTRA_INDEX = "index"
        private const val EXTRA_RESULTS = "results"
        /**
         * Generated once for the class; they tag the sticker tabs row and each tab's underline.
         */
        private val R_ID_TABS = View.generateViewId()
        private val R_ID_TAB_LINE = View.generateViewId()

        /**
         * Each path becomes a fresh Page with no model; onCreate forces the index into range.
         */
        fun intent(context: Context, paths: List<String>, index: Int): Intent {
            return Intent(context, NoteImageEditorActivity::class.java)
                .putExtra(EXTRA_PAGES, Gson().toJson(paths.map { Page(it) }))
                .putExtra(EXTRA_INDEX, index)
        }

        /** The edited images of an editor result: page index to the new .webp path. */
        fun results(data: Intent?): Map<Int, String> {
            // A null intent or a missing results extra gives an empty map.
            val json = data?.getStringExtra(EXTRA_RESULTS) ?: return emptyMap()
            return Gson().fromJson(json, ResultsTypeToken().type) ?: emptyMap()
        }

        /** A category tab of the sticker panel: shows its stickers and marks the tab. */
        @JvmStatic
        fun handleCategoryClick(
            category: NoteStickerCatalog.Category,
            items: List<NoteStickerCatalog.Sticker>,
            title: TextView,
            grid: RecyclerView,
            activity: NoteImageEditorActivity,
            parentId: Int,
            childId: Int,
            clickedView: View
        ) {
            title.text = category.title
            // The adapter receives stickerReplacing as it is at this tap.
            grid.adapter = StickerAdapter(activity, activity.stickerReplacing, items)
            // Returns here unless the tab's parent has parentId, after the title and grid have
            // already been updated.
            val tabs = (clickedView.parent as? View)?.takeIf { it.id == parentId } as? ViewGroup ?: return
            for (i in 0 until tabs.childCount) {
                val tab = tabs.getChildAt(i)
                // Only the tapped tab is selected and shows its underline; the others keep theirs
                // INVISIBLE, so it still takes up space.
                tab.isSelected = tab === clickedView
                tab.findViewById<View>(childId)?.visibility = if (tab === clickedView) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
