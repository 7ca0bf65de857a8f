/*
 * Shows a paged list of mates whose query depends on the page type in the arguments. Find uses the
 * recommendation endpoint with a cursor and also loads an operations banner; Nearby needs
 * fine-location permission and sends coordinates; City and Mine call the same list endpoint.
 * refresh resets to page 1 and lazyInit calls it first; load-more raises mCurrent, and the
 * response handler replaces the list on page 1 and appends on later pages. XEventBus events, from
 * onCreateView until onDestroy, refresh the list, update the block layer or drop a deleted mate.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.bean.ActivityData
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.FragmentFindMateBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.activity.search.SearchMateTypeActivity
import com.aldatro.ppsd.ui.adapter.mate.MateAdapter
import com.aldatro.ppsd.ui.adapter.mate.MateBannerAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.trello.rxlifecycle2.android.FragmentEvent
import com.zhpan.bannerview.BannerViewPager
import io.reactivex.Observable
import pub.devrel.easypermissions.EasyPermissions

/**
 * 找搭子列表：Find（搭子页，带运营位）、Nearby（附近）、City（某城市）、Mine（个人主页的搭子）。
 * 15 per page with pull-to-refresh and load-more, like MateMineFragment.
 */
class MateChildFragment : BaseFragment(), XEventListener {

    enum class PageType { Find, Nearby, City, Mine }

    companion object {
        /**
         * city: the city of a City page. personalInfo / isOther: whose mates a Mine page lists
         * (null: the logged-in user's).
         */
        fun newInstance(
            pageType: PageType,
            city: String? = null,
            personalInfo: PersonalHomeInfo? = null,
            isOther: Boolean = false
        ): MateChildFragment {
            // Everything goes into the arguments bundle, so the type, city and owner survive the
            // fragment being recreated; the properties below read them back.
            return MateChildFragment().apply {
                arguments = Bundle().apply {
                    putString("PAGE_TYPE", pageType.name)
                    putString("CITY", city)
                    putSerializable("PERSONAL_INFO", personalInfo)
                    putBoolean("IS_OTHER", isOther)
                }
            }
        }
    }

    lateinit var binding: FragmentFindMateBinding
    val mAdapter = MateAdapter()
    var mCurrent = 1
    var nextCursor: String? = null
    var mBannerViewPager: BannerViewPager<ActivityData.MateResult>? = null

    /**
     * A missing type falls back to Find; an unknown name makes valueOf throw.
     */
    val pageType: PageType by lazy { PageType.valueOf(requireArguments().getString("PAGE_TYPE") ?: PageType.Find.name) }
    val city: String? by lazy { requireArguments().getString("CITY") }
    /**
     * A var rather than lazy because events 48 and 49 replace it with fresher data.
     */
    var personalInfo: PersonalHomeInfo? = null
    val isOther: Boolean by lazy { requireArguments().getBoolean("IS_OTHER") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFindMateBinding.inflate(inflater, container, false)
        personalInfo = requireArguments().getSerializable("PERSONAL_INFO") as PersonalHomeInfo?
        XEventBus.getDefault().register(this)
        initView()
        return binding.root
    }

    override fun getLayoutResource(): Int = R.layout.fragment_find_mate

    override fun lazyInit() {
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the banner reference lets setBannerViewPager set the banner up again in the
        // next view.
        mBannerViewPager = null
    }

