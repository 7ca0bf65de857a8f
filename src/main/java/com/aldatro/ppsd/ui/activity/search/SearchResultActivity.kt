/*
 * Shows search results for one query in two swipeable tabs, notes and users, each a
 * SearchResultFragment, with a MagicIndicator tab strip bound to the view pager. The query and
 * starting tab come from the launching intent's "Search_Content" and "Search_Type" extras. Tapping
 * the read-only search field or the clear button opens SearchActivity with that text and the
 * current type. Bus event 36 replaces the query, pushes it into every attached result fragment and
 * re-selects the starting tab. The activity is registered on XEventBus from onCreate until
 * onDestroy.
 */
package com.aldatro.ppsd.ui.activity.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivitySearchResultBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.search.SearchResultFragment
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.leaf.library.StatusBarUtil

class SearchResultActivity : BaseActivity(), XEventListener {
    companion object {
    }

    /**
     * Query shown in the field and given to both pages; set from the intent extra, then replaced
     * by each event 36.
     */
    var searchContent: String = ""
    /**
     * Chooses the starting tab; initMagicIndicator overwrites this default, using Note when the
     * extra is missing.
     */
    var searchType: Int = SearchActivity.SearchType.User.value

    lateinit var binding: ActivitySearchResultBinding
    var customPagerAdapter: CustomAcPagerAdapter? = null
    /**
     * Order matters: index 0 is the notes page and index 1 the users page, matching mTabTitleList
     * and the setCurrentItem calls.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    /**
     * The tab count comes from this list's size, so it must stay as long as fragments.
     */
    val mTabTitleList: List<String> = listOf("笔记","用户")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Events reach this activity from here until onDestroy unregisters it.
        XEventBus.getDefault().register(this) //注册Event

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // initView must run first: initMagicIndicator reads searchContent from the intent, and
        // initData then writes it into the field.
        initView()
        initData()
    }

    fun initView() {
        binding.btnCancel.setOnClickListener { finish() }
        binding.btnDeleteEdit.setOnClickListener { finish() }
        // The field cannot take focus (see initData), so a tap opens SearchActivity with the
        // current text instead of editing.
        binding.editSearch.setOnClickListener {
            jumpSearchResult(binding.editSearch.text.toString())
        }

        // Opens SearchActivity with empty content while keeping the current searchType.
        binding.btnDeleteEdit.setOnClickListener {
            jumpSearchResult("")
        }

        initMagicIndicator()
    }

    fun initMagicIndicator() {
        searchType = intent.getIntExtra("Search_Type",SearchActivity.SearchType.Note.value)
        searchContent = intent.getStringExtra("Search_Content") ?: ""

        //添加Fragment
        fragments.add(SearchResultFragment.newInstance(SearchResultFragment.PageType.NOTE, searchContent))
        fragments.add(SearchResultFragment.newInstance(SearchResultFragment.PageType.USER, searchContent))

        customPagerAdapter = CustomAcPagerAdapter(this, fragments);
        // With only two pages, a limit of 2 keeps the other tab's page loaded.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = customPagerAdapter;

        val magicIndicator: MagicIndicator = binding.magicIndicator
        val commonNavigator = CommonNavigator(this)
        commonNavigator.leftPadding = dpToPx(10)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int { //设置数量
                return mTabTitleList.size
            }
            override fun getTitleView(context: Context?, i: Int): IPagerTitleView { //specify ui details
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context,1.0f,true)
                simplePagerTitleView.text = mTabTitleList[i]
                simplePagerTitleView.normalColor = ContextCompat.getColor(this@SearchResultActivity, 2131099737)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(this@SearchResultActivity, 2131099728)
                simplePagerTitleView.textSize = 16.0f
                // A title tap jumps straight to its page; the binding below moves the indicator to
                // follow.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = i }
                return simplePagerTitleView
            }
            override fun getIndicator(context: Context?): IPagerIndicator {  //设置指示器UI
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                // A 4dp-high line with a 2dp corner radius gets fully rounded ends.
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 6.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(this@SearchResultActivity, 2131100613))
                return indicator
            }
        }

        magicIndicator.navigator = commonNavigator
        val titleContainer = commonNavigator.getTitleContainer() // must after setNavigator
        // The dividers are the only spacing between titles, set on the container that exists once
        // the navigator is attached.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // A ColorDrawable with no color draws nothing; overriding the intrinsic width makes the
        // layout reserve a 24dp gap.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(this@SearchResultActivity, 24.0)
            }
        }
        // Page scrolls and selections now drive the indicator's position.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)

        // Example: type User selects page 1 without animation; any other value stays on page 0.
        if (searchType==SearchActivity.SearchType.Note.value) {
            binding.viewPager.setCurrentItem(0,false)
        }else if (searchType==SearchActivity.SearchType.User.value) {
            binding.viewPager.setCurrentItem(1,false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initData() {
        // searchContent has already been read from the intent at this point.
        binding.editSearch.setText(searchContent)
        binding.editSearch.setSelection(binding.editSearch.getText().length) //edit的光标移到最后
        binding.editSearch.isFocusable = false //取消focus，禁止edit编辑，跳转其他页面
        // Both flags are cleared, because focus in touch mode is controlled separately from plain
        // focus.
        binding.editSearch.isFocusableInTouchMode = false
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this) //取消注册Event
    }

    /**
     * Starts SearchActivity on top of this activity without finishing it, using the same extra
     * keys that initMagicIndicator reads.
     */
    fun jumpSearchResult(content:String) {
        //跳转搜索页
        val intent = Intent(this@SearchResultActivity, SearchActivity::class.java)
        intent.putExtra("Search_Content", content)
        intent.putExtra("Search_Type", searchType)
        startActivity(intent)
    }

    /**
     * A null event is ignored, and only event 36 is handled.
     */
    override fun registerMessage(event: XEventData?) {
        event?.let {
            when (it.eventId) {
                36 -> { //搜索内容刷新
                    // The event data must be a String here; the as cast throws for any other type.
                    searchContent = it.data as String
                    binding.editSearch.setText(searchContent)
                    binding.editSearch.setSelection(binding.editSearch.getText().length) //edit的光标移到最后

                    // The pages shown: after the activity is re-created these are the restored
                    // ones, not the new entries of fragments.
                    supportFragmentManager.fragments.filterIsInstance<SearchResultFragment>().forEach {fgm->
                        fgm.setContent(searchContent)
                    }

                    // searchType never changes after the intent is read, so each refresh returns
                    // to the starting tab rather than keeping the one the user chose.
                    if (searchType==SearchActivity.SearchType.Note.value) {
                        binding.viewPager.setCurrentItem(0,false)
                    }else if (searchType==SearchActivity.SearchType.User.value) {
                        binding.viewPager.setCurrentItem(1,false)
                    }
                }
            }
        }
    }
}
