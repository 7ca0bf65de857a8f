/*
 * Builds an event home screen: a banner loaded from the activity-list API, a tab strip made of one
 * leading tab plus one tab per event in Constant.config, each backed by a UserEventFragment in a
 * ViewPager2, and a filter bar for city, type, time and fee. Filter choices are kept in the fields
 * below, copied into the shared Constant.eventHomeFilterMap by postChildDataUpdate, and then only
 * the visible tab's fragment is told to refresh, so the children read their filters from that map.
 * The city arrives later over XEventBus as event 94, after CityActivity has been launched.
 * lazyInit drives the setup; the bus registration made in onCreateView is removed in onDestroy.
 */
package com.aldatro.ppsd.ui.fragment.event

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.ActivityData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.EventTag
import com.aldatro.ppsd.databinding.FragmentEventHomeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.activity.mate.CityActivity
import com.aldatro.ppsd.ui.adapter.mate.MateBannerAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.ui.fragment.user.UserEventFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BitmapIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.aldatro.ppsd.view.popup.event.EventFilterPopupView
import com.google.android.material.appbar.AppBarLayout
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.trello.rxlifecycle2.android.FragmentEvent
import com.zhpan.bannerview.BannerViewPager

import java.util.LinkedHashMap

import kotlin.math.pow

/**
 * Receives XEventBus posts through registerMessage while registered, which is from onCreateView
 * until onDestroy.
 */
class EventHomeFragment : BaseFragment(), XEventListener {

    private lateinit var binding: FragmentEventHomeBinding

    /**
     * Kept in step with mTabTitleList and mTabTitleIconList: index i in all three lists is the
     * same tab, and index 0 is the leading tab, whose event type is 0.
     */
    private val fragments = mutableListOf<Fragment>() // 存放fragment的数组

    /**
     * Changed only in onPageSelected, and read by currentFragment to pick the child that gets
     * refreshed.
     */
    private var mTabIndex = 0
    private val mTabTitleList = mutableListOf<String>()
    private val mTabTitleIconList = mutableListOf<String>()
    private var customPagerAdapter: CustomPagerAdapter? = null

    /**
     * A null value in any of these four fields means that filter is off. mFilterTagId holds a tag
     * id, while mFilterTime and mFilterFree hold the index of the chosen option in their popup's
     * option list.
     */
    private var mFilterCity: String? = null // 城市
    private var mFilterTagId: Int? = null // 类型
    private var mFilterTime: Int? = null // 时间
    private var mFilterFree: Int? = null // 费用

    override fun getLayoutResource(): Int {
        return R.layout.fragment_event_home
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventHomeBinding.inflate(inflater, container, false)
        // Registered here but unregistered in onDestroy, not in onDestroyView.
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(requireActivity())
        StatusBarUtil.setDarkMode(requireActivity())
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    /**
     * 设置初始显示数据
     */
    override fun lazyInit() {
        // initView runs first because it builds the tabs and listeners that the rest of the screen
        // uses. eventTagList is then filled with the tags of every configured event, and it is
        // only read later, when the type filter is opened on the leading tab.
        initView()
        bannerList()
        Constant.config?.event?.forEach {
            it.eventTagList?.forEach { it1 ->
                eventTagList.add(it1)
            }
        }
    }

    fun initView() {
        // The cast needs the host to be a BaseActivity, or it throws ClassCastException.
        val statusBarHeight = (requireActivity() as BaseActivity).getStatusBarHeight()
        // 状态栏布局
        var layoutParams: ViewGroup.LayoutParams =
            binding.layStatusBar.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = statusBarHeight
        binding.layStatusBar.layoutParams = layoutParams
        // 顶部布局
        layoutParams = binding.layTop.layoutParams as LinearLayout.LayoutParams
        // The top area is the status bar plus 50 dp plus 52 dp. For example, with a density of 2
        // and a 48 px status bar it is 48 + 100 + 104 = 252 px.
        layoutParams.height =
            statusBarHeight + dpToPx(50) + dpToPx(52)
        binding.layTop.layoutParams = layoutParams

        // 头部滚动
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = appBarLayout.totalScrollRange + verticalOffset
            // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so
            // offset is the scroll distance still left. That value is broadcast as event 93 for
            // other listeners.
            XEventBus.getDefault().post(XEventData(93, offset))
            val scrollRange = binding.bgToolBar.height
            if (offset + statusBarHeight <= scrollRange) {
                // Alpha is ((offset + statusBar) / toolbar height)^4, with values of 0.05 or less
                // snapped to 0. With height 200 and status bar 50, offset 50 gives (100/200)^4 =
                // 0.0625, and offset 30 gives 0.0256, which becomes 0. Any larger offset leaves
                // the background fully opaque.
                var alpha = (offset + statusBarHeight).toFloat() / scrollRange
                alpha = alpha.toDouble().pow(4.0).toFloat()
                if (alpha <= 0.05f) {
                    alpha = 0f
                }
                binding.bgToolBar.alpha = alpha.coerceIn(0f, 1f)
            } else {
                binding.bgToolBar.alpha = 1f
            }
        })

