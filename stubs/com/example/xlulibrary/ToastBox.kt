// Stand-in for the xlulibrary ToastBox (not served by any registry): shows a text as an Android
// Toast, at the location and offsets set by setParams, on a background drawable with the given
// text appearance.
package com.example.xlulibrary

import android.app.ActivityThread
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

object ToastBox {
    private var xOffset = 0
    private var yOffset = 0
    private var duration = 1500L
    private var alpha = 1f
    private var textAppearance = 0
    private var textStyle = ToastTextStyle.Black
    private var location = Location.CENTER
    private var textColor: Int? = null
    private var textSizeSp: Float? = null
    private var background = 0
    private var paddingH: Int? = null
    private var paddingV: Int? = null

    /** Sets how the next toasts look; null keeps the default of that setting. */
    fun setParams(
        xOffset: Int,
        yOffset: Int,
        duration: Long,
        alpha: Float,
        textAppearance: Int,
        textStyle: ToastTextStyle,
        location: Location,
        textColor: Int?,
        textSizeSp: Float?,
        background: Int,
        paddingH: Int?,
        paddingV: Int?
    ): ToastBox {
        this.xOffset = xOffset
        this.yOffset = yOffset
        this.duration = duration
        this.alpha = alpha
        this.textAppearance = textAppearance
        this.textStyle = textStyle
        this.location = location
        this.textColor = textColor
        this.textSizeSp = textSizeSp
        this.background = background
        this.paddingH = paddingH
        this.paddingV = paddingV
        return this
    }

    /** Shows text (on the main thread); longTime shows it for Toast.LENGTH_LONG, else as the duration says. */
    fun showToast(text: String, longTime: Boolean) {
        val main = Looper.getMainLooper()
        if (Looper.myLooper() != main) {
            Handler(main).post { showToast(text, longTime) }
            return
        }
        val context = ActivityThread.currentApplication() ?: return
        val length = if (longTime || duration > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        val toast = Toast.makeText(context, text, length)
        val density = context.resources.displayMetrics.density
        val view = TextView(context).apply {
            this.text = text
            if (textAppearance != 0) setTextAppearance(textAppearance)
            setTextColor(textColor ?: textStyle.textColor)
            textSizeSp?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
            if (this@ToastBox.background != 0) setBackgroundResource(this@ToastBox.background)
            val h = paddingH ?: (16 * density).toInt()
            val v = paddingV ?: (10 * density).toInt()
            setPadding(h, v, h, v)
            alpha = this@ToastBox.alpha
        }
        @Suppress("DEPRECATION")
        toast.view = view
        val gravity = if (location == Location.TOP) Gravity.TOP else Gravity.CENTER
        toast.setGravity(gravity or Gravity.CENTER_HORIZONTAL, xOffset, yOffset)
        toast.show()
    }
}
