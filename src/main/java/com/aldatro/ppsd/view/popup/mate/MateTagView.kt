/*
 * Shows a bottom sheet where the user picks up to three tags from the shared Constant.mateTagList.
 * The adapter is given that same list, so each tap flips isSelect on the shared item itself. Both
 * the counter and the three-tag limit are worked out again from that list. onCreate must bind
 * first, then set up the RecyclerView and click handling in initView, and only then submit the
 * data in initData.
 */
package com.aldatro.ppsd.view.popup.mate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mate.MateConfig
import com.aldatro.ppsd.databinding.ItemCreateMateTagBinding
import com.aldatro.ppsd.databinding.PopupMateTagBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lxj.xpopup.core.BottomPopupView

class MateTagView(context: Context, private val onCompleteClick:  (() -> Unit)?) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_mate_tag
    }

    private lateinit var binding: PopupMateTagBinding

    /**
     * The adapter is created with the view, but its list is only set in initData.
     */
    private val mAdapter: TagAdapter = TagAdapter()

    override fun onCreate() {
        super.onCreate()
        binding = PopupMateTagBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // The adapter gets the list itself, so the selections stay on Constant.mateTagList after
        // dismiss and show again the next time the popup opens.
        mAdapter.submitList(Constant.mateTagList)

        val count = clickTagCount()
        binding.tagCount.text = "最多可选择三种偏好（$count/3）"
    }

    /**
     * Counts across the whole shared list, so it includes selections made before this popup
     * opened.
     */
    fun clickTagCount(): Int {
        return Constant.mateTagList.count { it.isSelect }
    }


    private fun initView() {
        val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        binding.rv.layoutManager = flexboxLayoutManager
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(15)))
        binding.rv.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->

            val item = mAdapter.items[position]

            val clickCount = clickTagCount()

            // At the limit only deselecting is allowed: with 3 chosen, tapping an unselected tag
            // does nothing, while tapping a selected one drops the count to 2.
            if (clickCount == 3 && !item.isSelect) return@setOnItemClickListener

            item.isSelect = !item.isSelect
            mAdapter.notifyItemChanged(position)

            val count = clickTagCount()
            binding.tagCount.text = "最多可选择三种偏好（$count/3）"
            // The callback fires after every accepted toggle, not when the popup closes, and it
            // carries no data, so callers must read Constant.mateTagList themselves.
            onCompleteClick?.invoke()
        }

        binding.btnClose.setOnClickListener { dismiss() }

    }


    /**
     * Binds each MateConfig to an icon and a name. A selected tag gets the color_CAEC3E background
     * and a black icon tint, while an unselected one gets color_3D3D3D and a grey tint.
     */
    class TagAdapter :
        BaseQuickAdapter<MateConfig, TagAdapter.VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: MateConfig?) {
            // A null item or image passes an empty string to the image loader.
            GlideEngine.createGlideEngine().loadImage(context, item?.image ?: "", holder.binding.tagPic)
            holder.binding.tvTag.text = item?.tagName ?: ""

            holder.binding.lay.setBackgroundColor(ContextCompat.getColor(context, if (item?.isSelect == true) R.color.color_CAEC3E else R.color.color_3D3D3D))

            holder.binding.tagPic.setColorFilter(if (item?.isSelect == true) Color.BLACK else Color.parseColor("#6B6F76"))
        }

        /**
         * The default argument inflates the item layout into the parent's context without
         * attaching it, as RecyclerView requires.
         */
        class VH(parent: ViewGroup, val binding: ItemCreateMateTagBinding = ItemCreateMateTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
    }
}
