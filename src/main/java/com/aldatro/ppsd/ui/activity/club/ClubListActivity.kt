/*
 * Shows a two-tab club screen. The first tab lists the user's own clubs in a horizontal strip
 * above a vertical list of hot clubs, and the second lists all clubs page by page with load-more.
 * mTabIndex decides which views initIndicator shows and what pull-to-refresh reloads. mCurrent is
 * the page number sent with the all-clubs request and is rolled back when a later page fails. Each
 * request is bound to DESTROY and ends the refresh or load-more spinner in both callbacks, and
 * joining a club reloads the first tab's lists.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.ActivityClubListBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.club.HotClubAdapter
import com.aldatro.ppsd.ui.adapter.club.MineClubAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ClubListActivity : BaseActivity(), XEventListener {

    /**
     * Assigned in onCreate before initView and initData, which both read it.
     */
    lateinit var binding: ActivityClubListBinding


    /**
     * 0 selects the own-and-hot-clubs tab, 1 the all-clubs tab.
     */
    var mTabIndex = 0
    /**
     * 1-based page for findClubList; reset to 1 on refresh in tab 1, raised on load-more, lowered
     * again when a page above 1 fails.
     */
    var mCurrent = 1
    val mHotAdapter = HotClubAdapter()
    val mMineAdapter = MineClubAdapter()
    val mAllAdapter = HotClubAdapter(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with unregister in onDestroy, so registerMessage only runs while the activity
        // exists.
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        Constant.uploadPoint(PointLog(1042))
        initView()
        // Loads all three lists up front, so switching tabs shows data without a new request.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "乐活俱乐部"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        // Load-more stays off here; initIndicator turns it on only for tab 1.
        binding.layRefresh.setEnableLoadMore(false)
        // On tab 0 both requests call finishRefresh, so the first reply stops the spinner. On tab
        // 1 the page is reset so the reply replaces the list instead of appending.
        binding.layRefresh.setOnRefreshListener {
            if (mTabIndex == 0) {
                requestMineClub()
                requestHotClub()
            } else {
                mCurrent = 1
                requestAllClub()
            }
        }
        // Page is raised before the request; requestAllClub lowers it again on failure.
        binding.layRefresh.setOnLoadMoreListener {
            mCurrent++
            requestAllClub()
        }

        binding.rvHotClub.layoutManager = LinearLayoutManager(this)
        (binding.rvHotClub.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvHotClub.adapter = mHotAdapter

        binding.rvMineClub.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (binding.rvMineClub.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvMineClub.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(0), dpToPx(14)))
        binding.rvMineClub.adapter = mMineAdapter

        binding.rvAllClub.layoutManager = LinearLayoutManager(this)
        (binding.rvAllClub.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvAllClub.adapter = mAllAdapter
        // All three lists open the club detail for the clicked row's clubId.
        mMineAdapter.setOnDebouncedItemClick { adapter, _, position ->
            val item = adapter.items[position]
            Constant.jumpClubInfo(item.clubId)
        }
        mHotAdapter.setOnDebouncedItemClick { adapter, _, position ->
            val item = adapter.items[position]
            Constant.jumpClubInfo(item.clubId)
        }
        mAllAdapter.setOnDebouncedItemClick { adapter, _, position ->
            val item = adapter.items[position]
            Constant.jumpClubInfo(item.clubId)
        }
        // A null clubId is sent to the server as 0.
        mHotAdapter.addOnDebouncedChildClick(R.id.btn_refresh_label) { adapter, _, position ->
            joinClub(adapter.items[position].clubId ?: 0L)
        }
        mAllAdapter.addOnDebouncedChildClick(R.id.btn_refresh_label) { adapter, _, position ->
            joinClub(adapter.items[position].clubId ?: 0L)
        }

        // Applies the tab-0 state on first show, including disabling load-more.
        initIndicator()


        binding.btnCreateClub.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                startActivity(Intent(this@ClubListActivity, CreateClubActivity::class.java))
            }
        })

        binding.tvMineClub.setOnClickListener {
            // Tapping the tab already selected does nothing.
            if (mTabIndex == 0) return@setOnClickListener
            mTabIndex = 0
            initIndicator()
        }

        binding.tvAllClub.setOnClickListener {
            if (mTabIndex == 1) return@setOnClickListener
            mTabIndex = 1
            initIndicator()
        }

    }

    /**
     * Recomputes every tab-dependent view from mTabIndex. For example, with 1, the all-clubs label
     * turns bold and dark with its underline, the own strip, hot header and hot list go GONE,
     * rvAllClub shows, and load-more is enabled.
     */
    fun initIndicator() {
        binding.tvMineClub.setTypeface(null, if (mTabIndex == 0) Typeface.BOLD else Typeface.NORMAL)
        binding.tvAllClub.setTypeface(null, if (mTabIndex == 1) Typeface.BOLD else Typeface.NORMAL)
        binding.tvMineClub.setTextColor(getColor(if (mTabIndex == 0) R.color.color_2E3133 else R.color.color_CCCCCC))
        binding.tvAllClub.setTextColor(getColor(if (mTabIndex == 1) R.color.color_2E3133 else R.color.color_CCCCCC))
        binding.lineMineClub.visibility = if (mTabIndex == 0) View.VISIBLE else View.GONE
        binding.lineAllClub.visibility = if (mTabIndex == 1) View.VISIBLE else View.GONE
        binding.rvMineClub.visibility = if (mTabIndex == 0) View.VISIBLE else View.GONE
        binding.layHotClubHead.lay.visibility = if (mTabIndex == 0) View.VISIBLE else View.GONE
        binding.rvHotClub.visibility = if (mTabIndex == 0) View.VISIBLE else View.GONE
        binding.rvAllClub.visibility = if (mTabIndex == 1) View.VISIBLE else View.GONE
        binding.layRefresh.setEnableLoadMore(mTabIndex == 1)
    }

    fun initData() {
        requestMineClub()
        requestHotClub()
        requestAllClub()
    }

    @SuppressLint("CheckResult")
    fun requestMineClub() {
        Constant.apiService.mineClubList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                binding.layRefresh.finishRefresh()
                // Only clubs with audit status 2 are shown
                mMineAdapter.submitList(it.content?.toMutableList()?.filter { it.auditStatus == 2 })
                // Hides the empty placeholder when clubs remain after the filter and shows it when
                // none do.
                if (mMineAdapter.itemCount != 0) {
                    binding.layEmptyNoMineClub.visibility = View.GONE
                }
                if (mMineAdapter.itemCount == 0) {
                    if (binding.layEmptyNoMineClub.visibility == View.GONE) {
                        binding.layEmptyNoMineClub.visibility = View.VISIBLE
                    }
                }
            }, {
                // On failure the current list stays, and the placeholder is shown only if it was
                // already empty.
                binding.layRefresh.finishRefresh()
                Constant.handleApiException(it)
                if (mMineAdapter.itemCount == 0) {
                    if (binding.layEmptyNoMineClub.visibility == View.GONE) {
                        binding.layEmptyNoMineClub.visibility = View.VISIBLE
                    }
                }
            })
    }


    @SuppressLint("CheckResult")
    fun requestHotClub() {
        Constant.apiService.hotClubList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                binding.layRefresh.finishRefresh()
                // The hot list has no empty state, and errors are only printed.
                mHotAdapter.submitList(it.content)
            }, {
                binding.layRefresh.finishRefresh()
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun joinClub(clubId: Long) {
        // The request body holds just the clubId.
        Constant.apiService.joinClub(mutableMapOf<String, Any>().apply {
            put("clubId", clubId)
        }).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                ToastUtils.show("俱乐部申请成功，主理人正马不停蹄赶来！")
                // Only the first tab's lists are reloaded after joining; the all-clubs list is
                // left as it is.
                requestMineClub()
                requestHotClub()
            }, {
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    fun requestAllClub() {
        Constant.apiService.findClubList(mutableMapOf<String, Any>().apply {
            put("size", 20)
            put("current", mCurrent)
        }).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The no-more flag is cleared first, so each reply decides anew whether load-more
                // stays open.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                if (!it.content?.records.isNullOrEmpty()) {
                    // Page 1 replaces the list and later pages append to it.
                    if (mCurrent == 1) {
                        mAllAdapter.submitList(it.content?.records)
                    } else {
                        mAllAdapter.addAll(it.content?.records!!)
                    }
                    // A page shorter than the requested size of 20 is the last one; for example,
                    // 13 records on page 3 stop further load-more.
                    if (it.content?.records!!.size < 20) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                } else {
                    // An empty page also ends paging. On page 1 the old list stays shown, since
                    // nothing is submitted, and mCurrent is not lowered.
                    binding.layRefresh.setNoMoreData(true)
                }
            }, {
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // Restores the previous page so the next load-more retries the failed one. For
                // example, if page 3 fails, mCurrent returns to 2 and the next pull asks for 3
                // again.
                if (mCurrent > 1) mCurrent--
                it.printStackTrace()
            })

    }


    /**
     * Only event id 75 is handled, by reloading the user's clubs; null data and other ids are
     * ignored.
     */
    override fun registerMessage(xEventData: XEventData?) {
        when (xEventData?.eventId) {
            75 -> {
                requestMineClub()
            }
        }
    }
}
