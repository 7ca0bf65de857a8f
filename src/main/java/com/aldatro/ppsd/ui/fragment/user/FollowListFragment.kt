/*
 * Shows one page at a time of a user's friend, follow or fans list, with a search box, pull-up
 * loading and a follow toggle on each row. `onCreateView` wires the views and then asks for page
 * 1. `requestList` builds its request from `current`, the search text and `pageType`, and either
 * replaces or extends `mAdapter`. Pull-up, search, cancel and the error handler all change
 * `current`. On the signed-in user's own follow page, when the whole list fits on page 1, a second
 * guess list is loaded into `mGuessAdapter`. `followUser` updates one row in place once the server
 * accepts the change.
 */
package com.aldatro.ppsd.ui.fragment.user

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mine.FollowData
import com.aldatro.ppsd.databinding.FragmentHomeFollowBinding
import com.aldatro.ppsd.databinding.ItemFollowListBinding
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * The no-argument constructor lets the system recreate the fragment; values given to the secondary
 * constructor survive only because they are stored in the arguments bundle.
 */
class FollowListFragment() : BaseFragment() {

    /**
     * A null uid means the signed-in user's own list, which turns on the row buttons and allows
     * the guess list.
     */
    constructor(uid: String?, pageType: PageType) : this() {
        arguments = Bundle().apply {
            putString("UID", uid)
            putSerializable("PAGE_TYPE", pageType)
        }
    }

    /**
     * Both values are read lazily from the arguments, so `requireArguments` throws if they are
     * first read on an instance that was never given arguments.
     */
    val uid: String? by lazy { requireArguments().getString("UID") }
    val pageType: PageType by lazy { requireArguments().getSerializable("PAGE_TYPE") as PageType }

    lateinit var binding: FragmentHomeFollowBinding

    /**
     * Row buttons are shown only when uid is null; the guess adapter shows the guess layout only
     * on the Follow page.
     */
    private val mAdapter by lazy { FollowAdapter(pageType == PageType.Friend, isGuess = false, visibleButton = uid == null) }
    private val mGuessAdapter by lazy { FollowAdapter(pageType == PageType.Friend, isGuess = pageType == PageType.Follow, visibleButton = uid == null) }

    /**
     * Page number starting at 1, shared by load-more, search, cancel and the response handlers.
     */
    private var current = 1

