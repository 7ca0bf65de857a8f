/*
 * Hosts two creation pages in a ViewPager2, a note page and an event-type page, under a two-tab
 * indicator, and tracks the visible page in tabIndex. tabIndex comes from the TAB_INDEX extra, tab
 * clicks and page callbacks, and is passed on when the draft screen opens. Back presses check the
 * shared Constant.eventDraft: a draft that already has an id is saved at once, and unsaved new
 * content brings up a save-or-discard dialog. onDestroy clears both shared drafts in Constant and
 * their preference keys. initView must run before initData, because setting the page needs the
 * adapter.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.R
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityCreateNoteEventBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.event.EventTypeFragment
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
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

import java.util.UUID

/**
 * Activity whose visible tab decides which draft list the draft button opens.
 */
class CreateNoteEventActivity : BaseActivity() {
  private lateinit var binding: ActivityCreateNoteEventBinding

  /**
   * Index of the visible page, 0 for the note page and 1 for the event page.
   */
  private var tabIndex: Int = 0

  /**
   * Page order must match mTabTitleList, because the indicator titles are looked up by the same
   * index.
   */
  private val fragments: List<BaseFragment> = listOf(CreateNoteFragment(), EventTypeFragment())

  private lateinit var customPagerAdapter: CustomAcPagerAdapter

  private val mTabTitleList: List<String> = listOf("发布笔记", "发起组局")

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Resizes the window when the keyboard opens, so input fields stay visible.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    window.setWindowAnimations(R.style.slide_bottom_activity)

    binding = ActivityCreateNoteEventBinding.inflate(layoutInflater)
    setContentView(binding.root)

    StatusBarUtil.setTransparentForWindow(this)
    StatusBarUtil.setDarkMode(this)
    // Pads the title and the guide button below the status bar, which was made transparent above.
    StatusBarUtil.setPaddingTop(this, binding.title)
    StatusBarUtil.setPaddingTop(this, binding.guideButton)

