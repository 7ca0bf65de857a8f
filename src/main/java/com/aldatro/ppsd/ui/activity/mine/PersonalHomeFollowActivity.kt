/*
 * Shows two tabbed lists, following and fans, for the user whose id arrives in the "UID" extra.
 * onCreate reads that id and builds one FollowListFragment per tab before calling initView,
 * because initMagicIndicator hands the fragments list to the pager adapter. The tab strip takes
 * its count and labels from mTabTitleList, so that list and fragments must stay the same length
 * and in the same order. initData then opens the page chosen by the "TYPE" extra.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityPersonalHomeFollowBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.user.FollowListFragment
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

class PersonalHomeFollowActivity : BaseActivity() {

    //uid 要获取 关注列表/粉丝列表的uid

    lateinit var binding: ActivityPersonalHomeFollowBinding

    private var customPagerAdapter: CustomAcPagerAdapter? = null

    private var uid: String? = null

    private val fragments = mutableListOf<Fragment>()
    /**
     * Index i labels fragments[i]; reordering one list without the other mislabels the pages.
     */
    private val mTabTitleList = mutableListOf("关注", "粉丝")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalHomeFollowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Read before the fragments are created; a missing extra gives both pages a null uid.
        uid = intent.getStringExtra("UID")
        fragments.add(FollowListFragment(uid, FollowListFragment.PageType.Follow))
        fragments.add(FollowListFragment(uid, FollowListFragment.PageType.Fans))

        initView()
        initData()
    }

    fun initView() {

        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        initMagicIndicator()
    }

    fun initData() {

        // 0 opens the first tab and 1 the second; with no extra the second tab (fans) is shown.
        // Passing false jumps straight there without a scroll animation.
        val type = intent.getIntExtra("TYPE", 1)
        binding.viewPager.setCurrentItem(type, false)
    }

    fun initMagicIndicator() {
        customPagerAdapter = CustomAcPagerAdapter(this, fragments)
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = customPagerAdapter

        val magicIndicator: MagicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(
            ContextCompat.getColor(
                this@PersonalHomeFollowActivity,
                R.color.color_F5F5F5
            )
        )
        // The navigator asks this adapter for each tab view and for the indicator, then lays them
        // out in the indicator strip.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView: ScaleTransitionPagerTitleView =
                    ScaleTransitionPagerTitleView(context, 1f)
                simplePagerTitleView.setText(mTabTitleList[index])
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(this@PersonalHomeFollowActivity, R.color.color_333)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(this@PersonalHomeFollowActivity, R.color.black)
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                // Tapping a title moves the pager to that tab; the indicator follows through the
                // binding made at the end of this method.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator: LinePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 13 dp rather than spanning
                // the title; the height and corner radius are converted from dp to pixels the same
                // way.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.5).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 0.0).toFloat()
                // Separate interpolators shape how the line's start and end edges move during a
                // swipe between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(
                    ContextCompat.getColor(
                        this@PersonalHomeFollowActivity,
                        R.color.color_020
                    )
                )
                return indicator
            }
        })
        magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so the highlighted tab
        // tracks swipes.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }


    companion object {

    }

}
