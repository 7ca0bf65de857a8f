/*
 * Search screen that, depending on an intent extra, either queries locally stored chat messages
 * through RealmUtil or pages through a remote chatroom search API. Each non-empty edit of the
 * search box resets paging to the first page and reruns the matching search. In chatroom mode,
 * pulling up loads further pages, with the page number kept in `current`. Local results are
 * grouped by chat type under header rows, while chatroom results fill a three-column grid that
 * becomes a linear list when an empty or error view has to show. Tapping a chatroom fetches its
 * details and shows a share popup; on dismiss, the popup's choice and the room's membership state
 * decide between joining the room and opening its conversation.
 */
package com.aldatro.ppsd.ui.activity.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.databinding.ActivitySearchChatHistoryOrChatroomBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.chat.SearchChatRoomAdapter
import com.aldatro.ppsd.ui.adapter.search.SearchChatHistoryAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.aldatro.ppsd.view.popup.ShareChatroomView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.trello.rxlifecycle2.android.ActivityEvent

class SearchChatHistoryOrChatroomActivity: BaseActivity() {

    private lateinit var binding: ActivitySearchChatHistoryOrChatroomBinding
    /**
     * Holds a Type.value read from the "Search_Type" extra in onCreate; initView branches on it,
     * so it must be set before initView runs, and only this class can change it.
     */
    var pageType: Int = Type.ChatHistory.value
        private set
    /**
     * Passed unchanged, together with targetId, to the local history query; either may be null
     * when the extra is absent.
     */
    private var chatType: String? = null
    private var targetId: String? = null
    /**
     * One-based page number sent to the chatroom API; reset to 1 on each non-empty text change and
     * rolled back when a later page fails.
     */
    private var current = 1
    private val mChatroomAdapter = SearchChatRoomAdapter()
    private val mHistoryAdapter = SearchChatHistoryAdapter()
    /**
     * Empty-state view, inflated only in chatroom mode and otherwise left null; searchChatroom
     * hands it to the adapter when the first page comes back empty.
     */
    private var mChatroomEmptyViewLayout: View? = null

