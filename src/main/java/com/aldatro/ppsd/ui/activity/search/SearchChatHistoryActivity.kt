/*
 * Searches locally stored chat messages while the user types and lists the matches in sections.
 * Optional chat type and target ID from the intent narrow the query. Each non-empty text change
 * resets mCurrent and calls searchChatHistory, which queries RealmUtil, keeps messages of type "S"
 * and "E", and puts a header row before each non-empty group. The adapter gets the search text
 * with the list, and clicking a row opens that message's chat through Constant.jumpChatMessage.
 */
package com.aldatro.ppsd.ui.activity.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.databinding.ActivitySearchChatHistoryBinding
import com.aldatro.ppsd.ui.adapter.search.SearchChatHistoryAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.aldatro.ppsd.R

/**
 * 搜索聊天记录
 */
class SearchChatHistoryActivity : BaseActivity() {

    lateinit var binding: ActivitySearchChatHistoryBinding

    /**
     * Shared by the click listener set up in initView and by searchChatHistory, which replaces its
     * list.
     */
    val mHistoryAdapter = SearchChatHistoryAdapter()

    var loadingViewLayout: View? = null
    /**
     * Null when the extra is missing; passed to the query unchanged.
     */
    var chatType: String? = null
    var targetId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.alpha_style)
        //设置布局
        binding =
            ActivitySearchChatHistoryBinding.inflate(layoutInflater)
                .apply { setContentView(root) }
        //设置状态栏透明
        StatusBarUtil.setTransparentForWindow(this)
        //设置状态栏黑色字体
        StatusBarUtil.setDarkMode(this)

        // Read before any search can run, so every query uses these filters.
        chatType = intent.getStringExtra("Chat_Type")
        targetId = intent.getStringExtra("Target_ID")

        initView()
        initData()
    }

    /**
     * Set back to 1 each time the search text changes.
     */
    var mCurrent = 1

    @SuppressLint("CheckResult")
    fun initView() {
        // Pull-to-refresh is turned off; results change only through typing.
        binding.layRefresh.setEnableRefresh(false)
        binding.editSearch.hint = "搜索"
        binding.rvHistory.visibility = View.VISIBLE

        binding.btnCancel.setOnClickListener { finish() }
        binding.btnDeleteEdit.setOnClickListener { binding.editSearch.text?.clear() }

        //监听搜索输入
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Empty text hides the clear button and returns before searching, so the previous
            // results stay listed. Typing "ab" runs two searches, first for "a", then for "ab".
            override fun afterTextChanged(p0: Editable?) {
                binding.editSearch.apply {
                    val isEmpty = text.isEmpty()
                    binding.btnDeleteEdit.visibility = if (isEmpty) View.GONE else View.VISIBLE
                    if (isEmpty) return@afterTextChanged
                    mCurrent = 1
                    searchChatHistory()
                }
            }
        })


        //RecyclerView的LayoutManager
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        //关闭RecyclerView的条目更新动画
        (binding.rvHistory.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //RecyclerView的Adapter
        binding.rvHistory.adapter = mHistoryAdapter
        //RecyclerView的条目点击事件
        mHistoryAdapter.setOnDebouncedItemClick { _, _, position ->
            mHistoryAdapter.getItem(position)?.apply {
                // Opens the chat from the clicked item's own chat type and ID, not from the
                // activity's filters.
                Constant.jumpChatMessage(
                    this.chatType,
                    this.chatId,
                    this.nickname,
                    this.avatarUrl,
                    OriginPage.CHAT_SEARCH
                )
            }
        }
        //获取加载条目
        loadingViewLayout = Constant.getLoadingLayout(this, layoutInflater)
    }

    fun initData() {
        // Focus is set at once, but the keyboard is asked for 300 ms later.
        binding.editSearch.requestFocus()
        binding.editSearch.postDelayed({
            showInput(binding.editSearch)
        }, 300)
    }

    // 搜索聊天记录
    fun searchChatHistory() {
        // Without login info no search runs and the list is left as it was.
        val loginInfo = Constant.loginInfo ?: return
        val searchText = binding.editSearch.text.toString()
        // The callback rebuilds the whole list each time rather than appending to it.
        RealmUtil.getChatHistoryByStr(
            searchText, loginInfo.userId!!, chatType, targetId
        ) { history ->
            val sendsMessages = history.filter { rmMessage -> rmMessage.chatType == "S" }
            // Messages of any other chatType are dropped. Results S, E, S become: header "聊天记录",
            // S, S, header "活动群聊", E.
            val groupsMessages = history.filter { rmMessage -> rmMessage.chatType == "E" }
            val groupList = arrayListOf<RMMessageModel>()
            if (sendsMessages.isNotEmpty()) {
                // A header is an empty model carrying only a nickname, which serves as the section
                // title.
                val item = RMMessageModel()
                item.nickname = "聊天记录"
                groupList.add(item)
                groupList.addAll(sendsMessages)
            }
            if (groupsMessages.isNotEmpty()) {
                val item = RMMessageModel()
                item.nickname = "活动群聊"
                groupList.add(item)
                groupList.addAll(groupsMessages)
            }
            // The search text is set before submitList, so rows bound from the new list see the
            // current text.
            mHistoryAdapter.searchContent = binding.editSearch.text.toString()
            mHistoryAdapter.submitList(groupList)
        }
    }

    companion object

}
