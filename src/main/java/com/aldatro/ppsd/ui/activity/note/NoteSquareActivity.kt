/*
 * Runs the note square screen, which has a two-page pager of discover and follow fragments driven
 * by a tab strip, plus search and create-note buttons that start other activities. onCreate
 * inflates the binding first, and initView then wires the pager, the tabs and the buttons, so
 * every later step relies on binding being set. The pager ignores swipes, so only tab clicks
 * change pages, and the second tab stays closed while no login info is stored, posting an event
 * instead. Tabs and pages are paired by index across two parallel lists.
 */
package com.aldatro.ppsd.ui.activity.note

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityNoteSquareBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.search.SearchActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.aldatro.ppsd.ui.fragment.square.SquareDiscoverFragment
import com.aldatro.ppsd.ui.fragment.square.SquareFollowFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import com.leaf.library.StatusBarUtil

class NoteSquareActivity : BaseActivity() {
    lateinit var binding: ActivityNoteSquareBinding
    var customPagerAdapter: CustomAcPagerAdapter? = null
    /**
     * Page order must match mTabTitleList, since tab index i selects fragment i and both lists
     * hold two entries. The tab count comes from the titles, so a fragment added without a title
     * could never be reached.
     */
    val fragments = listOf<Fragment>(SquareDiscoverFragment(), SquareFollowFragment())
    val mTabTitleList = listOf("发现", "关注")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and initView reads it at once, so it must be assigned before
        // initView runs.
        binding = ActivityNoteSquareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
    }

    fun initView() {
        initMagicIndicator()
        binding.titleBar.tvTitle.text = "泡泡笔记"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.btnSearch.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val toSearchIntent = Intent(this@NoteSquareActivity, SearchActivity::class.java)
                // SearchActivity gets the note search type under the Search_Type extra key.
                toSearchIntent.putExtra("Search_Type", SearchActivity.SearchType.Note.value)
                startActivity(toSearchIntent)
            }
        })
        binding.btnCreateNote.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val toCreateNoteIntent = Intent(this@NoteSquareActivity, CommonFragmentActivity::class.java)
                // CommonFragmentActivity learns which fragment to show from that fragment's simple
                // class name under the Fragment_Name key.
                toCreateNoteIntent.putExtra(
                    "Fragment_Name",
                    CreateNoteFragment::class.java.simpleName
                )
                startActivity(toCreateNoteIntent)
            }

        })
    }

    fun initMagicIndicator() {
        customPagerAdapter = CustomAcPagerAdapter(this, fragments)
        binding.viewPager.apply {
            // With swiping off, the tab click handler below is the only path to a page change,
            // which is why the login check lives there.
            isUserInputEnabled = false
            // With only two pages, a limit of 2 keeps the page that isn't shown retained rather
            // than rebuilt on each switch.
            offscreenPageLimit = 2
            adapter = customPagerAdapter
        }
        val magicIndicator: MagicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(
            ContextCompat.getColor(this, R.color.light_gray)
        )
        val commonNavigator = CommonNavigator(this)
        commonNavigator.leftPadding = dpToPx(15)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 1.0f, true)
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.normalColor = Color.parseColor("#5C5C5C")
                simplePagerTitleView.selectedColor = ContextCompat.getColor(this@NoteSquareActivity,R.color.purple_500)
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.width = dpToPx(55)
                // Tapping tab 1 while Constant.loginInfo is null posts XEventData(23, false) and
                // returns before the pager moves. Tab 0, or tab 1 with login info present, falls
                // through to set currentItem. For example, a logged-out user on page 0 who taps
                // the second tab stays on page 0.
                simplePagerTitleView.setOnClickListener {
                    when (index) {
                        1 -> {
                            val account = Constant.loginInfo
                            if (account == null) {
                                XEventBus.getDefault().post(XEventData(23, false))
                                return@setOnClickListener
                            }
                        }
                    }
                    binding.viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = WrapPagerIndicator(context)
                indicator.fillColor = Color.parseColor("#f7f7f7")
                indicator.horizontalPadding = dpToPx(14)
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Binding after the navigator is attached lets the tab strip follow the pager's page
        // changes.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }
}
