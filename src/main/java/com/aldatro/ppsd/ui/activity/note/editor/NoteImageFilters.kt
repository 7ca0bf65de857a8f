/*
 * Applies colour-grading presets to bitmaps. render reads every pixel into an int array and scales
 * it by exposure. It then computes a per-pixel vignette factor and grain offset. channel applies
 * saturation, contrast, black and white lift, a tinted tone curve and glow to each colour channel.
 * A sepia mix follows when the preset asks for it. Presets are chosen by their position in all,
 * and index 0 returns an unfiltered mutable ARGB_8888 copy.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.graphics.Bitmap
import kotlin.math.pow
import kotlin.math.roundToInt

object NoteImageFilters {
    /**
     * Every default is neutral: saturation and contrast 1, exposure 0, black 0, white 1, and zero
     * tint, grain, vignette and glow. shadows and highlights hold one value per channel in red,
     * green, blue order, read through channel's i.
     */
    data class Preset(
        val name: String,
        val saturation: Float = 1f,
        val contrast: Float = 1f,
        val exposure: Float = 0f,
        val black: Float = 0f,
        val white: Float = 1f,
        val shadows: FloatArray = floatArrayOf(0f, 0f, 0f),
        val highlights: FloatArray = floatArrayOf(0f, 0f, 0f),
        val grain: Float = 0f,
        val vignette: Float = 0f,
        val glow: Float = 0f,
        val sepia: Boolean = false
    )

    /**
     * render selects presets by position, so the all-default first entry must stay first.
     * Positional arguments follow constructor order, so a bare third number is exposure.
     */
    val all = listOf(
        Preset("原图"),
        Preset("CCD", 1.16f, 1.12f, .12f, shadows = rgb(0f, -.01f, .025f), highlights = rgb(.005f, .005f, .035f), grain = .09f),
        Preset("35mm", 1.08f, 1.08f, -.05f, .025f, .97f, rgb(.015f, .01f, .015f), rgb(.025f, .01f, -.018f), .2f, .15f),
        Preset("直闪", 1.03f, 1.18f, .18f, white = .98f, shadows = rgb(-.008f, .005f, .028f), highlights = rgb(.012f, .014f, .025f), grain = .1f, vignette = .22f, glow = .035f),
        Preset("2016", 1.06f, .94f, black = .035f, shadows = rgb(.01f, .002f, .02f), highlights = rgb(.035f, -.005f, .02f), grain = .05f),
        Preset("拍立得", .92f, .94f, black = .04f, white = .97f, shadows = rgb(-.01f, .012f, .018f), highlights = rgb(.025f, .016f, -.012f), grain = .14f),
        Preset("奶油", .86f, .92f, .15f, .02f, .98f, highlights = rgb(.025f, .014f, -.016f), glow = .08f),
        Preset("日系", .92f, .96f, .1f, .025f, .98f, shadows = rgb(0f, .014f, .024f), highlights = rgb(.004f, .012f, -.006f)),
        Preset("暖胶片", 1.05f, 1.02f, black = .035f, white = .97f, shadows = rgb(.018f, .006f, .005f), highlights = rgb(.035f, .015f, -.025f), grain = .18f),
        Preset("冷白", .92f, 1.02f, .12f, highlights = rgb(-.012f, .002f, .028f)),
        Preset("落日", 1.13f, 1.04f, .05f, shadows = rgb(.02f, .008f, .018f), highlights = rgb(.06f, .025f, -.025f), glow = .06f),
        Preset("青橙", 1.1f, 1.1f, -.1f, .015f, .98f, shadows = rgb(-.018f, .02f, .028f), highlights = rgb(.045f, .018f, -.03f)),
        Preset("雾感", .85f, .9f, .08f, .06f, .98f, shadows = rgb(.01f, .012f, .02f), glow = .12f),
        Preset("鲜明", 1.3f, 1.15f),
        Preset("柔和", .8f, .85f, black = .06f),
        Preset("复古", .85f, .95f, black = .04f, highlights = rgb(.05f, .02f, -.04f)),
        Preset("清新", .9f, 1.02f, highlights = rgb(.015f, .03f, -.01f)),
        Preset("暖调", sepia = true),
        Preset("黑白", saturation = 0f),
        Preset("光影", saturation = 0f, contrast = 1.5f)
    )

    fun render(source: Bitmap, index: Int): Bitmap {
        if (index == 0) return source.copy(Bitmap.Config.ARGB_8888, true)
        // An index out of range is clamped to the first or last preset, so 25 selects the last
        // one.
        val preset = all[index.coerceIn(all.indices)]
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        // exposure is in stops, so .12 gives 2^.12 ≈ 1.087. Channels may then exceed 1 until
        // contrast clamps them.
        val exposure = 2.0.pow(preset.exposure.toDouble()).toFloat()
        for (i in pixels.indices) {
            val color = pixels[i]
            val r = ((color shr 16) and 255) / 255f * exposure
            val g = ((color shr 8) and 255) / 255f * exposure
            val b = (color and 255) / 255f * exposure
            // x and y run from -.5 to just under .5, so x²+y² is about .5 at a corner. With
            // vignette .22 the corner factor is 1 - .22*.5*1.4 ≈ .846, and the centre stays at 1.
            val x = (i % width).toFloat() / width - .5f
            val y = (i / width).toFloat() / height - .5f
            val vignette = 1f - preset.vignette * (x * x + y * y) * 1.4f
            // Deterministic per-pixel noise for the grain effect
            val seed = (1664525 * i + 1347441476).ushr(24)
            // seed keeps the top 8 bits, 0..255, so noise spans ±.11*grain. A grain of .2 gives
            // about ±.022, roughly ±5.6 levels out of 255.
            val noise = (seed / 255f - .5f) * preset.grain * .22f
            // Weighted luminance is shared by all three channels, so saturation pulls each channel
            // toward the same grey.
            val luma = .2126f * r + .7152f * g + .0722f * b
            var red = channel(luma, preset, vignette, noise, r, 0)
            var green = channel(luma, preset, vignette, noise, g, 1)
            var blue = channel(luma, preset, vignette, noise, b, 2)
            if (preset.sepia) {
                // Sepia mixes the already rounded 0..255 channels. All weights are positive, so
                // only the upper bound needs capping.
                val newR = (.393f * red + .769f * green + .189f * blue).toInt().coerceAtMost(255)
                val newG = (.349f * red + .686f * green + .168f * blue).toInt().coerceAtMost(255)
                val newB = (.272f * red + .534f * green + .131f * blue).toInt().coerceAtMost(255)
                red = newR; green = newG; blue = newB
            }
            // Keeps the source alpha byte and packs the new RGB values. Each channel is already
            // within 0..255, so the fields do not overlap.
            pixels[i] = ((color ushr 24) shl 24) or (red shl 16) or (green shl 8) or blue
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun channel(luma: Float, preset: Preset, vignette: Float, noise: Float, input: Float, i: Int): Int {
        // saturation 0 returns plain luma, and values above 1 push the channel away from it.
        var v = luma + (input - luma) * preset.saturation
        // Contrast pivots at mid-grey .5, and the clamp keeps the next steps within 0..1.
        v = (0.5f + (v - 0.5f) * preset.contrast).coerceIn(0f, 1f)
        // Lift blacks and pull down whites with cubic falloff
        val dark = preset.black * (1f - v).toDouble().pow(3.0).toFloat()
        // With white .97 a full white loses .03, while mid-grey loses only .03*.125.
        val light = (1f - preset.white) * v.toDouble().pow(3.0).toFloat()
        v += dark - light
        // Quadratic tone curve tinted per channel by shadows and highlights
        v = preset.shadows[i] + (1f - 2 * preset.shadows[i]) * v + (preset.shadows[i] + preset.highlights[i]) * v * v
        v += preset.glow * .12f * v * v
        // The vignette scales the value before noise is added, and the result is rounded and
        // clamped to 0..255.
        return ((v * vignette + noise) * 255).roundToInt().coerceIn(0, 255)
    }

    fun rgb(r: Float, g: Float, b: Float) = floatArrayOf(r, g, b)
}
