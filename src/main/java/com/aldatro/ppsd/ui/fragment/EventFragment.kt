/*
 * Hosts the event section: a header with search, order and kid-mode buttons sits over a one-tab
 * pager whose only page is an event home screen. onCreateView inflates the binding, makes the
 * status bar transparent with dark icons and subscribes to the shared event bus. lazyInit then
 * caches the status bar height, builds the views and applies the kid-mode banner. Bus messages
 * arriving in registerMessage reset the pager, refresh the banner or fade the header as content
 * scrolls, until onDestroy unsubscribes. The binding is assigned before the bus registration, so
 * handled messages find it initialised.
 */
package com.aldatro.ppsd.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.FragmentEventBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.activity.event.EventOrderActivity
import com.aldatro.ppsd.ui.activity.mine.setting.kid.KidModeActivity
import com.aldatro.ppsd.ui.activity.search.SearchActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.ui.fragment.event.EventHomeFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BitmapIndicator
import com.leaf.library.StatusBarUtil
import kotlin.math.pow

class EventFragment : BaseFragment(), XEventListener {

    /**
     * Pages for the pager: index i pairs with mTabTitleList[i], and the adapter is built from this
     * list.
     */
    val fragments: MutableList<Fragment> = mutableListOf() //页面
    lateinit var binding: FragmentEventBinding
    var customPagerAdapter: CustomPagerAdapter? = null
    val mTabTitleList = mutableListOf<String>()
    /**
     * Cached in lazyInit and added to the scroll distance in the header fade; it stays 0 until
     * then.
     */
    var statusBarHeight = 0

    override fun getLayoutResource(): Int {
        return R.layout.fragment_event
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventBinding.inflate(inflater, container, false)
        StatusBarUtil.setTransparentForWindow(requireActivity())
        StatusBarUtil.setDarkMode(requireActivity())
        // Paired with the unregister in onDestroy, so messages keep arriving for the fragment's
        // whole lifetime after its first view is created.
        XEventBus.getDefault().register(this)
        return binding.root
    }

    override fun lazyInit() {
        // This must be set before scroll messages are handled, or the fade ratio in
        // registerMessage misses the status bar offset.
        statusBarHeight = (requireActivity() as BaseActivity).getStatusBarHeight()
        initView()
        kidModeCheck()
    }

