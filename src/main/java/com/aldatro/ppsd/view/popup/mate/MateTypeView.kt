/*
 * Shows a bottom popup grid of the entries in Constant.mateTypeList, four per row, and hands the
 * chosen MateConfig back through onCompleteClick. onCreate binds the layout, then initView wires
 * up the list and buttons, then initData marks the entry whose id equals oldId and fills the
 * adapter. Selection is kept in each MateConfig's isSelect flag. The adapter gets a new list that
 * holds the same objects, so flags set here stay on the shared Constant entries. Tapping an item
 * or the complete button dismisses the popup first and calls onCompleteClick after it is gone.
 */
package com.aldatro.ppsd.view.popup.mate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mate.MateConfig
import com.aldatro.ppsd.databinding.ItemMateTypeBinding
import com.aldatro.ppsd.databinding.PopupMateTypeBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

class MateTypeView(
    context: Context,
    val oldId: Long?,
    val onCompleteClick: ((MateConfig?) -> Unit)?
) :
    BottomPopupView(context) {

    lateinit var binding: PopupMateTypeBinding
    val mAdapter = TagAdapter()

    override fun onCreate() {
        super.onCreate()
        // The binding must be set before initView and initData run, because both read this
        // lateinit property.
        binding = PopupMateTypeBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        for (i in Constant.mateTypeList) {
            // When oldId matches no id, nothing starts selected, and the complete button then
            // reports null.
            i.isSelect = i.id == oldId
        }
        mAdapter.submitList(Constant.mateTypeList.toMutableList())
    }

    fun initView() {
        binding.rv.layoutManager = GridLayoutManager(context, 4)
        val space = Utils.dpToPx(22)
        binding.rv.addItemDecoration(GridSpaceItemDecoration(space, 4))
        (binding.rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, view, position ->
            val bean = mAdapter.items[position]
            mAdapter.items.forEach {
                it.isSelect = bean.id == it.id
            }
            // The flags are updated on the adapter's items before dismissing, and the tapped entry
            // is passed to the callback after the popup has closed.
            dismissWith {
                onCompleteClick?.invoke(
                    bean
                )
            }
        }
        binding.btnTop.setOnClickListener {
            binding.rv.scrollToPosition(0)
        }
        binding.btnNextPage.setOnClickListener {
            val lm = binding.rv.layoutManager as? GridLayoutManager ?: return@setOnClickListener

            val firstVisible = lm.findFirstVisibleItemPosition()
            if (firstVisible == RecyclerView.NO_POSITION) return@setOnClickListener

            val itemCount = mAdapter.itemCount
            if (itemCount <= 0) return@setOnClickListener

            // A page is 16 items, which is four rows of the four-column grid.
            val pageSize = 16

            val currentPage = firstVisible / pageSize
            val nextPage = currentPage + 1

            // Example: a first visible position of 21 gives page 1 and a target of 32. With 30
            // items, that target is past the end and wraps to 0.
            var nextPos = nextPage * pageSize

            // Past the last page, wrap around to the start
            if (nextPos >= itemCount) {
                nextPos = 0
            }
            // A target below the first row is placed 22dp above the top edge, the same as the grid
            // spacing. The first row keeps an offset of 0.
            val offsetPx = if (nextPos >= lm.spanCount) -Utils.dpToPx(22) else 0
            lm.scrollToPositionWithOffset(nextPos, offsetPx)
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val result = arrayListOf<MateConfig>()
                mAdapter.items.forEach {
                    if (it.isSelect) {
                        result.add(it)
                    }
                }
                dismissWith {
                    // Only the first selected entry is returned, or null when none is selected.
                    onCompleteClick?.invoke(
                        result.firstOrNull()
                    )
                }
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_mate_type
    }

    class TagAdapter() : BaseQuickAdapter<MateConfig, TagAdapter.VH>() {
        override fun onBindViewHolder(holder: VH, position: Int, item: MateConfig?) {
            GlideEngine.createGlideEngine()
                .loadImage(context, item?.icon, holder.binding.icon)
            holder.binding.title.text = item?.name ?: ""
            // The cell background follows isSelect at bind time: yellow when selected, bg_full
            // otherwise.
            holder.binding.lay.setBackgroundColor(
                ContextCompat.getColor(
                    context, if (item?.isSelect == true) {
                        R.color.yellow
                    } else {
                        R.color.bg_full
                    }
                )
            )
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        /**
         * The binding is inflated against parent without attaching to it, because RecyclerView
         * attaches the item view itself.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemMateTypeBinding = ItemMateTypeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