    /**
     * Once the close button clears this, later page-1 loads no longer request the guess list.
     */
    private var showGuessLayout = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `binding` must be assigned before `initView` and `initData`, since both read it.
        binding = FragmentHomeFollowBinding.inflate(inflater, container, false)
        initView()
        initData()
        return binding.root
    }

    override fun getLayoutResource(): Int = R.layout.fragment_home_follow

    override fun lazyInit() {

    }

    private fun initView() {
        // Only pull-up loading is enabled; page 1 is reloaded by search or cancel instead.
        binding.layRefresh.setEnableRefresh(false)
        // The page is increased before the request; if the request fails, the error handler takes
        // it back.
        binding.layRefresh.setOnLoadMoreListener {
            current++
            requestList()
        }

        mAdapter.isStateViewEnable = true
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(2)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        binding.rvGuess.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvGuess.addItemDecoration(LinearSpaceItemDecoration(dpToPx(2)))
        (binding.rvGuess.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvGuess.adapter = mGuessAdapter

        if (uid != null) {
            binding.rvGuess.visibility = View.GONE
        }

        // 关注
        mAdapter.addOnDebouncedChildClick(R.id.btnFollow) { adapter, view, position ->
            val bean = adapter.items[position] as FollowData.Record
            // On the Friend page the button opens a chat; elsewhere it flips the follow state. An
            // `isMeFollow` of 1 sends 0, and any other value sends 1.
            if (pageType == PageType.Friend) {
                Constant.jumpChatMessage("S", bean.userId!!, bean.nickName, bean.headPic!!)
            } else {
                followUser(bean.userId!!, position, if (bean.isMeFollow == 1) 0 else 1, false)
            }
        }
        // A row click opens that user's profile; the `!!` throws if the record has no userId or
        // headPic.
        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val uid = (adapter.items[position] as FollowData.Record).userId!!
            val headPic = (adapter.items[position] as FollowData.Record).headPic!!
            Constant.jumpPersonalHome(uid, headPic)
        }
        mGuessAdapter.addOnDebouncedChildClick(R.id.btnFollow) { adapter, view, position ->
            val bean = adapter.items[position] as FollowData.Record
            // Guess rows always toggle follow, and they pass isGuess true so the result is written
            // into `mGuessAdapter`.
            followUser(bean.userId!!, position, if (bean.isMeFollow == 1) 0 else 1, true)
        }
        mGuessAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val uid = (adapter.items[position] as FollowData.Record).userId!!
            val headPic = (adapter.items[position] as FollowData.Record).headPic!!
            Constant.jumpPersonalHome(uid, headPic)
        }

        binding.btnCancel.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Clearing the text first means `requestList` sends no search key, so the
                // unfiltered page 1 comes back.
                binding.editSearch.text.clear()
                current = 1
                requestList()
            }
        })
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The cancel button appears only while the box holds text.
                binding.btnCancel.visibility = if (binding.editSearch.length() > 0) View.VISIBLE else View.GONE
            }
        })
        // Handles both the Done action and an Enter key event. It hides the keyboard, restarts
        // from page 1 with the current text, and returns true to consume the action.
        binding.editSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.editSearch.windowToken, 0)

                current = 1
                requestList()
                true
            } else {
                false
            }
        }
        binding.btnGuessClose.setOnClickListener {
            showGuessLayout = false
            binding.layGuess.visibility = View.GONE
        }
    }

    /**
     * Builds an empty-state view from `layout_no_data` with an 80dp icon and a bold 16sp title; it
     * is inflated without a parent, so the caller's `addView` supplies its layout params.
     */
    private fun emptyView(titleStr: String, contentStr: String) : View {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_no_data, null)
        val ivCover = view?.findViewById<ImageView>(R.id.ivCover)
        val title = view?.findViewById<TextView>(R.id.title)
        val content = view?.findViewById<TextView>(R.id.content)
        ivCover?.layoutParams = LinearLayout.LayoutParams(dpToPx(80), dpToPx(80))
        ivCover?.setImageResource(R.mipmap.icon_empty)
        title?.text = titleStr
        title?.textSize = 16f
        title?.setTypeface(null, Typeface.BOLD)
        content?.text = contentStr
        return view
    }

    @SuppressLint("CheckResult")
    private fun requestList() {
        val dataMap = mutableMapOf<String, Any?>()
        // Falls back to the signed-in user's id when this fragment was given no uid.
        val uid = uid ?: Constant.loginInfo?.userId
        dataMap["friendId"] = uid
        // Fixed page size of 40; the server's `pages` count is compared with `current` to detect
        // the last page.
        dataMap["size"] = 40
        dataMap["current"] = current
        // The search key is sent only when the box is not empty.
        if (binding.editSearch.text.toString().isNotEmpty()) {
            dataMap["search"] = binding.editSearch.text.toString()
        }
        // `PageType` maps to `relationType` 1, 2 and 3 in declaration order, for example Fans
        // gives 3.
        val relationType = when(pageType) {
            PageType.Friend -> 1
            PageType.Follow -> 2
            PageType.Fans -> 3
        }
        dataMap["relationType"] = relationType
        Constant.apiService
            .relationship(dataMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // Load-more and no-more-data are reset first so that a fresh search from page 1 can
                // load more again after a failed request or an earlier search's last page.
                binding.layRefresh.setEnableLoadMore(true)
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishLoadMore()
                val bean: FollowData? = it.content
                if (bean?.records?.size!! > 0) {
                    binding.emptyLay.visibility = View.VISIBLE
                    // Page 1 replaces the list and sets the header count from `total`; later pages
                    // append to it.
                    if (current == 1) {
                        binding.memberCount.visibility = View.VISIBLE
                        binding.memberCount.text = when(pageType) {
                            PageType.Friend -> "我的密友（${bean?.total}人）"
                            PageType.Follow -> "我的关注（${bean?.total}人）"
                            PageType.Fans -> "我的粉丝（${bean?.total}人）"
                        }
                        mAdapter.submitList(bean?.records!!)
                    } else {
                        mAdapter.addAll(bean?.records!!)
                    }

                    // The last page is reached when `current` equals `pages`; if the server
                    // reports 3 pages, the third response sets no-more-data. Because `current`
                    // must also be 1, the guess list is requested only when the whole list fits on
                    // one page.
                    if (current == bean?.pages) {
                        binding.layRefresh.setNoMoreData(true)
                        // Guess list only for the signed-in user's own follow page
                        if (current == 1 && showGuessLayout && pageType == PageType.Follow && this.uid == null) {
                            requestGuessList()
                        }
                    }
                } else {
                    // A page 1 without records (a search that finds nobody) empties the list.
                    if (current == 1) {
                        binding.memberCount.visibility = View.GONE
                        mAdapter.submitList(emptyList())
                    }
                    // Any page with no records also ends pull-up loading.
                    binding.layRefresh.setNoMoreData(true)
                }
            }, {
                // Stops the loading spinner whether the page was 1 or later.
                binding.layRefresh.finishLoadMore()
                // A failed later page is asked for again by the next pull-up. A failed page 1 turns
                // load-more off until a request succeeds.
                if (current > 1) current-- else binding.layRefresh.setEnableLoadMore(false)
                // For an `ApiException` with status code 2039, an empty view with a fixed title
                // and message is added to `emptyLay`. Other API status codes are ignored here, and
                // non-API errors are only printed.
                if (it is ApiException) {
                    when(it.statusCode) {
                        2039 -> {
                            binding.emptyLay.visibility = View.VISIBLE
                            binding.emptyLay.addView(emptyView("无法查看", "对方没有开放粉丝和关注列表"))
                        }
                    }
                } else {
                    it.printStackTrace()
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun requestGuessList() {
        // The guess request sends an empty parameter map.
        val dataMap = mutableMapOf<String, Any>()
        Constant.apiService
            .guessList(dataMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                val list = it.content!!
                // The layout is shown only for a non-empty list, but the list is submitted either
                // way, and nothing here hides the layout again.
                if (list.isNotEmpty()) {
                    binding.layGuess.visibility = View.VISIBLE
                }
                mGuessAdapter.submitList(list)
            }, {
                it.printStackTrace()
            })
    }

    private fun initData() {
        requestList()
    }

    @SuppressLint("CheckResult")
    private fun followUser(followUserId: String, position: Int, isFollow: Int, isGuess: Boolean) {
        val dataMap = mutableMapOf<String, Any>()
        dataMap["followUserId"] = followUserId
        dataMap["isFollow"] = isFollow
        Constant.apiService
            .followUser(dataMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                if (isGuess) {
                    (mGuessAdapter.items[position] as FollowData.Record).isMeFollow = isFollow
                    mGuessAdapter.notifyItemChanged(position)
                } else {
                    (mAdapter.items[position] as FollowData.Record).isMeFollow = isFollow
                    mAdapter.notifyItemChanged(position)
                }
            }, {
                Constant.handleApiException(it)
            })
    }

    /**
     * The three flags are fixed at construction and together choose which row controls and labels
     * `onBindViewHolder` shows.
     */
    class FollowAdapter(val isFriendPage: Boolean,
                        val isGuess: Boolean,
                        val visibleButton: Boolean) : BaseQuickAdapter<FollowData.Record, FollowAdapter.VH>() {
        class VH(
            parent: ViewGroup,
            val binding: ItemFollowListBinding = ItemFollowListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * Holders are recycled, so each bind sets every view state again; `isSelected` is reset to
         * false and then overridden below where needed.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: FollowData.Record?) {
            holder.binding.btnFollow.visibility = if (visibleButton) View.VISIBLE else View.GONE
            holder.binding.name.text = item?.nickName
            GlideEngine.createGlideEngine().loadImage(context,
                item?.headPic,
                holder.binding.ivAvatar,
                Utils.dpToPx(40),
                Utils.dpToPx(40))
            // The tip badge shows only when the item's `isFriend` is 1 and the buttons are
            // visible.
            holder.binding.layTip.visibility = if (item?.isFriend == 1 && visibleButton) View.VISIBLE else View.GONE
            holder.binding.tipContent.text = if (isFriendPage) "密友" else "朋友"
            holder.binding.btnFollow.isSelected = false
            holder.binding.content.visibility = if (isGuess) View.VISIBLE else View.GONE
            if (isFriendPage) { // 密友(聊天)
                // Friend-page buttons are always selected and carry a fixed message label.
                holder.binding.btnFollow.isSelected = true
                holder.binding.tvFollow.text = "发消息"
            } else {
                val yiGuanZhu = "已关注"
                val huXiangGuanZhu = "互相关注"
                // Guess rows show `remarks`. When `guessType` is "1`", a followed user gets the
                // `huXiangGuanZhu` label; otherwise a followed user gets `yiGuanZhu`.
                if (isGuess) {
                    holder.binding.content.text = item?.remarks ?: ""
                    holder.binding.btnFollow.isSelected = item?.isMeFollow == 1
                    if (item?.guessType == "1") {
                        holder.binding.tvFollow.text = if (item?.isMeFollow == 1) huXiangGuanZhu else "关注"
                    } else {
                        holder.binding.tvFollow.text = if (item?.isMeFollow == 1) yiGuanZhu else "关注"
                    }
                } else {
                    // On normal rows, `isFollowMe` 1 with `isMeFollow` 1 gives `huXiangGuanZhu`,
                    // while `isFollowMe` 0 with `isMeFollow` 1 gives `yiGuanZhu`. With
                    // `isMeFollow` 0, the row shows the follow label.
                    holder.binding.btnFollow.isSelected = item?.isMeFollow == 1
                    if (item?.isFollowMe == 1) {
                        holder.binding.tvFollow.text = if (item.isMeFollow == 1) huXiangGuanZhu else "关注"
                    } else {
                        holder.binding.tvFollow.text = if (item?.isMeFollow == 1) yiGuanZhu else "关注"
                    }
                }
            }
        }
    }

    /**
     * Stored in the arguments bundle through `putSerializable`, and its declaration order matches
     * the `relationType` values sent by `requestList`.
     */
    enum class PageType {
        Friend,
        Follow,
        Fans
    }
}