    enum class Type(val value: Int) {
        ChatHistory(0),
        Chatroom(1);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.inRightToOutRightStyle)
        binding = ActivitySearchChatHistoryOrChatroomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // The extras are read before initView because the view setup depends on pageType.
        pageType = intent.getIntExtra("Search_Type", Type.ChatHistory.value)
        chatType = intent.getStringExtra("Chat_Type")
        targetId = intent.getStringExtra("Target_ID")
        initView()
        initData()
    }

    fun initView() {
        if (pageType == Type.ChatHistory.value) {
            binding.editSearch.hint  = "搜索"
            binding.rvHistory.visibility = View.VISIBLE
        } else if (pageType == Type.Chatroom.value) {
            binding.editSearch.hint  = "搜索汽水罐"
            binding.layChatroomRefresh.visibility = View.VISIBLE
            // Inflated against a throwaway LinearLayout parent with attachToRoot false, so layout
            // params resolve without the view being added anywhere until the adapter shows it.
            mChatroomEmptyViewLayout = layoutInflater.inflate(R.layout.state_empty, LinearLayout(this), false)
            mChatroomEmptyViewLayout?.findViewById<TextView>(R.id.title)?.text = "暂未搜索到汽水罐"

            // The page is incremented before the request; if the request fails, the error handler
            // decrements it again, so the next pull retries the same page.
            binding.layChatroomRefresh.setOnLoadMoreListener {
                current += 1
                searchChatroom()
            }
        }

        binding.btnCancel.setOnClickListener {
            finish()
        }
        binding.btnDeleteEdit.setOnClickListener {
            binding.editSearch.text.clear()
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Empty text only hides the clear button and leaves the previous results visible.
            // Non-empty text resets current to 1 so the next chatroom response replaces the list
            // through submitList instead of appending to it.
            override fun afterTextChanged(s: Editable) {
                val isEmpty = binding.editSearch.text.isEmpty()
                binding.btnDeleteEdit.visibility = if (isEmpty) View.GONE else View.VISIBLE
                if (isEmpty) {
                    return
                }
                current = 1
                if (pageType == Type.ChatHistory.value) {
                    searchChatHistory()
                } else {
                    searchChatroom()
                }
            }
        })

        binding.editSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // Done or Enter hides the keyboard and reruns the chatroom search for the current
                // page; returning true consumes the key event, and other actions fall through.
                hideInput(binding.editSearch)
                if (binding.editSearch.text.isNotEmpty()) {
                    searchChatroom()
                }
                true
            } else false
        }

        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        (binding.rvHistory.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvHistory.adapter = mHistoryAdapter
        mHistoryAdapter.setOnDebouncedItemClick { adapter, view, position ->

        }

        // Three columns spaced with 14dp; the decoration's column count matches the
        // GridLayoutManager span count.
        binding.rvChatroom.layoutManager = GridLayoutManager(this, 3)
        binding.rvChatroom.addItemDecoration(
            GridSpaceItemDecoration(
                dpToPx(14), 3, 0, false, false
            )
        )
        (binding.rvChatroom.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvChatroom.adapter = mChatroomAdapter
        // Needed so the stateView assigned in searchChatroom is displayed when the list is empty.
        mChatroomAdapter.isStateViewEnable = true
        mChatroomAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val item = mChatroomAdapter.items[position]
            openChatroomSharePopup(item.chatroomId, position)
        }

    }

    /**搜索聊天记录*/
    fun searchChatHistory() {
        val str = binding.editSearch.text.toString()
        // Requires a logged-in user: the `!!` throws if the login info or its user id is null.
        RealmUtil.getChatHistoryByStr(str, Constant.loginInfo?.userId!!, chatType, targetId)
        {
            // Results are split by chatType C, S and E, and messages of any other type are
            // dropped. Each non-empty group is preceded by a bare RMMessageModel carrying only a
            // nickname, which serves as a section header. For example, two C messages and one E
            // message yield five rows: header, C, C, header, E.
            val chatRoomList = it.filter { it.chatType == "C" }
            val systemList = it.filter {it.chatType == "S" }
            val eventList = it.filter {it.chatType == "E" }
            val newList = mutableListOf<RMMessageModel>()
            if (chatRoomList.isNotEmpty()) {
                val model = RMMessageModel()
                model.nickname = "汽水罐"
                newList.add(model)
                newList.addAll(chatRoomList)
            }
            if (systemList.isNotEmpty()) {
                val model = RMMessageModel()
                model.nickname = "聊天记录"
                newList.add(model)
                newList.addAll(systemList)
            }
            if (eventList.isNotEmpty()) {
                val model = RMMessageModel()
                model.nickname = "组局群聊"
                newList.add(model)
                newList.addAll(eventList)
            }

            // The search text is set before submitList so the adapter has it when rows bind.
            mHistoryAdapter.searchContent = binding.editSearch.text.toString()
            mHistoryAdapter.submitList(newList)
        }
    }

    /**搜索汽水罐*/
    @SuppressLint("CheckResult")
    fun searchChatroom() {
        val params = mutableMapOf<String, Any>()
        // Page size is 18 per request.
        params["size"] = 18
        params["current"] = current
        params["search"] = binding.editSearch.text.toString()
        Constant.apiService
            .chatroomList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The no-more-data flag is cleared on every successful response and set again
                // below only when the last page has arrived or nothing came back.
                binding.layChatroomRefresh.setNoMoreData(false)
                binding.layChatroomRefresh.finishLoadMore()
                // Joined rooms come first, followed by the search records of this page.
                val joinList = (it.content?.joinList ?: arrayListOf()).toMutableList()
                val searchList = it.content?.findPage?.records!!
                joinList.addAll(searchList)
                if (joinList.size > 0) {
                    // Page 1 replaces the list and restores the grid if an earlier empty or error
                    // state had switched to a linear layout; later pages append.
                    if (current == 1) {
                        if (binding.rvChatroom.layoutManager?.javaClass == LinearLayoutManager::class.java) {
                            binding.rvChatroom.layoutManager = GridLayoutManager(this, 3)
                        }
                        mChatroomAdapter.submitList(joinList)
                    } else {
                        mChatroomAdapter.addAll(joinList)
                    }
                    // Stops further loading once the current page equals the page total; for
                    // example, with pages = 3, this triggers after page 3 loads.
                    if (it.content?.findPage?.let { current == it.pages } == true) {
                        binding.layChatroomRefresh.setNoMoreData(true)
                    }
                } else {
                    binding.layChatroomRefresh.setNoMoreData(true)
                    // On an empty first page, old rows are cleared, the grid becomes a linear
                    // layout while the list is empty, and the empty view is installed. On an empty
                    // later page, the loaded rows stay and only loading stops.
                    if (current == 1) {
                        if (mChatroomAdapter.items.isNotEmpty()) {
                            mChatroomAdapter.submitList(joinList)
                        }
                        if (binding.rvChatroom.layoutManager?.javaClass == GridLayoutManager::class.java
                            && mChatroomAdapter.items.isEmpty()) {
                            binding.rvChatroom.layoutManager = LinearLayoutManager(this)
                        }
                        mChatroomAdapter.stateView = mChatroomEmptyViewLayout
                    }
                }
            }) { e ->
                binding.layChatroomRefresh.finishLoadMore(false)
                // Undoes the increment made by load-more so the same page is requested again.
                if (current > 1) {
                    current -= 1
                }
                Constant.handleApiException(e)
                // As with an empty first page, an empty list is switched to a linear layout before
                // the error layout is shown; its retry action restarts from page 1.
                if (binding.rvChatroom.layoutManager?.javaClass == GridLayoutManager::class.java
                    && mChatroomAdapter.items.isEmpty()) {
                    binding.rvChatroom.layoutManager = LinearLayoutManager(this)
                }
                mChatroomAdapter.stateView =
                    Constant.getErrorLayout(this, layoutInflater) {
                        current = 1
                        searchChatroom()
                    }
            }
    }

    /**汽水罐分享*/
    @SuppressLint("CheckResult")
    fun openChatroomSharePopup(chatroomId: Long?, position: Int) {
        // Progress is shown until the details request finishes; both callbacks hide it.
        showProgress()
        val params = mutableMapOf<String, Any?>()
        params["chatroomId"] = chatroomId
        Constant.apiService
            .chatroomInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                if (it?.content != null) {
                    // Set by the popup's lambda and read in onDismiss; it stays 0 unless the popup
                    // reports a choice, in which case dismissing does nothing further.
                    var jumpType = 0
                    XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(popupView: BasePopupView?) {
                                val chatroomInfo = it.content
                                if (jumpType > 0) {
                                    // An isJoin of -1 makes the user join the room first; any
                                    // other value opens the conversation of type C using the
                                    // room's id, name and avatar.
                                    if (chatroomInfo?.isJoin == -1) {
                                        joinChatRoom(chatroomInfo.chatroomId!!, position)
                                    } else {
                                        Constant.jumpChatMessage(
                                            "C",
                                            chatroomInfo?.chatroomId.toString(),
                                            chatroomInfo?.chatroomName,
                                            chatroomInfo?.chatroomAvatar
                                        )
                                    }
                                }
                            }
                        })
                        .asCustom(
                            ShareChatroomView(this, it.content!!) { type ->
                                jumpType = type
                            }
                        )
                        .show()
                }
            }) {
                hideProgress()
                Constant.handleApiException(it)
            }
    }

    /**进入汽水罐*/
    @SuppressLint("CheckResult")
    fun joinChatRoom(chatroomId: Long, position: Int) {
        showProgress()
        val params = mutableMapOf<String, Any>()
        params["chatroomId"] = chatroomId
        Constant.apiService
            .joinChatroom(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                // After a successful join, the row at the position captured at click time is
                // marked joined locally and redrawn; if getItem returns null, only the redraw
                // happens.
                val item = mChatroomAdapter.getItem(position)
                item?.isJoin = 1
                mChatroomAdapter.notifyItemChanged(position)
            }) {
                hideProgress()
                Constant.handleApiException(it)
            }
    }

    fun initData() {
        binding.editSearch.requestFocus()
        // Focus is requested first, and the keyboard is shown 300 ms later.
        binding.editSearch.postDelayed({
            showInput(binding.editSearch)
        }, 300)
    }

    companion object {

    }
}