    // initView installs the adapter that initData's setCurrentItem needs, so this order must be
    // kept.
    initView()
    initData()
  }

  fun initData() {
    // A missing extra falls back to 0, the note page. The jump is not animated, and onPageSelected
    // then keeps tabIndex in step.
    tabIndex = intent.getIntExtra("TAB_INDEX", 0)
    binding.viewPager.setCurrentItem(tabIndex, false)
  }

  fun initView() {
    initMagicIndicator()

    binding.titleBar.ivBack.setOnClickListener {
      finish()
    }

    binding.layGuide.setOnClickListener {
      // Writing false hides the guide on all later launches.
      PreferenceHelper.write(this@CreateNoteEventActivity, "SP_First_Create_Note_Event", false)
      binding.layGuide.visibility = View.GONE
    }
    // The default of true shows the guide the first time the screen opens. It is posted 300 ms
    // later through the ViewPager.
    if (PreferenceHelper.readBoolean(this, "SP_First_Create_Note_Event", true)) {
      binding.viewPager.postDelayed({
        binding.layGuide.visibility = View.VISIBLE
      }, 300L)
    }

    binding.btnJumpDraft.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        val intent = Intent(this@CreateNoteEventActivity, DraftNoteEventActivity::class.java)
        // Passes the current tab so the draft screen can open on the matching page.
        intent.putExtra("TAB_INDEX", tabIndex)
        startActivity(intent)
      }
    })
  }

  fun initMagicIndicator() {
    customPagerAdapter = CustomAcPagerAdapter(this@CreateNoteEventActivity, fragments)
    // With two pages, a limit of 2 keeps both fragments alive, so switching tabs keeps their
    // input.
    binding.viewPager.offscreenPageLimit = 2
    binding.viewPager.adapter = customPagerAdapter

    val magicIndicator: MagicIndicator = binding.magicIndicator
    magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.color_tab_bar_bg))
    val commonNavigator = CommonNavigator(this)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
      override fun getCount(): Int {
        return mTabTitleList.size
      }

      override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 1.0f)
        simplePagerTitleView.text = mTabTitleList[index] // 设置title
        simplePagerTitleView.normalColor = ContextCompat.getColor(this@CreateNoteEventActivity, R.color.color_tab_normal)
        simplePagerTitleView.selectedColor = ContextCompat.getColor(this@CreateNoteEventActivity, R.color.color_tab_selected)
        simplePagerTitleView.textSize = 16.0f
        simplePagerTitleView.setTypeface(null, Typeface.BOLD)
        simplePagerTitleView.setOnClickListener {
          // Also setting tabIndex here keeps it correct before the page callback fires.
          binding.viewPager.currentItem = index
          tabIndex = index
        }
        return simplePagerTitleView
      }

      override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        // The line is 13dp wide, 4dp tall and has a 2dp radius, half its height, so its ends are
        // fully rounded.
        indicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
        indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
        indicator.yOffset = UIUtil.dip2px(context, 12.0).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(ContextCompat.getColor(this@CreateNoteEventActivity, R.color.color_theme_indicator))
        return indicator
      }
    }
    magicIndicator.navigator = commonNavigator
    // Keeps the indicator in step with swipes as well as taps.
    ViewPagerHelper.bind(magicIndicator, binding.viewPager)

    binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Swipes change the page without a title click, so tabIndex is updated here too.
        tabIndex = position
      }

      override fun onPageScrollStateChanged(state: Int) {}
    })
  }

  /**
   * Only the back key is handled. Every other key goes to the default behavior.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // A draft that already has a draftId is posted as XEventData code 56, stored through
      // addEventDraft, and then the normal back action runs.
      if (Constant.eventDraft?.draftId != null) {
        // 保存草稿
        XEventBus.getDefault().post(XEventData(56, Constant.eventDraft))
        Constant.addEventDraft(Constant.eventDraft!!)
        return super.onKeyDown(keyCode, event)
      }

      // The dialog appears only when the title, content, summary or cover images hold something,
      // eventId is null and isReRelease is exactly false, so a null value skips it. For example, a
      // new event with only a title prompts, while one with an eventId just closes.
      if ((Constant.eventDraft?.title?.isNotEmpty() == true ||
              Constant.eventDraft?.content?.isNotEmpty() == true ||
              Constant.eventDraft?.summary?.isNotEmpty() == true ||
              Constant.eventDraft?.coverImages?.isNotEmpty() == true) &&
        Constant.eventDraft?.eventId == null && Constant.eventDraft?.isReRelease == false) {
        // 提示用户是否保存草稿
        Constant.showTipDialog("有未完成的组局是否保存？", null, "保存", "丢弃", null, {
          // If the draft has an id, its update is posted. Otherwise a random UUID is assigned so
          // addEventDraft can store it as a new draft.
          if (Constant.eventDraft?.draftId != null) {
            // 草稿重新发布的组局，更新草稿
            XEventBus.getDefault().post(XEventData(56, Constant.eventDraft))
          } else {
            // 新发起的组局，生成草稿
            Constant.eventDraft?.draftId = UUID.randomUUID().toString()
          }
          Constant.addEventDraft(Constant.eventDraft!!)
          // After saving, AppManager closes this activity if it is still in its stack. Otherwise
          // it closes the CommonFragmentActivity.
          if (AppManager.isContainsActivity(CreateNoteEventActivity::class.java)) {
            val createNoteEventActivity = AppManager.getActivity(CreateNoteEventActivity::class.java)
            AppManager.finishActivityAndOpenAfter(createNoteEventActivity)
          } else {
            val commonFragmentActivity = AppManager.getActivity(CommonFragmentActivity::class.java)
            AppManager.finishActivityAndOpenAfter(commonFragmentActivity)
          }
        }, {
          // Discard closes the screen without saving, and onDestroy then clears the draft.
          finish()
        })
        // Consuming the key keeps the activity open until the user picks an option in the dialog.
        return true
      } else {
        return super.onKeyDown(keyCode, event)
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onDestroy() {
    super.onDestroy()

    // Resets the shared drafts so the next creation screen starts empty. Only drafts stored
    // through addEventDraft are kept.
    Constant.noteDraft = null
    Constant.eventDraft = null

    PreferenceHelper.remove(this@CreateNoteEventActivity, "noteDraft")
    PreferenceHelper.remove(this@CreateNoteEventActivity, "eventDraft")
  }

  companion object {
  }
}
