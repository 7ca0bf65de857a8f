/*
 * Shows a bottom popup with a close button and a list laid out as a three-column grid. onCreate
 * binds the layout, then runs initView to wire the close button and configure the grid, then runs
 * initData.
 */
package com.aldatro.ppsd.view.popup.event

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupEventTagListBinding
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

class EventTagView(context: Context) : BottomPopupView(context) {

    private lateinit var binding: PopupEventTagListBinding
    private val mAdapter: BaseQuickAdapter<Any, RecyclerView.ViewHolder>? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_tag_list
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventTagListBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {

    }

    fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }
        // The span count of 3 must match the column count given to GridSpaceItemDecoration below,
        // or the 12dp spacing is computed for the wrong columns.
        binding.rv.layoutManager = GridLayoutManager(context, 3)
        binding.rv.addItemDecoration(GridSpaceItemDecoration(Utils.dpToPx(12),3))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter?.setOnDebouncedItemClick { _, _, position ->
            mAdapter?.getItem(position)
        }
    }
}
