/*
 * Bottom sheet for choosing one mate type from the shared Constant.mateTypeList in a four-column
 * grid, preselecting the entry whose id equals oldId. Selection is stored as the isSelect flag on
 * the MateConfig objects themselves. So initData resets the flags on the shared list before
 * submitting it, and item taps rewrite them. Confirming collects the flagged entries and passes
 * the first one, or null if none is flagged, to onCompleteClick after dismiss.
 */
package com.aldatro.ppsd.view.popup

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

class MateTypeView(context: Context, val oldId: Long?, val onCompleteClick: ((MateConfig?) -> Unit)?) :
    BottomPopupView(context) {
    lateinit var binding: PopupMateTypeBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupMateTypeBinding.bind(popupImplView)
        initView()
        initData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_mate_type
    }

    val mAdapter = TagAdapter()

    fun initData() {
        // The flags live on shared objects, so without this reset any selection left over from an
        // earlier opening would still show.
        Constant.mateTypeList.forEach {
            it.isSelect = (oldId == it.id)
        }

        mAdapter.submitList(Constant.mateTypeList)
    }

    fun initView() {
        binding.rv.layoutManager = GridLayoutManager(context, 4)
        binding.rv.addItemDecoration(GridSpaceItemDecoration(Utils.dpToPx(22), 4))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val config = mAdapter.items[position]
            mAdapter.items.forEach {
                it.isSelect = config.id == it.id
            }
            // A full rebind repaints both the old and new selection backgrounds.
            mAdapter.notifyDataSetChanged()
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Scans all items instead of tracking an index. firstOrNull returns the first
                // flagged entry, or null when nothing was picked and oldId matched no entry.
                val checkList = arrayListOf<MateConfig>()
                mAdapter.items.forEach {
                    if (it.isSelect) {
                        checkList.add(it)
                    }
                }

                dismissWith {
                    onCompleteClick?.let {
                        it(checkList.firstOrNull())
                    }
                }
            }
        })
    }

    class TagAdapter : BaseQuickAdapter<MateConfig, TagAdapter.VH>() {
        /**
         * item is nullable here, so the title falls back to an empty string and a null item paints
         * as unselected.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: MateConfig?) {
            GlideEngine.createGlideEngine().loadImage(context,item?.icon,holder.binding.icon)
            holder.binding.title.text = item?.name ?: ""

            // The background is color_A150FF when the item is selected and color_F4F5F7 otherwise.
            // Nothing else in the cell changes with selection.
            holder.binding.lay.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (item?.isSelect == true) R.color.color_A150FF else R.color.color_F4F5F7
                )
            )
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        class VH(
            parent: ViewGroup,
            val binding: ItemMateTypeBinding = ItemMateTypeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
