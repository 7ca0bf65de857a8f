/*
 * Drives a search screen that switches between an input panel (saved search history plus hot
 * keywords) and a paged list of mate and event results. A search starts from the keyboard action
 * key, a history or hot-key tap, or a filter change. Each of these resets mCurrent to 1 before
 * calling searchMateList, while load-more increments it. History is a JSON list of strings kept in
 * preferences: getHistoryList reads it, and saveHistoryList writes it and refreshes the history
 * adapter, so every add or delete goes through that pair. showHistoryPanel and showResultPanel
 * choose which container is visible, and both leave history edit mode.
 */
package com.aldatro.ppsd.ui.activity.search

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivitySearchMateHistoryBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.event.FreedomEventActivity
import com.aldatro.ppsd.ui.adapter.mate.MateAdapter
import com.aldatro.ppsd.ui.adapter.search.SearchMateHistoryAdapter
import com.aldatro.ppsd.ui.adapter.search.SearchMateHotKeyAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.popup.mate.MateSearchFilterPopupView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 搜索搭子活动
 */
class SearchMateActivity : BaseActivity() {
    private lateinit var binding: ActivitySearchMateHistoryBinding
    /**
     * Once set to true by the expand button, it never returns to false in this class, so the
     * history list stays fully expanded for the life of the screen.
     */
    private var isExpand = false
    /**
     * Mirrors the adapter's edit mode, so taps on history items can be ignored while delete
     * controls are shown.
     */
    private var isHistoryEditMode = false
    private var loadingViewLayout: View? = null
    private var mEmptyViewLayout: View? = null
    /**
     * Holds the time filter sent as timeType: null means no limit, and 1 to 3 are the options
     * picked in the filter popup.
     */
    private var mMateResultFilter: Int? = null
    /**
     * The 1-based page number of the current search. Every new search resets it to 1, and a failed
     * load of a later page rolls it back.
     */
    private var mCurrent = 1
    private val mMateAdapter = MateAdapter()
    private val mHistoryAdapter = SearchMateHistoryAdapter()
    private val mHotKeyAdapter = SearchMateHotKeyAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.WindowAnimationFade)
        binding = ActivitySearchMateHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.layRefresh.setEnableRefresh(false)
        // Refresh is disabled, so only load-more advances pages. It requests the next page using
        // the same query and filter.
        binding.layRefresh.setOnLoadMoreListener {
            mCurrent++
            searchMateList()
        }
        // This layout is shown as the result adapter's state view when a search returns no
        // records. Its publish button is hidden on this screen.
        val emptyView = layoutInflater
            .inflate(R.layout.layout_empty_mate, LinearLayout(this), false)
        mEmptyViewLayout = emptyView
        val emptyTipTv: TextView? = emptyView?.findViewById(R.id.textView27)
        emptyTipTv?.text = "没有搜索到相关的搭子"
        (emptyView?.findViewById<RelativeLayout>(R.id.btnPublish))?.visibility = View.GONE
        // Cancel behaves in two ways. While results are visible, it returns to the input panel
        // with an empty field and reopens the keyboard. Otherwise it closes the activity.
        binding.btnCancel.setOnClickListener {
            if (binding.layRefresh.isVisible) {
                showHistoryPanel()
                binding.editSearch?.text?.clear()
                binding.editSearch?.requestFocus()
                // The keyboard is opened in a posted runnable, so it runs after the focus request
                // has been handled.
                binding.editSearch?.post { showInput(binding.editSearch!!) }
            } else {
                finish()
            }
        }
        binding.btnDeleteEdit?.setOnClickListener {
            showHistoryPanel()
            binding.editSearch?.text?.clear()
            binding.editSearch?.requestFocus()
            binding.editSearch?.post { showInput(binding.editSearch!!) }
        }
        // This only enters edit mode. Nothing is deleted until the separate clear-all button is
        // confirmed, and an empty history ignores the tap.
        binding.btnDeleteAllHistory?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val currentList = mHistoryAdapter.items
                if (currentList.isNotEmpty()) {
                    setHistoryEditMode(true)
                }
            }
        })
        binding.btnDeleteHistoryAll?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                CommonTipDialog(AppManager.currentActivity())
                    .setTitleStr("确定要清除历史记录？")
                    .setDetermineStr("是")
                    .setCancelStr("否")
                    .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                        override fun onDetermineClick() {
                            // Removing the preference key means the next getHistoryList returns an
                            // empty list. loadHistoryContent then hides the history block and
                            // leaves edit mode.
                            PreferenceHelper.remove(
                                AppManager.currentActivity(),
                                "SP_Search_Mate_History"
                            )
                            loadHistoryContent()
                        }

                        override fun onCancelClick() {
                        }
                    })
                    .show()
            }
        })
        binding.btnHistoryDone?.setOnClickListener {
            setHistoryEditMode(false)
        }
        binding.btnRefreshHotKey?.setOnClickListener {
            loadHotKeyPage(true)
        }
        binding.editSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // The clear button is shown only while the field holds text.
            override fun afterTextChanged(s: Editable) {
                binding.btnDeleteEdit?.visibility =
                    if (binding.editSearch?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

        })
        // TextView 的输入监听
        binding.editSearch?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // Both IME_ACTION_DONE and an Enter key event trigger a search. Returning true
                // consumes the action, so the default editor handling does not run.
                hideInput(binding.editSearch!!)
                // A blank query never reaches the server. It just brings back the history panel.
                if (!binding.editSearch?.text.isNullOrEmpty()) {
                    addHistoryContent(binding.editSearch?.text.toString())
                    mCurrent = 1
                    searchMateList()
                } else {
                    showHistoryPanel()
                }
                return@setOnEditorActionListener true
            }
            false
        }

        binding.rvMate.layoutManager = LinearLayoutManager(this)
        (binding.rvMate.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.rvMate?.addItemDecoration(
            LinearSpaceItemDecoration(
                dpToPx(14)
            )
        )
        binding.rvMate.adapter = mMateAdapter
        // The loading layout is installed as the state view, so an empty result list shows a
        // spinner until a response swaps in the empty view.
        loadingViewLayout = Constant.getLoadingLayout(this, layoutInflater)
        mMateAdapter.stateView = loadingViewLayout

        binding.btnFilter.setOnSingleClickListener {
            XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
                .moveUpToKeyboard(false) // 是否移动到软键盘上面
                .asCustom(MateSearchFilterPopupView(this, mMateResultFilter) {
                    mMateResultFilter = it
                    when (it) {
                        0 -> {
                            binding.filter?.text = "不限"
                        }

                        1 -> {
                            binding.filter?.text = "最近三日"
                        }

                        2 -> {
                            binding.filter?.text = "最近一周"
                        }

                        3 -> {
                            binding.filter?.text = "最近一月"
                        }

                    }
                    // Choosing 0 stores null instead of 0, so the request carries no time limit.
                    // For example, picking 2 stores 2 and sends timeType 2.
                    if (it == 0) {
                        mMateResultFilter = null
                    }
                    mCurrent = 1
                    searchMateList()
                })
                .show()
        }
        mMateAdapter.setOnDebouncedItemClick { adapter, view, position ->
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.not_open_kid_mode))
                return@setOnDebouncedItemClick
            }
            // The item type decides the destination: MATE opens mate details, EVENT opens the
            // event screen with EVENT_ID. A null or other type does nothing.
            val type = mMateAdapter.items[position].type ?: ""
            if (type == "MATE") {
                Constant.jumpMateDetail(mMateAdapter.items[position].id)
            } else if (type == "EVENT") {
                val intent = Intent(AppManager.currentActivity(), FreedomEventActivity::class.java)
                intent.putExtra("EVENT_ID", mMateAdapter.items[position].id)
                startActivity(intent)
            }
        }

        // History chips flow left to right in a row and wrap onto new lines. updateHistoryLayout
        // depends on this line structure to clamp the list to two lines.
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW // 设置主轴排列方式
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP // 设置是否换行
        binding.rvHistory?.layoutManager = flexboxLayoutManager
        (binding.rvHistory.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.rvHistory?.adapter = mHistoryAdapter
        // On each full data change reported by the adapter, the visible history height is
        // recomputed, so adds and deletes update the expand button.
        mHistoryAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateHistoryLayout()
            }
        })
        // In edit mode, taps on items are ignored so they cannot start a search while the user is
        // deleting entries.
        mHistoryAdapter.setOnDebouncedItemClick { adapter, v, position ->
            if (isHistoryEditMode) {
                return@setOnDebouncedItemClick
            }

            // A tapped history entry is moved to the front of the history, copied into the field
            // with the cursor at the end, and searched from page 1.
            val selectedContent = mHistoryAdapter.getItem(position) ?: return@setOnDebouncedItemClick
            addHistoryContent(selectedContent)
            binding.editSearch?.setText(selectedContent)
            binding.editSearch?.setSelection(binding.editSearch?.text?.length ?: 0)
            mCurrent = 1
            searchMateList()
        }
        // The position is applied to a list freshly read from preferences. The indices check skips
        // a position that no longer exists in the stored list.
        mHistoryAdapter.setOnDeleteClick { position, item ->
            val currentList = getHistoryList()
            if (position in currentList.indices) {
                currentList.removeAt(position)
                saveHistoryList(currentList)
            }
        }

        // Hot keywords use two columns. The decoration gets 6dp and 14dp spacing and no edge
        // spacing.
        binding.rvHotKey.layoutManager = GridLayoutManager(this, 2)
        (binding.rvHotKey.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.rvHotKey?.addItemDecoration(
            GridSpaceItemDecoration(
                dpToPx(6),
                2,
                dpToPx(14),
                isVertical = true,
                isBothEdge = false
            )
        )
        binding.rvHotKey?.adapter = mHotKeyAdapter
        mHotKeyAdapter.setOnDebouncedItemClick { adapter, v, position ->
            val selectedContent = mHotKeyAdapter.getItem(position) ?: return@setOnDebouncedItemClick
            addHistoryContent(selectedContent)
            binding.editSearch?.setText(selectedContent)
            binding.editSearch?.setSelection(binding.editSearch?.text?.length ?: 0)
            mCurrent = 1
            searchMateList()
        }

        // Tapping expand both hides the button and removes the two-line clamp. There is no way to
        // collapse the list again from this screen.
        binding.btnExpand.setOnSingleClickListener {
            isExpand = !isExpand
            if (isExpand) {
                binding.btnExpand?.visibility = View.GONE // 下拉后的按钮直接隐藏就算
            }
            updateHistoryLayout()
        }
    }

    /**
     * The history list is clamped to its first two flex lines unless it is expanded.
     */
    fun updateHistoryLayout() {
        // This runs after a layout pass, because flexLines is only filled once the layout manager
        // has measured its children.
        binding.rvHistory?.post {
            val layoutManager = binding.rvHistory.layoutManager as FlexboxLayoutManager
            val flexLines = layoutManager.flexLines

            binding.btnExpand?.visibility =
                if (flexLines.size > 2 && !isExpand) View.VISIBLE else View.GONE

            if (isExpand) {
                // 展开，让它完全展开
                binding.rvHistory.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                if (flexLines.size > 2) {
                    // The height is the sum of the first two line heights. For example, three
                    // lines of 40px each give a height of 80px, which hides the third line.
                    val lineHeight = flexLines[0].crossSize + flexLines[1].crossSize
                    binding.rvHistory.layoutParams.height = lineHeight // 设置成前两行的高度
                } else {
                    // 如果数量不到三行，设置成 WRAP_CONTENT 让它完全展开
                    binding.rvHistory.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            binding.rvHistory.requestLayout()
        }
    }

    @SuppressLint("CheckResult")
    fun searchMateList() {
        // A first-page search clears the old results so the loading state view can show. Later
        // pages keep the current list and append to it.
        if (mCurrent == 1) {
            mMateAdapter.submitList(ArrayList())
        }
        showResultPanel()
        mMateAdapter.isStateViewEnable = true
        mMateAdapter.stateView = loadingViewLayout
        // The request body holds the page number, a fixed page size of 10, the text in the field
        // as the title, and the time filter, which may be null.
        val body: MutableMap<String, Any?> = mutableMapOf()
        body["current"] = mCurrent
        body["size"] = 10
        body["title"] = binding.editSearch.text.toString()
        body["timeType"] = mMateResultFilter
        // The request is bound to the activity's DESTROY event, so no callback touches the views
        // after the screen is gone.
        val apiSearch = Constant.apiService.mateSearch(body)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        apiSearch.subscribe({ baseData ->
            val editText = binding.editSearch?.text?.toString().orEmpty()
            // The field is checked again when the response arrives. If the user cleared it
            // meanwhile, the response is dropped and the history panel returns.
            if (editText.isEmpty()) {
                showHistoryPanel()
            } else {
                // The no-more-data flag is reset first, then set again below if this page turned
                // out to be the last.
                binding.layRefresh.setEnableLoadMore(true)
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // A page with no records marks the end and swaps in the empty view, which the
                // adapter shows when it holds no items.
                if (baseData.content?.records.isNullOrEmpty()) {
                    binding.layRefresh.setNoMoreData(true)
                    mMateAdapter.stateView = mEmptyViewLayout
                } else {
                    if (mCurrent == 1) {
                        mMateAdapter.submitList(baseData.content?.records)
                    } else {
                        mMateAdapter.addAll(baseData.content?.records ?: emptyList())
                    }
                    // Paging stops when the current page reaches the reported page count. For
                    // example, with mCurrent 3 and pages 3, load-more is disabled. A missing page
                    // count counts as 0, which also stops paging.
                    if (mCurrent >= (baseData.content?.pages ?: 0)) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                }
            }
        }, { throwable ->
            binding.layRefresh.finishLoadMore()
            // The failed page number is rolled back, so the next load-more retries the same page.
            // Page 1 never drops below 1.
            if (mCurrent > 1) {
                mCurrent--
            }
            // With an empty field, the error is swallowed and the history panel is shown.
            // Otherwise the empty view appears and the error is passed to the shared handler.
            if (binding.editSearch?.text.isNullOrEmpty()) {
                showHistoryPanel()
            } else {
                mMateAdapter.stateView = mEmptyViewLayout
                Constant.handleApiException(throwable)
            }
        })
    }

    /**
     * On startup, history and hot keywords are loaded and the input panel is shown. The keyboard
     * opens after a 300ms delay, once the window is ready.
     */
    fun initData() {
        loadHistoryContent()
        loadHotKeyPage(false)
        showHistoryPanel()
        binding.editSearch?.requestFocus()
        binding.editSearch?.postDelayed({ showInput(binding.editSearch!!) }, 300)
    }

    // 记录搜索记录
    fun addHistoryContent(content: String) {
        val changeSearchHistoryList = getHistoryList()
        // A repeated query is first removed and then inserted at index 0, so each term appears
        // once, with the most recent term first.
        if (changeSearchHistoryList.contains(content)) {
            changeSearchHistoryList.remove(content)
        }
        changeSearchHistoryList.add(0, content)
        // The history holds at most 20 entries. For example, with 20 stored, a new term makes 21,
        // and the oldest one at the end is dropped.
        if (changeSearchHistoryList.size > 20) {
            changeSearchHistoryList.removeLast()
        }
        saveHistoryList(changeSearchHistoryList)
    }

    /**
     * The stored history is applied to the adapter and its container. An empty history also forces
     * edit mode off, so delete controls don't linger.
     */
    fun loadHistoryContent() {
        val changeSearchHistoryList = getHistoryList()
        binding.layHistory?.visibility =
            if (changeSearchHistoryList.isEmpty()) View.GONE else View.VISIBLE
        mHistoryAdapter.submitList(changeSearchHistoryList)
        if (changeSearchHistoryList.isEmpty()) {
            setHistoryEditMode(false)
        }
    }

    /**
     * 显示输入状态下的面板
     */
    fun showHistoryPanel() {
        // Edit mode is turned off before the history reloads. The hot-key block is shown only when
        // the hot-key adapter holds items.
        setHistoryEditMode(false)
        loadHistoryContent()
        binding.layScrollHistoryHotkey?.visibility = View.VISIBLE
        binding.layHotkey?.visibility =
            if (mHotKeyAdapter.items.isEmpty()) View.GONE else View.VISIBLE
        binding.layRefresh?.visibility = View.GONE
    }

    /**
     * 显示搜索结果状态下的面板
     */
    fun showResultPanel() {
        // The history and hot-key containers are hidden here, so a search started from edit mode
        // leaves that mode behind.
        setHistoryEditMode(false)
        binding.layScrollHistoryHotkey?.visibility = View.GONE
        binding.layHistory?.visibility = View.GONE
        binding.layHotkey?.visibility = View.GONE
        binding.layRefresh?.visibility = View.VISIBLE
    }

    /**
     * Edit mode swaps the delete-all entry button for the action bar that holds Done and
     * clear-all.
     */
    fun setHistoryEditMode(enable: Boolean) {
        isHistoryEditMode = enable
        mHistoryAdapter.setEditMode(enable)
        binding.btnDeleteAllHistory?.visibility = if (enable) View.GONE else View.VISIBLE
        binding.layHistoryEditActions?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun getHistoryList(): MutableList<String> {
        val localSearchHistory = PreferenceHelper.readString(
            AppManager.currentActivity(),
            "SP_Search_Mate_History",
            ""
        )
        val type = object : TypeToken<MutableList<String>>() {}.type
        // The stored string is parsed as a JSON list of strings. A null result from parsing
        // becomes a new empty mutable list, so callers can always add and remove.
        return Gson().fromJson(localSearchHistory, type) ?: mutableListOf()
    }

    /**
     * Every change to the history passes through here. It persists the list, then updates
     * visibility, the adapter and edit mode in one place.
     */
    fun saveHistoryList(searchHistoryList: List<String>) {
        PreferenceHelper.write(
            AppManager.currentActivity(),
            "SP_Search_Mate_History",
            gson.toJson(searchHistoryList)
        )
        binding.layHistory?.visibility = if (searchHistoryList.isEmpty()) View.GONE else View.VISIBLE
        // The adapter receives a copy of the list, so it does not share the caller's list.
        mHistoryAdapter.submitList(searchHistoryList.toMutableList())
        if (searchHistoryList.isEmpty()) {
            setHistoryEditMode(false)
        }
    }

    /**
     * The isRefresh flag is not read here. Both startup and the refresh button load the same
     * hot-keyword list.
     */
    @SuppressLint("CheckResult")
    fun loadHotKeyPage(isRefresh: Boolean) {
        val apiSearch = Constant.apiService.searchHotKey()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        // A successful response replaces the list, and a null content becomes an empty list. The
        // container is then made visible even when that list is empty.
        apiSearch.subscribe({ baseData ->
            val records = baseData.content ?: emptyList()
            mHotKeyAdapter.submitList(records)
            binding.layHotkey?.visibility = View.VISIBLE
        }, { throwable ->
            throwable.printStackTrace()
            // On failure, hot keywords already on screen are kept. The block is emptied and hidden
            // only when the adapter has no items yet.
            if (mHotKeyAdapter.itemCount == 0) {
                mHotKeyAdapter.submitList(emptyList())
                binding.layHotkey?.visibility = View.GONE
            }
        })
    }
}
