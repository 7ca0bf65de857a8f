/*
 * Shows note drafts and event drafts as two pages of a pager with a tab indicator, and runs a
 * selection mode switched by btnSelect. onCreate inflates the binding, registers with XEventBus,
 * builds the pager and tabs in initView, then initData reads intent extras to pick the first page
 * and possibly hide the tabs. Turning selection on or off changes the title, back button and tab
 * visibility, and passes the new state to the current page's fragment. Bus messages can leave
 * selection mode or update the selected count in the title.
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
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityDraftNoteEventBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.event.EventDraftFragment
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

class DraftNoteEventActivity : BaseActivity() ,XEventListener{
    /**
     * Order matters: setSelectStatus casts by index, so index 0 must stay NoteDraftFragment and
     * index 1 EventDraftFragment, matching the titles in mTabTitleList.
     */
    val fragments: List<Any> = listOf(NoteDraftFragment(), EventDraftFragment())
    val mTabTitleList = listOf("笔记草稿", "活动草稿")
    var tabIndex: Int = 0
    var isHideTab: Boolean = false
    lateinit var binding: ActivityDraftNoteEventBinding
    var customPagerAdapter: CustomAcPagerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDraftNoteEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Paired with unregister in onDestroy, so registerMessage only receives messages while
        // this activity exists.
        XEventBus.getDefault().register(this)
        // initView must run before initData, so the adapter is already attached when initData
        // picks the first page.
        initView()
        initData()
    }

    override fun onBackPressed() {
        // While selection mode is on, back performs the same toggle as a tap, leaving selection
        // mode instead of closing the screen.
        if (binding.btnSelect.isSelected) {
            binding.btnSelect.performClick()
        } else {
            super.onBackPressed()
        }
    }
    companion object {

    }

    fun initData() {
        // Without the extra, the note page (index 0) opens.
        tabIndex = intent.getIntExtra("TAB_INDEX", 0)
        isHideTab = intent.getBooleanExtra("HIDE_TAB_BAR", false)
        binding.viewPager.setCurrentItem(tabIndex, false)
        if (isHideTab) {
            binding.magicIndicator.visibility = View.GONE
            // The title is only set here when the tabs are hidden, because otherwise the tabs
            // already name the page.
            binding.titleBar.tvTitle.text = if(tabIndex == 0 ) "笔记草稿" else"活动草稿"
        }
    }

    fun initView() {
        initMagicIndicator()
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.btnSelect.setOnClickListener {
            //切换选择状态
            binding.btnSelect.isSelected = !binding.btnSelect.isSelected
            if (binding.btnSelect.isSelected) {
                // The count starts at 0 and is later replaced by the count carried in event 57.
                binding.titleBar.tvTitle.text = if (binding.viewPager.currentItem == 0 ) "已选0个笔记" else "已选0个活动"
                binding.titleBar.ivBack.visibility = View.INVISIBLE
                // INVISIBLE keeps the space of the back button and tabs, so the layout does not
                // shift while selecting.
                binding.magicIndicator.visibility = View.INVISIBLE
            } else {
                // Restores the state initData set up: the page title when tabs are hidden,
                // otherwise an empty title.
                binding.titleBar.tvTitle.text = if (isHideTab) (if (tabIndex == 0) "笔记草稿" else "活动草稿") else ""
                binding.titleBar.ivBack.visibility = View.VISIBLE
                binding.magicIndicator.visibility = if (isHideTab) View.GONE else View.VISIBLE
            }
            //更新选中状态
            setSelectStatus()
        }
    }

    /**
     * Only the fragment on the current page gets the new state, so the other page keeps whatever
     * state it last received.
     */
    fun setSelectStatus() {
        val currentItem = binding.viewPager.currentItem
        if (currentItem == 0 ) {
            val noteFragment = fragments[currentItem] as NoteDraftFragment
            noteFragment.setSelect(binding.btnSelect.isSelected)
        } else {
            val eventFragment = fragments[currentItem] as EventDraftFragment
            eventFragment.setSelect(binding.btnSelect.isSelected)
        }
    }



    fun initMagicIndicator() {
        @Suppress("UNCHECKED_CAST")
        customPagerAdapter = CustomAcPagerAdapter(this, fragments as List<Fragment>)
        // A limit of 2 keeps both pages alive, so the fragment looked up in setSelectStatus
        // already has its view.
        binding.viewPager.offscreenPageLimit = 2
        // Swiping is off, so pages change only through a tab click or setCurrentItem.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = customPagerAdapter
        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_bg_dark))

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = mTabTitleList.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                return ScaleTransitionPagerTitleView(context, 1f).apply {
                    text = mTabTitleList[index]
                    normalColor = ContextCompat.getColor(this@DraftNoteEventActivity, R.color.nav_unselected_color)
                    selectedColor = ContextCompat.getColor(this@DraftNoteEventActivity, R.color.nav_selected_color)
                    setTextSize(18f)
                    setTypeface(null, Typeface.BOLD)
                    setOnClickListener {
                        // Switches pages on click, and the binding made at the end of this method
                        // moves the indicator to match.
                        binding.viewPager.currentItem = index
                    }
                }
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // In MODE_EXACTLY the line uses the fixed 30dp width below, not the width of
                    // the tab text.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                    lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
                    roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                    yOffset = UIUtil.dip2px(context, 8.0).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(ContextCompat.getColor(this@DraftNoteEventActivity, R.color.nav_selected_color))
                }
            }

        }
        magicIndicator.navigator = commonNavigator
        binding.viewPager.let { ViewPagerHelper.bind(magicIndicator, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        // A null message gives a null eventId, which matches no branch, so null messages and other
        // ids are ignored.
        when(data?.eventId) {
            58 -> {
                //取消草稿编辑
                binding.btnSelect.post {
                    if (binding.btnSelect.isSelected) {
                        binding.btnSelect.performClick()
                    }
                }
            }
            57 -> {
                //更新选中草稿的个数
                val selectCount = data!!.data as Int
                if (binding.btnSelect.isSelected) {
                    // For example, a count of 3 on page 0 shows the same prefix as in initView
                    // followed by "3个笔记"; the title only changes while selection mode is on.
                    binding.titleBar.tvTitle.text = "已选${selectCount}${if (binding.viewPager.currentItem == 0 ) "个笔记" else "个活动"}"
                }
            }
        }
    }
}
