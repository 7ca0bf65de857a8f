/*
 * Shows two evaluation pages for one event, with the event id taken from the launching intent.
 * onCreate inflates the binding, styles the status bar and reads the id, then builds the pager and
 * a tab strip bound to it. The fragment list and the title list each hold two entries, and a tab's
 * index is used as its page index. Changing one list means changing the other in the same order.
 */
package com.aldatro.ppsd.ui.activity.event

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.aldatro.ppsd.databinding.ActivityEventEvaluateBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.event.EventEvaluateFragment
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.leaf.library.StatusBarUtil
import java.util.ArrayList

class EventEvaluateActivity : BaseActivity() {
    companion object{

    }
    lateinit var binding: ActivityEventEvaluateBinding
    /**
     * Nullable, but set before initView runs, so the later non-null assertions hold; when the
     * intent has no TARGET_ID extra the value becomes 0, not null.
     */
    var mEventId: Long? = null
    /**
     * Filled in initMagicIndicator; position here is the pager page that the tab at the same index
     * in mTabTitleList selects.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    var customPagerAdapter: CustomAcPagerAdapter? = null
    /**
     * Tab labels; the navigator takes its tab count from this list's size, so it must match the
     * number of fragments.
     */
    val mTabTitleList = listOf(
        "活动评价",
        "用户印象"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventEvaluateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Must come before initView, because initMagicIndicator builds the fragments with
        // mEventId!! and would throw if it were still null.
        mEventId = intent.getLongExtra("TARGET_ID", 0)
        initView()
        initData()
    }

    fun initView() {
        initMagicIndicator()

        binding.titleBar.ivBack.setOnClickListener { finish() }
    }

    fun initMagicIndicator() {

        fragments += EventEvaluateFragment(mEventId!!)
        // Same event id as the first page, but with false passed as the extra argument, which is
        // the only difference between the two pages.
        fragments += EventEvaluateFragment(mEventId!!, false)
        customPagerAdapter = CustomAcPagerAdapter(this, fragments)
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs, so neither is rebuilt.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = customPagerAdapter

        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, 2131100615))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView: ScaleTransitionPagerTitleView =
                    ScaleTransitionPagerTitleView(context, 1.0F)
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(this@EventEvaluateActivity, 2131099744)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(this@EventEvaluateActivity, 2131099727)
                simplePagerTitleView.textSize = 16F
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)


                // Tapping a tab moves the pager to the page with the same index; the indicator
                // then follows through the binding below.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // MODE_EXACTLY makes the line use this fixed width instead of the title's width;
                // for example, 13 dp is about 39 px on a density-3 screen.
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                linePagerIndicator.yOffset = UIUtil.dip2px(context, 12.0).toFloat()
                // An accelerating start and a decelerating end move the two ends of the line at
                // different speeds during a swipe.
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator(2.0f)
                linePagerIndicator.setColors(
                    ContextCompat.getColor(
                        this@EventEvaluateActivity,
                        2131100610
                    )
                )
                return linePagerIndicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Links the pager's scroll and page changes to the indicator; without it the tabs would
        // not follow swipes.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }


    fun initData() {

    }
}
