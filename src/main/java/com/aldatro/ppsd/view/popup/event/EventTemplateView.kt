/*
 * Shows a bottom popup that lists event templates, loaded page by page at 15 rows per request, and
 * hands the chosen template to the caller. onCreate binds the inflated layout, wires up the list
 * and load-more handling, and then requests page 1. Each load-more raises mCurrent before it
 * requests. A successful page either replaces the list (page 1) or is appended to it, while a
 * failed request moves the page back. Tapping an item's title dismisses the popup and only
 * afterwards passes that item to onResult.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ItemEventTemplateBinding
import com.aldatro.ppsd.databinding.PopupEventTemplateBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class EventTemplateView(
    context: Context, val onResult: ((EventData.RecordsDTO?) -> Unit)?
) :
    BottomPopupView(context) {
    /**
     * Assigned in onCreate, so reading it before the popup is created throws.
     */
    lateinit var binding: PopupEventTemplateBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventTemplateBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        requestEventMember()
    }

    fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }
        // Pull-to-refresh is turned off, so the list can only page forward through load-more.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            // The page number goes up before the request is sent, which is why the error handler
            // has to undo it.
            mCurrent++
            requestEventMember()
        }
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(20)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.addOnDebouncedChildClick(R.id.title) { _, _, position ->
            dismissWith {
                // Runs only after the dismiss finishes, and reads the item at the position
                // captured when the title was clicked.
                onResult?.invoke(mAdapter.getItem(position))
            }
        }
    }

    val mAdapter = TemplateAdapter()
    /**
     * The page index sent as "current" starts at 1.
     */
    var mCurrent = 1

    @SuppressLint("CheckResult")
    fun requestEventMember() {
        Constant.apiService.eventTemplate(mutableMapOf<String, Any>().apply {
            put("size", 15)
            put("current", mCurrent)
        }).compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                binding.layRefresh.finishLoadMore()
                val result = it.content?.records ?: emptyList()
                // Page 1 replaces the list and later pages are appended. For example, two full
                // loads of 15 rows leave 30 rows in the adapter.
                if (mCurrent == 1) {
                    mAdapter.submitList(result)
                } else {
                    mAdapter.addAll(result)
                }
                // Only an empty page ends paging. A short page that still has rows leaves
                // load-more enabled.
                if (result.isEmpty()) {
                    binding.layRefresh.setNoMoreData(true)
                }
            }, {
                // Steps back to the last page that loaded, so the next load-more asks for the same
                // page again. A failure on page 1 leaves the index at 1.
                if (mCurrent > 1) mCurrent--
                binding.layRefresh.finishLoadMore(false)
                Constant.handleApiException(it)
            })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_template
    }

    class TemplateAdapter :
        BaseQuickAdapter<EventData.RecordsDTO, TemplateAdapter.VH>() {

        class VH(
            parent: ViewGroup,
            val binding: ItemEventTemplateBinding = ItemEventTemplateBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: EventData.RecordsDTO?) {
            // Only the first "|||"-separated part is loaded as the cover. For example, "a|||b"
            // shows "a".
            val split = item?.coverImages!!.split("|||")
            if (split.isNotEmpty()) {
                GlideEngine.createGlideEngine()
                    .loadImage(holder.itemView.context, split[0], holder.binding.ivAvatar)
            }
            holder.binding.title.text = item.title ?: ""
            // A null or empty building falls back to the fixed label.
            holder.binding.location.text = if (item.building?.isNotEmpty() == true) {
                item.building
            } else {
                "自由地点"
            }
            holder.binding.time.text =
                Constant.formatEventTimeStr(
                    item.startTime, item.endTime, 0
                )
        }
    }
}
