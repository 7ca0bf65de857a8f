/*
 * Lets the user type a city name and match it against the city list. Every keystroke re-filters
 * the list through searchCity, which swaps between the result list and the history chips. A tap on
 * a result, a tap on a history chip, or an exact match on Done all go through selectCity, which
 * records the city in history and then either returns it or opens a page for it. History lives
 * only as a JSON string in preferences: readHistory parses it anew on each call, and
 * loadHistoryContent pushes it into the chip list. initView wires the handlers before initData
 * sets searchType and loads the history.
 */
package com.aldatro.ppsd.ui.activity.search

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
import com.aldatro.ppsd.bean.CityData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivitySearchCityBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.mate.CityActivity
import com.aldatro.ppsd.ui.adapter.search.SearchCityExtendAdapter
import com.aldatro.ppsd.ui.adapter.search.SearchCityHistoryAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
import com.aldatro.ppsd.ui.fragment.search.SearchResultFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil

/**
 * 搜索城市：CityActivity 的搜索入口（"Search_Type" 同 CityActivity 的 TYPE）。
 * 输入时在 CityActivity 两个列表所列的城市（境内的 city.json 与服务端的城市，Constant.cityData）中匹配城市名，选中的城市记入历史
 * （SP_Search_City_History，最多 20 条，最近的在前），然后像 CityFragment 选城市一样返回或打开城市页。
 */