        binding.bgToolBar.background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                Color.parseColor("#E2FFE3"),
                Color.parseColor("#E8FFC4")
            )
        )

        // The leading tab has no icon and event type 0, the last argument of newInstance. An entry
        // in config with a null id also gets type 0, so its type filter behaves like the leading
        // tab's.
        mTabTitleList.addAll(mutableListOf("发现"))
        mTabTitleIconList.addAll(mutableListOf(""))
        fragments.addAll(
            mutableListOf(
                UserEventFragment.newInstance(
                    null,
                    UserEventFragment.PageType.Find,
                    false,
                    true,
                    null,
                    0
                )
            )
        )
        Constant.config?.event?.forEach {
            mTabTitleList.add(it.eventName ?: "")
            mTabTitleIconList.add(it.image ?: "")
            fragments.add(
                UserEventFragment.newInstance(
                    null,
                    UserEventFragment.PageType.Find,
                    false,
                    true,
                    null,
                    it.id ?: 0
                )
            )
        }
        // Must run after the lists above are filled, because the navigator's count and the pager
        // adapter both read them.
        initMagicIndicator()

        binding.btnFilterCity.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                val intent = Intent(requireActivity(), CityActivity::class.java)
                // No result is read back from this start; the city reaches this fragment only
                // through registerMessage event 94.
                intent.putExtra("TYPE", 2)
                intent.putExtra("RETURN_CITY", true)
                startActivity(intent)
            }
        })

        binding.btnFilterType.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // This stops the type popup from opening twice. showFilterType is set in onShow
                // and cleared in onDismiss. It checks only its own value, so a popup for a
                // different filter can still open on top.
                if (showFilterType == 1) {
                    return
                }
                val eventType = currentFragment().eventType
                val eventTags = mutableListOf<EventTag>()
                // Event type 0, the leading tab, offers every collected tag that has a non-null
                // name. Any other tab offers the tags of the config event whose id matches. If no
                // tags are found, no popup is shown.
                if (eventType == 0) {
                    eventTagList.forEach {
                        if (it.tagName != null) {
                            eventTags.add(it)
                        }
                    }
                } else {
                    Constant.config?.event?.forEach {
                        if (it.id == eventType) {
                            eventTags.addAll(it.eventTagList ?: emptyList())
                        }
                    }
                }
                if (eventTags.isEmpty()) {
                    return
                }
                XPopup.Builder(requireActivity())
                    .isDestroyOnDismiss(true)
                    .atView(binding.layFilter)
                    .isClickThrough(true)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            showFilterType = null
                        }

                        override fun onShow(popupView: BasePopupView?) {
                            showFilterType = 1
                        }
                    })
                    .asCustom(
                        EventFilterPopupView(
                            requireActivity(),
                            EventFilterPopupView.FilterType.EventType,
                            mFilterTagId,
                            eventTags,
                            listener = { index ->
                                if (index != null) {
                                    // The index points into this call's eventTags list, so the
                                    // stored value is the tag's id and not the index. A null index
                                    // clears the filter and restores the default label.
                                    mFilterTagId = eventTags[index].eventTagId
                                    binding.tvFilterType.text = eventTags[index].tagName
                                } else {
                                    mFilterTagId = null
                                    binding.tvFilterType.text = "类型"
                                }
                                postChildDataUpdate()
                            })
                    )
                    .show()
            }
        })

        binding.btnFilterTime.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (showFilterType == 2) {
                    return
                }
                // Only the index, 0 to 2, is stored in mFilterTime, and it is passed back in so
                // the popup can mark the current choice.
                val eventTags = mutableListOf("本周末", "一周内", "一月内")
                XPopup.Builder(requireActivity())
                    .isDestroyOnDismiss(true)
                    .atView(binding.layFilter)
                    .isClickThrough(true)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            showFilterType = null
                        }

                        override fun onShow(popupView: BasePopupView?) {
                            showFilterType = 2
                        }
                    })
                    .asCustom(
                        EventFilterPopupView(
                            requireActivity(),
                            EventFilterPopupView.FilterType.Time,
                            mFilterTime,
                            eventTags,
                            listener = { index ->
                                if (index != null) {
                                    binding.tvFilterTime.text = eventTags[index]
                                } else {
                                    binding.tvFilterTime.text = "时间"
                                }
                                mFilterTime = index
                                postChildDataUpdate()
                            })
                    )
                    .show()
            }
        })

        binding.btnFilterFee.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (showFilterType == 3) {
                    return
                }
                // The fee filter stores index 0 or 1 in the same way the time filter does.
                val eventTags = mutableListOf("免费", "付费")
                XPopup.Builder(requireActivity())
                    .isDestroyOnDismiss(true)
                    .atView(binding.layFilter)
                    .isClickThrough(true)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            showFilterType = null
                        }

                        override fun onShow(popupView: BasePopupView?) {
                            showFilterType = 3
                        }
                    })
                    .asCustom(
                        EventFilterPopupView(
                            requireActivity(),
                            EventFilterPopupView.FilterType.Free,
                            mFilterFree,
                            eventTags,
                            listener = { index ->
                                if (index != null) {
                                    binding.tvFilterFee.text = eventTags[index]
                                } else {
                                    binding.tvFilterFee.text = "费用"
                                }
                                mFilterFree = index
                                postChildDataUpdate()
                            })
                    )
                    .show()
            }
        })
    }

    /**
     * Holds 1 for type, 2 for time, 3 for fee, or null when no filter popup is showing.
     */
    private var showFilterType: Int? = null // 当前显示的筛选弹窗

    /**
     * Duplicates are kept: a tag listed under two events appears twice.
     */
    private val eventTagList = mutableListOf<EventTag>()

    /**
     * All four keys are written every time, and a cleared filter writes a null value. Only the
     * current tab's fragment is refreshed; the other tabs refresh when they are selected, through
     * onPageSelected.
     */
    fun postChildDataUpdate() {
        Constant.eventHomeFilterMap["FilterCity"] = mFilterCity
        Constant.eventHomeFilterMap["FilterTagId"] = mFilterTagId
        Constant.eventHomeFilterMap["FilterTime"] = mFilterTime
        Constant.eventHomeFilterMap["FilterFree"] = mFilterFree
        currentFragment().refreshEventData()
    }


    fun initMagicIndicator() {
        // The adapter is given the same list instance that initView filled, so the tabs and the
        // pages line up by index.
        customPagerAdapter = CustomPagerAdapter(this, fragments)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = customPagerAdapter
        // 设置字体
        val typeface = ResourcesCompat.getFont(requireActivity(), R.font.pingfang_medium)
        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.home_background
            )
        )
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.leftPadding = dpToPx(10)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            // 设置标题
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val layout =
                    LayoutInflater.from(context).inflate(R.layout.item_tab_tag_title, null)
                val imgIcon = layout.findViewById<ImageView>(R.id.img_icon)
                val tvTitle = layout.findViewById<TextView>(R.id.tv_title)
                val icon = mTabTitleIconList[index]
                Constant.loadAvatar(
                    requireActivity(),
                    icon,
                    imgIcon
                )
                // An empty icon string, as used by the leading tab, hides the image so only the
                // title shows.
                imgIcon.visibility = if (icon.isEmpty()) View.GONE else View.VISIBLE
                tvTitle.text = mTabTitleList[index]
                commonPagerTitleView.contentView = layout
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            tvTitle.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.app_green
                                )
                            )
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tvTitle.setTextColor(Color.parseColor("#A2A2A2"))
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                            // As leavePercent goes from 0 to 1, the scale shrinks from 1.0 to
                            // 0.88; at 0.5 it is 0.94. The typeface switches to bold while
                            // leaving.
                            tvTitle.scaleX = 1.0f + (0.88f - 1.0f) * leavePercent
                            tvTitle.scaleY = 1.0f + (0.88f - 1.0f) * leavePercent
                            tvTitle.setTypeface(null, Typeface.BOLD)
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                            // The reverse of onLeave: the scale grows from 0.88 to 1.0, so
                            // enterPercent 0.5 gives 0.94, and the medium font loaded above is
                            // applied.
                            tvTitle.scaleX = 0.88f + (1.0f - 0.88f) * enterPercent
                            tvTitle.scaleY = 0.88f + (1.0f - 0.88f) * enterPercent
                            tvTitle.setTypeface(typeface)
                        }
                    }
                commonPagerTitleView.setOnClickListener {
                    // 点击切换tab
                    binding.viewPager.setCurrentItem(index)
                }

                return commonPagerTitleView
            }

            // 设置指示器
            override fun getIndicator(context: Context?): IPagerIndicator {
                val bitmap = BitmapFactory.decodeResource(
                    context?.resources,
                    R.drawable.tab_tag_indicator
                )
                val indicator = BitmapIndicator(
                    context,
                    bitmap,
                    52,
                    16,
                    0f,
                    12f,
                    0f
                )
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The type filter is reset because each tab has its own set of tags. City, time
                // and fee carry over to the new tab.
                mTabIndex = position
                mFilterTagId = null
                Constant.eventHomeFilterMap["FilterTagId"] = null
                binding.tvFilterType.text = "类型"
                // currentFragment is resolved when the 300 ms delayed task runs. If the user
                // swipes again within that time, the tab that is current at that moment is the one
                // refreshed.
                handler.postDelayed({
                    currentFragment().refreshEventData()
                }, 300)
            }
        })
    }

    fun currentFragment(): UserEventFragment {
        // The cast holds for every entry initView adds, since all of them are UserEventFragment.
        return (fragments[mTabIndex] as UserEventFragment)
    }

    private var mBannerViewPager: BannerViewPager<ActivityData.MateResult>? = null

    fun setBannerViewPager() {
        // Only the first call sets up the banner. onDestroyView clears the field so a new view
        // gets a fresh setup.
        if (mBannerViewPager != null) {
            return
        }
        mBannerViewPager = binding.bannerView as BannerViewPager<ActivityData.MateResult>
        mBannerViewPager?.let {
            // 设置适配器
            it.setAdapter(MateBannerAdapter(it.context))
            // 设置生命周期
            it.setLifecycleRegistry(lifecycle)
            // 配置其他属性
            it.setInterval(4000)
            // 配置指示器
            it.setIndicatorStyle(0)
            it.setIndicatorSliderRadius(dpToPx(3))
            it.setIndicatorSliderGap(dpToPx(8))
            // The first color is for unselected indicator dots and the second is for the selected
            // dot.
            it.setIndicatorSliderColor(Color.parseColor("#26242424"), Color.parseColor("#B6ED5B"))
            // 绑定指示器
            it.setIndicatorView(binding.bannerIndicatorView)
            // 监听点击事件
            it.setOnPageClickListener { _, position ->
                // 点击事件
                if (!Constant.isNotFastClick()) {
                    return@setOnPageClickListener
                }
                val item = mBannerViewPager?.data?.get(position)
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("WEB_URL", item?.url)
                intent.putExtra("WEB_NAME", item?.name)
                // A URL containing the marker PPSDFS=1 opens the web page in full screen.
                if (item?.url?.contains("PPSDFS=1") == true) {
                    intent.putExtra("WEB_FULLSCREEN", true)
                }
                startActivity(intent)
            }
            // 启动轮播图
            it.create()
        }
    }

    @SuppressLint("CheckResult")
    fun bannerList() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        // The request sends platform 2 and the app's version name.
        params["platform"] = 2
        params["version"] = Utils.getVersionName(PPApplication.instance)
        Constant.apiService.activityList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                val eventList = it.content?.eventList ?: emptyList()
                if (eventList.isNotEmpty()) {
                    binding.layBanner.visibility = View.VISIBLE
                    binding.bannerIndicatorView.visibility = View.VISIBLE
                    setBannerViewPager()
                    // The data refresh is posted to the banner view, and only while a view exists
                    // and the fragment is attached. setBannerViewPager has already run by this
                    // point, so the banner field is set.
                    if (view != null && isAdded) {
                        mBannerViewPager?.let {
                            it.post {
                                mBannerViewPager?.refreshData(eventList);
                            }
                        }
                    }
                } else {
                    // An empty or missing list hides both the banner and its indicator.
                    binding.layBanner.visibility = View.GONE
                    binding.bannerIndicatorView.visibility = View.GONE
                }
            }, {
                // On a failed request the error is only printed, and the banner's visibility stays
                // as it was.
                it.printStackTrace()
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loop is stopped and the field cleared so that setBannerViewPager rebuilds against
        // the next view's binding.
        mBannerViewPager?.stopLoop()
        mBannerViewPager = null
    }

    override fun registerMessage(data: XEventData?) {
        if (data == null) {
            return
        }
        when (data.eventId) {
            94 -> {
                // Only event 94 is handled. Its payload is cast to String, so any other payload
                // type throws. The new city updates the label and then refreshes the current tab.
                mFilterCity = data.data as String
                binding.tvFilterCity.text = mFilterCity
                postChildDataUpdate()
            }

        }
    }

}