    fun initView() {
        initMagicIndicator()
        // 设置高度
        val layoutParams = binding.layTop.layoutParams as FrameLayout.LayoutParams
        // The header height is the status bar plus 50dp plus 52dp. For example, a 48 px status bar
        // at density 2 gives 48 + 100 + 104 = 252 px. The scroll fade divides by this height.
        layoutParams.height = (requireActivity() as BaseActivity).getStatusBarHeight() + dpToPx(50) + dpToPx(52)
        binding.layTop.layoutParams = layoutParams
        setTabBarBackground()
        binding.laySearch.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(requireActivity(), SearchActivity::class.java)
                intent.putExtra("Search_Type", SearchActivity.SearchType.Event.value)
                startActivity(intent)
            }
        })
        binding.btnOrder.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(requireActivity(), EventOrderActivity::class.java))
            }
        })
        binding.layKidMode.btnJumpKidMode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(requireActivity(), KidModeActivity::class.java))
            }
        })
    }

    fun setTabBarBackground() {
        // 颜色设置（可以添加多个颜色）
        val colors = intArrayOf(
            Color.parseColor("#E2FFE3"),
            Color.parseColor("#E8FFC4"),
        )
        // 左右渐变
        val orientation = GradientDrawable.Orientation.LEFT_RIGHT
        // 新建 GradientDrawable 渐变，传入设定好的颜色与渐变样式
        val gradientDrawable = GradientDrawable(orientation, colors)
        // Replaces any earlier header background; scroll messages later change the header's alpha,
        // which fades this gradient with it.
        binding.layTop.background = gradientDrawable
    }

    fun initMagicIndicator() {
        // 获取字体
        val typeface = ResourcesCompat.getFont(requireActivity(), R.font.ubuntu)
        // This replaces any earlier tab titles and pages, so a repeat call adds no duplicates,
        // and titles and fragments must stay the same length.
        mTabTitleList.clear()
        fragments.clear()
        mTabTitleList.addAll(listOf("活动"))
        fragments.add(EventHomeFragment())
        customPagerAdapter = CustomPagerAdapter(this, fragments)
        // Swiping is off, so the page changes only through title clicks and the bus messages
        // handled below.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = customPagerAdapter
        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.transparent))
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.leftPadding = dpToPx(10)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The count follows the title list, which is why titles and fragments are filled
                // together above.
                return mTabTitleList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 0.8f, typeface)
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.setNormalColor(Color.parseColor("#99333333"))
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(requireActivity(), R.color.black333))
                simplePagerTitleView.textSize = 20f
                // Clicking a title jumps the pager to that index.
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val bitmap = BitmapFactory.decodeResource(context?.resources, R.mipmap.tab_xhdpi)
                return BitmapIndicator(
                    context,
                    bitmap,
                    52,
                    16,
                    0f,
                    11f,
                    0f
                )
            }
        }
        magicIndicator.navigator = commonNavigator
        // 与ViewPager绑定
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        // A null message or an unlisted event id falls through without doing anything.
        when (data?.eventId) {
            71 -> {
                // This runs only when the pager is not already on the first page. The manual
                // onPageScrolled call pushes position 0 to the indicator so it redraws right after
                // the unanimated jump.
                if (binding.viewPager.currentItem != 0) {
                    binding.viewPager.setCurrentItem(0, false)
                    binding.magicIndicator.onPageScrolled(0, 0f, 0)
                }
            }
            1, 29 -> {
                // Unlike the case above, this jumps even when already on page 0 and does not
                // notify the indicator directly.
                binding.viewPager.setCurrentItem(0, false)
            }
            66 -> {
                // Re-reads the login info so the kid-mode banner matches it.
                kidModeCheck()
            }
            93 -> { // 根据滚动距离调整顶部栏透明度
                // A null payload ends handling here.
                val scrollY = data.data as Int? ?: return
                // The ratio (scrollY + statusBarHeight) / header height is raised to the 8th
                // power, so the header stays clear until the ratio passes about 0.75 (0.75^8 ≈
                // 0.1). With a 252 px header and a 48 px status bar, scrollY 100 gives 148/252 ≈
                // 0.59, and 0.59^8 ≈ 0.014 snaps to 0. scrollY 180 gives 228/252 ≈ 0.905, and
                // 0.905^8 ≈ 0.45.
                if (scrollY + statusBarHeight <= binding.layTop.height) {
                    var alphaTop = (scrollY+statusBarHeight).toFloat() / binding.layTop.height.toFloat()
                    alphaTop = alphaTop.toDouble().pow(8.0).toFloat()
                    // Values at or below 0.1 snap to 0, so the header becomes invisible instead of
                    // barely tinted.
                    alphaTop = if (alphaTop <= 0.1f) 0f else alphaTop
                    binding.layTop.alpha = alphaTop.coerceIn(0f, 1f)
                } else {
                    // Once the scroll passes the header height, the header is fully opaque.
                    binding.layTop.alpha = 1f
                }
                // The header is hidden only at exactly 0 alpha, which the snap above makes
                // reachable.
                binding.layTop.visibility = if (binding.layTop.alpha == 0f) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    fun kidModeCheck() {
        // The banner shows only for a logged-in user whose isKidMode equals 1. No login, or any
        // other value, hides it with GONE.
        if (Constant.loginInfo != null) {
            val kidMode = Constant.loginInfo?.isKidMode
            binding.layKidMode.root.visibility = if (kidMode == 1) View.VISIBLE else View.GONE
        } else {
            binding.layKidMode.root.visibility = View.GONE
        }
    }
}
