/*
 * Shows a bottom sheet listing the clubs from mineClubList whose audit status is 2, with a search
 * box that filters by club name. Tapping a row closes the sheet and passes the chosen club to
 * onCompleteClick. onCreate binds the layout, wires the close button and search watcher, sets up
 * the list and starts the request. mClubList holds the unfiltered result, and the adapter shows
 * either that list or a filtered copy of it.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.databinding.ItemHotClubBinding
import com.aldatro.ppsd.databinding.PopupClubListBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.BottomPopupView

class ClubListPopupView(
    context: Context,
    val onCompleteClick: ((Club?) -> Unit)?
) : BottomPopupView(context) {

    lateinit var binding: PopupClubListBinding

    val mAdapter = ClubAdapter()

    val mClubList = mutableListOf<Club>()

    override fun onCreate() {
        super.onCreate()
        // Must run first, because initView and initData both read binding.
        binding = PopupClubListBinding.bind(popupImplView)

        initView()
        initData()
    }

    fun initData() {
        binding.rv.layoutManager = LinearLayoutManager(context)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            dismissWith {
                // The callback runs only after the dismiss animation ends. position indexes
                // whichever list is currently shown, full or filtered.
                onCompleteClick?.invoke(mAdapter.getItem(position))
            }
        }

        requestMineClub()
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (binding.editSearch.length() > 0) {
                    // The match is a case-sensitive substring test; a null clubName becomes "", so
                    // it never matches a non-empty query.
                    val filtered = mClubList.filter {
                        (it.clubName ?: "").contains(binding.editSearch.text)
                    }.toMutableList()
                    // Keep the current list when nothing matches
                    if (filtered.size > 0) {
                        mAdapter.submitList(filtered)
                    }
                } else {
                    // Clearing the query restores the full list.
                    mAdapter.submitList(mClubList)
                }
            }
            override fun afterTextChanged(p0: Editable) {}
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
        })

    }

    @SuppressLint("CheckResult")
    fun requestMineClub() {
        Constant.apiService.mineClubList()
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // Clearing first stops repeated calls from duplicating entries; a null content
                // leaves the list empty.
                mClubList.clear()
                it.content?.filter { item -> item.auditStatus == 2 }?.let { it1 -> mClubList.addAll(it1) }
                mAdapter.submitList(mClubList)
            }) {
                // On failure the list keeps whatever it showed before.
                Constant.handleApiException(it)
            }
    }

    class ClubAdapter : BaseQuickAdapter<Club, ClubAdapter.VH>() {

        override fun onBindViewHolder(holder: ClubAdapter.VH, position: Int, item: Club?) {
            GlideEngine.createGlideEngine()
                .loadImage(context, item?.clubAvatar ?: "", holder.binding.ivAvatar, Utils.dpToPx(50), Utils.dpToPx(50))
            holder.binding.name.text = item?.clubName ?: ""
            holder.binding.message.text = item?.clubSlogan ?: ""
            // INVISIBLE still reserves the button's space, so rows stay aligned; a null item or
            // any isJoin other than 1 shows the button.
            holder.binding.btnJoinClub.visibility = if (item?.isJoin == 1) View.INVISIBLE else View.VISIBLE
            // The hot badge is hidden for every row in this list.
            holder.binding.ivHot.visibility = View.INVISIBLE
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): ClubAdapter.VH {
            return ClubAdapter.VH(parent)
        }

        class VH(
            parent: ViewGroup,
            val binding: ItemHotClubBinding = ItemHotClubBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * The popup inflates this layout into popupImplView, which onCreate binds.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_club_list
    }
}
