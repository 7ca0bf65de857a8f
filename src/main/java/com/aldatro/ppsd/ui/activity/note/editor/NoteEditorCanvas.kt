/*
 * Implements an Android view for editing one image: it shows the picture fitted to the view,
 * paints mosaic or blur brush strokes over it, places rotatable text and sticker layers, and
 * produces a flattened full-resolution bitmap. show() installs the bitmap and a NoteEditModel and
 * builds the downscaled textures that strokes reveal. onDraw and export() share one paint and the
 * same layer geometry, but onDraw works in view space and export() works in image pixels.
 * onTouchEvent turns gestures into model edits and pinch zoom/pan. Around each edit it calls
 * onBeforeChange and then onChange, and it asks the host through callbacks to edit a layer or move
 * to another image.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.graphics.withTranslation
import java.util.IdentityHashMap
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Layer positions and stroke points are stored as fractions of the image (0..1), while layer size
 * and stroke width are fractions of the image width, so every drawing method multiplies them by
 * whatever width it is currently drawing at.
 */
class NoteEditorCanvas(context: Context) : View(context) {
  /**
   * Cache key for rendered text textures: two layers with identical text, style and pixel size
   * share one bitmap.
   */
  class TextKey(val text: String, val font: Int, val size: Float, val color: Int, val background: Boolean, val shadow: Boolean) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TextKey) return false
      if (text != other.text) return false
      if (font != other.font) return false
      // compareTo rather than == keeps equality consistent with Float.hashCode, so NaN matches NaN
      // while 0.0 and -0.0 are different keys.
      if (size.compareTo(other.size) != 0) return false
      if (color != other.color) return false
      if (background != other.background) return false
      if (shadow != other.shadow) return false
      return true
    }

    override fun hashCode(): Int {
      var result = text.hashCode()
      result = 31 * result + font
      result = 31 * result + size.hashCode()
      result = 31 * result + color
      result = 31 * result + (if (background) 1 else 0)
      result = 31 * result + (if (shadow) 1 else 0)
      return result
    }

    override fun toString(): String =
      "TextKey(text=$text, font=$font, size=$size, color=$color, background=$background, shadow=$shadow)"
  }

  /**
   * Shared by every drawing and measuring method; each one calls reset() first, so callers must
   * finish configuring it after calling layerBounds, which also resets it.
   */
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
  private val stickers = StickerCache()
  private var image: Bitmap? = null
  /**
   * Replaced by show(); layers, strokes and their fields are changed in place by touch handling.
   */
  var model = NoteEditModel()
  private var blurred: Bitmap? = null
  private var pixels: Bitmap? = null
  private var stroke: NoteStroke? = null
  /**
   * Keyed by stroke identity, holding how many floats of the stroke's point list are already in
   * the path, so the preview path can be extended instead of rebuilt.
   */
  private val brushPaths = IdentityHashMap<NoteStroke, Pair<Int, Path>>()

  // 0 = none, 1 = close, 2 = edit, 3 = resize/rotate
  private var handle = 0
  /**
   * When true, touches paint strokes and pinch zooms; layers are neither selected nor shown with a
   * selection frame.
   */
  var mosaic = false
  var brushBlur = false
  /**
   * Brush diameter in uiScale units of screen space; it is converted to an image-relative width
   * when a stroke starts.
   */
  var brushWidth = 32f
  /**
   * Index into model.layers, or -1 for no selection; every use bounds-checks it against the
   * current layer count.
   */
  var selected = -1

  private var pixelShader: BitmapShader? = null
  private var blurShader: BitmapShader? = null

  private val textBitmaps = TextBitmapCache()
  /**
   * Scale relative to a 402-unit-wide layout, e.g. a 1206 px wide view gives 3, so frame insets,
   * handles and brush size keep their proportions across screens.
   */
  private val uiScale get() = width / 402f
  private val selectionIcons = listOf(EditorIcon.Kind.CLOSE, EditorIcon.Kind.EDIT, EditorIcon.Kind.RESIZE).map {
    EditorIcon(it, Color.BLACK)
  }
  /**
   * Dashes and gaps are each 4 dp long.
   */
  private val selectionDash =
    DashPathEffect(floatArrayOf(4f * resources.displayMetrics.density, 4f * resources.displayMetrics.density), 0f)

  /**
   * Clamped to 1..5 while pinching; panX/panY shift the image centre from the view centre in
   * screen pixels.
   */
  private var zoom = 1f
  private var panX = 0f
  private var panY = 0f
  private var downScreenX = 0f
  private var downScreenY = 0f
  private var distance = 0f
  private var angle = 0f
  private var handleSize = 0f
  private var handleRotation = 0f
  /**
   * gestureChanged decides whether onChange fires on release; gestureCheckpoint makes
   * onBeforeChange fire at most once per gesture.
   */
  private var gestureChanged = false
  private var gestureCheckpoint = false
  /**
   * Filled by drawSelection in close, edit, resize order, so handleAt only sees handles from the
   * last drawn frame.
   */
  private val handleCenters = mutableListOf<PointF>()
  /**
   * Event time of the previous ACTION_DOWN, compared against a 300 ms window for double taps.
   */
  private var lastTap = 0L

  private val imageRect = RectF()

  /**
   * onBeforeChange runs before a mutation, which allows a snapshot to be taken; onChange runs once
   * the gesture or deletion has finished.
   */
  var onBeforeChange: (() -> Unit)? = null
  var onChange: (() -> Unit)? = null
  var onEditText: ((Int) -> Unit)? = null
  var onEditSticker: ((Int) -> Unit)? = null
  var onNavigate: ((Int) -> Unit)? = null

  fun show(bitmap: Bitmap, state: NoteEditModel) {
    // Stretches a downscaled texture over the full image size
    fun shader(image: Bitmap, texture: Bitmap) = BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).also {
      // For a 3600 px wide image with a 100 px wide texture the shader scales by 36, so the
      // texture covers exactly the image's pixel space.
      val matrix = Matrix().apply { setScale(image.width.toFloat() / texture.width, image.height.toFloat() / texture.height) }
      it.setLocalMatrix(matrix)
    }

    this.image = bitmap
    this.model = state
    selected = -1
    pixels?.recycle()
    // Nearest-neighbour downscale by 36 in each direction; stretched back by the shader, each
    // source pixel becomes a visible mosaic block.
    pixels = bitmap.scale(maxOf(1, bitmap.width / 36), maxOf(1, bitmap.height / 36), false)
    blurred?.recycle()
    blurred = blurImage(bitmap)
    pixelShader = shader(bitmap, checkNotNull(pixels))
    blurShader = shader(bitmap, checkNotNull(blurred))
    brushPaths.clear()
    // Cached paths and textures depend on the previous image's size, so they are dropped; the
    // sticker cache is kept because stickers do not depend on the image.
    textBitmaps.evictAll()
    zoom = 1f
    panX = 0f
    panY = 0f
    invalidate()
  }

  fun rect() {
    val image = image ?: return
    // Fit-centre scale times zoom. For example, a 1080x1920 view and a 3000x2000 image give scale
    // 0.36, a 1080x720 rect, and a top edge of 600 before panning.
    val scale = min(width.toFloat() / image.width, height.toFloat() / image.height) * zoom
    val drawWidth = image.width * scale
    val drawHeight = image.height * scale
    imageRect.set((width - drawWidth) / 2 + panX, (height - drawHeight) / 2 + panY, (width + drawWidth) / 2 + panX, (height + drawHeight) / 2 + panY)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val image = image ?: return
    rect()
    paint.reset()
    paint.isFilterBitmap = true
    // The base image is drawn in screen space; everything after the translate and scale below uses
    // image pixel coordinates.
    canvas.drawBitmap(image, null, imageRect, paint)

    canvas.save()
    canvas.clipRect(imageRect)
    // Mapping the canvas to image pixels lets preview brushes and layers use the same geometry as
    // render().
    canvas.translate(imageRect.left, imageRect.top)
    canvas.scale(imageRect.width() / image.width, imageRect.height() / image.height)
    drawPreviewBrushes(canvas, image)
    drawPreviewLayers(canvas, image)
    canvas.restore()
    // The selection is drawn after restore so that its frame and handles are not clipped to the
    // image and keep a constant screen size.
    if (selected >= 0 && selected < model.layers.size && !mosaic) drawSelection(canvas, image)
  }

  fun drawSelection(canvas: Canvas, image: Bitmap) {
    val layer = model.layers[selected]
    // Bounds are computed in image pixels and then multiplied by the screen-per-image-pixel scale,
    // so the frame matches the drawn layer at any zoom.
    val bounds = layerBounds(layer, image.width.toFloat())
    val scale = imageRect.width() / image.width
    val cx = imageRect.left + layer.x * imageRect.width()
    val cy = imageRect.top + layer.y * imageRect.height()
    // A negative inset grows the frame outward by 10 units on every side, leaving room for the
    // handles.
    val frame = RectF(bounds.left * scale, bounds.top * scale, bounds.right * scale, bounds.bottom * scale).apply { inset(-10f * uiScale, -10f * uiScale) }

    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(layer.rotation)
    paint.reset()
    paint.isAntiAlias = true
    paint.color = Color.WHITE
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = uiScale
    canvas.drawRect(frame, paint)
    if (layer.text.isNotEmpty()) {
      paint.pathEffect = selectionDash
      // Text layers also get a dashed outline at their real bounds inside the padded frame.
      canvas.drawRect(RectF(frame).apply { inset(10f * uiScale, 10f * uiScale) }, paint)
      paint.pathEffect = null
    }

    // Handle positions are kept in screen coordinates for hit testing
    handleCenters.clear()
    // The handles sit at the top-left, top-right and bottom-right corners; their list index plus 1
    // is the handle code.
    listOf(PointF(frame.left, frame.top), PointF(frame.right, frame.top), PointF(frame.right, frame.bottom)).forEachIndexed { index, local ->
      paint.style = Paint.Style.FILL
      paint.color = Color.WHITE
      canvas.drawCircle(local.x, local.y, 14f * uiScale, paint)
      canvas.withTranslation(local.x, local.y) {
        selectionIcons[index].setBounds(-(10f * uiScale).toInt(), -(10f * uiScale).toInt(), (10f * uiScale).toInt(), (10f * uiScale).toInt())
        selectionIcons[index].draw(this)
      }
      // Rotates the handle's local offset by the layer rotation, the same transform canvas.rotate
      // applied, and adds the layer centre to get the screen position used for hit testing.
      val radians = Math.toRadians(layer.rotation.toDouble())
      handleCenters += PointF(
        (local.x * cos(radians) - local.y * sin(radians)).toFloat() + cx,
        (local.x * sin(radians) + local.y * cos(radians)).toFloat() + cy,
      )
    }
    canvas.restore()
  }

  fun handleAt(x: Float, y: Float): Int {
    if (selected < 0 || selected >= model.layers.size || mosaic) return 0
    // The hit radius of 20 units is larger than the drawn 14-unit circle; the first handle within
    // range wins.
    handleCenters.forEachIndexed { index, center ->
      if (hypot((x - center.x).toDouble(), (y - center.y).toDouble()).toFloat() < 20f * uiScale) return index + 1
    }
    return 0
  }

  fun export(): Bitmap {
    val image = checkNotNull(image)
    // Throws if show() has not been called; output is at the image's own resolution, independent
    // of view size and zoom.
    return createBitmap(image.width, image.height).also { render(Canvas(it), image) }
  }

  /**
   * Frees the mosaic and blur bitmaps and all caches; render() skips strokes while pixels is null.
   */
  fun release() {
    pixels?.recycle()
    pixels = null
    blurred?.recycle()
    blurred = null
    pixelShader = null
    blurShader = null
    brushPaths.clear()
    textBitmaps.evictAll()
    stickers.evictAll()
  }

  /**
   * A resource id of 0 from the catalog means the name is read as an asset path instead. inScaled
   * = false keeps density scaling off, and failed loads return null, are not cached, and are
   * retried on the next call.
   */
  fun sticker(asset: String): Bitmap? = stickers[asset] ?: runCatching {
    val resource = NoteStickerCatalog.drawableResource(asset)
    if (resource != 0) {
      BitmapFactory.decodeResource(context.resources, resource, BitmapFactory.Options().apply { inScaled = false })
    } else {
      context.assets.open(asset).use { BitmapFactory.decodeStream(it) }
    }
  }.getOrNull()?.also { stickers.put(asset, it) }

  fun typeface(font: Int): Typeface = NoteEditorFonts.get(context, font)

  // Three passes of a separable 11-tap box blur on a downscaled copy
  fun blurImage(image: Bitmap): Bitmap {
    // Caps the longest side at 320 px without upscaling; e.g. 3200x1600 becomes 320x160, and the
    // shader stretches the result back over the image.
    val scale = min(1f, 320f / maxOf(image.width, image.height))
    val small = image.scale(maxOf(1, (image.width * scale).toInt()), maxOf(1, (image.height * scale).toInt()))
    val width = small.width
    val height = small.height
    var input = IntArray(width * height).also { small.getPixels(it, 0, width, 0, 0, width, height) }
    var output = IntArray(input.size)
    repeat(3) {
      listOf(true, false).forEach { horizontal ->
        val outer = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until outer) {
          val sums = IntArray(4)
          // Seeds the running sum with the 11 taps centred on index 0; taps past the edge repeat
          // the edge pixel through sample's clamping.
          for (offset in -5..5) addPixel(sums, input.sample(length, horizontal, line, width, offset), 1)
          for (index in 0 until length) {
            val target = if (horizontal) line * width + index else index * width + line
            // Each ARGB channel is averaged separately with integer division, so channels never
            // bleed into one another.
            output[target] = (sums[0] / 11 shl 24) or (sums[1] / 11 shl 16) or (sums[2] / 11 shl 8) or (sums[3] / 11)
            // Sliding the window drops tap index-5 and adds index+6, leaving exactly the 11 taps
            // centred on index+1 for the next output.
            addPixel(sums, input.sample(length, horizontal, line, width, index - 5), -1)
            addPixel(sums, input.sample(length, horizontal, line, width, index + 6), 1)
          }
        }
        // Swapping the arrays makes this pass's output the next pass's input; after all six
        // passes, input holds the final result.
        val next = input
        input = output
        output = next
      }
    }
    // The intermediate copy is recycled only when scaling produced a separate bitmap from the
    // caller's image.
    return Bitmap.createBitmap(input, width, height, Bitmap.Config.ARGB_8888).also { if (small !== image) small.recycle() }
  }

  private fun IntArray.sample(length: Int, horizontal: Boolean, line: Int, width: Int, index: Int): Int {
    // For vertical passes, line is the column and the clamped index is the row.
    val clamped = index.coerceIn(0, length - 1)
    return this[if (horizontal) line * width + clamped else line + clamped * width]
  }

  private fun addPixel(sums: IntArray, pixel: Int, weight: Int) {
    // With weights of ±1 over an 11-tap window, each sum stays between 0 and 2805.
    sums[0] += (pixel ushr 24 and 0xff) * weight
    sums[1] += (pixel ushr 16 and 0xff) * weight
    sums[2] += (pixel ushr 8 and 0xff) * weight
    sums[3] += (pixel and 0xff) * weight
  }

  /**
   * Returns a rect centred on the origin in units where the image is `scale` wide; onDraw, render
   * and hit call it with the image width in pixels.
   */
  fun layerBounds(layer: NoteLayer, scale: Float): RectF {
    if (layer.asset.isNotEmpty()) {
      val bitmap = sticker(layer.asset)
      val width = layer.size * scale
      // A sticker keeps its aspect ratio; if it cannot be loaded, the box is square.
      val height = bitmap?.let { width * it.height / it.width } ?: width
      return RectF(-width / 2, -height / 2, width / 2, height / 2)
    }
    paint.reset()
    paint.isAntiAlias = true
    // Layer size is a fraction of image width, e.g. 0.1 on a 2000 px image gives a 200 px text
    // size.
    paint.textSize = layer.size * scale
    paint.typeface = typeface(layer.font)
    val lines = layer.text.split('\n')
    val width = lines.maxOfOrNull { paint.measureText(it) } ?: 0f
    val height = lines.size * paint.fontSpacing
    // The widest line sets the width and line count times font spacing sets the height, with fixed
    // padding of 12 horizontally and 8 vertically.
    return RectF(-width / 2 - 12f, -height / 2 - 8f, width / 2 + 12f, height / 2 + 8f)
  }

  fun drawPreviewBrushes(canvas: Canvas, image: Bitmap) {
    val width = image.width.toFloat()
    val height = image.height.toFloat()
    // Cached entries for strokes no longer in the model are pruned only once the cache has grown
    // past the stroke count plus one.
    if (brushPaths.size > model.strokes.size + 1) brushPaths.keys.retainAll(model.strokes.toSet())
    model.strokes.forEach { brush ->
      if (brush.points.size < 2) return@forEach
      // Cached paths are extended with only the points added since the last frame
      val cached = brushPaths[brush]
      var lastPointCount = cached?.first ?: 0
      // The path is rebuilt when there is no cache entry or the point list got shorter; the tiny
      // second segment lets a single-point stroke show as a round dot.
      val path = if (cached == null || lastPointCount > brush.points.size) {
        lastPointCount = 2
        Path().apply {
          moveTo(brush.points[0] * width, brush.points[1] * height)
          lineTo(brush.points[0] * width + 0.01f, brush.points[1] * height)
        }
      } else {
        cached.second
      }
      // Only the new pairs are appended, e.g. a cached count of 6 and a current size of 10 add
      // floats 6..9, which are the third and fourth points.
      for (index in maxOf(2, lastPointCount) until brush.points.size step 2) {
        path.lineTo(brush.points[index] * width, brush.points[index + 1] * height)
      }
      brushPaths[brush] = brush.points.size to path
      paint.reset()
      paint.isAntiAlias = true
      paint.isFilterBitmap = brush.blur
      paint.style = Paint.Style.STROKE
      // Stroke width is a fraction of image width, converted here to image pixels because the
      // canvas is in image space.
      paint.strokeWidth = brush.width * width
      paint.strokeCap = Paint.Cap.ROUND
      paint.strokeJoin = Paint.Join.ROUND
      // The shader samples the mosaic or blur texture at the same image position, so the stroke
      // shows that texture beneath it.
      paint.shader = if (brush.blur) blurShader else pixelShader
      canvas.drawPath(path, paint)
    }
  }

  fun drawPreviewLayers(canvas: Canvas, image: Bitmap) {
    val width = image.width.toFloat()
    val height = image.height.toFloat()
    model.layers.forEach { layer ->
      val bounds = layerBounds(layer, width)
      // Stickers are drawn from the decoded bitmap, text from a cached texture; a layer whose
      // sticker fails to load is skipped.
      val texture = if (layer.asset.isNotEmpty()) sticker(layer.asset) else textTexture(layer, width, bounds)
      if (texture == null) return@forEach
      canvas.withTranslation(layer.x * width, layer.y * height) {
        rotate(layer.rotation)
        paint.reset()
        paint.isFilterBitmap = true
        // Drawing into bounds stretches a texture that textTexture shrank back to full layer size.
        drawBitmap(texture, null, bounds, paint)
      }
    }
  }

  fun textTexture(layer: NoteLayer, scale: Float, bounds: RectF): Bitmap {
    // The key holds the pixel text size, so the same layer at a different image width gets its own
    // texture.
    val key = TextKey(layer.text, layer.font, layer.size * scale, layer.color, layer.background, layer.shadow)
    textBitmaps[key]?.let { return it }
    // Limits the longest texture side to 2048 px, e.g. 4000x1000 bounds give a scale of 0.512 and
    // a 2048x512 bitmap.
    val texScale = min(1f, 2048f / max(bounds.width(), bounds.height()).coerceAtLeast(1f))
    return createBitmap(maxOf(1, ceil((bounds.width() * texScale).toDouble()).toInt()), maxOf(1, ceil((bounds.height() * texScale).toDouble()).toInt())).also {
      Canvas(it).apply {
        scale(texScale, texScale)
        // Moves the origin-centred bounds so their top-left corner lands at the bitmap's top-left.
        translate(-bounds.left, -bounds.top)
        drawTextLayer(this, layer, scale, bounds)
      }
      textBitmaps.put(key, it)
    }
  }

  fun drawTextLayer(canvas: Canvas, layer: NoteLayer, scale: Float, bounds: RectF) {
    if (layer.background) {
      paint.reset()
      // The background box is black at alpha 190 and covers the padded bounds.
      paint.color = Color.argb(190, 0, 0, 0)
      canvas.drawRoundRect(bounds, 8f, 8f, paint)
    }
    paint.reset()
    paint.isAntiAlias = true
    paint.textSize = layer.size * scale
    paint.typeface = typeface(layer.font)
    paint.color = layer.color
    paint.textAlign = Paint.Align.CENTER
    if (layer.shadow) paint.setShadowLayer(4f, 2f, 2f, Color.BLACK)
    val lines = layer.text.split('\n')
    // The baseline of the first line lies half the block height above the centre, less the
    // negative ascent; with 2 lines, spacing 100 and ascent -80, baselines fall at -20 and 80.
    val y = -(lines.size * paint.fontSpacing) / 2 - paint.fontMetrics.ascent
    lines.forEachIndexed { index, line ->
      canvas.drawText(line, 0f, index * paint.fontSpacing + y, paint)
    }
  }

  fun render(canvas: Canvas, image: Bitmap) {
    val width = image.width.toFloat()
    val height = image.height.toFloat()
    paint.reset()
    paint.isFilterBitmap = true
    // The image is drawn at its native pixel size, so the canvas must be at least that large.
    canvas.drawBitmap(image, 0f, 0f, paint)
    canvas.save()
    canvas.clipRect(0f, 0f, width, height)
    // Each stroke's outline becomes a clip, and the whole mosaic or blurred texture is drawn
    // through it at full image size.
    pixels?.let { source ->
      model.strokes.forEach { item ->
        if (item.points.size < 2) return@forEach
        val path = Path().apply {
          moveTo(item.points[0] * width, item.points[1] * height)
          for (index in 2 until item.points.size step 2) lineTo(item.points[index] * width, item.points[index + 1] * height)
          if (item.points.size == 2) lineTo(item.points[0] * width + 0.01f, item.points[1] * height)
        }
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = item.width * width
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        // Clip to the stroke outline and paint the mosaic or blurred image through it
        val fill = Path()
        // getFillPath turns the stroked line, with its width and round caps, into a fillable
        // outline suitable for clipping.
        paint.getFillPath(path, fill)
        canvas.save()
        canvas.clipPath(fill)
        paint.reset()
        paint.isFilterBitmap = false
        // Filtering is off for mosaic so blocks keep hard edges, and on for blur so the small
        // texture stretches smoothly.
        paint.isFilterBitmap = item.blur
        val texture = if (item.blur) blurred ?: source else source
        canvas.drawBitmap(texture, null, RectF(0f, 0f, width, height), paint)
        canvas.restore()
      }
    }
    // Text is drawn straight at full resolution here instead of through the capped, cached preview
    // textures.
    model.layers.forEach { layer ->
      canvas.withTranslation(layer.x * width, layer.y * height) {
        rotate(layer.rotation)
        val bounds = layerBounds(layer, width)
        if (layer.asset.isNotEmpty()) {
          sticker(layer.asset)?.let {
            paint.reset()
            paint.isFilterBitmap = true
            drawBitmap(it, null, bounds, paint)
          }
        } else {
          drawTextLayer(this, layer, width, bounds)
        }
      }
    }
    canvas.restore()
  }

  fun hit(x: Float, y: Float): Int {
    val image = image ?: return -1
    // Layers are tested from last to first, so the topmost drawn layer wins a tap.
    for (index in model.layers.indices.reversed()) {
      val layer = model.layers[index]
      val localX = (x - layer.x) * image.width
      val localY = (y - layer.y) * image.height
      // The tap offset is rotated by the negative layer rotation so it can be tested against the
      // unrotated bounds.
      val radians = Math.toRadians(-layer.rotation.toDouble())
      val rotatedX = (localX * cos(radians) - localY * sin(radians)).toFloat()
      val rotatedY = (localX * sin(radians) + localY * cos(radians)).toFloat()
      if (layerBounds(layer, image.width.toFloat()).contains(rotatedX, rotatedY)) return index
    }
    return -1
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // imageRect stays empty until the first onDraw, so touches before then are ignored.
    if (!isEnabled || image == null || imageRect.isEmpty) return false
    rect()
    // Touch positions are turned into image fractions clamped to 0..1, so drags past the edge pin
    // to the border.
    val x = ((event.x - imageRect.left) / imageRect.width()).coerceIn(0f, 1f)
    val y = ((event.y - imageRect.top) / imageRect.height()).coerceIn(0f, 1f)
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        downScreenX = event.x
        downScreenY = event.y
        // In mosaic mode, a touch outside the image is consumed without starting a stroke.
        if (mosaic && !imageRect.contains(event.x, event.y)) {
          stroke = null
          gestureChanged = false
          return true
        }
        handle = handleAt(event.x, event.y)
        // The close handle deletes the selected layer immediately, framed by the before and after
        // callbacks.
        if (handle == 1) {
          onBeforeChange?.invoke()
          model.layers.removeAt(selected)
          selected = -1
          onChange?.invoke()
          invalidate()
          return true
        }
        // The edit handle asks the host to edit the layer, choosing the sticker or text callback
        // by whether the layer has an asset.
        if (handle == 2) {
          gestureChanged = false
          gestureCheckpoint = false
          lastX = x
          lastY = y
          (if (model.layers[selected].asset.isNotEmpty()) onEditSticker else onEditText)?.invoke(selected)
          return true
        }
        // Stops scrolling parents from taking over drags, pinches and brush strokes.
        parent.requestDisallowInterceptTouchEvent(true)
        // Size, rotation, distance and angle are recorded at the start so each move computes the
        // resize and rotation from these values, not incrementally.
        if (handle == 3) {
          onBeforeChange?.invoke()
          val layer = model.layers[selected]
          handleSize = layer.size
          handleRotation = layer.rotation
          val cx = imageRect.left + layer.x * imageRect.width()
          val cy = imageRect.top + layer.y * imageRect.height()
          distance = hypot((event.x - cx).toDouble(), (event.y - cy).toDouble()).toFloat()
          angle = atan2((event.y - cy).toDouble(), (event.x - cx).toDouble()).toFloat()
        } else {
          // Tapping empty space clears the selection; in mosaic mode nothing is selectable.
          selected = if (mosaic) -1 else hit(x, y)
        }
        gestureChanged = false
        gestureCheckpoint = false
        if (mosaic) {
          onBeforeChange?.invoke()
          gestureCheckpoint = true
          gestureChanged = true
          // Brush width becomes a fraction of the image's on-screen width, e.g. 32 × 3 / 1080 ≈
          // 0.089, so the stroke looks the same size at any zoom.
          stroke = NoteStroke(mutableListOf(x, y), brushWidth * uiScale / imageRect.width(), brushBlur).also { model.strokes.add(it) }
        } else if (selected >= 0 && model.layers[selected].text.isNotEmpty() && event.eventTime - lastTap < 300) {
          // Double tap on a text layer opens the text editor
          onEditText?.invoke(selected)
        }
        // Recorded for every down that reaches this point, so a double tap needs two downs within
        // 300 ms that both hit the same text layer.
        lastTap = event.eventTime
        lastX = x
        lastY = y
      }

      MotionEvent.ACTION_POINTER_DOWN -> {
        if (event.pointerCount >= 2) {
          // A second finger turns a just-started brush dot into a pinch gesture
          if (mosaic && stroke?.points?.size == 2) {
            model.strokes.remove(stroke)
            gestureChanged = false
          }
          stroke = null
          val dx = event.getX(1) - event.getX(0)
          val dy = event.getY(1) - event.getY(0)
          pointerMidX = (event.getX(0) + event.getX(1)) / 2f
          pointerMidY = (event.getY(0) + event.getY(1)) / 2f
          distance = hypot(dx.toDouble(), dy.toDouble()).toFloat()
          angle = atan2(dy.toDouble(), dx.toDouble()).toFloat()
        }
      }

      MotionEvent.ACTION_POINTER_UP -> {
        // Picks whichever of the first two pointers stays down, so a one-finger drag continues
        // from that finger without jumping.
        val remaining = if (event.actionIndex == 0) 1 else 0
        lastX = ((event.getX(remaining) - imageRect.left) / imageRect.width()).coerceIn(0f, 1f)
        lastY = ((event.getY(remaining) - imageRect.top) / imageRect.height()).coerceIn(0f, 1f)
        // Clearing the baseline stops a later pinch from scaling against a stale distance until it
        // is measured again.
        distance = 0f
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        stroke = null
        // A swipe needs no selection, no mosaic mode and no zoom, horizontal travel over 20% of
        // the width and vertical drift under 12% of the height; a leftward swipe sends +1.
        if (gestureChanged) {
          onChange?.invoke()
        } else if (selected < 0 && !mosaic && zoom == 1f && abs(event.x - downScreenX) > width * 0.2f && abs(event.y - downScreenY) < height * 0.12f) {
          // Horizontal swipe navigates between images
          onNavigate?.invoke(if (event.x < downScreenX) 1 else -1)
        }
        handle = 0
        parent.requestDisallowInterceptTouchEvent(false)
      }

      MotionEvent.ACTION_MOVE -> {
        // Pinching zooms the view only in mosaic mode or when no layer is selected; with a
        // selection, the pinch is applied to the layer.
        if (event.pointerCount >= 2 && (mosaic || selected < 0)) {
          val dx = event.getX(1) - event.getX(0)
          val dy = event.getY(1) - event.getY(0)
          val dist = hypot(dx.toDouble(), dy.toDouble()).toFloat()
          val mid = (event.getX(0) + event.getX(1)) / 2f
          val midY = (event.getY(0) + event.getY(1)) / 2f
          if (distance > 0f) {
            val nextZoom = (zoom * dist / distance).coerceIn(1f, 5f)
            val ratio = nextZoom / zoom
            // Keeps the image point that was under the previous finger midpoint under the new
            // midpoint: its offset from the image centre is scaled by the zoom ratio.
            panX = mid - width / 2f - (pointerMidX - width / 2f - panX) * ratio
            panY = midY - height / 2f - (pointerMidY - height / 2f - panY) * ratio
            zoom = nextZoom
            // Back at zoom 1 the pan is reset, so the image re-centres exactly.
            if (zoom == 1f) {
              panX = 0f
              panY = 0f
            }
          }
          distance = dist
          pointerMidX = mid
          pointerMidY = midY
        } else if (handle == 3 && selected in model.layers.indices) {
          val layer = model.layers[selected]
          val cx = imageRect.left + layer.x * imageRect.width()
          val cy = imageRect.top + layer.y * imageRect.height()
          val dist = hypot((event.x - cx).toDouble(), (event.y - cy).toDouble()).toFloat()
          val next = atan2((event.y - cy).toDouble(), (event.x - cx).toDouble()).toFloat()
          // Size follows the finger's distance from the layer centre as a ratio of the starting
          // distance, clamped to 0.025..1.5 of image width.
          if (distance > 0f) layer.size = (handleSize * dist / distance).coerceIn(0.025f, 1.5f)
          // The rotation delta is the change in the finger's angle around the centre, converted
          // from radians to degrees.
          layer.rotation = handleRotation + (next - angle) * 180 / Math.PI.toFloat()
          gestureChanged = true
        } else if (mosaic) {
          // Brush points are appended as x, y pairs; drawPreviewBrushes extends its cached path
          // with them on the next frame.
          stroke?.points?.add(x)
          stroke?.points?.add(y)
        } else if (selected in model.layers.indices) {
          if (!gestureCheckpoint) {
            onBeforeChange?.invoke()
            gestureCheckpoint = true
          }
          gestureChanged = true
          val layer = model.layers[selected]
          if (event.pointerCount >= 2) {
            val dx = event.getX(1) - event.getX(0)
            val dy = event.getY(1) - event.getY(0)
            val dist = hypot(dx.toDouble(), dy.toDouble()).toFloat()
            val next = atan2(dy.toDouble(), dx.toDouble()).toFloat()
            // Two-finger layer edits work incrementally, scaling by each move's distance ratio and
            // rotating by each move's angle change.
            if (distance > 0f) layer.size = (layer.size * dist / distance).coerceIn(0.025f, 1.5f)
            layer.rotation += (next - angle) * 180 / Math.PI.toFloat()
            distance = dist
            angle = next
          } else {
            // Dragging moves the layer centre by the finger's change in image fraction, keeping
            // the centre inside the image.
            layer.x = (layer.x + x - lastX).coerceIn(0f, 1f)
            layer.y = (layer.y + y - lastY).coerceIn(0f, 1f)
          }
        }
        lastX = x
        lastY = y
      }
    }
    // Every handled event schedules a redraw, which also refreshes handleCenters for the next hit
    // test.
    postInvalidateOnAnimation()
    return true
  }
  /**
   * Previous touch position as a clamped image fraction, used for drag deltas.
   */
  private var lastX = 0f
  private var lastY = 0f
  /**
   * Previous two-finger midpoint in view pixels, the anchor for pinch zoom.
   */
  private var pointerMidX = 0f
  private var pointerMidY = 0f
}
