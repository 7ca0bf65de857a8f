/*
 * Runs a search page in one of two modes chosen by the intent: matching stored chat messages
 * through RealmUtil, or paging through the server's 找搭子 posts. onCreate reads the extras, initView
 * wires the search box, both lists and their click handlers for that mode, and initData focuses
 * the box and brings up the keyboard. Chat history is searched on every text change and on the
 * keyboard action, while mates are searched only on the keyboard action and on load-more. mCurrent
 * carries the page number between those triggers and the result callback. A long press on a mate
 * opens an options popup, and MateOptionSelectedHandler acts on the chosen option.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.databinding.ActivitySearchChatHistoryOrMateBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mate.MateDetailActivity
import com.aldatro.ppsd.ui.adapter.mate.MateAdapter
import com.aldatro.ppsd.ui.adapter.search.SearchChatHistoryAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 搜索聊天记录（某一会话内：Chat_Type + Target_ID）或搜索找搭子。
 */
class SearchChatHistoryOrMateActivity : BaseActivity() {

    /**
     * Values match the "Search_Type" extra; pageType stores the Int, so checks compare against
     * value rather than the enum.
     */
    enum class Type(val value: Int) {
        ChatHistory(0),
        Mate(1);
    }

    lateinit var binding: ActivitySearchChatHistoryOrMateBinding
    /**
     * Set only in onCreate, then read by every handler to decide which list and which search to
     * use.
     */
    var pageType: Int = Type.ChatHistory.value
        private set
    /**
     * chatType and targetId stay null without their extras and are passed unchanged to RealmUtil
     * to narrow the search to one conversation.
     */
    private var chatType: String? = null
    private var targetId: String? = null
    /**
     * 1-based page for the mate search. A new search resets it to 1, load-more raises it, and a
     * failed request lowers it back so the same page is asked for again.
     */
    var mCurrent = 1
    val mHistoryAdapter = SearchChatHistoryAdapter()
    val mMateAdapter = MateAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchChatHistoryOrMateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Without "Search_Type" the page searches the chat history.
        pageType = intent.getIntExtra("Search_Type", Type.ChatHistory.value)
        chatType = intent.getStringExtra("Chat_Type")
        targetId = intent.getStringExtra("Target_ID")
        // pageType must already be read here, because initView branches on it once and never
        // re-checks the layout.
        initView()
        initData()
    }

    fun initView() {
        // Mate mode shows layRefresh and hides rvHistory; refresh is turned off, so more results
        // come only from load-more.
        if (pageType == Type.Mate.value) {
            binding.editSearch.hint = "搜索找搭子"
            binding.layRefresh.visibility = View.VISIBLE
            binding.rvHistory.visibility = View.GONE
            binding.layRefresh.setEnableRefresh(false)
            // The page is raised before the request; the error branch of searchMateList undoes it.
            binding.layRefresh.setOnLoadMoreListener {
                mCurrent++
                searchMateList()
            }
        } else {
            binding.editSearch.hint = "搜索"
            binding.layRefresh.visibility = View.GONE
            binding.rvHistory.visibility = View.VISIBLE
        }

        binding.btnCancel.setOnClickListener { finish() }
        // Clearing fires afterTextChanged, which hides this button again.
        binding.btnDeleteEdit.setOnClickListener { binding.editSearch.text.clear() }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Chat history is searched as the text changes; clearing it keeps the last results.
            override fun afterTextChanged(s: Editable) {
                val isEmpty = binding.editSearch.text.isEmpty()
                binding.btnDeleteEdit.visibility = if (isEmpty) View.GONE else View.VISIBLE
                if (isEmpty || pageType != Type.ChatHistory.value) return
                searchChatHistory()
            }
        })
        // Done, Search or a hardware Enter is always consumed, even with an empty box, in which
        // case only the keyboard hides.
        binding.editSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                hideInput(binding.editSearch)
                if (binding.editSearch.text.isNotEmpty()) {
                    // Page 1 makes the mate callback replace the list instead of appending to it.
                    mCurrent = 1
                    if (pageType == Type.Mate.value) searchMateList() else searchChatHistory()
                }
                true
            } else false
        }

        // 聊天记录
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        (binding.rvHistory.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvHistory.adapter = mHistoryAdapter
        mHistoryAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = mHistoryAdapter.getItem(position) ?: return@setOnDebouncedItemClick
            // Header rows carry no chat.
            if (item.chatId.isEmpty()) return@setOnDebouncedItemClick
            Constant.jumpChatMessage(item.chatType, item.chatId, item.nickname, item.avatarUrl)
        }

        // 找搭子
        binding.rvMate.layoutManager = LinearLayoutManager(this)
        (binding.rvMate.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvMate.adapter = mMateAdapter
        mMateAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = mMateAdapter.getItem(position) ?: return@setOnDebouncedItemClick
            val intent = Intent(this, MateDetailActivity::class.java)
            // A missing mateId is sent as -1L.
            intent.putExtra("target_ID", item.mateId ?: -1L)
            startActivity(intent)
        }
        mMateAdapter.addOnDebouncedChildClick(R.id.ivAvatar) { _, _, position ->
            val item = mMateAdapter.getItem(position) ?: return@addOnDebouncedChildClick
            // The avatar opens the post creator's personal home, not the post.
            Constant.jumpPersonalHome(item.createUserId, item.createHeadPic)
        }
        // 长按：自己的找搭子可删除或删除并重新编辑，别人的可举报
        mMateAdapter.setOnItemLongClickListener { _, _, position ->
            val item = mMateAdapter.getItem(position) ?: return@setOnItemLongClickListener false
            showMateOptions(item, position)
            true
        }
    }

    /**
     * Builds the option texts from ownership: the creator gets two delete options, everyone else
     * gets a report option. colorsMap is keyed by the exact option text, so renaming an option
     * means changing both its list entry and its map key.
     */
    private fun showMateOptions(data: MateData.RecordsDTO, position: Int) {
        val options = arrayListOf<String>()
        val colorsMap = mutableMapOf<String, Int>()
        if (data.createUserId == Constant.loginInfo?.userId) {
            options.add("删除找搭子⎨将永久删除无法找回⎬")
            options.add("删除并重新编辑")
            colorsMap["删除找搭子⎨将永久删除无法找回⎬"] = R.color.red_FF5A5E
        } else {
            options.add("举报")
            colorsMap["举报"] = R.color.red_FF5A5E
        }
        // The popup is built on AppManager.currentActivity() and is destroyed on dismiss, so each
        // long press makes a fresh one.
        XPopup.Builder(AppManager.currentActivity())
            .isDestroyOnDismiss(true)
            .asCustom(
                CommonSettingOptionView(
                    AppManager.currentActivity(),
                    dpToPx(50),
                    options,
                    true,
                    textSize = 14,
                    textStrColorMap = colorsMap,
                    onCompleteClick = MateOptionSelectedHandler(options, data, this, position)
                )
            )
            .show()
    }

    /** 搜索聊天记录，按单聊、群聊分组。 */
    fun searchChatHistory() {
        // Without a login nothing is searched and the list keeps its old rows; userId is forced
        // non-null here.
        val loginInfo = Constant.loginInfo ?: return
        val searchText = binding.editSearch.text.toString()
        // For example, two "S" messages and one "C" message become [聊天记录 header, S, S, 汽水罐 header,
        // C]. Messages with any other chatType are dropped, and a section with no matches gets no
        // header.
        RealmUtil.getChatHistoryByStr(searchText, loginInfo.userId!!, chatType, targetId) { history ->
            val groupList = arrayListOf<RMMessageModel>()
            // A row with only nickname set is a section header, added when its section has rows.
            listOf("S" to "聊天记录", "E" to "活动群聊", "C" to "汽水罐").forEach { (type, title) ->
                val messages = history.filter { it.chatType == type }
                if (messages.isNotEmpty()) {
                    groupList.add(RMMessageModel().apply { nickname = title })
                    groupList.addAll(messages)
                }
            }
            // The box's text is read again at callback time and handed to the adapter with the
            // list.
            mHistoryAdapter.searchContent = binding.editSearch.text.toString()
            mHistoryAdapter.submitList(groupList)
        }
    }

    /** 搜索找搭子，分页。 */
    @SuppressLint("CheckResult")
    fun searchMateList() {
        // LinkedHashMap keeps the parameters in insertion order; the value for queryType is passed
        // as given.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["current"] = mCurrent
        params["size"] = 10
        params["queryType"] = 1
        params["search"] = binding.editSearch.text.toString()
        // The subscription is tied to DESTROY, so neither callback touches binding after the
        // activity is destroyed.
        Constant.apiService.mateList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data: BaseData<MateData> ->
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishLoadMore()
                val records = data.content?.records
                if (!records.isNullOrEmpty()) {
                    if (mCurrent == 1) mMateAdapter.submitList(records) else mMateAdapter.addAll(records)
                    // With pages = 3, pages 1 and 2 keep load-more open and page 3 closes it; a
                    // missing pages count becomes 0, so any page closes it.
                    if (mCurrent >= (data.content?.pages ?: 0)) binding.layRefresh.setNoMoreData(true)
                } else {
                    // An empty first page clears the previous search's results; an empty later
                    // page keeps what is already shown.
                    if (mCurrent == 1) mMateAdapter.submitList(emptyList())
                    binding.layRefresh.setNoMoreData(true)
                }
            }) { e ->
                binding.layRefresh.finishLoadMore(false)
                // A failed first page stays at 1 instead of going to 0.
                if (mCurrent > 1) mCurrent--
                Constant.handleApiException(e)
            }
    }

    fun initData() {
        // Focus comes first; the delayed call then opens the keyboard on this field.
        binding.editSearch.requestFocus()
        // The keyboard comes up 300 ms after the focus.
        binding.editSearch.postDelayed({ showInput(binding.editSearch) }, 300)
    }

    companion object
}
