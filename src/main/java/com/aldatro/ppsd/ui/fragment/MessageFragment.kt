/*
 * Builds the message tab: a one-page pager holding a chat list, a tab indicator bound to that
 * pager, toolbar buttons (add popup, mark all read, back, pop friends, search) and a kid-mode
 * banner. onCreateView inflates the binding and registers the fragment on the event bus. The
 * lazyInit hook then wires the views and sets the banner. registerMessage reacts to bus events
 * until onDestroy unregisters. Because lazyInit and registerMessage both read the binding, they
 * rely on onCreateView having run first.
 */
package com.aldatro.ppsd.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.FragmentMessageBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.friend.PopFriendActivity
import com.aldatro.ppsd.ui.activity.mine.setting.kid.KidModeActivity
import com.aldatro.ppsd.ui.activity.search.SearchChatHistoryActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.ui.fragment.chat.ChatListFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.aldatro.ppsd.view.popup.ChatOptionView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.trello.rxlifecycle2.android.FragmentEvent

class MessageFragment : BaseFragment(), XEventListener {

    // 1. 进行绑定
    lateinit var binding: FragmentMessageBinding

    /**
     * Supplies the navigator's tab count and labels, so it should keep the same length as
     * fragments. Each title index doubles as a pager position.
     */
    val mTabTitleList = listOf("聊天")

    /**
     * Page instances are created once, with this fragment, and handed to the pager adapter in
     * initMagicIndicator.
     */
    val fragments: List<Fragment> = listOf(
        ChatListFragment()
    )

    var customPagerAdapter: CustomPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 2. 绑定视图，这里是 FragmentMessageBinding
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        // Paired with the unregister in onDestroy; while registered, bus events reach
        // registerMessage.
        XEventBus.getDefault().register(this)//注册
        // 3. 控制状态栏字体颜色
        StatusBarUtil.setTransparentForWindow(requireActivity())
        StatusBarUtil.setDarkMode(requireActivity())
        // 4. 一定要 return binding.root
        return binding.root
    }

    override fun lazyInit() {
        initView()
        binding.viewPager.setCurrentItem(1, false)
        // Runs after initView, so the banner starts out matching the current login state.
        kidModeCheck()
    }

    //全部消息已读
    @SuppressLint("CheckResult")
    fun readAllMessage(){
        // The request's result is ignored and failures are only printed. bindUntilEvent(DESTROY)
        // drops the subscription if the fragment is destroyed before the response arrives.
        Constant.apiService.chatReadAll()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
            }, {
                it.printStackTrace()
            })
        // Posted right away, without waiting for the request above to succeed or fail.
        XEventBus.getDefault().post(XEventData(47))
    }

    fun initView(){
        initMagicIndicator()
        binding.btnAdd.setOnClickListener {
            // The popup is anchored to the tapped button and shifted 3 dp upward. Because it is
            // destroyed on dismiss, every click builds a new ChatOptionView.
            XPopup.Builder(requireActivity())
                .atView(it)
                .offsetY(dpToPx(-3))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isLightStatusBar(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(ChatOptionView(requireActivity()))
                .show()
        }

        binding.btnClearUnread.run {
            setOnSingleClickListener {
                // Reaches the server request and the event post in readAllMessage.
                readAllMessage()
            }
        }

        binding.btnBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                requireActivity().finish()
            }
        })

        binding.btnMinePop.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Uses whatever AppManager reports as the current activity, both as the Intent
                // context and as the starter, instead of this fragment's host activity.
                AppManager.currentActivity().startActivity(Intent(AppManager.currentActivity(), PopFriendActivity::class.java))
            }
        })

        binding.btnSearch.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(
                    requireActivity(),
                    SearchChatHistoryActivity::class.java
                )
                startActivity(intent)
            }
        })

        binding.layKidMode.btnJumpKidMode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(
                    requireActivity(),
                    KidModeActivity::class.java
                )
                startActivity(intent)
            }
        })
    }

    fun initMagicIndicator() {
        customPagerAdapter = CustomPagerAdapter(this, fragments)
        // Set higher than the single page, so every page stays loaded.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = customPagerAdapter
        binding.magicIndicator.setBackgroundColor(
            ContextCompat.getColor(
                requireActivity(), R.color.colorWhite))
        val mCommonNavigator = CommonNavigator(requireActivity())
        // The navigator asks this adapter for a title view per index and one shared indicator; the
        // count comes from mTabTitleList.
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 0.88f)
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.normalColor = ContextCompat.getColor(
                    requireActivity(), R.color.tvBlack
                )
                simplePagerTitleView.selectedColor = ContextCompat.getColor(
                    requireActivity(), R.color.tvCommon
                )
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                // Tapping a title moves the pager to the same index, which ties titles to pages by
                // position.
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 13 dp rather than at the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                indicator.lineHeight =
                    UIUtil.dip2px(context, 4.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 6.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(
                    ContextCompat.getColor(
                        requireActivity(), R.color.colorWhite
                    )
                )
                return indicator
            }
        }
        binding.magicIndicator.navigator = mCommonNavigator
        // Forwards the pager's scroll and selection changes to the indicator so the highlighted
        // title follows the page.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)//销毁
    }

    override fun registerMessage(data: XEventData?) {
        // A null event leaves eventId null, so no branch matches and nothing happens. Event 1 is
        // matched and deliberately ignored.
        when (data?.eventId) {
            1 -> {
            }
            37 -> {
                // Jumps to the first page without animation, then scrolls the indicator straight
                // to position 0 so it does not lag behind the pager.
                if(binding.viewPager.currentItem != 0){
                    binding.viewPager.setCurrentItem(0,false)
                    binding.magicIndicator.onPageScrolled(0, 0f, 0)
                }
            }
            66 -> {
                // Re-evaluates the banner when this event arrives, so it can change after
                // creation.
                kidModeCheck()
            }
        }
    }

    fun kidModeCheck(){
        // The banner shows only when login info exists and isKidMode is exactly 1. Every other
        // value, or a missing login, uses GONE, which also frees the banner's space.
        if (Constant.loginInfo != null) {
            binding.layKidMode.root.visibility = if (Constant.loginInfo?.isKidMode == 1) View.VISIBLE else View.GONE
        } else {
            binding.layKidMode.root.visibility = View.GONE
        }
    }

    /**
     * Layout id reported to the base fragment; onCreateView here inflates through the binding
     * instead.
     */
    override fun getLayoutResource(): Int {
        return R.layout.fragment_message
    }

}