class SearchCityActivity : BaseActivity() {
    lateinit var binding: ActivitySearchCityBinding
    val mAdapter = SearchCityExtendAdapter()
    val mHistoryAdapter = SearchCityHistoryAdapter()
    /**
     * Set in initData from the extra, falling back to Constant.searchCityType and then 0. 1 opens
     * MateChildFragment, 2 opens SearchResultFragment, and any other value sends no Fragment_Name.
     */
    var searchType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchCityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initView() {
        binding.btnCancel.setOnClickListener { finish() }
        binding.btnDeleteEdit.setOnClickListener { binding.editSearch.text.clear() }
        // Asks before clearing; the listener receives this activity so it can clear the history.
        binding.btnDeleteAllHistory.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                CommonTipDialog(AppManager.currentActivity())
                    .setTitleStr("确定要清除历史记录？")
                    .setDetermineStr("是").setCancelStr("否")
                    .setOnClickSelectListener(SearchCityClearHistoryListener(this@SearchCityActivity))
                    .show()
            }
        })
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val isEmpty = binding.editSearch.text.isEmpty()
                binding.btnDeleteEdit.visibility = if (isEmpty) View.GONE else View.VISIBLE
                // Runs on every change, including a clear; text that is only spaces trims to empty
                // and shows history, though the delete button stays visible.
                searchCity(binding.editSearch.text.toString().trim())
            }
        })
        // Done / Enter picks the city only when the input names one exactly.
        binding.editSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                hideInput(binding.editSearch)
                val input = binding.editSearch.text.toString().trim()
                // Only an exact name matches: with the input "北京", a city named "北京" is picked,
                // but "北" picks nothing. The keyboard hides and the event is consumed either way.
                cities().firstOrNull { it.city == input }?.let { selectCity(it.city) }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.rvSearchExtend.layoutManager = LinearLayoutManager(this)
        (binding.rvSearchExtend.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvSearchExtend.adapter = mAdapter
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            selectCity(mAdapter.getItem(position)?.city)
        }

        // Wraps history chips into rows across the width.
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        binding.rvHistory.layoutManager = flexboxLayoutManager
        (binding.rvHistory.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvHistory.adapter = mHistoryAdapter
        mHistoryAdapter.setOnDebouncedItemClick { _, _, position ->
            selectCity(mHistoryAdapter.getItem(position))
        }
    }

    fun initData() {
        searchType = intent.getIntExtra("Search_Type", Constant.searchCityType ?: 0)
        loadHistoryContent()
        // Results stay hidden until something is typed.
        binding.rvSearchExtend.visibility = View.GONE
        binding.editSearch.requestFocus()
        binding.editSearch.postDelayed({ showInput(binding.editSearch) }, 300)
    }

    /**
     * Cities whose name contains the keyword, each name once, those starting with it first.
     */
    fun searchCity(keyword: String) {
        // An empty keyword brings the history panel back only if there are chips to show.
        if (keyword.isEmpty()) {
            mAdapter.submitList(emptyList())
            binding.rvSearchExtend.visibility = View.GONE
            binding.layHistory.visibility = if (mHistoryAdapter.items.isEmpty()) View.GONE else View.VISIBLE
            return
        }
        // The keyword is set before the list is submitted, so the new rows are bound with it.
        mAdapter.setKeyword(keyword)
        // With keyword "南" and cities [济南, 南京, 南京], the filter keeps all three, distinctBy keeps
        // the first 南京, and the stable sort gives [南京, 济南].
        val result = cities()
            .filter { it.city?.contains(keyword) == true }
            .distinctBy { it.city }
            .sortedBy { if (it.city!!.startsWith(keyword)) 0 else 1 }
        mAdapter.submitList(result)
        binding.rvSearchExtend.visibility = View.VISIBLE
        binding.layHistory.visibility = View.GONE
    }

    /** The cities CityActivity's lists show (their rows without the group heads), then the server's. */
    private fun cities(): List<CityData.City> =
        (AppManager.getActivity(CityActivity::class.java) as? CityActivity)?.fragments.orEmpty()
            .flatMap { f -> f.mDataList.filter { it.slideIndexText.isNullOrEmpty() } } + Constant.cityData

    /**
     * As CityFragment.jumpDataInfoPage: back to the page that asked for a city (event 94), or the
     * page of that city.
     */
    fun selectCity(city: String?) {
        // An empty name is ignored and is not added to history.
        if (city.isNullOrEmpty()) return
        addHistoryContent(city)
        // Event 94 is posted only when the city actually changes; picking the current city just
        // closes the pages.
        if (Constant.returnCity) {
            if (city != Constant.currentCity) {
                Constant.currentCity = city
                XEventBus.getDefault().post(XEventData(94))
            }
            AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CityActivity::class.java))
        } else {
            // In this branch the search page stays open under the new page.
            val intent = Intent(this, CommonFragmentActivity::class.java)
            if (searchType == 1) {
                intent.putExtra("Fragment_Name", MateChildFragment::class.java.simpleName)
            }
            if (searchType == 2) {
                intent.putExtra("Fragment_Name", SearchResultFragment::class.java.simpleName)
            }
            intent.putExtra("CITY", city)
            startActivity(intent)
        }
    }

    /**
     * Moves the city to the front: [A, B, C] with B picked becomes [B, A, C]. Because any old copy
     * is removed first, the list can exceed 20 by only one, which drops the oldest entry.
     */
    fun addHistoryContent(city: String) {
        val historyList = readHistory()
        historyList.remove(city)
        historyList.add(0, city)
        if (historyList.size > 20) {
            historyList.removeLast()
        }
        PreferenceHelper.write(
            AppManager.currentActivity(),
            "SP_Search_City_History", Gson().toJson(historyList, SearchCityAddHistoryListType().type)
        )
        // Re-reads from preferences so the chips match what was just written.
        loadHistoryContent()
    }

    fun loadHistoryContent() {
        val historyList = readHistory()
        binding.layHistory.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
        mHistoryAdapter.submitList(historyList)
    }

    private fun readHistory(): MutableList<String> {
        val historyContent = PreferenceHelper.readString(AppManager.currentActivity(), "SP_Search_City_History", "")
        val historyList: List<String>? = Gson().fromJson(historyContent, SearchCityLoadHistoryListType().type)
        // Stored text that does not parse to a list gives an empty mutable list, so callers can
        // always edit the result.
        return historyList?.toMutableList() ?: mutableListOf()
    }
}
