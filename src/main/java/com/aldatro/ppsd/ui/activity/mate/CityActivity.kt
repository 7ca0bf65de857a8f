/*
 * Lets the user pick a city from two pages, both fed by one city-list request. onCreate runs
 * initView before initData, because initData selects the starting page and that needs the pager
 * adapter in place. initData reads TAB_INDEX, TYPE and RETURN_CITY from the intent and stores the
 * type and the return flag in Constant. It then calls getCityList, which sends the type to the
 * API, caches the cities in Constant.cityData and hands the response to every page. The search
 * button opens SearchCityActivity with the same type.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityCityBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.search.SearchCityActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.mate.CityFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class CityActivity : BaseActivity() {
    lateinit var binding: ActivityCityBinding
    var customPagerAdapter: CustomAcPagerAdapter? = null
    //fragment集合
    val fragments = listOf(
        CityFragment.newInstance(1),
        CityFragment.newInstance(0)
    )
    //tab标签
    val mTabTitleList = listOf("中国境内","港澳台及海外")
    /**
     * Set from the intent, from title taps and from onPageSelected, so it follows the visible
     * page.
     */
    var tabIndex = 0
    /**
     * Defaults to 0 when TYPE is missing; the same value goes to the request, to
     * Constant.searchCityType and to the search screen.
     */
    var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Pads the title view so it sits below the status bar, which setTransparentForWindow lets
        // the content draw under.
        StatusBarUtil.setPaddingTop(this, binding.title)
        initView()
        initData()
    }

    fun initData() {
        // ViewPager2 clamps the requested item to 0..1 for these two pages, so, for example, a
        // TAB_INDEX of 5 opens page 1.
        tabIndex = intent.getIntExtra("TAB_INDEX", 0)
        type = intent.getIntExtra("TYPE", 0)
        Constant.searchCityType = type
        // Pages that take the picked city back (event 94) ask with RETURN_CITY.
        Constant.returnCity = intent.getBooleanExtra("RETURN_CITY", false)
        // Passing false switches pages without animation, so the chosen tab shows at once.
        binding.viewPager.setCurrentItem(tabIndex, false)
        getCityList()
    }

    @SuppressLint("CheckResult")
    fun getCityList() {
        val map = mutableMapOf<String, Any>()
        map["type"] = type
        // The request map carries only the type. bindUntilEvent(DESTROY) ends the subscription
        // when the activity is destroyed, so neither callback runs on a destroyed screen.
        Constant.apiService.cityList(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // A null content or null city falls back to an empty list, so this path never
                // leaves Constant.cityData null.
                Constant.cityData = it.content?.city?: listOf()
                // Each page receives the whole content object, which may be null.
                fragments.forEach { fragment -> fragment.loadCityList(it.content) }
            }, {
                // On failure the fragments are not called, so they keep whatever they showed
                // before.
                Constant.handleApiException(it)
            })
    }

    fun initView() {
        initMagicIndicator()
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // Search_Type carries the same type the city list was loaded with.
        binding.btnSearch.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@CityActivity, SearchCityActivity::class.java)
                intent.putExtra("Search_Type", type)
                startActivity(intent)
            }
        })
    }

    fun initMagicIndicator() {
        customPagerAdapter = CustomAcPagerAdapter(this, fragments)
        binding.viewPager.offscreenPageLimit = 2
        // Swiping is off, so pages change only through title taps or setCurrentItem calls.
        binding.viewPager.isUserInputEnabled =false
        binding.viewPager.adapter = customPagerAdapter
        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.clear))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTabTitleList.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // The normal and selected colors are the same, so the selected tab is not told
                // apart by color.
                val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context, 1f, true)
                colorTransitionPagerTitleView.text = mTabTitleList[index]
                colorTransitionPagerTitleView.normalColor = ContextCompat.getColor(this@CityActivity, R.color.c222222)
                colorTransitionPagerTitleView.selectedColor = ContextCompat.getColor(this@CityActivity, R.color.c222222)
                colorTransitionPagerTitleView.textSize = 18f
                colorTransitionPagerTitleView.setTypeface(null, Typeface.BOLD)
                colorTransitionPagerTitleView.setOnClickListener {
                    binding.viewPager.setCurrentItem(index)
                    // tabIndex is set here as well as in onPageSelected, so it holds the tapped
                    // index even before the selection callback fires.
                    tabIndex = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY keeps the line at the fixed 13 dp width; at a density of 2.0,
                // dip2px gives about 26 px.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 6.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(this@CityActivity, R.color.c699FD8))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
        // The callback is registered in initView, before initData runs, so the page change
        // initData makes also updates tabIndex.
        binding.viewPager.registerOnPageChangeCallback(object :  ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    companion object
}
