/*
 * Shows a paged list of event orders, filtered by a row of tab buttons whose tags supply the
 * order-status filter. onCreate calls initView before initData, so the listeners, the adapter and
 * the selected tab exist before the first request runs. The refresh, load-more and tab handlers
 * all change the shared current page and selectTabIndex and then call requestOrderList. That
 * method reads both values to build the query, then either replaces or appends to the adapter's
 * list. Item clicks open an event, and child buttons contact the creator or quit the event through
 * further API calls tied to the activity's DESTROY event.
 */
package com.aldatro.ppsd.ui.activity.event

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventOrder
import com.aldatro.ppsd.databinding.ActivityEventOrderBinding
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.event.EventOrderAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.popup.event.EventExitReasonView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Description: 活动订单
 */
class EventOrderActivity : BaseActivity() {

    lateinit var binding: ActivityEventOrderBinding

    /**
     * Index into layTabButton's children; that child's tag is sent as the orderStatus filter.
     */
    var selectTabIndex = 0
    /**
     * One-based page number sent as "current"; refresh and tab changes reset it to 1, load-more
     * increments it, and a failed later page rolls it back.
     */
    var current = 1
    /**
     * Holds only the first page's records, since later pages are appended straight to the adapter,
     * so it does not mirror everything shown.
     */
    val mDataList = mutableListOf<EventOrder.Record>()
    var mAdapter = EventOrderAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        initView()
        initData()
    }

    fun initData() {
        requestOrderList()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.layTitle.apply {
            tvTitle.text = "活动订单"
            ivBack.setOnClickListener {
                finish()
            }
        }
        binding.layRefresh.apply {
            setOnRefreshListener {
                current = 1
                requestOrderList()
            }
            setOnLoadMoreListener {
                current++
                requestOrderList()
            }
        }
        // btnStatusAll starts selected because selectTabIndex starts at 0.
        binding.btnStatusAll.isSelected = true
        binding.layTabButton.children.forEachIndexed { index, v ->
            v.setOnClickListener {
                // Tapping the tab that is already active does nothing, so no page-1 reload is
                // repeated.
                if (selectTabIndex == index) {
                    return@setOnClickListener
                }
                selectTabIndex = index
                v.isSelected = true
                current = 1
                requestOrderList()
                // Clears selection on every other tab so only the tapped one stays highlighted.
                binding.layTabButton.children.forEachIndexed { index, view ->
                    if (selectTabIndex != index) {
                        view.isSelected = false
                    }
                }
            }
        }
        binding.rv.apply {
            layoutManager = LinearLayoutManager(this@EventOrderActivity)
            addItemDecoration(LinearSpaceItemDecoration(Constant.dpToPx(8), Constant.dpToPx(8)))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mAdapter

            mAdapter.setOnDebouncedItemClick { _, _, position ->
                val bean = mAdapter.getItem(position)
                Constant.jumpEventInfo(null, bean?.eventId)
            }
            mAdapter.addOnDebouncedChildClick(R.id.btn_contact_create_user) { _, _, position ->
                val bean = mAdapter.getItem(position)
                val params = mutableMapOf<String, Any?>()
                params["friendId"] = bean?.createUserId
                // Fetches the creator's profile so the chat opens with their nickname and avatar.
                // An ApiException with REQUEST_ERROR_CODE_IS_NULL shows a user-not-found toast,
                // any other ApiException is ignored, and other errors go to handleApiException.
                Constant.apiService.requestUserInfoByUid(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(this@EventOrderActivity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({
                        Constant.jumpChatMessage(
                            "S",
                            bean?.createUserId,
                            it.content?.nickName,
                            it.content?.headPic
                        )
                    }, {
                        if (it is ApiException) {
                            if (it.statusCode == ApiException.REQUEST_ERROR_CODE_IS_NULL) {
                                ToastUtils.show("未找到该用户~")
                            }
                        } else {
                            Constant.handleApiException(it)
                        }
                    })
            }
            mAdapter.addOnDebouncedChildClick(R.id.btn_join_status) { _, view, position ->
                if (!view.isSelected) {
                    return@addOnDebouncedChildClick
                }
                val bean = mAdapter.getItem(position)
                // Quitting is offered only when userStatus is 1 and status is 0; for example,
                // userStatus 1 with status 2 opens nothing.
                if (bean?.userStatus == 1 && bean.status == 0) {
                    XPopup.Builder(this@EventOrderActivity)
                        .isDestroyOnDismiss(true)
                        .asCustom(EventExitReasonView(this@EventOrderActivity, bean.eventId, {
                            showProgress()
                            val params = mutableMapOf<String, Any?>()
                            params["eventId"] = bean.eventId
                            // Runs only when the exit-reason popup calls back. On success,
                            // userStatus becomes -1 and the row at the same position is rebound in
                            // place.
                            Constant.apiService.quitEvent(params)
                                .compose(RxUtils.rxSchedulerHelper())
                                .compose(this@EventOrderActivity.bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe({
                                    hideProgress()
                                    bean.userStatus = -1
                                    mAdapter.set(position, bean)
                                }, {
                                    hideProgress()
                                    Constant.handleApiException(it)
                                })
                        }))
                        .show()
                }
            }
            mAdapter.addOnDebouncedChildClick(R.id.btn_leader_status) { _, view, position ->
                if (!view.isSelected) {
                    return@addOnDebouncedChildClick
                }
                val bean = mAdapter.getItem(position)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun requestOrderList() {
        val params = mutableMapOf<String, Any?>()
        // Page size is fixed at 20 records.
        params["size"] = 20
        params["current"] = current
        // The selected tab's tag is cast to String?, so a tab without a tag sends a null
        // orderStatus.
        params["orderStatus"] = binding.layTabButton.getChildAt(selectTabIndex).tag as String?
        Constant.apiService.eventOrderList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Clears any earlier end-of-list state before the check below decides it again for
                // this page.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // Page 1 replaces the whole list with a fresh copy through submitList; any later
                // page is appended.
                if (current == 1) {
                    mDataList.clear()
                    mDataList.addAll(it.content?.records.orEmpty())
                    mAdapter.submitList(mDataList.toMutableList())
                } else {
                    mAdapter.addAll(it.content?.records.orEmpty())
                }
                // An empty or missing records list marks the end; for example, page 3 returning no
                // records stops further load-more.
                if (it.content?.records.isNullOrEmpty()) {
                    binding.layRefresh.setNoMoreData(true)
                }
            }, {
                // Undoes the load-more increment so the next pull retries the same page, while
                // page 1 stays at 1.
                if (current > 1) current--
                binding.layRefresh.finishRefresh(false)
                // Passing false tells the refresh layout that the refresh or load failed.
                binding.layRefresh.finishLoadMore(false)
                it.printStackTrace()
            })
    }
}
