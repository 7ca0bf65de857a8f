/*
 * Shows a paged list of event records with load-more only, since pull-to-refresh is turned off.
 * onCreate inflates the binding, initView wires the title bar, list, loading view and empty view,
 * then initData requests page 1. Each load-more raises mCurrent before getQualityList fetches 12
 * records; page 1 replaces the adapter's list and later pages are appended. Each request is bound
 * to the activity lifecycle and is dropped at DESTROY.
 */
package com.aldatro.ppsd.ui.activity.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ActivityQualityBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.event.QualityEventAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class QualityActivity : BaseActivity() {

    lateinit var binding: ActivityQualityBinding

    companion object

    // 0: events, otherwise: featured clubs
    var pageType = 0
    var emptyEventView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQualityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "精选活动"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            // The page number goes up before the request; the error path lowers it again, so the
            // next load-more asks for the same page.
            mCurrent++
            getQualityList()
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = eventAdapter
        eventAdapter.isStateViewEnable = true
        // The loading layout shows while the adapter has no items, until the first response or
        // error swaps in the empty view.
        eventAdapter.stateView = Constant.getLoadingLayout(this, layoutInflater)
        // The empty text is chosen from pageType once, here, so pageType must be set before
        // initView runs.
        emptyEventView = layoutInflater.inflate(R.layout.layout_empty_event, LinearLayout(this), false)
        emptyEventView?.findViewById<ImageView>(R.id.iv_empty)?.setImageResource(R.mipmap.icon_quality_empty)
        emptyEventView?.findViewById<TextView>(R.id.tv_empty)?.text =
            if (pageType == 0) {
                "暂无活动"
            } else {
                "暂无精选俱乐部"
            }
        emptyEventView?.findViewById<TextView>(R.id.tv_publish)?.visibility = View.GONE
        eventAdapter.setOnDebouncedItemClick { _, _, position: Int ->
            val item = eventAdapter.items[position] as EventData.RecordsDTO
            Constant.jumpEventInfo(item)
        }
    }

    fun initData() {
        getQualityList()
    }

    var mCurrent = 1
    val eventAdapter = QualityEventAdapter()

    @SuppressLint("CheckResult")
    fun getQualityList() {
        val params = mutableMapOf<String, Any?>()
        // This size must match the 12 checked below: for example, a page of 7 records is added and
        // then load-more is turned off.
        params["size"] = 12
        params["current"] = mCurrent
        val flowable = Constant.apiService.eventQuality(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY))
        flowable.subscribe({ data: BaseData<EventData?> ->
            binding.layRefresh.finishLoadMore()
            // A null content or null records counts as an empty page; on page 1 the list stays
            // empty and the empty view appears.
            if ((data.content?.records ?: listOf<EventData.RecordsDTO>()).isEmpty()) {
                binding.layRefresh.setEnableLoadMore(false)
            } else {
                if (mCurrent == 1) {
                    eventAdapter.submitList(data.content?.records)
                } else {
                    eventAdapter.addAll(data.content?.records!!)
                }
                // A short page means there is nothing more to load
                if ((data.content?.records ?: listOf<EventData.RecordsDTO>()).size < 12) {
                    binding.layRefresh.setEnableLoadMore(false)
                }
            }
            // The state view shows only while the adapter holds no items, so setting it after a
            // non-empty page leaves the list visible.
            eventAdapter.stateView = emptyEventView
        }, { t ->
            binding.layRefresh.finishLoadMore()
            // The guard keeps the page number at 1 or more when the first page fails.
            if (mCurrent > 1) mCurrent--
            eventAdapter.stateView = emptyEventView
            Constant.handleApiException(t)
        })
    }
}
