/*
 * A full-screen editor for one text layer shown over a photo. The constructor builds a cropped,
 * shaded photo backdrop, a top bar with cancel and confirm actions, a 150-character multi-line
 * input, a font strip and a colour and style palette. Each control writes straight into the shared
 * NoteLayer and restyles the input at once. Confirm passes the layer to onFinish and cancel passes
 * null. Layout is done by hand from scaled design units, with keyboardInset lifting the
 * bottom-anchored controls above the soft keyboard.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Font, colour and style clicks mutate layer in place before confirm, and cancel restores nothing,
 * so only the typed text is discarded on cancel.
 */
class NoteTextEditorView(
    context: Context, val scale: Float, val layer: NoteLayer,
    val photo: Bitmap, val onFinish: (NoteLayer?) -> Unit,
) : FrameLayout(context) {
    val backgroundImage: ImageView
    val shade: View
    val bar: FrameLayout
    val input: EditText
    val fonts: HorizontalScrollView
    val palette: HorizontalScrollView

    /**
     * Pixel height covered by the soft keyboard; the setter requests layout only when the value
     * actually changes.
     */
    var keyboardInset = 0
        set(value) { if (field != value) { field = value; requestLayout() } }

    init {
        backgroundImage = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setImageBitmap(photo) }
        shade = View(context).apply { setBackgroundColor(0xE3121212.toInt()) }
        bar = FrameLayout(context)
        input = EditText(context).apply {
            // Text size is in raw pixels, so 32 design units at scale 3 give 96px.
            background = null; setText(layer.text); setTextColor(layer.color); setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f * scale)
            setPadding(0, 0, 0, 0); gravity = android.view.Gravity.TOP or android.view.Gravity.START
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // IME_FLAG_NO_EXTRACT_UI keeps editing in this view instead of a full-screen extract
            // editor in landscape.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(150)); imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            typeface = NoteEditorFonts.get(context, layer.font)
            if (layer.shadow) setShadowLayer(u(2).toFloat(), 1f, 1f, 0xFF000000.toInt())
            if (layer.background) setBackgroundColor(0x99000000.toInt())
            // Setting textCursorDrawable needs API 29, so older devices keep the default cursor;
            // the custom one is 2 units wide and 38 tall.
            if (Build.VERSION.SDK_INT >= 29) NoteEditorStyle.shape(0xFFA9E735.toInt(), u(1).toFloat())
                .apply { setSize(u(2), u(38)) }.let { textCursorDrawable = it }
        }
        fonts = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
        palette = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
        // Clickable and focusable so touches on empty areas are consumed here rather than reaching
        // views underneath.
        setBackgroundColor(0xFF131313.toInt()); isClickable = true; isFocusable = true
        // Add order is draw order: photo, shade, bar, input, then the two strips on top.
        addView(backgroundImage)
        addView(shade)
        addView(bar)
        addView(input)
        addView(fonts)
        addView(palette)

        place(makeText("取消", 14f).apply { setOnClickListener { cancel() } }, 18, 0, 46, 34)
        place(makeText("文字", 16f, 0xFFFFFFFF.toInt(), true), 170, 0, 62, 34)
        place(makeText("确定", 14f, 0xFF000000.toInt(), true).apply {
            background = NoteEditorStyle.shape(0xFFA9E735.toInt(), u(18).toFloat())
            // This is the only place the edited text is copied into layer.
            setOnClickListener { layer.text = input.text.toString(); onFinish(layer) }
        }, 328, 0, 54, 34)

        // Filled in the same order as fontOptions, which the click handler relies on to match
        // button index i with fontOptions[i].
        val fontButtons = ArrayList<TextView>()
        // Each label is paired with the font code stored in layer.font and passed to
        // NoteEditorFonts.get.
        val fontOptions = listOf("标准" to 1, "数黑" to 3, "中等" to 5, "衬线" to 6,
            "等宽" to 4, "细体" to 0, "粗体" to 2)
        fonts.addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL; setPadding(u(12), 0, u(12), 0)
            gravity = android.view.Gravity.CENTER_VERTICAL
            for ((label, value) in fontOptions) {
                addView(makeText(
                    label, 16f, if (layer.font == value) 0xFFA9E735.toInt() else 0xFFFFFFFF.toInt(),
                ).apply {
                    typeface = NoteEditorFonts.get(context, value)
                    background = NoteEditorStyle.shape(0x992F2F2F.toInt(), u(12).toFloat())
                    setOnClickListener {
                        layer.font = value; input.typeface = NoteEditorFonts.get(context, value)
                        // Recolours every button so exactly the one whose code equals the chosen
                        // value is highlighted.
                        fontButtons.forEachIndexed { i, v -> v.setTextColor(
                            if (fontOptions[i].second == value) 0xFFA9E735.toInt() else 0xFFFFFFFF.toInt()
                        ) }
                    }
                    fontButtons.add(this)
                }, LinearLayout.LayoutParams(u(70), u(32)).apply { rightMargin = u(8) })
            }
        })

        val colors = intArrayOf(0xFFFFFFFF.toInt(), 0xFF000000.toInt(), 0xFFFA5058.toInt(),
            0xFFFFA43B.toInt(), 0xFFFFD229.toInt(), 0xFF95D500.toInt(), 0xFF04C571.toInt(),
            0xFF03B9F0.toInt(), 0xFF087FE9.toInt(), 0xFFA979EF.toInt())
        // Swatches are appended in colors order so styleSwatch can look them up by the same index.
        val colorViews = ArrayList<FrameLayout?>(colors.size)
        palette.addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(u(18), 0, u(18), 0)
            addView(makeText("Aa", 22f, 0xFFA9E735.toInt(), true).apply {
                contentDescription = "文字样式"
                setOnClickListener {
                    // Cycles the text style: plain -> background -> shadow -> plain
                    if (!layer.background && !layer.shadow) layer.background = true
                    else if (layer.background) { layer.background = false; layer.shadow = true }
                    else layer.shadow = false
                    // A radius of 0 removes the shadow when the cycle leaves the shadow state.
                    input.setShadowLayer(if (layer.shadow) u(2).toFloat() else 0f, 1f, 1f,
                        0xFF000000.toInt())
                    // A colour of 0 is fully transparent, clearing the backdrop.
                    input.setBackgroundColor(if (layer.background) 0x99000000.toInt() else 0)
                }
            }, LinearLayout.LayoutParams(u(28), u(40)).apply { rightMargin = u(22) })
            for (i in colors.indices) {
                val swatch = FrameLayout(context).apply {
                    contentDescription = "文字颜色 ${Integer.toHexString(colors[i])}"
                    addView(View(context), FrameLayout.LayoutParams(u(24), u(24), android.view.Gravity.CENTER))
                    setOnClickListener {
                        layer.color = colors[i]
                        input.setTextColor(colors[i])
                        // Restyles every swatch so only the clicked one is drawn selected.
                        for (j in colors.indices) styleSwatch(colorViews, colors, j, j == i)
                    }
                }
                colorViews.add(swatch)
                addView(swatch, LinearLayout.LayoutParams(u(36), u(42)))
            }
            // Runs after all swatches exist; if layer.color is not in colors, no swatch starts
            // selected.
            for (i in colors.indices) styleSwatch(colorViews, colors, i, colors[i] == layer.color)
        })
        // Puts the cursor after the existing text.
        input.setSelection(input.text.length)
    }

    /**
     * Converts design units to pixels, truncating: at scale 2.75, u(38) is 104.5 and becomes 104.
     */
    fun u(dp: Int) = (dp * scale).toInt()
    private fun makeText(
        s: String, size: Float, color: Int = 0xFFFFFFFF.toInt(), bold: Boolean = false,
    ) = NoteEditorStyle.text(context, s, size, color, scale, bold)

    // Adds a view to the top bar at a scaled position and size
    private fun place(view: View, x: Int, y: Int, w: Int, h: Int) {
        bar.addView(view, FrameLayout.LayoutParams(u(w), u(h)).apply { leftMargin = u(x); topMargin = u(y) })
    }

    /**
     * A selected swatch grows from 24 to 32 units with a thinner stroke; coerceAtLeast keeps the
     * stroke at least 1px when u(1) rounds to 0 at small scales. The second shape argument is half
     * the side.
     */
    private fun styleSwatch(views: List<FrameLayout?>, colors: IntArray, index: Int, selected: Boolean) {
        val child = views[index]!!.getChildAt(0)
        val px = u(if (selected) 32 else 24)
        child.layoutParams = FrameLayout.LayoutParams(px, px, android.view.Gravity.CENTER)
        child.background = NoteEditorStyle.shape(
            colors[index], px / 2f, false, 0xFFFFFFFF.toInt(), u(if (selected) 1 else 2).coerceAtLeast(1),
        )
    }

    fun openKeyboard() {
        input.requestFocus()
        // Focus is requested first so the soft keyboard has an active input to attach to.
        context.getSystemService(Context.INPUT_METHOD_SERVICE).let { it as InputMethodManager }.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    fun cancel() = onFinish(null)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec); val h = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(w, h)
        // Height left above the keyboard; e.g. h 2000, inset 800, scale 3 gives ui 1200, a photo
        // of 1200-330 = 870 and an input of 1200-816 = 384 tall.
        val ui = h - keyboardInset
        measureExactly(backgroundImage, w, ui - u(110)); measureExactly(shade, w, ui - u(110))
        measureExactly(bar, w, u(34)); measureExactly(input, w - u(38), ui - u(272))
        measureExactly(fonts, w, u(40)); measureExactly(palette, w, u(48))
    }
    /**
     * Sizes are clamped to at least 1 so a tall keyboard cannot produce zero or negative exact
     * specs.
     */
    private fun measureExactly(v: View, w: Int, h: Int) = v.measure(
        MeasureSpec.makeMeasureSpec(w.coerceAtLeast(1), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(h.coerceAtLeast(1), MeasureSpec.EXACTLY),
    )
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Bottom edge of the visible area; the fonts strip, palette, photo and input bottom are
        // all placed relative to it.
        val b = height - keyboardInset
        backgroundImage.layout(0, u(110), width, b)
        shade.layout(0, u(110), width, b)
        bar.layout(0, u(82), width, u(116))
        // The input spans 146 units to b-126, matching the ui-272 height measured above, but never
        // less than 40 units tall.
        input.layout(u(19), u(146), width - u(19), maxOf(u(186), b - u(126)))
        fonts.layout(0, b - u(108), width, b - u(68))
        palette.layout(0, b - u(58), width, b - u(10))
    }
    /**
     * The drawable is cleared before the bitmap is recycled so the ImageView never draws a
     * recycled bitmap.
     */
    override fun onDetachedFromWindow() { backgroundImage.setImageDrawable(null); photo.recycle(); super.onDetachedFromWindow() }
}
