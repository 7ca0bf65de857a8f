/*
 * Shows clubs in one list under three tabs, each titled from mTabTitleList, and lets the user send
 * a join request from a list item. Tab 0 loads the hot club list, while tabs 1 and 2 load the same
 * mine list and keep different subsets of it by role and audit status. mTabIndex is the shared
 * state that pull-to-refresh, tab clicks, join success and the mine response all read to choose a
 * request or filter. Every response replaces the whole contents of the single adapter, so only one
 * tab's data is held at a time.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityClubMineBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.club.HotClubAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ClubMineActivity : BaseActivity() {
    lateinit var binding: ActivityClubMineBinding
    /**
     * Index into mTabTitleList of the selected tab; 0 means the hot list and any other value means
     * the filtered mine list.
     */
    var mTabIndex = 0
    val mTabTitleList = listOf(
        "热门俱乐部",
        "我加入的",
        "我管理的"
    )
    /**
     * Shared by all three tabs; switching tabs reuses it and relies on the next response to
     * replace its items.
     */
    val mAdapter = HotClubAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before initView or initData touch any
        // view.
        binding = ActivityClubMineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "我的俱乐部"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        initMagicIndicator()
        // Reloads whichever source the selected tab uses.
        binding.layRefresh.setOnRefreshListener {
            if (mTabIndex == 0) {
                requestHotClub()
            } else {
                requestMineClub()
            }
        }

        // Each list arrives in one request, so paging stays off and the load-more listener is
        // empty.
        binding.layRefresh.setEnableLoadMore(false)
        binding.layRefresh.setOnLoadMoreListener {
        }

        mAdapter.isStateViewEnable = true
        mAdapter.stateView = Constant.getEmptyLayout(
            this,
            layoutInflater,
            R.mipmap.ylc_3x,
            "暂无俱乐部"
        )
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        // position indexes the list currently submitted, so it reflects whichever tab last
        // received a response.
        mAdapter.setOnDebouncedItemClick { ad, view, position ->
            Constant.jumpClubInfo(mAdapter.items[position].clubId)
        }

        mAdapter.addOnDebouncedChildClick(R.id.btn_refresh_label) { ad, view, position ->
            val clubId = mAdapter.items[position].clubId
            // A null clubId is sent as 0L rather than skipping the request.
            joinClub(clubId ?: 0L)
        }
    }

    fun initMagicIndicator() {
        val magicIndicator = binding.magicIndicator
        val commonNavigator = CommonNavigator(this)
        commonNavigator.leftPadding = dpToPx(20)
        // The navigator and its adapter are attached in a runnable queued on the indicator, so
        // they are not yet present when onCreate returns.
        magicIndicator.post {
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTabTitleList.size
                }

                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    val scaleTitleView = ScaleTransitionPagerTitleView(context, 1f, true)
                    scaleTitleView.text = mTabTitleList[index]
                    scaleTitleView.normalColor = ContextCompat.getColor(
                        this@ClubMineActivity,
                        R.color.color_545668
                    )
                    scaleTitleView.selectedColor = ContextCompat.getColor(
                        this@ClubMineActivity,
                        R.color.color_343542
                    )
                    scaleTitleView.textSize = 16f
                    scaleTitleView.setOnClickListener {
                        // Tapping the selected tab again returns early, so it sends no duplicate
                        // request.
                        if (mTabIndex == index) return@setOnClickListener
                        // No pager drives the indicator, so it is moved by hand: select the page,
                        // then report a scroll with offset 0 so the line settles under the tab.
                        binding.magicIndicator.onPageSelected(index)
                        binding.magicIndicator.onPageScrolled(index, 0f, 0)
                        // Set before the request because requestMineClub reads mTabIndex when its
                        // response arrives to pick the filter.
                        mTabIndex = index

                        if (mTabIndex == 0) {
                            requestHotClub()
                        } else {
                            requestMineClub()
                        }
                    }
                    return scaleTitleView
                }

                override fun getIndicator(context: Context?): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.mode = 2
                    indicator.lineHeight = dpToPx(4).toFloat()
                    indicator.roundRadius = dpToPx(20).toFloat()
                    indicator.yOffset = dpToPx(2).toFloat()
                    indicator.setColors(
                        ContextCompat.getColor(
                            this@ClubMineActivity,
                            R.color.color_FFB01A
                        )
                    )
                    return indicator
                }
            }
            magicIndicator.setNavigator(commonNavigator)
        }
    }

    fun initData() {
        // The screen opens on tab 0, matching the initial mTabIndex.
        requestHotClub()
    }

    @SuppressLint("CheckResult")
    fun requestHotClub() {
        Constant.apiService
            .hotClubList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Called on both success and failure so the refresh spinner always stops.
                binding.layRefresh.finishRefresh()
                // The flag is set before the list is submitted so new rows bind with it already
                // applied.
                mAdapter.setHotStatus(true)
                mAdapter.submitList(it.content)
            }, {
                binding.layRefresh.finishRefresh()
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun requestMineClub() {
        Constant.apiService
            .mineClubList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                binding.layRefresh.finishRefresh()

                mAdapter.setHotStatus(false)
                // content may be null; the safe-call filters then yield null and that null is
                // submitted.
                val clubList = it.content
                // Example: role 1 with auditStatus 2 lands in tab 2; null role counts as 3, so
                // with auditStatus 2 it lands in tab 1; null auditStatus counts as 0 and is
                // dropped from both tabs.
                if (mTabIndex == 1) {
                    //我加入的
                    mAdapter.submitList(
                        clubList?.filter {
                            (it.role
                                ?: 3) == 3 && (it.auditStatus
                                ?: 0) == 2
                        }
                    )
                } else {
                    //我管理的
                    mAdapter.submitList(
                        clubList?.filter {
                            (it.role
                                ?: 3) < 3 && (it.auditStatus
                                ?: 0) == 2
                        }
                    )
                }

            }, {
                // Failures are only logged, so the adapter keeps whatever list it showed before.
                binding.layRefresh.finishRefresh()
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun joinClub(clubId: Long) {
        // The request body holds the single key clubId.
        val param = mutableMapOf<String, Any>()
        param["clubId"] = clubId
        Constant.apiService
            .joinClub(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                ToastUtils.show("俱乐部申请成功，主理人正马不停蹄赶来！")
                // The current tab's source is reloaded after joining; its response replaces the
                // adapter contents.
                if (mTabIndex == 0) {
                    requestHotClub()
                } else {
                    requestMineClub()
                }
            }, {
                // On failure the error goes to Constant.handleApiException and no list is
                // reloaded.
                Constant.handleApiException(it)
            })
    }

}
