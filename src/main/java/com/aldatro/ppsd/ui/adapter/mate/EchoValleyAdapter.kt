/*
 * Shows a list of match records as cards in a RecyclerView, using two view types that share one
 * item layout: records with a mate entry show that text on a gradient background, and all others
 * show up to four note thumbnails. The type is chosen per position from whether mateDto is
 * present. Both bind paths fill the same profile fields, then switch on only their own section and
 * hide the other. Thumbnails are built by addPics, which also wires each one to open its note by
 * id.
 */
package com.aldatro.ppsd.ui.adapter.mate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mate.WishMatch
import com.aldatro.ppsd.databinding.ItemEchoValleyMateBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils

class EchoValleyAdapter : BaseMultiItemAdapter<WishMatch.Record>() {

    /**
     * Holds the shared item binding for records with no mate entry.
     */
    class UserBind(val binding: ItemEchoValleyMateBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * Holds the same item binding type as UserBind, for records that carry a mate entry.
     */
    class MateBind(val binding: ItemEchoValleyMateBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    companion object {
        /**
         * These values come from the position lookup registered in init, and addItemType uses them
         * to choose which listener binds that position.
         */
        const val ECHO_VALLEY_USER = 2
        const val ECHO_VALLEY_MATE = 1
    }

    init {
        this.addItemType(ECHO_VALLEY_USER, object : OnMultiItemAdapterListener<WishMatch.Record, UserBind> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): UserBind {
                val binding = ItemEchoValleyMateBinding.inflate(LayoutInflater.from(context), parent, false)
                return UserBind(binding)
            }

            override fun onBind(holder: UserBind, position: Int, item: WishMatch.Record?) {

                // Any exception here is printed and swallowed, so a bad record leaves a partly
                // filled card rather than stopping the list.
                try {
                    // Sets visibility both ways because the same layout also serves the mate type.
                    holder.binding.content.visibility = View.GONE
                    holder.binding.layPics.visibility = View.VISIBLE
                    holder.binding.nickName.text = item?.nickName ?: ""
                    // A null or empty signature falls back to a string resource, so this line is
                    // never left blank.
                    holder.binding.signature.text = if (item?.personSignature.isNullOrEmpty()) {
                        context.getString(R.string.echo_valley_user_default_description)
                    } else {
                        item?.personSignature
                    }

                    // Clears the text when there is no IP, so a recycled row does not keep the
                    // previous record's value.
                    if (item?.ipAddress.isNullOrEmpty()) {
                        holder.binding.ipAddress.text = ""
                    } else {
                        holder.binding.ipAddress.text = "IP : ${item?.ipAddress}"
                    }

                    GlideEngine.createGlideEngine().loadAvatar(
                        context,
                        item?.headPic,
                        holder.binding.ivAvatar,
                        Utils.dpToPx(40),
                        Utils.dpToPx(40)
                    )
                    // INVISIBLE keeps the gender badge's space in the layout. With gender "M" the
                    // male icon is used, and any other non-null value gets the female icon.
                    holder.binding.layGender.visibility = if (item?.gender == null) View.INVISIBLE else View.VISIBLE
                    holder.binding.ivGender.setImageResource(if (item?.gender == "M") R.mipmap.search_dialog_male else R.mipmap.search_dialog_female)

                    // Removes any gradient background set by the other type.
                    holder.binding.lay.background = null

                    // A null note list becomes an empty one, so addPics hides the picture row.
                    addPics(holder.binding.layPics, item?.noteDtos ?: listOf())

                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

        })
        this.addItemType(ECHO_VALLEY_MATE, object : OnMultiItemAdapterListener<WishMatch.Record, MateBind> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MateBind {
                val binding = ItemEchoValleyMateBinding.inflate(LayoutInflater.from(context), parent, false)
                return MateBind(binding)
            }

            override fun onBind(holder: MateBind, position: Int, item: WishMatch.Record?) {
                try {
                    holder.binding.content.visibility = View.VISIBLE
                    holder.binding.layPics.visibility = View.GONE

                    // A missing content value shows the label with nothing after it.
                    val content = item?.mateDto?.content ?: ""
                    holder.binding.content.text = "找搭子：$content"
                    holder.binding.nickName.text = item?.nickName ?: ""
                    holder.binding.signature.text = if (item?.personSignature.isNullOrEmpty()) {
                        context.getString(R.string.echo_valley_user_default_description)
                    } else {
                        item?.personSignature
                    }
                    if (item?.ipAddress.isNullOrEmpty()) {
                        holder.binding.ipAddress.text = ""
                    } else {
                        holder.binding.ipAddress.text = "IP : ${item?.ipAddress}"
                    }

                    GlideEngine.createGlideEngine().loadAvatar(
                        context,
                        item?.headPic,
                        holder.binding.ivAvatar,
                        Utils.dpToPx(40),
                        Utils.dpToPx(40)
                    )
                    holder.binding.layGender.visibility = if (item?.gender == null) View.INVISIBLE else View.VISIBLE
                    holder.binding.ivGender.setImageResource(if (item?.gender == "M") R.mipmap.search_dialog_male else R.mipmap.search_dialog_female)

                    // The color index is position modulo the list size, so backgrounds cycle:
                    // position 4 uses index 1 of each list. The end colors have alpha 00, so the
                    // gradient fades to transparent on the right.
                    val gradient = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            Color.parseColor(startBackgroundColors[position % startBackgroundColors.size]),
                            Color.parseColor(endBackgroundColors[position % endBackgroundColors.size])
                        )
                    )
                    holder.binding.lay.background = gradient

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        // A non-null mateDto selects ECHO_VALLEY_MATE, whatever the other fields hold.
        this.onItemViewType { position, allData ->
            if (allData[position].mateDto != null) ECHO_VALLEY_MATE else ECHO_VALLEY_USER
        }
    }


    // 定义一些预设颜色
    val startBackgroundColors = listOf(
        "#FFF9FFF3", // 浅绿色
        "#FFF3FFFA", // 浅蓝色
        "#FFFFFDF5" // 浅黄色
    )
    /**
     * Must stay the same length as startBackgroundColors, so both ends of a gradient come from the
     * same entry.
     */
    val endBackgroundColors = listOf(
        "#00FAFFF4", // 浅绿色
        "#00F3FFFA", // 浅蓝色
        "#00FFFCF5" // 浅黄色
    )

    /**
     * Fills layPics with at most four images taken from the notes, in order. idsList runs in
     * parallel with picsList, so each image opens the note it came from.
     */
    fun addPics(layPics: LinearLayout, pics: List<WishMatch.Record.NoteDto>?) {
        // Only an empty list hides the row. A null list falls through, clears the row and adds
        // nothing.
        if (pics != null && pics.isEmpty()) {
            layPics.visibility = View.GONE
            return
        }
        // Clears old views first, because rows are recycled and would otherwise stack images.
        layPics.removeAllViews()
        val picsList = mutableListOf<String>()
        val idsList = mutableListOf<Long>()
        pics?.forEach { dto ->
            dto.pics?.split("|||")?.forEach {
                // Empty pieces, such as those from a trailing separator, are skipped. The cap of
                // four holds across all notes, not for each note.
                if (picsList.size < 4 && it.isNotEmpty()) {
                    picsList.add(it)
                    // A null noteId is stored as 0.
                    idsList.add(dto.noteId ?: 0)
                }
            }
        }
        picsList.forEachIndexed { index, item ->
            val view = LayoutInflater.from(context).inflate(R.layout.item_slide_item_vertical, null)
            val object_iv_pic = view?.findViewById<ImageView>(R.id.object_iv_pic)
            val rl_item = view?.findViewById<RelativeLayout>(R.id.rl_item)

            val layoutParams2 = rl_item?.layoutParams as RelativeLayout.LayoutParams
            // Only the first image has no left margin, so the gaps fall between the images.
            layoutParams2.setMargins(if (index == 0) 0 else Utils.dpToPx(6), 0, 0, 0)
            rl_item?.layoutParams = layoutParams2
            layPics.addView(view)
            GlideEngine.createGlideEngine().loadImage(
                context, item, object_iv_pic,
                Utils.dpToPx(120), Utils.dpToPx(120)
            )

            object_iv_pic?.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // Uses index to look up the id captured for this image in idsList.
                    Constant.jumpNoteInfo(idsList[index])
                }
            })

        }

    }

}
