/*
 * A bottom popup that lets the user pick an event type and then one of that type's tags, in two
 * steps. On create, the type grid is filled from tagList, and the entry whose id equals typeId is
 * highlighted. Tapping a type highlights it, loads its tags into the second grid, and slides the
 * type grid out while the tag grid slides in. Tapping a tag dismisses the popup and reports the
 * type id, tag id and type name through onCompleteClick. Both grids use the same item layout and
 * highlight colors, driven by each adapter's selection index.
 */
package com.aldatro.ppsd.view.popup.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventTag
import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.databinding.ItemEventTypePopupBinding
import com.aldatro.ppsd.databinding.PopupEventTagListBinding
import com.aldatro.ppsd.utils.AnimationUtil
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

class EventTypeView(
    context: Context,
    private val typeId: Int?,
    private val tagList: List<EventTypeConfig>,
    private val onCompleteClick: ((type: Int?, tag: Int?, name: String?) -> Unit)?
) : BottomPopupView(context) {

    private lateinit var binding: PopupEventTagListBinding
    private val mTypeAdapter = TypeAdapter()
    private val mTagAdapter = TagAdapter()

    override fun getImplLayoutId(): Int = R.layout.popup_event_tag_list

    override fun onCreate() {
        super.onCreate()
        // The binding must exist before initView and initData run, because both read it.
        binding = PopupEventTagListBinding.bind(popupImplView)
        initView()
        initData()
    }

    private fun initData() {
        mTypeAdapter.submitList(tagList)
        // Every entry is checked, so if several share typeId the last match stays selected; with
        // no match, selectIndex stays -1 and nothing is highlighted.
        tagList.forEachIndexed { index, eventTypeConfig ->
            if (typeId == eventTypeConfig.id) {
                mTypeAdapter.updateSelectIndex(index)
            }
        }
        // The post runs after layout, so rv already has its measured height. Copying that height
        // to rvTag keeps the popup the same size when the grids swap.
        binding.rv.post {
            val params = binding.rvTag.layoutParams
            params.height = binding.rv.height
            binding.rvTag.layoutParams = params
        }
    }

    private fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.rv.run {
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(GridSpaceItemDecoration(Utils.dpToPx(22), 2))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mTypeAdapter
        }
        binding.rvTag.run {
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(GridSpaceItemDecoration(Utils.dpToPx(22), 2))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mTagAdapter
        }
        mTypeAdapter.setOnItemClickListener { _, _, position ->
            mTypeAdapter.updateSelectIndex(position)
            // A null tag list is shown as an empty tag grid.
            mTagAdapter.submitList(tagList[position].eventTagList ?: emptyList())
            // Slide the type list out to the left and the tag list in from the right
            binding.rv.startAnimation(AnimationUtil.moveViewLocationToLeft(400).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    // The type grid is hidden only once its slide finishes, so the slide stays
                    // visible.
                    override fun onAnimationEnd(animation: Animation?) {
                        binding.rv.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
            })
            binding.rvTag.startAnimation(AnimationUtil.moveRightToViewLocation(400))
            // The tag grid is made visible immediately, so it slides in while the type grid slides
            // out.
            binding.rvTag.visibility = View.VISIBLE
        }
        mTagAdapter.setOnItemClickListener { _, _, position ->
            dismissWith {
                // selectIndex is valid here because tags are only loaded by a type tap, which
                // first sets it to that position.
                val parentConfig = tagList[mTypeAdapter.selectIndex]
                onCompleteClick?.invoke(parentConfig.id, mTagAdapter.items[position].eventTagId, parentConfig.eventName)
            }
        }
    }

    class TypeAdapter : BaseQuickAdapter<EventTypeConfig, TypeAdapter.VH>() {

        /**
         * The value -1 means no type is selected; only updateSelectIndex changes it.
         */
        var selectIndex = -1
            private set

        fun updateSelectIndex(index: Int) {
            selectIndex = index
            // Rebinding every row redraws both the old and the new selection.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: EventTypeConfig?) {
            holder.binding.title.text = item?.eventName ?: ""
            // A selected row gets black text, a main-color fill and a main-color border; other
            // rows get faded text, a lighter fill and a grey border.
            holder.binding.title.setTextColor(ContextCompat.getColor(context, if(position == selectIndex) R.color.black else R.color.black70))
            holder.binding.lay.setBackgroundColor(ContextCompat.getColor(context, if (position == selectIndex) R.color.cp_system_main else R.color.cp_system_main30))
            holder.binding.lay.setStrokeColor(ContextCompat.getColor(context, if(position == selectIndex) R.color.cp_system_main else R.color.black20))
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

        /**
         * Inflates the row from the parent's context without attaching it; the default argument
         * lets onCreateViewHolder pass only the parent.
         */
        class VH(parent: ViewGroup, val binding: ItemEventTypePopupBinding = ItemEventTypePopupBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
    }

    class TagAdapter : BaseQuickAdapter<EventTag, TagAdapter.VH>() {
        /**
         * Nothing assigns this after it is initialised, so every tag row binds with the unselected
         * colors.
         */
        private var selectIndex = -1
        override fun onBindViewHolder(holder: VH, position: Int, item: EventTag?) {
            holder.binding.title.text = item?.tagName ?: ""
            holder.binding.title.setTextColor(ContextCompat.getColor(context, if(position == selectIndex) R.color.black else R.color.black70))
            holder.binding.lay.setBackgroundColor(ContextCompat.getColor(context, if (position == selectIndex) R.color.cp_system_main else R.color.cp_system_main30))
            holder.binding.lay.setStrokeColor(ContextCompat.getColor(context, if(position == selectIndex) R.color.cp_system_main else R.color.black20))
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

        /**
         * Uses the same row layout as the type grid.
         */
        class VH(parent: ViewGroup, val binding: ItemEventTypePopupBinding = ItemEventTypePopupBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
    }
}