    fun initView() {
        binding.layBanner.visibility = View.GONE
        binding.bannerIndicatorView.visibility = View.GONE
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = mAdapter
        mAdapter.isStateViewEnable = true
        // The loading layout shows until the first response replaces the state.
        mAdapter.stateView = Constant.getLoadingLayout(requireContext(), layoutInflater)

        // Load-more stays off until a page has arrived, so page 2 cannot be asked for before page
        // 1.
        binding.layRefresh.setEnableLoadMore(false)
        binding.layRefresh.setOnRefreshListener { refresh() }
        binding.layRefresh.setOnLoadMoreListener {
            // The page number is raised before the request; the response handler reads it to
            // choose between appending and replacing.
            mCurrent += 1
            getMateList()
        }
        // 附近需要定位权限：请求定位由 MateFragment 处理（事件89）
        binding.layEmptyLocation.btnRequestLocation.setOnClickListener(MateChildEvent89Click)

        mAdapter.setOnDebouncedItemClick { _, _, position ->
            if (Constant.loginInfo?.isKidMode == 1) {
                // In kid mode the detail page is not opened.
                ToastUtils.show(getString(R.string.kidModeAlert))
                return@setOnDebouncedItemClick
            }
            Constant.jumpMateDetail(mAdapter.items[position].mateId)
        }
        mAdapter.addOnDebouncedChildClick(R.id.ivAvatar) { _, _, position ->
            val item = mAdapter.items[position]
            Constant.jumpPersonalHome(item.createUserId, item.createHeadPic, originPage = OriginPage.MATE_FEED)
        }
        mAdapter.addOnDebouncedChildClick(R.id.nickName) { _, _, position ->
            val item = mAdapter.items[position]
            Constant.jumpPersonalHome(item.createUserId, item.createHeadPic, originPage = OriginPage.MATE_FEED)
        }
        mAdapter.addOnDebouncedChildClick(R.id.layMateType) { _, _, position ->
            val item = mAdapter.items[position]
            val intent = Intent(context, SearchMateTypeActivity::class.java)
            // A missing type is sent as -1.
            intent.putExtra("Mate_Type", item.mateType ?: -1L)
            intent.putExtra("Hint_Text", item.mateTypeName)
            startActivity(intent)
        }
        mAdapter.addOnDebouncedChildClick(R.id.applyMateBtn) { _, _, position ->
            if (Constant.loginInfo == null) {
                // Without a login, event 23 is posted and no chat is opened.
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            val item = mAdapter.items[position]
            // Items without a creator id open nothing.
            item.createUserId ?: return@addOnDebouncedChildClick
            Constant.jumpChatMessage("S", item.createUserId, item.createNickName, item.createHeadPic, OriginPage.MATE_FEED)
        }
        loadBlackLayout()
    }

    fun refresh() {
        // nextCursor is not cleared here, but Find ignores it on page 1.
        mCurrent = 1
        if (pageType == PageType.Find) bannerList()
        getMateList()
    }

    /**
     * Mine pages of a user who blocked, or is blocked by, the viewer show the block layer instead
     * of the list.
     */
    fun loadBlackLayout() {
        val blocked = pageType == PageType.Mine && isOther &&
            (personalInfo?.isBlack == 1 || personalInfo?.isBlackMe == 1)
        // Cleared first, so repeated calls never stack block layouts.
        binding.layBlackEmpty.removeAllViews()
        if (blocked) {
            // The last argument is true when the viewer has not blocked this user, that is, when
            // only the other side did.
            binding.layBlackEmpty.addView(
                Constant.getPersonalHomeBlackLayout(requireContext(), layoutInflater, personalInfo?.isBlack != 1)
            )
        }
        binding.layBlackEmpty.visibility = if (blocked) View.VISIBLE else View.GONE
        binding.layRefresh.visibility = if (blocked) View.GONE else View.VISIBLE
    }

    @SuppressLint("CheckResult")
    fun getMateList() {
        // Checked on every load, so a permission granted later lets the next refresh through.
        // Without it, Nearby shows the location prompt and only stops the refresh spinner.
        val hasLocation = EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        binding.layEmptyLocation.root.visibility =
            if (pageType == PageType.Nearby && !hasLocation) View.VISIBLE else View.GONE
        if (pageType == PageType.Nearby && !hasLocation) {
            binding.layRefresh.finishRefresh()
            return
        }
        val data = LinkedHashMap<String, Any>()
        data["current"] = mCurrent
        data["size"] = 15
        val request: Observable<BaseData<MateData>> = when (pageType) {
            PageType.Nearby -> {
                data["lat"] = Constant.lat
                data["lng"] = Constant.lng
                Constant.apiService.mateNearList(data)
            }
            // Mine and City use the same endpoint and differ by queryType and by the userId or
            // city they add.
            PageType.Mine -> {
                data["queryType"] = 2
                // Own pages send no userId.
                if (isOther) personalInfo?.userId?.let { data["userId"] = it }
                Constant.apiService.mateList(data)
            }
            PageType.City -> {
                data["queryType"] = 1
                city?.let { data["city"] = it }
                Constant.apiService.mateList(data)
            }
            // 推荐（mateRecommendList）：按游标分页，第一页不带游标；有 nextCursor 就还有下一页
            PageType.Find -> {
                // The cursor is sent only from page 2 on; page 1 always starts the recommendation
                // afresh.
                if (mCurrent > 1) nextCursor?.let { data["cursor"] = it }
                // The recommendation response is reshaped into the same BaseData<MateData> as the
                // other types, and nextCursor is saved as it passes through.
                Constant.apiService.mateRecommendList(data).map { recommend ->
                    nextCursor = recommend.content?.nextCursor
                    BaseData<MateData>().apply {
                        content = MateData().apply {
                            records = recommend.content?.list
                            // pages is made up from the cursor. On page 1, a cursor gives pages 2
                            // and load-more stays open; no cursor gives pages 1, which equals
                            // mCurrent, so no-more-data is set.
                            pages = if (nextCursor == null) mCurrent else mCurrent + 1
                        }
                    }
                }
            }
        }
        request
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ baseData: BaseData<MateData> ->
                binding.layRefresh.setEnableLoadMore(true)
                // Reset on each success, then set again below when this page is the last.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                val records = baseData.content?.records
                if (!records.isNullOrEmpty()) {
                    // Page 1 replaces the list; later pages append.
                    if (mCurrent == 1) mAdapter.submitList(records) else mAdapter.addAll(records)
                    // The page count ends paging, e.g. pages 3 on mCurrent 3 marks no more data.
                    if (mCurrent >= baseData.content!!.pages) binding.layRefresh.setNoMoreData(true)
                } else {
                    // An empty later page keeps the items already shown and only ends paging.
                    if (mCurrent == 1) mAdapter.submitList(emptyList())
                    binding.layRefresh.setNoMoreData(true)
                }
                // The state view is on only while the list is empty, and then it becomes the empty
                // layout.
                mAdapter.isStateViewEnable = mAdapter.items.isEmpty()
                if (mAdapter.items.isEmpty()) mAdapter.stateView = Constant.getEmptyLayout(requireContext(), layoutInflater, titleStr = "暂无搭子")
            }, {
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // On failure the state view is turned on with whatever layout it last had, loading
                // or empty.
                mAdapter.isStateViewEnable = true
                Constant.handleApiException(it)
            })
    }

    /**
     * 运营位：activityList 的 mateList
     */
    @SuppressLint("CheckResult")
    fun bannerList() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["platform"] = 2
        params["version"] = Utils.getVersionName(PPApplication.instance)
        Constant.apiService.activityList(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe({ data: BaseData<ActivityData> ->
                val mateList = data.content?.mateList ?: emptyList()
                // The subscription lives until onDestroy, longer than the view, so the view is
                // checked before binding is touched.
                if (mateList.isNotEmpty() && view != null && isAdded) {
                    binding.layBanner.visibility = View.VISIBLE
                    binding.bannerIndicatorView.visibility = View.VISIBLE
                    setBannerViewPager()
                    mBannerViewPager?.post { mBannerViewPager?.refreshData(mateList) }
                } else {
                    binding.layBanner.visibility = View.GONE
                    binding.bannerIndicatorView.visibility = View.GONE
                }
            }, BannerListError)
    }

    @Suppress("UNCHECKED_CAST")
    fun setBannerViewPager() {
        // Built once per view; later refreshes only swap the data.
        if (mBannerViewPager != null) return
        mBannerViewPager = binding.bannerView as BannerViewPager<ActivityData.MateResult>
        mBannerViewPager?.apply {
            setAdapter(MateBannerAdapter(this.context))
            setLifecycleRegistry(lifecycle)
            // Pages turn every 4000 ms.
            setInterval(4000)
            setIndicatorStyle(0)
            setIndicatorSliderWidth(dpToPx(6))
            setIndicatorSliderGap(dpToPx(8))
            setIndicatorGravity(0)
            setIndicatorSliderColor(Color.parseColor("#26242424"), Color.parseColor("#B6ED5B"))
            setIndicatorView(binding.bannerIndicatorView)
            setOnPageClickListener { _, pos ->
                if (!Constant.isNotFastClick()) return@setOnPageClickListener
                // A tap is dropped when it comes too fast, when the banner has no data at that
                // position, or when the item has no url.
                val bannerItem = mBannerViewPager?.data?.get(pos) ?: return@setOnPageClickListener
                val url = bannerItem.url ?: return@setOnPageClickListener
                // An app route opens in the app; anything else in the web page.
                if (!Constant.jumpAdbBanner(url)) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("WEB_URL", url)
                    intent.putExtra("WEB_NAME", bannerItem.name)
                    startActivity(intent)
                }
            }
            // create() comes after every setting, so the banner is built with all of them.
            create()
        }
    }

    override fun registerMessage(data: XEventData?) {
        // Events 1, 29 and 84 refresh every type and 86 refreshes only Nearby; each is posted to
        // the root view's queue instead of running inside the event call.
        when (data?.eventId) {
            // 登录、退出登录、搭子发布或修改后刷新
            1, 29, 84 -> binding.root.post { refresh() }
            // 个人主页信息更新：拉黑状态
            48, 49 -> binding.root.post {
                val info = data.data as? PersonalHomeInfo ?: return@post
                // Only a Mine page of that same user takes the new info and redraws the block
                // layer.
                if (pageType == PageType.Mine && info.userId == personalInfo?.userId) {
                    personalInfo = info
                    loadBlackLayout()
                }
            }
            // 获得定位权限
            86 -> if (pageType == PageType.Nearby) binding.root.post { refresh() }
            // 搭子被删除
            102 -> {
                // The payload must be a Long; anything else is ignored.
                val targetId = data.data as? Long ?: return
                handler.post {
                    // Items are matched on mateId, falling back to id when mateId is null.
                    val item = mAdapter.items.find { (it.mateId ?: it.id) == targetId } ?: return@post
                    mAdapter.remove(item)
                }
            }
        }
    }
}
