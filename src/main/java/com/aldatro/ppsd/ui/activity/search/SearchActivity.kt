/*
 * Runs a search screen with live suggestions, a saved search history and a hand-off to the results
 * screen. Typing in the search box sends the current text and a type code to the suggestion API
 * and shows the returned terms. Submitting from the keyboard, tapping a suggestion or tapping a
 * history tag all go through addHistoryContent and then jumpSearchResult. The history is a JSON
 * list of strings kept in preferences under one key, and both history methods read it. searchType
 * comes from the launching intent and decides both the hint and the type code sent with each
 * suggestion request.
 */
package com.aldatro.ppsd.ui.activity.search

import com.aldatro.ppsd.R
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
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivitySearchBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.search.SearchExtendAdapter
import com.aldatro.ppsd.ui.adapter.search.SearchHistoryAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Holds the search box, a suggestion list and a history tag list whose contents are rebuilt from
 * preferences.
 */
class SearchActivity : BaseActivity() {
    lateinit var binding: ActivitySearchBinding
    val mAdapter = SearchExtendAdapter()
    val mHistoryAdapter = SearchHistoryAdapter()

    var isInitialSetup = true
    /**
     * Holds one of the SearchType values, or any other int passed in the intent; it defaults to
     * User until initData reads the extra.
     */
    var searchType = SearchType.User.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.inRightToOutRightStyle)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initView() {
        binding.btnCancel.setOnClickListener { finish() }
        binding.btnDeleteEdit.setOnClickListener { binding.editSearch.text.clear() }
        // Clearing asks for confirmation first, then removes the stored key and reloads the
        // history, which hides the history section because the list is now empty.
        binding.btnDeleteAllHistory.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                CommonTipDialog(AppManager.currentActivity())
                    .setTitleStr("确定要清除历史记录？")
                    .setDetermineStr("是").setCancelStr("否")
                    .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                        override fun onDetermineClick() {
                            PreferenceHelper.remove(
                                AppManager.currentActivity(),
                                "SP_Search_History"
                            )
                            loadHistoryContent()
                        }

                        override fun onCancelClick() {

                        }
                    }).show()
            }
        })
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit, including the setText in initData. Non-empty text fires a new
            // suggestion request, while empty text hides the suggestion list.
            override fun afterTextChanged(s: Editable) {
                val isEmpty = binding.editSearch.text.isEmpty()
                binding.btnDeleteEdit.visibility = if (isEmpty) View.GONE else View.VISIBLE
                mAdapter.setKeyword(binding.editSearch.text.toString())
                if (!isEmpty) {
                    searchExtend()
                } else {
                    binding.rvSearchExtend.visibility = View.GONE
                }
            }
        })
        // Handles both the IME done action and a hardware Enter key. Either way the keyboard is
        // hidden and the event is consumed, but history and navigation only happen when the box
        // has text.
        binding.editSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                hideInput(binding.editSearch)
                if (binding.editSearch.text.isNotEmpty()) {
                    val inputText = binding.editSearch.text.toString()
                    addHistoryContent(inputText)
                    jumpSearchResult(inputText)
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Change animations are turned off so refreshed rows are redrawn in place instead of
        // cross-fading.
        binding.rvSearchExtend.layoutManager = LinearLayoutManager(this)
        (binding.rvSearchExtend.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvSearchExtend.adapter = mAdapter
        // The tapped suggestion is saved to history before navigating, the same order used by the
        // editor action and the history tags.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            addHistoryContent(mAdapter.getItem(position)!!)
            jumpSearchResult(mAdapter.getItem(position)!!)
        }

        // A wrapping row layout lets history tags of different widths flow onto as many lines as
        // needed.
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        binding.rvHistory.layoutManager = flexboxLayoutManager
        (binding.rvHistory.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvHistory.adapter = mHistoryAdapter
        mHistoryAdapter.setOnDebouncedItemClick { _, _, position ->
            addHistoryContent(mHistoryAdapter.getItem(position)!!)
            jumpSearchResult(mHistoryAdapter.getItem(position)!!)
        }
    }

    @SuppressLint("CheckResult")
    fun searchExtend() {
        val param = mutableMapOf<String, Any?>()
        param["search"] = binding.editSearch.text.toString()
        // Maps the screen's type to the API's code, for example Note (3) sends 1 and Event (4)
        // sends 2. An unknown type sends a null value.
        param["searchExtendType"] = when (searchType) {
            SearchType.Note.value -> 1
            SearchType.Event.value -> 2
            SearchType.User.value -> 4
            else -> null
        }
        // The request is tied to the activity lifecycle so its result is dropped after DESTROY.
        // Errors are only printed, and the previous suggestions stay on screen.
        Constant.apiService.searchExtend(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The list is hidden only when the server returns an empty list. A null content
                // leaves the list visible and submits null to the adapter.
                binding.rvSearchExtend.visibility =
                    if (it.content != null && it.content!!.isEmpty()) View.GONE else View.VISIBLE
                mAdapter.submitList(it.content)

            }, {
                it.printStackTrace()
            })
    }

    fun initData() {
        loadHistoryContent()
        // searchType must be set before setText below, because setText triggers afterTextChanged,
        // which sends searchType with the first suggestion request.
        searchType = intent.getIntExtra("Search_Type", SearchType.User.value)
        binding.editSearch.hint = when (searchType) {
            SearchType.User.value -> "搜索用户"
            SearchType.Note.value -> "搜索笔记"
            SearchType.Event.value -> "搜索组局"
            else -> "搜索"
        }
        binding.editSearch.setText(intent.getStringExtra("Search_Content") ?: "")
        binding.editSearch.requestFocus()
        // Places the cursor after any prefilled text. The keyboard is shown 300 ms later, after
        // the window is up.
        binding.editSearch.setSelection(binding.editSearch.text.length)
        binding.editSearch.postDelayed({ showInput(binding.editSearch) }, 300)
        isInitialSetup = false
    }

    fun jumpSearchResult(input: String) {
        // If the screen under this one is already the results screen, it posts event 36 with the
        // query and closes, instead of stacking a second results screen. The !! throws when there
        // is no activity below.
        if (AppManager.secondToLastActivity()!!.javaClass.simpleName ==
            SearchResultActivity::class.java.simpleName
        ) {
            XEventBus.getDefault().post(XEventData(36, input))
            finish()
        } else {
            val intent = Intent(this, SearchResultActivity::class.java)
            intent.putExtra("Search_Content", input)
            intent.putExtra("Search_Type", searchType)
            startActivity(intent)
        }
    }

    /**
     * Keeps the most recent searches first with no duplicates, capped at 20. For example, a stored
     * list of 20 plus a new term grows to 21 and drops its oldest entry. Repeating a term that is
     * already stored moves it to the front, and the size stays the same.
     */
    fun addHistoryContent(text: String) {
        val historyContent = PreferenceHelper.readString(
            AppManager.currentActivity(),
            "SP_Search_History", ""
        )
        var historyList =
            Gson().fromJson<MutableList<String>?>(
                historyContent,
                object : TypeToken<MutableList<String>?>() {}.type
            )
        if (historyList == null) {
            historyList = ArrayList()
        }
        if (historyList.contains(text)) {
            historyList.remove(text)
        }
        historyList.add(0, text)
        if (historyList.size > 20) {
            historyList.removeLast()
        }
        binding.layHistory.visibility = View.VISIBLE
        // The adapter gets the new list after a 400 ms delay, but preferences are written right
        // away.
        handler.postDelayed({ mHistoryAdapter.submitList(historyList) }, 400)
        PreferenceHelper.write(
            AppManager.currentActivity(),
            "SP_Search_History", gson.toJson(historyList)
        )
    }

    fun loadHistoryContent() {
        val historyContent = PreferenceHelper.readString(
            AppManager.currentActivity(),
            "SP_Search_History", ""
        )
        var historyList =
            Gson().fromJson<MutableList<String>?>(
                historyContent,
                object : TypeToken<MutableList<String>?>() {}.type
            )
        if (historyList == null) {
            historyList = ArrayList()
        }
        // The history section is shown only when at least one entry is stored.
        binding.layHistory.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
        mHistoryAdapter.submitList(historyList)
    }

    /**
     * The int values are what the "Search_Type" extra carries and what searchType is compared
     * against.
     */
    enum class SearchType(val value: Int) {
        User(2), Note(3), Event(4)
    }

    companion object
}
