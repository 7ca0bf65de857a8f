/*
 * Bottom sheet that lists tag strings in a three-column grid, highlights the one equal to
 * currentTag, and returns the tapped tag. onCreate binds the layout and sets up the RecyclerView
 * and its click handler. It then submits the list and marks the preselected index. Selection state
 * is held only in the adapter's selectIndex. A tap moves the highlight, closes the sheet, and
 * passes tagList[position] to onCompleteClick.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ItemChatroomTypeBinding
import com.aldatro.ppsd.databinding.PopupEventTagListBinding
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

class EventTagView(
    context: Context,
    val currentTag: String,
    val tagList: List<String>,
    val onCompleteClick: ((String) -> Unit)?
) : BottomPopupView(context) {

    lateinit var binding: PopupEventTagListBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventTagListBinding.bind(popupImplView)
        initView()
        initData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_tag_list
    }

    /**
     * Created at construction, before onCreate, so initView can attach it and initData can fill
     * it.
     */
    val mAdapter = TagAdapter()

    fun initData() {
        mAdapter.submitList(tagList)
        // Each match overwrites selectIndex, so with duplicate tags the last match wins. With no
        // match selectIndex stays -1 and no cell is highlighted.
        tagList.forEachIndexed { index, s ->
            if (currentTag == s) {
                mAdapter.updateSelectIndex(index)
            }
        }
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.rv.layoutManager = GridLayoutManager(context, 3)
        binding.rv.addItemDecoration(GridSpaceItemDecoration(Utils.dpToPx(12), 3))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.updateSelectIndex(position)

            dismissWith {
                onCompleteClick?.let {
                    // Reads from tagList rather than the adapter, which relies on the adapter
                    // holding the same list submitted in initData.
                    it(tagList[position])
                }
            }
        }
    }

    class TagAdapter : BaseQuickAdapter<String, TagAdapter.VH>() {

        /**
         * -1 means nothing is selected, because no adapter position equals it.
         */
        var selectIndex = -1

        fun updateSelectIndex(index: Int) {
            selectIndex = index
            // Rebinds every row so both the previously selected cell and the newly selected cell
            // repaint.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            holder.binding.title.text = item
            holder.binding.title.setTypeface(null, Typeface.BOLD);

            // The selected cell gets white text on color_A150FF and the others get black text on
            // color_F4F5F7. For example, selectIndex 2 highlights only the third cell.
            holder.binding.title.setTextColor(ContextCompat.getColor(context,if (position == selectIndex) R.color.color_FFFFFF else R.color.color_000000))

            holder.binding.lay.setBackgroundColor(ContextCompat.getColor(context,if (position == selectIndex) R.color.color_A150FF else R.color.color_F4F5F7))
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        class VH(
            parent: ViewGroup,
            val binding: ItemChatroomTypeBinding = ItemChatroomTypeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
