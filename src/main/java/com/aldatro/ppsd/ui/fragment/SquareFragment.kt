/*
 * Hosts a two-page ViewPager2 with a tab strip above it, plus a search button and a kid-mode
 * panel. onCreateView inflates the binding and registers on XEventBus. lazyInit then builds the
 * pager and tabs and sets the panel's visibility, and onDestroy unregisters. Login state, read
 * from Constant.loginInfo, gates swiping, search and the second tab; when it is absent those
 * actions post event 23 instead. Bus events 1 and 29 send the pager back to the first page, and
 * event 66 rechecks kid mode.
 */
package com.aldatro.ppsd.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.FragmentSquareBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.activity.mine.setting.kid.KidModeActivity
import com.aldatro.ppsd.ui.activity.search.SearchActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.ui.fragment.square.SquareDiscoverFragment
import com.aldatro.ppsd.ui.fragment.square.SquareFollowFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BitmapIndicator
import com.leaf.library.StatusBarUtil

class SquareFragment : BaseFragment(), XEventListener {

    lateinit var binding: FragmentSquareBinding

    /**
     * Null until initMagicIndicator runs; each call replaces it with a new adapter over the same
     * fragments list.
     */
    var customPagerAdapter: CustomPagerAdapter? = null

    // 频道Fragment列表
    val fragments: List<Fragment> = listOf(
        SquareDiscoverFragment(),
        SquareFollowFragment()
    )

    // 频道tabList
    val mTabTitleList = listOf("发现","关注")

    override fun getLayoutResource(): Int {
        return R.layout.fragment_square
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding is assigned before registering on the bus because registerMessage and
        // kidModeCheck both read it once events arrive.
        binding = FragmentSquareBinding.inflate(inflater, container, false)
        StatusBarUtil.setTransparentForWindow(requireActivity())
        StatusBarUtil.setDarkMode(requireActivity())

        // Paired with the unregister in onDestroy.
        XEventBus.getDefault().register(this)

        return binding.root
    }

    override fun lazyInit() {
        initView()

        // Runs after initView so the kid-mode panel's visibility reflects the login info at that
        // moment.
        kidModeCheck()
    }


    fun initView() {
        initMagicIndicator()
        binding.btnSearch.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // When logged out, search never opens; event 23 is posted with false and the click
                // ends.
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                startActivity(Intent(requireActivity(), SearchActivity::class.java).apply {
                    // The extra selects the Note search type inside SearchActivity.
                    putExtra("Search_Type", SearchActivity.SearchType.Note.value)
                })
            }
        })

        binding.layKidMode.btnJumpKidMode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                startActivity(Intent(requireActivity(), KidModeActivity::class.java))
            }
        })
    }

    /**
     *  频道
     */
    fun initMagicIndicator() {
        customPagerAdapter = CustomPagerAdapter(this, fragments)
        // Swiping is allowed only when logged in, so while logged out pages change only through
        // the tab click handler below, which blocks tab 1. Example: logged out, tapping "关注"
        // (index 1) posts event 23 and the pager stays on page 0.
        binding.viewPager.isUserInputEnabled = Constant.loginInfo != null
        // With only two pages, a limit of 2 keeps both pages created alongside the visible one.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = customPagerAdapter

        binding.magicIndicator.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_transparent))
        val commonNavigator = CommonNavigator(requireActivity())

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 0.8f, true)
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.normalColor = Color.parseColor("#99333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#24251F")
                simplePagerTitleView.textSize = 20f
                simplePagerTitleView.setOnClickListener {
                    // Only the second tab requires login; the first tab stays reachable while
                    // logged out.
                    if (index == 1 && Constant.loginInfo == null) {
                        XEventBus.getDefault().post(XEventData(23, false))
                        return@setOnClickListener
                    }

                    // In kid mode every tab tap, including one on the current tab, shows a toast
                    // and leaves the page unchanged.
                    if (Constant.loginInfo?.isKidMode == 1){
                        ToastUtils.show(getString(R.string.txt_kid_mode_des))
                    }else{
                        binding.viewPager.currentItem = index
                    }
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                // The bitmap is decoded anew each time the navigator asks for an indicator;
                // context may be null here.
                val bitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.img_indicator_3x)
                val indicator = BitmapIndicator(context, bitmap, 65, 20, marginBottom = 11f)
                return indicator
            }
        }

        binding.magicIndicator.navigator = commonNavigator
        // Bound after the navigator is set, so the indicator follows page changes of this pager.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further events reaching registerMessage, which reads binding.
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(messageEvent: XEventData?) {
        when (messageEvent?.eventId) {
            1, 29 -> {
                // 用户账号登录状态变化
                binding.viewPager.isUserInputEnabled = Constant.loginInfo != null
                // Passing false jumps to page 0 without a smooth scroll.
                binding.viewPager.setCurrentItem(0, false)
                // Moves the tab indicator directly to position 0 with no offset, matching the jump
                // above.
                binding.magicIndicator.onPageScrolled(0,0f,0)
            }

            66 -> {
                // Re-evaluates the kid-mode panel against the current login info.
                kidModeCheck()
            }
        }
    }

    /**
     * Shows the kid-mode panel only when logged in and isKidMode equals 1. Any other value, or no
     * login, sets it to GONE so it takes no layout space.
     */
    fun kidModeCheck(){
        if (Constant.loginInfo != null){
            binding.layKidMode.root.visibility = if (Constant.loginInfo?.isKidMode == 1) View.VISIBLE else View.GONE
        }else{
            binding.layKidMode.root.visibility = View.GONE
        }

    }

}
