/*
 * Shows a creation screen made of a ViewPager2 and a tab indicator row, plus two buttons: one
 * opens the draft screen, the other posts a bus event. onCreate sets up the window and status bar,
 * then calls initView to attach the pager adapter and indicator. Only after that does initData
 * jump to the tab index passed in the intent, because setCurrentItem needs the adapter already in
 * place. tabIndex is shared state: title clicks and page callbacks write it, and the draft button
 * reads it. On destroy, the draft values held in Constant and their preference keys are cleared,
 * and every entry in Constant.mateTypeList is unselected.
 */
package com.aldatro.ppsd.ui.activity.note

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityCreateNoteEventBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.mate.CreateMateFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.leaf.library.StatusBarUtil

class CreateMateEventActivity: BaseActivity() {
    lateinit var binding: ActivityCreateNoteEventBinding
    /**
     * Each entry is one pager page. Keep this list the same size as mTabTitleList so every title
     * maps to a page.
     */
    val fragments = listOf(
        CreateMateFragment()
    )
    /**
     * Its size sets how many titles the indicator draws.
     */
    val mTabTitleList = listOf(
        "找个搭子",
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window.setWindowAnimations(R.style.CustomActivityAnimationRightTransparent)
        binding = ActivityCreateNoteEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Pads the title below the status bar, which was made transparent just above.
        StatusBarUtil.setPaddingTop(this, binding.title)
        initView()
        initData()
    }

    fun initData(){
        // Defaults to 0 when the extra is missing. tabIndex keeps the raw value even if the pager
        // cannot show that page. A later page selection or title click overwrites it.
        tabIndex = intent.getIntExtra("TAB_INDEX", 0)
        binding.viewPager.setCurrentItem(tabIndex, false)

    }
    var customPagerAdapter:CustomAcPagerAdapter?=null
    /**
     * Current tab. Title clicks, onPageSelected and initData write it; the draft button reads it.
     */
    var tabIndex = 0

    fun initView() {

        initMagicIndicator()

        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.btnJumpDraft.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@CreateMateEventActivity, DraftNoteMateActivity::class.java)
                // Maps any index other than 0 to 1. For example, tabIndex 3 sends 1 and tabIndex 0
                // sends 0.
                intent.putExtra("TAB_INDEX", if (tabIndex == 0) 0 else 1)
                startActivity(intent)
            }
        })

        binding.btnPreviewMate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Does nothing on this screen directly. Handling is left to whatever listens for
                // XEventData code 90 on the default bus.
                XEventBus.getDefault().post(XEventData(90))
            }
        })
    }

    fun initMagicIndicator() {
        customPagerAdapter = CustomAcPagerAdapter(this, fragments)
        // Keeps up to two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = customPagerAdapter
        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.an_white))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTabTitleList.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 1f)
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(this@CreateMateEventActivity, R.color.an_black_deep)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(this@CreateMateEventActivity, R.color.an_yellow)
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                // Uses the same visibility rules as onPageSelected, so change both together.
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index

                    tabIndex = index
                    // The draft button is hidden on every tab selection, whatever the index.
                    binding.btnJumpDraft.visibility = View.INVISIBLE

                    // Preview is visible only on tab 0, for example hidden when index is 1.
                    binding.btnPreviewMate.visibility =
                        if (tabIndex == 0) View.VISIBLE else View.INVISIBLE

                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // With MODE_EXACTLY the line uses the fixed lineWidth below rather than the title
                // width.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // Converts dp to pixels: 13 wide, 4 high, radius 2, and 12 offset from the bottom.
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                linePagerIndicator.yOffset = UIUtil.dip2px(context, 12.0).toFloat()

                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator(2.0f)

                linePagerIndicator.setColors(
                    ContextCompat.getColor(
                        this@CreateMateEventActivity,
                        R.color.an_yellow_deep
                    )
                )
                return linePagerIndicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Forwards pager scroll and selection to the indicator so the line follows swipes.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
        // Keeps tabIndex and button visibility in sync when the page changes by swipe or from
        // code, not only by title clicks.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabIndex = position
                binding.btnJumpDraft.visibility = View.INVISIBLE

                binding.btnPreviewMate.visibility =
                    if (tabIndex == 0) View.VISIBLE else View.INVISIBLE

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the drafts in memory and in preferences, so the next time this screen opens no
        // earlier draft is carried in.
        Constant.noteDraft = null
        Constant.mateDraft = null
        PreferenceHelper.remove(this, "noteDraft")
        PreferenceHelper.remove(this, "mateDraft")
        // The list lives in Constant and outlives this activity, so its selection flags are reset
        // here.
        Constant.mateTypeList.forEach {
            it.isSelect=false
        }

    }

    companion object
}
