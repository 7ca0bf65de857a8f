/*
 * Shows stickers as a RecyclerView grid of rounded tiles, each an image above a one-line caption,
 * all built in code. Binding fills a tile from items and sets a click that passes a
 * StickerPlacement, carrying the unchanged replacing index, to activity.mutate and then closes the
 * panel. Glide loads each image sized to 200 by 200 pixels.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

class StickerAdapter(
    private val activity: NoteImageEditorActivity,
    private val replacing: Int,
    private val items: List<NoteStickerCatalog.Sticker>
) : RecyclerView.Adapter<NoteImageEditorActivity.StickerHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): NoteImageEditorActivity.StickerHolder {
        val root = FrameLayout(parent.context)
        // -1 is MATCH_PARENT, so tiles fill the column width at a fixed 114dp height.
        root.layoutParams = RecyclerView.LayoutParams(-1, activity.dp(114))
        val inner = FrameLayout(parent.context)
        inner.background = NoteEditorStyle.shape(0xFFEFEFEF.toInt(), activity.dp(16).toFloat())
        root.addView(
            inner,
            FrameLayout.LayoutParams(-1, -1).apply {
                setMargins(activity.dp(5), 0, activity.dp(5), activity.dp(10))
            }
        )
        val label = activity.text("", 10f, 0xFF595959.toInt())
        label.maxLines = 1
        label.ellipsize = TextUtils.TruncateAt.END
        inner.addView(
            label,
            FrameLayout.LayoutParams(-1, activity.dp(16), Gravity.BOTTOM).apply {
                bottomMargin = activity.dp(5)
                leftMargin = activity.dp(4)
                rightMargin = activity.dp(4)
            }
        )
        val image = ImageView(parent.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        inner.addView(
            image,
            FrameLayout.LayoutParams(-1, -1).apply {
                // The 25dp bottom margin keeps the image clear of the 16dp caption and its 5dp
                // bottom margin.
                setMargins(activity.dp(8), activity.dp(8), activity.dp(8), activity.dp(25))
            }
        )
        return NoteImageEditorActivity.StickerHolder(root, image, label)
    }

    override fun onBindViewHolder(holder: NoteImageEditorActivity.StickerHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.name
        holder.itemView.contentDescription = item.name
        // A nonzero drawable resource id takes precedence; otherwise Glide loads the sticker from
        // the app's assets through an android_asset file URI.
        val source: Any = if (item.drawableResId != 0) item.drawableResId else "file:///android_asset/${item.assetPath}"
        Glide.with(holder.image).load(source).override(200, 200).into(holder.image)
        holder.itemView.setOnClickListener {
            // Clicks are ignored while the activity is busy, so neither the mutation nor the panel
            // close happens then.
            if (!activity.busy) {
                activity.mutate(StickerPlacement(replacing, activity, item))
                activity.closePanel()
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
