/*
 * Shows a pager of friend-list pages under a tab strip, with a side index bar that scrolls the
 * list on the visible page. onCreate inflates the view binding and makes the status bar
 * transparent with dark icons. It then calls initView, which wires the back button and side bar
 * and hands off to initMagicIndicator to attach the pager adapter and tab strip. The fragments and
 * mTabTitleList lists run in parallel: title i selects page i, so both must keep the same length
 * and order.
 */
package com.aldatro.ppsd.ui.activity.friend

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat

import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityPopFriendBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.friend.FriendListFragment
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.leaf.library.StatusBarUtil

class PopFriendActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView runs; any earlier access throws because the property is
     * lateinit.
     */
    lateinit var binding: ActivityPopFriendBinding
    var customPagerAdapter: CustomAcPagerAdapter? = null
    //fragment集合
    val fragments = listOf(
        FriendListFragment()
    )
    //tab标签
    val mTabTitleList = listOf("好友")



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPopFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "泡泡密友"
        binding.titleBar.ivBack.setOnClickListener { finish() }

        binding.sideIndexBar.setOverlayTextView(
            binding.sideIndexBarText, binding.laySideIndexText
        )
        // currentItem indexes straight into fragments, so the jump goes to whichever page is
        // showing; with a single page that index is 0. The list is typed as FriendListFragment, so
        // jumpHead is called without a cast.
        binding.sideIndexBar.setOnIndexChangedListener { index, _ ->
            val fragment = fragments[binding.viewPager.currentItem]
            fragment.jumpHead(index)
        }

        initMagicIndicator()
    }

    fun initMagicIndicator() {
        customPagerAdapter = CustomAcPagerAdapter(this, fragments)
        // The pager gets its pages from the same fragments list, so a page's position matches its
        // index there.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = customPagerAdapter
        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.clear))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from mTabTitleList, so it matches the page count only while both
            // lists stay the same length.
            override fun getCount(): Int = mTabTitleList.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context, 1f)
                colorTransitionPagerTitleView.text = mTabTitleList[index]
                colorTransitionPagerTitleView.normalColor = ContextCompat.getColor(this@PopFriendActivity, R.color.c605f6d)
                colorTransitionPagerTitleView.selectedColor = ContextCompat.getColor(this@PopFriendActivity, R.color.c222222)
                colorTransitionPagerTitleView.textSize = 16f
                colorTransitionPagerTitleView.setTypeface(null, Typeface.BOLD)
                // Tapping a title moves the pager to the same index, so the title order must
                // follow the fragment order.
                colorTransitionPagerTitleView.setOnClickListener {
                    binding.viewPager.setCurrentItem(index)
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth. dip2px turns dp into pixels;
                // for example, 13 dp at a density of 3.0 is about 39 px.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 6.0).toFloat()
                // The line's start and end edges get different interpolators, so they move at
                // different rates during a page change.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(this@PopFriendActivity, R.color.c699FD8))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // bind feeds the pager's scroll and selection events to the indicator; without it, the tab
        // strip would not follow page changes.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    fun initData() {
    }


}
