/*
 * Shows two draft lists in a pager with a tab indicator above it, and adds a multi-select mode
 * that works across both lists. onCreate registers the activity on XEventBus and then calls
 * initView to build the pager and indicator. It then calls initData, which reads the starting tab
 * and whether to hide the tabs from the intent; initView must run first so the pager has an
 * adapter when setCurrentItem is called. The selected state of btnSelect is the one flag for
 * select mode: its click handler changes the title bar and indicator, then passes the flag to the
 * current page's fragment. Bus events update the selected count in the title, or leave select mode
 * after a delete.
 */
package com.aldatro.ppsd.ui.activity.note

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityDraftNoteMateBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.mate.MateDraftFragment
import com.aldatro.ppsd.ui.fragment.note.NoteDraftFragment
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.leaf.library.StatusBarUtil

class DraftNoteMateActivity : BaseActivity(), XEventListener {

    lateinit var binding: ActivityDraftNoteMateBinding

    /**
     * Created once per activity; setSelectStatus casts by position, so index 0 must stay
     * MateDraftFragment and index 1 NoteDraftFragment, in the same order as tabTitles.
     */
    val fragments: List<Any> = listOf(MateDraftFragment(), NoteDraftFragment())
    val tabTitles = listOf("搭子草稿", "笔记草稿")

    /**
     * Both are set in initData and read again when select mode ends, to restore the title.
     */
    var isHideTab = false
    var tabIndex = 0

    var customPagerAdapter: CustomAcPagerAdapter? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDraftNoteMateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        XEventBus.getDefault().register(this)
        initView()
        initData()

    }

    /**
     * While select mode is on, back leaves select mode through the same click handler as a tap,
     * instead of closing the screen.
     */
    override fun onBackPressed() {
        if (binding.btnSelect.isSelected) {
            binding.btnSelect.performClick()
        } else {
            super.onBackPressed()
        }
    }

    fun initData() {
        tabIndex = intent.getIntExtra("TAB_INDEX", 0)
        isHideTab = intent.getBooleanExtra("HIDE_TAB_BAR", false)
        // Clamps the extra to a real page, e.g. 5 becomes 1 and -1 becomes 0, so
        // tabTitles[tabIndex] below stays in range.
        tabIndex = tabIndex.coerceIn(0, fragments.lastIndex)
        // false jumps straight to the starting page without a scroll animation.
        binding.viewPager.setCurrentItem(tabIndex, false)
        if (isHideTab) {
            binding.magicIndicator.visibility = View.GONE
            // With the indicator gone, the title bar names the one visible list instead.
            binding.titleBar.tvTitle.text = tabTitles[tabIndex]
        }
    }

    fun initView() {
        // ViewPager
        initMagicIndicator()

        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.btnSelect.setOnClickListener {
            binding.btnSelect.isSelected = !binding.btnSelect.isSelected
            if (binding.btnSelect.isSelected) {
                // The count starts at zero here and is replaced when event 57 reports the real
                // number.
                binding.titleBar.tvTitle.text =
                    if (binding.viewPager.currentItem == 0) "已选0个搭子" else "已选0个笔记"
                binding.titleBar.ivBack.visibility = View.INVISIBLE
                // The indicator is hidden, and pager swiping is off, so the page cannot be changed
                // by touch while selecting.
                binding.magicIndicator.visibility = View.INVISIBLE
            } else {
                // In tab mode the title is left empty because the indicator already names the
                // page.
                binding.titleBar.tvTitle.text = if (isHideTab) tabTitles[tabIndex] else ""
                binding.titleBar.ivBack.visibility = View.VISIBLE
                binding.magicIndicator.visibility =
                    if (isHideTab) View.GONE else View.VISIBLE
            }

            // Only the fragment on the current page gets the flag.
            setSelectStatus()
        }
    }

    fun setSelectStatus() {
        if (binding.viewPager.currentItem == 0) {
            val fragment = fragments[0] as MateDraftFragment
            fragment.setSelect(binding.btnSelect.isSelected)

        } else {
            val fragment = fragments[1] as NoteDraftFragment
            fragment.setSelect(binding.btnSelect.isSelected)
        }
    }

    fun initMagicIndicator() {
        @Suppress("UNCHECKED_CAST")
        customPagerAdapter = CustomAcPagerAdapter(this, fragments as List<Fragment>)
        // With two pages, a limit of 2 keeps both fragments created while the other is shown.
        binding.viewPager.offscreenPageLimit = 2
        // Swiping is off, so pages change only through title clicks or setCurrentItem.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = customPagerAdapter

        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, 2131100618))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 1f)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(this@DraftNoteMateActivity, 2131099746)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(this@DraftNoteMateActivity, 2131099728)
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                // Each title jumps to its own page; the bind call at the end keeps the indicator
                // in step with pager scrolls.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = 2
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                linePagerIndicator.yOffset = UIUtil.dip2px(context, 8.0).toFloat()
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator(2.0f)
                linePagerIndicator.setColors(
                    ContextCompat.getColor(
                        this@DraftNoteMateActivity,
                        2131100613
                    )
                )
                return linePagerIndicator
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus no longer calls this activity after
        // it is destroyed.
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            57 -> { //选中草稿数量
                // Expects the payload to be an Int; the count is shown only in select mode, with
                // the noun chosen by the current page.
                val count = data.data as Int
                if (binding.btnSelect.isSelected) {
                    binding.titleBar.tvTitle.text =
                        if (binding.viewPager.currentItem == 0) "已选${count}个搭子" else "已选${count}个笔记"
                }
            }

            58 -> {  //草稿删除成功
                // The toggle is queued on the button's UI thread, and the check runs inside the
                // queued block, so a repeated event does not turn select mode back on.
                binding.btnSelect.post {
                    if (binding.btnSelect.isSelected) {
                        binding.btnSelect.performClick()
                    }
                }
            }
        }
    }
}
