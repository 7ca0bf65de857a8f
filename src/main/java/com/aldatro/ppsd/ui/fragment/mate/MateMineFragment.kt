/*
 * Shows a paged, pull-to-refresh list of mate entries requested with queryType 2, and sends taps
 * on rows to detail, profile, type search, chat, delete or report screens. onCreateView inflates
 * the binding and registers with XEventBus. lazyInit then wires the views, sets the kid-mode
 * banner and loads page 1 through getMateList. mCurrent is the page cursor shared by the refresh
 * and load-more listeners, getMateList and the bus handler, and each response writes back into
 * mAdapter and layRefresh. Bus events can reload the list, re-check kid mode or drop one entry
 * until onDestroy unregisters.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.FragmentMineMateBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.activity.mine.setting.kid.KidModeActivity
import com.aldatro.ppsd.ui.activity.search.SearchMateTypeActivity
import com.aldatro.ppsd.ui.adapter.mate.MateAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.FragmentEvent

class MateMineFragment : BaseFragment(), XEventListener {
    lateinit var binding: FragmentMineMateBinding
    /**
     * One adapter for the fragment's whole life; every click handler below reads mAdapter.items by
     * the clicked position.
     */
    val mAdapter = MateAdapter()
    /**
     * 1-based page number sent as current. It is reset to 1 for refresh and bus reloads, raised by
     * load-more, and lowered again when that later page fails.
     */
    var mCurrent = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMineMateBinding.inflate(inflater, container, false)
        StatusBarUtil.setTransparentForWindow(requireActivity())
        StatusBarUtil.setDarkMode(requireActivity())
        // Pairs with the unregister in onDestroy, so registerMessage receives bus events for as
        // long as the fragment exists.
        XEventBus.getDefault().register(this)
        return binding.root
    }

    override fun lazyInit() {
        initView()
        // Runs before the first fetch so the kid-mode banner reflects loginInfo while the list is
        // still loading.
        kidModeCheck()
        getMateList()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "我的搭子"
        binding.titleBar.ivBack.visibility = View.VISIBLE
        binding.titleBar.ivBack.setOnClickListener {
            AppManager.currentActivity().finish()
        }

        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.isStateViewEnable = true
        // The loading layout stays as the state view until a successful getMateList turns
        // isStateViewEnable off.
        mAdapter.stateView = Constant.getLoadingLayout(requireContext(),layoutInflater)

        // Load-more stays off until the first successful response enables it, so page 2 cannot be
        // requested before page 1 has loaded.
        binding.layRefresh.setEnableLoadMore(false)
        binding.layRefresh.setOnRefreshListener {
            // Re-enables the state view so the loading layout can show again while page 1 is
            // fetched anew.
            mAdapter.isStateViewEnable = true
            mCurrent = 1
            getMateList()
        }

        binding.layRefresh.setOnLoadMoreListener {
            // Advanced before the request. getMateList rolls it back if the page fails, so the
            // next load-more asks for the same page.
            mCurrent += 1
            getMateList()
        }

        mAdapter.setOnDebouncedItemClick { _, _, position ->
            if (Constant.loginInfo?.isKidMode != null && Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kidModeAlert))
                return@setOnDebouncedItemClick
            }
            val item = mAdapter.items[position]
            Constant.jumpMateDetail(item.mateId)
        }

        mAdapter.addOnDebouncedChildClick(R.id.ivAvatar) { _, _, position ->
            if (Constant.loginInfo?.isKidMode != null && Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kidModeAlert))
                return@addOnDebouncedChildClick
            }
            val item = mAdapter.items[position]
            Constant.jumpPersonalHome(item.createUserId, item.createHeadPic, originPage = OriginPage.MATE_FEED)
        }
        mAdapter.addOnDebouncedChildClick(
            R.id.nickName
        ) { _, _, position ->
            if (Constant.loginInfo?.isKidMode != null && Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kidModeAlert))
                return@addOnDebouncedChildClick
            }
            val item = mAdapter.items[position]
            Constant.jumpPersonalHome(item.createUserId, item.createHeadPic, originPage = OriginPage.MATE_FEED)
        }
        // Unlike the other row actions, the type search has no login or kid-mode check. A null
        // mateType is sent as -1L.
        mAdapter.addOnDebouncedChildClick(R.id.layMateType) { _, _, position ->
            val item = mAdapter.items[position]
            val intent = Intent(context, SearchMateTypeActivity::class.java)
            intent.putExtra("Mate_Type", item.mateType ?: -1L)
            intent.putExtra("Hint_Text", item.mateTypeName)
            startActivity(intent)
        }
        mAdapter.addOnDebouncedChildClick(R.id.more) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            if (Constant.loginInfo?.isKidMode != null && Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kidModeAlert))
                return@addOnDebouncedChildClick
            }
            val item = mAdapter.items[position]
            val itemStr = arrayListOf<String>()
            val itemColorDict = LinkedHashMap<String, Int>()
            // The creator may delete the entry; anyone else may only report it
            if (item.createUserId == Constant.loginInfo?.userId) {
                itemStr.addAll(arrayListOf("删除找搭子\u23a8将永久删除无法找回"))
                itemColorDict["删除找搭子\u23a8将永久删除无法找回"] = R.color.common_red
            } else {
                itemStr.addAll(arrayListOf("举报"))
                itemColorDict["举报"] = R.color.common_red
            }

            // The popup lists the single option chosen above. Both branches add an entry to
            // itemColorDict, so takeIf always passes the map on.
            XPopup.Builder(AppManager.currentActivity())
                .isDestroyOnDismiss(true)
                .asCustom(
                    CommonSettingOptionView(
                        AppManager.currentActivity(),
                        dpToPx(50),
                        itemStr,
                        true,
                        textSize = 14,
                        textStrColorMap = itemColorDict.takeIf {
                            it.isNotEmpty()
                        }
                    ) {
                        // it is the index of the tapped option in itemStr, and the string at that
                        // index picks between the delete and report branches.
                        when (itemStr[it!!]) {
                            "删除找搭子\u23a8将永久删除无法找回" -> {
                                val data = LinkedHashMap<String, Any?>()
                                data["mateId"] = item.mateId
                                // On success the row is removed at the position captured when more
                                // was tapped. On error handleApiException runs and the list is
                                // left unchanged.
                                Constant.apiService.deleteMate(data)
                                    .compose(RxUtils.rxSchedulerHelper())
                                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                    .subscribe({
                                        mAdapter.removeAt(position)
                                    }, {
                                        Constant.handleApiException(it)
                                    })
                            }

                            "举报" -> {
                                // FeedbackActivity receives the Mate type value and the mate id
                                // converted to a string.
                                val intent = Intent(requireContext(), FeedbackActivity::class.java)
                                intent.putExtra(
                                    "TYPE_NAME", FeedbackActivity.Type.Mate.value
                                )
                                intent.putExtra("TARGET_ID", item.mateId.toString())
                                startActivity(intent)
                            }
                        }
                    }
                ).show()
        }
        mAdapter.addOnDebouncedChildClick(R.id.applyMateBtn) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            if (Constant.loginInfo?.isKidMode != null && Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kidModeAlert))
                return@addOnDebouncedChildClick
            }
            val item = mAdapter.items[position]
            // With no creator id there is no chat target, so the tap is ignored.
            if (item.createUserId == null) {
                return@addOnDebouncedChildClick
            }
            Constant.jumpChatMessage(
                "S",
                item.createUserId,
                item.createNickName,
                item.createHeadPic,
                OriginPage.MY_MATE_LIST
            )
        }

        binding.btnCreateMate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                if (Constant.loginInfo?.isKidMode != null && Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kidModeAlert))
                    return
                }
                // A true result from checkPersonalInfoIntegrity stops the flow here; the create
                // screen opens only when it returns false.
                if (Constant.checkPersonalInfoIntegrity()) {
                    return
                }
                val intent = Intent(AppManager.currentActivity(), CommonFragmentActivity::class.java)
                // CommonFragmentActivity is told which fragment to host by the simple class name
                // of CreateMateFragment.
                intent.putExtra("Fragment_Name", CreateMateFragment::class.java.simpleName)
                AppManager.currentActivity().startActivity(intent)
            }
        })
        // This button needs only a login and has no kid-mode check, so it still works while the
        // kid-mode banner is shown.
        binding.layKidMode.btnJumpKidMode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                startActivity(Intent(requireActivity(), KidModeActivity::class.java))
            }

        })
    }

    @SuppressLint("CheckResult")
    fun getMateList() {
        // Each request asks for 15 records of page mCurrent with queryType 2. Refresh, load-more
        // and bus reloads all build the same map.
        val data = LinkedHashMap<String, Any>()
        data["current"] = mCurrent
        data["size"] = 15
        data["queryType"] = 2
        Constant.apiService.mateList(data)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ baseData: BaseData<MateData> ->
                binding.layRefresh.setEnableLoadMore(true)
                // Clears the no-more flag on every success before the page count decides it again
                // below, and closes whichever of refresh or load-more is running.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                val records = baseData.content?.records
                if (baseData.content != null && !records.isNullOrEmpty()) {
                    // Page 1 replaces the list so a refresh drops stale rows, while later pages
                    // append.
                    if (mCurrent == 1) {
                        mAdapter.submitList(records)
                    } else {
                        mAdapter.addAll(records)
                    }
                    // Paging stops once the requested page reaches the server's page count. For
                    // example, pages = 3 with mCurrent = 3 sets no more data, while mCurrent = 2
                    // leaves load-more open.
                    if (mCurrent >= baseData.content!!.pages) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                } else {
                    // A missing or empty page ends paging. On page 1 it empties the list.
                    if (mCurrent == 1) mAdapter.submitList(emptyList())
                    binding.layRefresh.setNoMoreData(true)
                }
                // Hiding the state view after any success lets the adapter show its rows, or
                // nothing when the list is empty.
                mAdapter.isStateViewEnable = false
            }, {
                // Finishing both with false reports the failure to the refresh layout, and the
                // state view is then turned back on.
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                // A failed later page is asked for again by the next load-more.
                if (mCurrent > 1) mCurrent--
                mAdapter.isStateViewEnable = true
                Constant.handleApiException(it)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            // Events 84 and 1 both reload from page 1, like a pull-to-refresh but without turning
            // the state view back on.
            84 -> {
                mCurrent = 1
                getMateList()
            }

            1 -> {
                mCurrent = 1
                getMateList()
            }

            66 -> {
                // Event 66 only re-evaluates the banner; the list is not reloaded.
                kidModeCheck()
            }

            102 -> {
                val eventData = event?.data
                // Event 102 is acted on only when its data is a Long id. Any other payload type is
                // ignored.
                if (eventData is Long) {
                    val targetId: Long = eventData
                    // The lookup and removal are deferred through handler, so they act on the
                    // adapter items as they are when the posted block runs.
                    handler.post {
                        val item = mAdapter.items.find {
                            (it.mateId ?: it.id) == targetId
                        } ?: return@post
                        mAdapter.remove(item)
                    }
                }
            }
        }
    }

    fun kidModeCheck() {
        // The banner shows only for a logged-in user whose isKidMode equals 1, and with no login
        // it is hidden.
        if (Constant.loginInfo != null) {
            binding.layKidMode.root.visibility =
                if (Constant.loginInfo?.isKidMode != null && Constant.loginInfo?.isKidMode == 1) View.VISIBLE else View.GONE
        } else {
            binding.layKidMode.root.visibility = View.GONE
        }
    }

    /**
     * Returns the layout id, even though onCreateView inflates the view through the binding class.
     */
    override fun getLayoutResource(): Int {
        return R.layout.fragment_mine_mate
    }
}
