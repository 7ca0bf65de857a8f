/*
 * Shows a bottom sheet of tag chips laid out in rows, where the user toggles up to five tags and
 * confirms them. onCreate binds the layout and builds every chip once; each chip click edits
 * selectIds, the caller's own list, and repaints that chip. The confirm button records the
 * selection and hands it to onCompleteClick. onDismiss puts back the last confirmed selection
 * whenever the sheet closes any other way, and completed tells the two paths apart.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mate.MateConfig
import com.aldatro.ppsd.databinding.PopupWishLabelBinding
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLayout
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class WishLabelView constructor(
    context: Context,
    private val tagConfig: List<MateConfig>,
    private var selectIds: MutableList<Long>,
    private val onCompleteClick: ((List<Long>) -> Unit)?
) :
    BottomPopupView(context) {

    private lateinit var binding: PopupWishLabelBinding

    // Selection as it stood when the sheet was last confirmed, put back if it closes otherwise.
    private var savedIds: List<Long> = selectIds.toList()

    /**
     * Set only by the confirm button so onDismiss can tell a confirmed close from any other one;
     * it is cleared again after every dismissal.
     */
    private var completed = false

    override fun onCreate() {
        super.onCreate()
        binding = PopupWishLabelBinding.bind(popupImplView)
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#F8FFFC"), Color.parseColor("#FAFFF4"),
            )
        )
        binding.lay.background = gradientDrawable
        initData()
    }

    /**
     * Runs once from onCreate. It syncs each config's isSelect from selectIds, inflates a chip for
     * it, and packs the chips into horizontal rows that are appended to horizontalLay.
     */
    fun initData() {
        val maxWidth = DensityUtil.getRealScreenWidth(context)
        val elementWidth = Utils.dpToPx(94)
        val selectBackgroundDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                Color.parseColor("#AEF9F9"), Color.parseColor("#CEFFCF"),
            )
        )

        //当前行的左边距，相邻行交替缩进
        var rowPaddingLeft = 0

        var currentLinerLayout = getNewLinearLayout(0)
        tagConfig.forEachIndexed { index, mateConfig ->
            mateConfig.isSelect = mateConfig.id in selectIds
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_wish, null)
            val title = itemView.findViewById<TextView>(R.id.name)
            title.text = mateConfig.name ?: ""
            if (mateConfig.isSelect) {
                itemView.findViewById<RoundLayout>(R.id.bg).background = selectBackgroundDrawable
            } else {
                itemView.findViewById<RoundLayout>(R.id.bg)
                    .setBackgroundColor(Color.parseColor("#E8F2F2"))
            }
            //当前行放不下时换行
            if (currentLinerLayout.childCount * elementWidth <= (maxWidth + elementWidth)) {
                currentLinerLayout.addView(itemView)
            } else {
                // Reached when the row's child count times the chip width exceeds the screen width
                // plus one chip width. For example, with 282 px chips on a 1080 px screen, a row
                // keeps taking chips while it holds 0 to 4, so it ends with 5 and the sixth chip
                // starts a new row.
                binding.horizontalLay.addView(currentLinerLayout)
                //创建新的行布局
                rowPaddingLeft = Utils.dpToPx(
                    if (rowPaddingLeft == 0) 17 else 0
                )
                // The padding flips on every new row, so rows alternate between a 17 dp indent and
                // none; the first row always has none.
                currentLinerLayout = getNewLinearLayout(rowPaddingLeft)
                currentLinerLayout.addView(itemView)
            }

            // Toggles this chip's id in the shared selectIds list. Adding is refused with a toast
            // while exactly five ids are already chosen.
            itemView.findViewById<RoundLayout>(R.id.bg).setOnClickListener {
                if (selectIds.contains(mateConfig.id)) {
                    selectIds.remove(mateConfig.id)
                } else {
                    if (selectIds.size == 5) {
                        ToastUtils.show("最多可选择5个")
                        return@setOnClickListener
                    }
                    selectIds.add(mateConfig.id ?: 0L)
                }

                // Recomputed from the list rather than flipped, so the chip's look follows
                // whatever selectIds now holds.
                mateConfig.isSelect = mateConfig.id in selectIds
                if (mateConfig.isSelect) {
                    itemView.findViewById<RoundLayout>(R.id.bg).background =
                        selectBackgroundDrawable
                } else {
                    itemView.findViewById<RoundLayout>(R.id.bg)
                        .setBackgroundColor(Color.parseColor("#E8F2F2"))
                }
            }

            // The last row never reaches the overflow branch, so it is added after the final chip.
            // With an empty tagConfig, no row is added at all.
            if (index == tagConfig.size - 1) {
                binding.horizontalLay.addView(currentLinerLayout)
            }
        }

        // Posted so the scroll runs after layout, moving the horizontal area by 30 dp once it has
        // a size.
        binding.horizontal.post { binding.horizontal.smoothScrollBy(Utils.dpToPx(30), 0) }

        binding.btnComplete.setOnClickListener {
            completed = true
            savedIds = selectIds.toList()
            // The callback receives selectIds itself, not the copy, and runs only once the
            // dismissal has finished.
            dismissWith { onCompleteClick?.invoke(selectIds) }
        }
    }

    /**
     * Any close other than through the confirm button restores selectIds to savedIds and resets
     * each config's isSelect to match.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (!completed) {
            selectIds.clear()
            selectIds.addAll(savedIds)
            tagConfig.forEach { it.isSelect = it.id in selectIds }
        }
        completed = false
    }

    /**
     * Builds one row: horizontal, full width, wrap-content height, with the given left padding and
     * a fixed 8 dp right padding.
     */
    fun getNewLinearLayout(paddingLeft: Int): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layout.setPadding(paddingLeft, 0, Utils.dpToPx(8), 0)
        return layout
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_wish_label
    }

}
