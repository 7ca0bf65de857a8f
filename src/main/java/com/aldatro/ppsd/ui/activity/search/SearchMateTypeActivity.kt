/*
 * Shows a paged list of mate posts from the API, ten per page, filtered by the typed search text
 * or else by the mate type passed in the launching intent. onCreate reads that type, initView
 * wires the refresh layout, the search box and the row click handlers, and initData requests the
 * first page. mCurrent is the shared page counter: the keyboard search action resets it to 1,
 * load-more raises it, and a failed request steps it back. Most row clicks check login and kid
 * mode before opening a profile, a location, an options popup or a chat.
 */
package com.aldatro.ppsd.ui.activity.search

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.ActivitySearchMateTypeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.adapter.mate.MateAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

class SearchMateTypeActivity : BaseActivity() {
    lateinit var binding: ActivitySearchMateTypeBinding
    var loadingViewLayout: View? = null
    var mEmptyViewLayout: View? = null

    /**
     * One-based page number sent as "current". Page 1 replaces the list and any higher page is
     * appended to it.
     */
    var mCurrent = 1
    val mMateAdapter = MateAdapter()
    /**
     * Filled in onCreate from the "Mate_Type" extra with a default of -1. It is sent only when the
     * search box is empty.
     */
    var mateType: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchMateTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Read before initView and initData, because both the hint text and the first request
        // depend on it.
        mateType = intent.getLongExtra("Mate_Type", -1)
        initView()
        initData()
    }

    fun initView() {
        //禁用下拉刷新
        binding.layRefresh.setEnableRefresh(false)
        val hintText = intent.getStringExtra("Hint_Text")
        // When the type is -1 the hint is "#" plus a fixed label. Otherwise it is "#" plus the
        // "Hint_Text" extra.
        binding.editSearch.hint =
            "#" + (if (mateType == -1L) "佛系搭子" else hintText)

        binding.layRefresh.visibility = View.VISIBLE
        // A throwaway LinearLayout gives the inflater a parent for layout params, and passing
        // false keeps the view detached so the adapter can use it as its state view.
        mEmptyViewLayout =
            layoutInflater.inflate(R.layout.empty_search_mate, LinearLayout(this), false)
        // Raising the page before the request makes searchMateList append rather than replace. The
        // error branch there lowers it again.
        binding.layRefresh.setOnLoadMoreListener {
            mCurrent++
            searchMateList()

        }

        binding.btnCancel.setOnClickListener {
            finish()
        }

        binding.btnDeleteEdit.setOnClickListener { binding.editSearch.text.clear() }

        // Shows the clear button only while the box holds text.
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.btnDeleteEdit.visibility =
                    if (binding.editSearch.text.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        // Fires on the IME Done action or on an Enter key event. The event is null for plain IME
        // actions, which is why it is null-checked. Resetting to page 1 makes the request clear
        // and replace the list, and returning true consumes the action.
        binding.editSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                hideInput(binding.editSearch)
                mCurrent = 1
                searchMateList()
                return@setOnEditorActionListener true
            }
            false
        }
        // The cast on the next line assumes the RecyclerView's default animator, and turning off
        // change animations stops the cross-fade when a row is updated in place.
        binding.rvMate.layoutManager = LinearLayoutManager(this)
        (binding.rvMate.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        binding.rvMate.adapter = mMateAdapter
        loadingViewLayout = Constant.getLoadingLayout(this, layoutInflater)
        // The loading layout stays as the adapter's state view until a response replaces it.
        mMateAdapter.stateView = loadingViewLayout

        // This handler and the nickname handler below are identical. In kid mode they only show a
        // toast; otherwise they open the poster's profile for the row at the clicked position.
        mMateAdapter.addOnDebouncedChildClick(R.id.ivAvatar) { _, _, position ->
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kid_mode_tips))
                return@addOnDebouncedChildClick
            }
            Constant.jumpPersonalHome(
                mMateAdapter.items[position].createUserId,
                mMateAdapter.items[position].createHeadPic, null, null,
                OriginPage.MATE_FEED
            )
        }
        mMateAdapter.addOnDebouncedChildClick(R.id.nickName) { _, _, position ->
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kid_mode_tips))
                return@addOnDebouncedChildClick
            }
            Constant.jumpPersonalHome(
                mMateAdapter.items[position].createUserId,
                mMateAdapter.items[position].createHeadPic, null, null,
                OriginPage.MATE_FEED
            )
        }
        // Opens the map screen only when both target coordinates are present, passing address2 as
        // the location text.
        mMateAdapter.addOnDebouncedChildClick(R.id.btn_location_address) { _, _, position ->
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kid_mode_tips))
                return@addOnDebouncedChildClick
            }
            val mateData =
                mMateAdapter.items[position]
            if (mateData.targetLatitude != null && mateData.targetLongitude != null) {
                val location = SendMessage.Location(
                    mateData.targetLatitude!!,
                    mateData.targetLongitude!!,
                    mateData.address2,
                    null
                )
                val intent = Intent(this, LocationInfoActivity::class.java)
                intent.putExtra("LOCATION_INFO", location)
                startActivity(intent)
            }
        }

        // With no login, posts XEventData(23, false) on the event bus and stops. The options popup
        // runs only for a logged-in user outside kid mode.
        mMateAdapter.addOnDebouncedChildClick(R.id.btn_options) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kid_mode_tips))
                return@addOnDebouncedChildClick
            }
            val mateData = mMateAdapter.items[position]
            val items = arrayListOf<String>()
            val colorsMap = mutableMapOf<String, Int>()
            // The poster of the row gets a delete entry and anyone else gets a report entry, each
            // drawn in red through colorsMap. The popup callback picks the action by comparing
            // item strings, so these literals must stay identical to the ones in the when
            // branches.
            if (mateData.createUserId == Constant.loginInfo?.userId) {  //删除
                val delete = "删除找搭子\u23a8将永久删除无法找回\u23ac"
                items.addAll(arrayListOf(delete))
                colorsMap[delete] = R.color.red_FF5A5E
            } else {    //举报
                items.addAll(arrayListOf("举报"))
                colorsMap["举报"] = R.color.red_FF5A5E
            }
            XPopup.Builder(AppManager.currentActivity())
                .isDestroyOnDismiss(true)
                .asCustom(
                    CommonSettingOptionView(
                        AppManager.currentActivity(), (dpToPx(50)), items,
                        true, null,
                        14, null,
                        null, null, null,
                        if (colorsMap.isNotEmpty()) colorsMap else null,
                        { index ->
                            when (items[index!!]) {
                                "删除找搭子\u23a8将永久删除无法找回\u23ac" -> {  //删除找搭子
                                    // Deletes by mateId. On success the row is removed at the
                                    // position captured when the popup was opened, and errors go
                                    // to the shared API handler.
                                    val paramsMap = LinkedHashMap<String, Any?>()
                                    paramsMap["mateId"] = mateData.mateId

                                    Constant.apiService.deleteMate(paramsMap)
                                        .compose(RxUtils.rxSchedulerHelper())
                                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(
                                            { _ ->
                                                mMateAdapter.removeAt(position)
                                            }) { e: Throwable? -> Constant.handleApiException(e!!) }
                                }

                                "举报" -> {  //举报
                                    val intent =
                                        Intent(
                                            AppManager.currentActivity(),
                                            FeedbackActivity::class.java
                                        )
                                    // The feedback screen receives the Mate type value and the
                                    // mateId as a string.
                                    intent.putExtra("TYPE_NAME", FeedbackActivity.Type.Mate.value)
                                    intent.putExtra("TARGET_ID", mateData.mateId.toString())
                                    this.startActivity(intent)
                                }
                            }
                        }
                    )
                )
                .show()
            return@addOnDebouncedChildClick
        }

        mMateAdapter.addOnDebouncedChildClick(R.id.write_private_chat) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kid_mode_tips))
                return@addOnDebouncedChildClick
            }
            val toUserInfoDTO = mMateAdapter.items[position]
            // Without a creator id there is no one to chat with, so the click is ignored.
            if (toUserInfoDTO.createUserId == null) return@addOnDebouncedChildClick
            Constant.jumpChatMessage(
                "S",
                toUserInfoDTO.createUserId,
                toUserInfoDTO.createNickName,
                toUserInfoDTO.createHeadPic, OriginPage.MATE_SEARCH
            )
        }
    }


    /**
     * Shows the loading view, empties the list when fetching page 1, then requests page mCurrent
     * with size 10 and queryType 1.
     */
    @SuppressLint("CheckResult")
    fun searchMateList() {
        mMateAdapter.isStateViewEnable = true
        mMateAdapter.stateView = loadingViewLayout
        if (mCurrent == 1) {
            mMateAdapter.submitList(arrayListOf())
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["current"] = mCurrent
        params["size"] = 10
        params["queryType"] = 1
        // Non-empty search text takes precedence. In that case the mate type is not sent at all.
        if (binding.editSearch.text.toString().isNotEmpty()) {
            params["search"] = binding.editSearch.text.toString()
        } else
            params["mateType"] = mateType

        Constant.apiService.mateList(params).compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { data: BaseData<MateData> ->
                    binding.layRefresh.setEnableLoadMore(true)
                    // Every successful response clears the no-more flag and ends any refresh or
                    // load-more animation before the records are checked.
                    binding.layRefresh.setNoMoreData(false)
                    binding.layRefresh.finishRefresh()
                    binding.layRefresh.finishLoadMore()
                    if (!data.content?.records.isNullOrEmpty()) {
                        // For example, with pages = 3, a response for mCurrent = 3 appends its
                        // rows and then marks no more data, which stops further load-more calls.
                        if (mCurrent == 1) mMateAdapter.submitList(data.content?.records!!)
                        else mMateAdapter.addAll(data.content?.records!!)

                        if (mCurrent >= data.content!!.pages!!) binding.layRefresh.setNoMoreData(
                            true
                        )
                    } else {
                        // An empty or missing record list also ends paging. The empty layout
                        // becomes the state view, while rows from earlier pages remain in the
                        // adapter.
                        binding.layRefresh.setNoMoreData(true)
                        mMateAdapter.stateView = mEmptyViewLayout
                    }
                }
            ) { e: Throwable? ->
                binding.layRefresh.finishLoadMore()
                // Stepping back makes the next load-more retry the failed page. For example, a
                // failure on page 3 leaves mCurrent at 2, and the next swipe asks for page 3
                // again.
                if (mCurrent > 1) mCurrent--
                mMateAdapter.stateView = mEmptyViewLayout
                Constant.handleApiException(e!!)
            }
    }

    /**
     * The first request runs with mCurrent = 1 and an empty search box, so it is filtered by
     * mateType alone.
     */
    fun initData() {
        searchMateList()

    }

    companion object
}
