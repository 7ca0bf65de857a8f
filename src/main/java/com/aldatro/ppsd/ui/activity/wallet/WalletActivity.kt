/*
 * Shows the user's wallet summary (balance, total income, withdrawal notice) and one month's event
 * income records, filterable by settlement state. onCreate builds the views first, then initData
 * draws the wallet info cached in Constant and fires two requests: one refreshes the summary, one
 * loads the month's records. All of that month's records are kept in mDataList. filterEventList
 * derives the visible list and the month's income from mDataList plus mTabIndex, so a tab click
 * re-filters locally while picking another month refetches. The tab strip changes no real page;
 * its ViewPager holds blank fragments so the indicator has something to bind to.
 */
package com.aldatro.ppsd.ui.activity.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventOrder
import com.aldatro.ppsd.bean.wallet.WalletInfo
import com.aldatro.ppsd.databinding.ActivityWalletBinding
import com.aldatro.ppsd.databinding.ItemEventIncomeBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.BlankFragment
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.KtUtils
import com.aldatro.ppsd.utils.SpanUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.aldatro.ppsd.view.popup.wallet.WalletEventDatePopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * @description:我的钱包
 */
class WalletActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView and initData run; any access before that throws.
     */
    lateinit var binding: ActivityWalletBinding

    /**
     * Position in mTabTitleList, set only by a tab click and read by filterEventList.
     */
    var mTabIndex = 0
    /**
     * Null until Constant holds cached info or requestWallet succeeds; the withdraw button ignores
     * clicks while it is null.
     */
    var walletInfo: WalletInfo? = null
    /**
     * All records of the selected month, unfiltered; each successful list response replaces the
     * whole content.
     */
    val mDataList = mutableListOf<EventOrder.Record>()
    val mAdapter = EventIncomeAdapter()
    val mTabTitleList = listOf("全部", "已结算", "待结算")
    /**
     * Any moment inside the selected month; only its year and month are ever formatted or sent.
     */
    var mEventDate: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //沉浸式
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // Views and the adapter are set up before initData so the list response always finds
        // mAdapter attached and binding ready.
        initView()
        initData()
    }

    fun initData() {
        // Cached values are shown at once and overwritten when requestWallet succeeds.
        walletInfo = Constant.walletInfo
        binding.filterTime.text = DateUtils.formatData(mEventDate, "yyyy年MM月")
        loadWalletView()
        requestWallet()
        requestWalletEventList()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, when initData has just sent requestWallet; the
        // refresh here runs only once isFirstRequest() reports false, which requestWallet's
        // success handler sets.
        if (!isFirstRequest()) {
            requestWallet()
        }
    }

    fun loadWalletView() {
        binding.apply {
            // Missing info or missing fields fall back to 0, so the screen shows zero amounts
            // rather than blanks before the first response.
            walletTotalIncome.text = SpanUtils.getInstance(this@WalletActivity).setStyleSpan(
                "总收入金额 (元)：",
                "¥ ${Constant.formatPrice(walletInfo?.totalIncome ?: 0)}",
                null,
                Typeface.BOLD
            )
            walletBalance.text = Constant.formatPrice(walletInfo?.walletBalance ?: 0)

            // The notice row is hidden for both a null and an empty notice.
            layWithdrawNotice.visibility = if (walletInfo?.withdrawNotice.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvWithdrawNotice.text = walletInfo?.withdrawNotice ?: ""
            // A TextView with marquee ellipsizing scrolls only while selected.
            tvWithdrawNotice.isSelected = true
        }
    }

    @SuppressLint("CheckResult")
    fun requestWallet() {
        // Work runs on the schedulers set by RxUtils.rxSchedulerHelper, and the subscription ends
        // at DESTROY so no callback touches views of a destroyed activity.
        Constant.apiService.walletInfo()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response ->
                //更新钱包信息
                walletInfo = response.content
                // Written back to the shared cache so the next opening of this screen starts from
                // these values.
                Constant.walletInfo = walletInfo
                loadWalletView()
                setFirstRequest(false)
            }, { Constant.handleApiException(it) })
    }

    @SuppressLint("CheckResult")
    fun requestWalletEventList() {
        val params = mutableMapOf<String, Any>()
        // Uses the same yyyy-MM pattern that the date picker's result is compared against.
        params["month"] = DateUtils.formatData(mEventDate, "yyyy-MM")

        Constant.apiService.walletEventList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response ->
                val list = response.content ?: emptyList()
                // Replaces rather than appends; null content clears the list. On error the stack
                // trace is printed and the list and income label keep their previous values.
                mDataList.clear()
                mDataList.addAll(list)
                // Reapplies the current tab, so a month change keeps the selected settlement
                // filter.
                filterEventList()
            }, { it.printStackTrace() })
    }

    fun filterEventList() {
        // With no records the list empties and the income shows 0, rather than keeping what the
        // previous month or tab showed.
        // Tab indexes follow mTabTitleList: 0 shows all records, 1 settled (transferStatus 1), and
        // 2 pending (transferStatus 0).
        val filterList = when (mTabIndex) {
            1 -> mDataList.filter { it.transferStatus == 1 } //已结算
            2 -> mDataList.filter { it.transferStatus == 0 } //待结算
            else -> mDataList.toList()
        }
        // Null incomes count as 0; e.g. records of 1200, null and 300 sum to 1500 before
        // Constant.formatPrice formats it.
        var totalIncome = 0
        filterList.forEach { totalIncome += it.totalIncome ?: 0 }
        binding.currentMonthIncome.text = "收益 ¥${Constant.formatPrice(totalIncome)}"

        // filter and toList always build a new list, so the adapter never holds mDataList itself,
        // which the next response clears.
        mAdapter.submitList(filterList)
    }

    fun initView() {
        initMagicIndicator()

        //设置背景渐变色
        val colors = IntArray(2)
        // White fading to light grey from top to bottom behind the list.
        colors[0] = Color.parseColor("#FFFFFF")
        colors[1] = Color.parseColor("#F5F5F5")
        val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        binding.layRv.background = drawable

        binding.apply {
            layTitle.apply {
                tvTitle.text = "我的钱包"
                ivBack.setOnClickListener { finish() }
            }

            rv.layoutManager = LinearLayoutManager(this@WalletActivity)
            rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(2)))
            (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            rv.adapter = mAdapter
            mAdapter.setOnDebouncedItemClick { adapter, view, position ->
                val intent = Intent(this@WalletActivity, IncomeDetailActivity::class.java)
                // The whole Record is passed as an extra, so Record must be Serializable or
                // Parcelable for this call to compile.
                intent.putExtra("EVENT_ORDER", mAdapter.getItem(position))
                startActivity(intent)
            }

            setOnSingleClickListener(btnWithdrawCash) {
                // Withdrawal stays blocked until wallet info exists, whether cached or fetched.
                if (walletInfo == null) {
                    return@setOnSingleClickListener
                }
                startActivity(Intent(this@WalletActivity, WithdrawalActivity::class.java))
            }

            setOnSingleClickListener(btnFilterTime) {
                // The popup is destroyed on dismiss, so each click builds a fresh picker starting
                // at mEventDate.
                XPopup.Builder(this@WalletActivity).isDestroyOnDismiss(true)
                    .asCustom(
                        WalletEventDatePopupView(
                            this@WalletActivity,
                            WalletEventDatePopupView.Type.YYYY_MM,
                            mEventDate
                        ) {
                            // The picked value is compared in yyyy-MM form; picking the month
                            // already shown does nothing, so no request is repeated.
                            if (it != DateUtils.formatData(mEventDate, "yyyy-MM")) {
                                // The picked text is parsed back into a timestamp so the label and
                                // the next request both derive from mEventDate.
                                mEventDate = DateUtils.getDataTime(it, "yyyy-MM")
                                binding.filterTime.text = DateUtils.formatData(mEventDate, "yyyy年MM月")
                                requestWalletEventList()
                            }
                        }
                    ).show()
            }
        }
    }

    fun initMagicIndicator() {
        // The fragments are blank; the pager only gives ViewPagerHelper a page state to follow.
        val fragmentList = listOf(BlankFragment(), BlankFragment())
        val customPagerAdapter = CustomAcPagerAdapter(this@WalletActivity, fragmentList)

        binding.viewPager.offscreenPageLimit = 1 //设置缓存几个界面
        // With swiping off, only tab clicks change the selected tab.
        binding.viewPager.isUserInputEnabled = false //true: 开启左右滑动
        binding.viewPager.adapter = customPagerAdapter //适配器

        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.leftPadding = dpToPx(12)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // One tab per title in mTabTitleList, three in all.
            override fun getCount() = mTabTitleList.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                return ScaleTransitionPagerTitleView(context, 1f, true).apply {
                    text = mTabTitleList[index]
                    normalColor = ContextCompat.getColor(this@WalletActivity, R.color.black999)
                    selectedColor = ContextCompat.getColor(this@WalletActivity, R.color.black333)
                    textSize = 14f
                    setOnClickListener {
                        // The pager is not moved; the indicator is told directly that the page is
                        // selected and scrolled to offset 0, so the line jumps to the clicked tab
                        // before the list is re-filtered.
                        mTabIndex = index
                        binding.magicIndicator.onPageSelected(index)
                        binding.magicIndicator.onPageScrolled(index, 0f, 0)

                        filterEventList()
                    }
                }
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = 2
                    // Sizes are given in dp and converted to pixels for the indicator line.
                    lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                    lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                    roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                    yOffset = UIUtil.dip2px(context, 12.0).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(ContextCompat.getColor(this@WalletActivity, R.color.app_color))
                }
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    /**
     * Binds each record as one income row; clicks and data are supplied by WalletActivity.
     */
    class EventIncomeAdapter : BaseQuickAdapter<EventOrder.Record, EventIncomeAdapter.VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: EventOrder.Record?) {
            // coverImages holds several URLs joined by "|||"; only the first is loaded, at 200dp
            // square. A value with no separator is loaded whole.
            item?.coverImages?.let { GlideEngine.createGlideEngine().loadImage(context, it.split("|||").first(), holder.binding.ivAvatar, Utils.dpToPx(200), Utils.dpToPx(200)) }
            holder.binding.title.text = item?.title ?: ""
            // A null or empty building shows a fixed fallback label instead.
            holder.binding.location.text = if (item?.building.isNullOrEmpty()) "自由地点" else item?.building.toString()
            holder.binding.totalIncome.text = "+${Constant.formatPrice(item?.totalIncome ?: 0)}"
            // Hidden first because holders are reused; without this a recycled row would keep an
            // earlier row's countdown.
            holder.binding.arriveTime.visibility = View.GONE
            // The countdown shows only for pending records (transferStatus 0) whose arriveTime is
            // still in the future; a null arriveTime counts as 0 and is always past.
            if ((System.currentTimeMillis() < (item?.arriveTime ?: 0)) && item?.transferStatus == 0) {
                holder.binding.arriveTime.visibility = View.VISIBLE
                holder.binding.arriveTime.text = KtUtils.getFormattedDaysDifference(System.currentTimeMillis(), item?.arriveTime ?: 0)
            }
        }

        /**
         * The row binding is inflated as a default argument, unattached to parent as RecyclerView
         * requires.
         */
        class VH(parent: ViewGroup, val binding: ItemEventIncomeBinding =
            ItemEventIncomeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
