/*
 * Stacks a fish picture and a one-line name label in a frame, with the picture pushed 16 dp down
 * so the label at the top sits above it. setModel fills both from a FishOnlineUser, and
 * setCurrentHeight places the view by translation. The direction is shown by mirroring only the
 * picture through scaleX, either at once or animated.
 */
package com.aldatro.ppsd.view.fish

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.aldatro.ppsd.bean.fish.FishOnlineUser
import com.bumptech.glide.Glide

/**
 * One swimming fish of the fish tank: the user's fish skin with their fish nickname above it.
 * FishActivity moves it (speed in px/s, direction, the height it glides to); the fish picture
 * faces its direction and turns round with flipLeft / flipRight.
 */
class FishView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Direction { LEFT, RIGHT }

    /**
     * Only stored here: this class never reads speed or targetHeight, and reads direction only in
     * updateDirectionUI.
     */
    var speed: Float = 0f
    var direction: Direction = Direction.RIGHT
    var targetHeight: Float = 0f

    private var model = FishOnlineUser()
    private val fishImage = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val nameText = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 11f
        gravity = Gravity.CENTER
        maxLines = 1
    }

    init {
        val density = resources.displayMetrics.density
        addView(fishImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topMargin = (16 * density).toInt()
        })
        addView(nameText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    fun getModel(): FishOnlineUser = model

    /** Shows [model]'s fish skin and fish nickname (the user's nickname when it has none). */
    fun setModel(context: Context, model: FishOnlineUser) {
        this.model = model
        nameText.text = model.fishNickName ?: model.nickName ?: ""
        if (!model.fishIcon.isNullOrEmpty()) {
            // Loads with the application context, so Glide ties the request to the application's
            // lifecycle rather than to a screen's.
            Glide.with(context.applicationContext).load(model.fishIcon).into(fishImage)
        }
    }

    /** Places the fish at [height] px from the top of the tank. */
    fun setCurrentHeight(height: Float) {
        // Translation moves the drawing without a new layout pass.
        translationY = height
    }

    /** Turns the picture to face [direction] at once. */
    fun updateDirectionUI() {
        // -1 mirrors the picture horizontally; the label is not flipped, so its text stays
        // readable.
        fishImage.scaleX = if (direction == Direction.RIGHT) 1f else -1f
    }

    fun flipLeft(duration: Long) {
        // Cancels a running turn so a quick change of direction starts from the current scale.
        fishImage.animate().cancel()
        fishImage.animate().scaleX(-1f).setDuration(duration).start()
    }

    fun flipRight(duration: Long) {
        fishImage.animate().cancel()
        fishImage.animate().scaleX(1f).setDuration(duration).start()
    }
}
