/*
 * Shows the user's browsing history on two pages, users and notes, in a ViewPager with a tab
 * indicator above it, and lets the user clear the history of the page shown. onCreate sets up the
 * binding and the status bar. initView then wires the title bar and the delete button and calls
 * initMagicIndicator, which attaches CustomAcPagerAdapter over fragments and binds the
 * CommonNavigator tabs to the pager. The position of a page ties together its fragment, its tab
 * title and the browseType sent to the server, which is the position plus 1. Clearing asks for
 * confirmation, calls historyDelete and, on success, tells the matching fragment to clear its
 * list.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.databinding.ActivityHistoryBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.user.HistoryUserFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.CommonTipDialog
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

class HistoryActivity : BaseActivity() {

    lateinit var binding: ActivityHistoryBinding
    /**
     * Stays null until initMagicIndicator runs.
     */
    var customPagerAdapter: CustomAcPagerAdapter? = null

    /**
     * The order matters: position 0 is USER and position 1 is NOTE, which gives browseType 1 and 2
     * when clearing.
     */
    val fragments: List<HistoryUserFragment> = listOf(
        HistoryUserFragment(HistoryUserFragment.PageType.USER),
        HistoryUserFragment(HistoryUserFragment.PageType.NOTE)
    )

    /**
     * Has the same order and size as fragments. getCount returns its size, so both lists must
     * change together.
     */
    val mTabTitleList = listOf("用户", "笔记")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //全部状态栏
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "浏览记录"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.btnDelete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // The page index is read when the button is tapped. The same index picks the
                // dialog title, the request's browseType and the fragment that gets cleared: the
                // page shown, after the activity is re-created the restored one, not the entry of fragments.
                val currentItem = binding.viewPager.getCurrentItem()
                // Looks up the attached fragment whose pageType matches the list entry at the
                // current index. The match is captured at tap time, so a later swipe does not
                // change which list gets cleared.
                var currentFragment = supportFragmentManager.fragments.filterIsInstance<HistoryUserFragment>()
                    .first { it.pageType == fragments.get(currentItem).pageType }

                CommonTipDialog(this@HistoryActivity)
                    .setTitleStr("清空" + mTabTitleList.get(currentItem) + "浏览记录？")
                    .setDetermineStr("是")
                    .setCancelStr("否")
                    .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                        @SuppressLint("CheckResult")
                        override fun onDetermineClick() {
                            // Example: on the notes page currentItem is 1, so browseType is 2.
                            val map: MutableMap<String?, Any?> =
                                mutableMapOf(
                                    "browseType" to currentItem + 1
                                )

                            // bindUntilEvent(DESTROY) disposes the request when the activity is
                            // destroyed, so clearHistory is not called after the screen is gone.
                            // On error the list is left as it was.
                            this@HistoryActivity.let {
                                Constant.apiService
                                    .historyDelete(map)
                                    .compose(RxUtils.rxSchedulerHelper())
                                    .compose(it.bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe({ result: BaseData<Any?> ->
                                        currentFragment.clearHistory()

                                    }) { throwable: Throwable ->
                                        Constant.handleApiException(throwable)
                                    }
                            }
                        }

                        // Declining sends no request.
                        override fun onCancelClick() {}
                    })
                    .show()
            }

        })

        initMagicIndicator()
    }

    fun initMagicIndicator() {
        val context = this
        customPagerAdapter = CustomAcPagerAdapter(context, fragments)
        binding.viewPager.adapter = customPagerAdapter

        // With only two pages, a limit of 1 makes the pager create the neighbouring page as well,
        // so both fragments get attached to the fragment manager.
        binding.viewPager.setOffscreenPageLimit(1)

        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, 2131100643))
        val commonNavigator = CommonNavigator(context)
        // Adjust mode makes the tabs share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            override fun getTitleView(p0: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(p0, 1f)
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(this@HistoryActivity, 2131099746))
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(this@HistoryActivity, 2131099737))
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                // Tapping a tab selects the pager page at the same index, and the bind call below
                // moves the indicator along with it.
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager.setCurrentItem(
                        index
                    )
                }
                return simplePagerTitleView
            }

            override fun getIndicator(p0: Context?): IPagerIndicator {
                // The line's colour fades from the first colour to the second across its length.
                val indicator = LinePagerIndicator(p0)
                indicator.mode = 1
                indicator.lineHeight = UIUtil.dip2px(p0, 4.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(p0, 3.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(p0, 0.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setGradualChangeColors(
                    ContextCompat.getColor(this@HistoryActivity, 2131100613),
                    ContextCompat.getColor(this@HistoryActivity, 2131099761)
                )
                return indicator
            }
        }
        magicIndicator.setNavigator(commonNavigator)
        // Feeds the pager's scroll and selection events to the indicator, so the tabs and line
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    /**
     * The activity itself requests nothing here, although onCreate still calls this after
     * initView.
     */
    fun initData() {
    }
}
