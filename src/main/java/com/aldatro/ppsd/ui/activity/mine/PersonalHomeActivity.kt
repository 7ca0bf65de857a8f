/*
 * Shows one user's profile page: it loads the profile by the "UID" extra into personalInfo, fills
 * the header, and builds three tabbed fragments on the first successful load. Two requests start
 * together from initData. requestPersonalHomeInfo fills personalInfo, and requestUserCard fills
 * personalMatch, which the match-test button reads. The chat, match-test, follow and more buttons
 * all need a logged-in user and a loaded personalInfo. Follow changes go to the server through
 * followUser and are drawn by loadButtonStatus. Some changes to personalInfo are posted as event
 * 48 so that other listeners get the updated object.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.bean.mate.MateMatch
import com.aldatro.ppsd.databinding.ActivityPersonalHomeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
import com.aldatro.ppsd.ui.fragment.user.UserCollectionFragment
import com.aldatro.ppsd.ui.fragment.user.UserNoteFragment
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLinearLayout
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.SharePopupView
import com.faltenreich.skeletonlayout.Skeleton
import com.google.android.material.appbar.AppBarLayout
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlin.math.abs

/**
 * Registers itself as an XEventListener in onCreate and unregisters in onDestroy, so the two calls
 * must stay paired.
 */
class PersonalHomeActivity : BaseActivity(), XEventListener {
    companion object {
    }

    lateinit var binding: ActivityPersonalHomeBinding

    /**
     * True while the signature is shown in full. contentStrExpand flips it, and the response
     * handler reads it to decide whether to redo the collapse.
     */
    var isExpandPersonSignature = false
    /**
     * Read from the "UID" extra in initData and sent as friendId, userId and followUserId. A null
     * value is still sent.
     */
    var userID: String? = null
    /**
     * Starts as the "AVATAR_URL" extra. If that extra is null, it is filled from headPic on the
     * first successful profile load, so later loads never reload the avatar.
     */
    var avatarUrl: String? = null
    /**
     * Stays null until the first non-null profile response. Every button handler returns early
     * while it is null.
     */
    var personalInfo: PersonalHomeInfo? = null
    /**
     * Filled only by requestUserCard. While that request is pending or has failed, the match test
     * treats the other user's completion as 0.
     */
    var personalMatch: MateMatch? = null
    var skeletonInfo:Skeleton? = null
    /**
     * Created in initMagicIndicator over the fragments list. It is notified after the list is
     * filled, because the list starts empty.
     */
    var customPagerAdapter: CustomAcPagerAdapter? = null

    /**
     * Stays empty until the first successful profile response adds the three tab fragments. Their
     * order matches mTabTitleList.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Each index gives the tab title for the fragment at the same position in fragments.
     */
    val mTabTitleList: List<String> = listOf("笔记", "搭子", "宝盒")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window is made transparent first. The toolbar then gets top padding so its content
        // is not drawn under the status bar.
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        StatusBarUtil.setPaddingTop(this, binding.toolbar)

        // Registered before any request starts. onDestroy unregisters it.
        XEventBus.getDefault().register(this)

        initView()

        initData()
    }

    fun initView() {
        skeletonInfo = binding.skeletonInfo
        skeletonInfo?.showSkeleton()
        // The offset listener and the tab navigator are installed before initData starts the
        // requests, so the first response finds the pager already wired.
        setAppbarLayoutPercent()
        initMagicIndicator()

        binding.btnBack.setOnClickListener {
            finish()
        }

        // Gives the chat button a left-to-right two-colour gradient.
        val chatColor = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#EDFEA2"),Color.parseColor("#B6ED5B"))
        )

        binding.btnJumpChat.background = chatColor

        // A visitor who is not logged in gets the same event 23 with false that every button here
        // posts in that case. After that, the profile must have loaded before the chat opens with
        // this user's id, nickname and avatar.
        binding.btnJumpChat.setOnSingleClickListener{
            if (Constant.loginInfo == null) {
                ////未登陆去登陆
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            if (personalInfo == null) return@setOnSingleClickListener
            Constant.jumpChatMessage(
                "S",
                personalInfo?.userId,
                personalInfo?.nickName,
                personalInfo?.headPic,
                OriginPage.PROFILE_PAGE
            )
        }

        binding.btnMatchTest.setOnSingleClickListener{
            //个人完整度
            val profileCompletionLow = Constant.config?.systemSwitch?.profileCompletion_low ?: 80
            if (Constant.loginInfo == null) {
                ////未登陆去登陆
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            if (personalInfo == null)  return@setOnSingleClickListener
            // The viewer's own completion is checked first. For example, 75 against 80 opens the
            // settings tip dialog and stops before the other user is checked.
            if ((Constant.loginInfo?.profileCompletion ?: 0) < profileCompletionLow) {
                Constant.showTipDialog(
                    "温馨提示",
                    "检测到您的资料完整度低于${profileCompletionLow}%，请完善泡泡护照信息后，继续打招呼～",
                    "前往设置",
                    "稍后提示",
                    selectClick = {
                        AppManager.currentActivity().startActivity(
                            Intent(AppManager.currentActivity(), PersonalProfileSettingActivity::class.java))
                    }
                )
                return@setOnSingleClickListener
            }

            // A card that has not arrived yet counts as 0, so a tap before requestUserCard
            // finishes always shows this toast.
            if ((personalMatch?.profileCompletion ?: 0) < profileCompletionLow) {
                ToastUtils.show("对方资料完整度不足${profileCompletionLow}%，匹配度测试无法开启")
                return@setOnSingleClickListener
            }
            //针对别人
            val intent = Intent(this, MatchTestActivity::class.java)
            // The whole loaded profile goes to MatchTestActivity under "USER_INFO".
            intent.putExtra("USER_INFO",personalInfo)
            startActivity(intent)
        }

        binding.btnFollow.setOnSingleClickListener {
            if (Constant.loginInfo == null) {
                ////未登陆去登陆
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            if (personalInfo == null) return@setOnSingleClickListener
            // True here means not yet following (isFollow 0 or null, the "关注" button), so the tap
            // follows with 1. Only a 1 opens the unfollow dialog.
            val isFollow = personalInfo?.isFollow != 1
            if (isFollow) {
                followUser(1)
            } else {//已经是 取消关注
                // Unfollowing needs a confirmation. Only "是" calls followUser(0), and cancelling
                // does nothing.
                val commonTipDialog = CommonTipDialog(AppManager.currentActivity())
                commonTipDialog
                    .setTitleStr("确定取消此人关注吗？")
                    .setDetermineStr("是")
                    .setCancelStr("否")
                    .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                        override fun onDetermineClick() {
                            followUser(0)
                        }

                        override fun onCancelClick() {
                        }
                    })
                    .show()
            }
        }

        // Opens the share popup for this user. When the popup reports the "拉黑" or "取消拉黑" action,
        // its type is stored as isBlack.
        binding.btnMoreBlackBg.setOnSingleClickListener {
            if (Constant.loginInfo == null) {
                ////未登陆去登陆
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            if (personalInfo == null) return@setOnSingleClickListener
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(
                    SharePopupView(
                        this,
                        SharePopupView.ShareType.User,
                        false,
                        targetId = personalInfo?.userId ?: "",
                        data = personalInfo,
                        onCompleteClick = { name, type ->
                            if ("拉黑" == name || "取消拉黑" == name) {
                                // The local copy is changed and then posted as event 48.
                                // followUser later reads this same isBlack value.
                                personalInfo?.isBlack = type
                                XEventBus.getDefault().post(XEventData(48, personalInfo))
                            }
                        }
                    )
                )
                .show()
        }
    }

    /**
     * The subscription is not bound to the activity lifecycle. It only stores the result, and
     * errors are just printed.
     */
    @SuppressLint("CheckResult")
    fun requestUserCard() {
        val map = mutableMapOf<String, Any?>()
        map["userId"] = userID
        Constant.apiService.requestUserCard(map)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // Replaces the whole card. Only the match-test button reads it.
                personalMatch = it.content
            }, {
                it.printStackTrace()
            })
    }

    fun initData() {
        // Both extras are read here, after initView, so the pager and listeners already exist when
        // the requests start.
        userID = intent.getStringExtra("UID")
        avatarUrl = intent.getStringExtra("AVATAR_URL")   //用来占位图

        if (avatarUrl != null) {
            Constant.loadAvatar(this, avatarUrl, binding.ivAvatarBig)
            Constant.loadAvatar(this, avatarUrl, binding.ivAvatarSmall)
        }

        // The page counts as someone else's whenever the logged-in id differs from UID, which
        // includes a visitor who is not logged in. Only equal ids, or both null, hide the follow
        // button.
        if (Constant.loginInfo?.userId != userID) {
            binding.btnJumpChat.visibility = View.VISIBLE //ta的页
            binding.btnMatchTest.visibility = View.VISIBLE
            binding.btnMoreBlackBg.visibility = View.VISIBLE
        } else {
            binding.btnFollow.visibility = View.GONE  //自己的页面
        }
        // The two requests run independently, and neither waits for the other.
        requestPersonalHomeInfo()
        requestUserCard()
    }

    fun initMagicIndicator() {
        // The adapter holds the same list instance that the first profile response fills later.
        customPagerAdapter = CustomAcPagerAdapter(this, fragments)
        binding.viewPager.adapter = customPagerAdapter

        // With three tabs, a limit of 2 keeps all three fragments alive as the user swipes.
        binding.viewPager.offscreenPageLimit = 2
        //初始化Tab
        val magicIndicator: MagicIndicator = binding.magicIndicator
        val commonNavigator = CommonNavigator(this)
        // Sets the strip's left padding and the padding on each title, converted from dp.
        commonNavigator.leftPadding = dpToPx(3)
        val titleHorizontalPadding: Int = dpToPx(13)//标题左右padding
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView =
                    ScaleTransitionPagerTitleView(context, 1.0f)
                // Each title comes from mTabTitleList by index. A tap on it selects the page with
                // the same index.
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.normalColor = getColor("#99FFFFFF")
                simplePagerTitleView.selectedColor = getColor("#FFFFFF")
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setPadding(titleHorizontalPadding, 0, titleHorizontalPadding, 0)
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                // The indicator is a rounded bar of fixed width. Its motion uses an accelerate
                // interpolator for the start and a decelerate interpolator for the end.
                indicator.setColors(getColor(R.color.yellow1))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Links the indicator to the pager so page scrolls move the indicator and update the
        // selected title.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    @SuppressLint("CheckResult")
    fun requestPersonalHomeInfo() {
        val map = mutableMapOf<String, Any?>()
        map["friendId"] = userID

        Constant.apiService.homePageInfo(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The skeleton is hidden and the first-request flag is cleared before the null
                // check, so an empty response still removes the loading placeholder.
                hideSkeleton(skeletonInfo)
                setFirstRequest(false)
                if (it.content == null) return@subscribe
                // Compares the old and new signatures. On the first response personalInfo is null,
                // so this is true unless the new signature is also null. Later responses with an
                // unchanged signature leave the text and the collapse state alone.
                val isRefreshUserNote = personalInfo?.personSignature != it.content?.personSignature
                personalInfo = it.content!!
                // Fragments are built only once, from the first profile. Later responses post the
                // new object as event 48 instead of rebuilding the tabs.
                if (fragments.isEmpty()) {
                    fragments.add(UserNoteFragment.newInstance(userID, personalInfo, true))
                    fragments.add(MateChildFragment.newInstance(MateChildFragment.PageType.Mine, null, personalInfo, true))
                    fragments.add(UserCollectionFragment.newInstance(userID, personalInfo, true))
                    customPagerAdapter?.notifyDataSetChanged()
                }else{
                    XEventBus.getDefault().post(XEventData(48,personalInfo))
                }
                binding.nickName.text = personalInfo?.nickName
                binding.nickNameBig.text = personalInfo?.nickName

                if (personalInfo?.gender.isNullOrEmpty()) {
                    binding.btnGender.visibility = View.GONE
                }else {
                    binding.btnGender.visibility = View.VISIBLE
                    // Any non-empty gender other than "M" shows the female icon.
                    binding.ivGender.setImageResource(if (personalInfo?.gender == "M")  R.drawable.ic_male else R.drawable.ic_female)
                }
                if (personalInfo?.age == null) {
                    // INVISIBLE keeps the age's space in the row, unlike the GONE used for gender
                    // and region.
                    binding.age.visibility = View.INVISIBLE
                }else{
                    binding.age.visibility = View.VISIBLE
                    binding.age.text = " ${personalInfo?.age ?: ""}岁"
                }
                if (personalInfo?.country.isNullOrEmpty()) {
                    if (personalInfo?.country.isNullOrEmpty()) {
                        binding.tvRegion.visibility = View.GONE
                    }else{
                        binding.tvRegion.visibility = View.VISIBLE
                        binding.tvRegion.text = personalInfo?.country
                    }
                }else{
                    binding.tvRegion.visibility = View.VISIBLE
                    // For "中国", an empty city shows the region alone, otherwise region｜city. Any
                    // other country shows the country name.
                    binding.tvRegion.text = if(personalInfo?.country == "中国") {
                        if(personalInfo?.city?.isEmpty() == true) {
                            personalInfo?.region
                        } else "${personalInfo?.region}｜${personalInfo?.city}"
                    }  else {  //当前为国外显示 国外
                        personalInfo?.country
                    }
                }

                if (personalInfo?.labelList.isNullOrEmpty()) {
                    binding.layFlex.visibility = View.GONE
                } else {
                    binding.layFlex.visibility = View.VISIBLE
                    //清除之前塞的所有item
                    binding.layFlex.removeAllViews()
                    // Label views are rebuilt from scratch on every response. A label with
                    // sameLabel 1 gets the yellow background and black text, and every other label
                    // gets the translucent style.
                    personalInfo?.labelList?.let { labelList ->
                        for (i in labelList) {
                            val inflate = LayoutInflater.from(this).inflate(R.layout.templet_user_label, null)
                            val llTag = inflate.findViewById<RoundLinearLayout>(R.id.ll_tag)
                            val icon = inflate.findViewById<ImageView>(R.id.icon)
                            val text = inflate.findViewById<TextView>(R.id.text)
                            icon.visibility = View.GONE
                            llTag.setBackgroundColor(if  (i.sameLabel == 1)  getColor(R.color.yellow1)  else Color.parseColor("#4DE6FFBD"))
                            text.setTextColor(if (i.sameLabel == 1) getColor(R.color.Black) else Color.parseColor("#CCFFFFFF"))
                            text.text = i.name
                            binding.layFlex.addView(inflate)
                        }
                    }
                }
                binding.pid.text = "@${personalInfo?.identifier}"
                // An empty signature falls back to the placeholder string resource. That
                // placeholder is then collapsed like real text.
                val content = if (personalInfo?.personSignature.isNullOrEmpty()) {
                    getString(R.string.read_personal_signature)
                } else {
                    personalInfo?.personSignature
                }
                if (isRefreshUserNote) {
                    binding.signatureText.text = content
                }
                // Lines are unlimited before the collapse helper runs. If the signature is already
                // expanded, it is not collapsed again, so the new text shows in full.
                binding.signatureText.maxLines = Int.MAX_VALUE
                if (!isExpandPersonSignature) {
                    //展开收起
                    if (isRefreshUserNote) {
                        contentStrExpand(content!!)
                    }
                }

                // A missing background picture falls back to home_bg. A present one is loaded at
                // 400dp by 400dp.
                if (personalInfo?.backgroundPic?.isNullOrEmpty() == false) {
                    val glideEngine = GlideEngine.createGlideEngine()
                    glideEngine.loadImage(
                        this,
                        personalInfo?.backgroundPic,
                        binding.ivBg,
                        Utils.dpToPx(400),
                        Utils.dpToPx(400)
                    )
                } else {
                    binding.ivBg.setImageResource(R.drawable.home_bg)
                }

                if (avatarUrl == null) {
                    avatarUrl = personalInfo?.headPic
                    Constant.loadAvatar(AppManager.currentActivity(), avatarUrl, binding.ivAvatarBig)
                    Constant.loadAvatar(AppManager.currentActivity(), avatarUrl, binding.ivAvatarSmall)
                }
                // The follow button is drawn only after personalInfo is set, so it shows the
                // server's isFollow.
                loadButtonStatus()
            }, {
                hideSkeleton(skeletonInfo)
                setFirstRequest(false)
                // A failure with no UID shows nothing. Otherwise only ApiException with
                // REQUEST_ERROR_CODE_IS_NULL shows the not-found toast, other ApiExceptions are
                // silent, and any other error goes to Constant.handleApiException.
                if (userID == null) return@subscribe
                if (it is ApiException) {
                    if (it.statusCode == ApiException.REQUEST_ERROR_CODE_IS_NULL) {
                        //只有取不到用户信息的时候弹出提示
                        ToastUtils.show("未找到该用户~")
                    }
                } else {
                    Constant.handleApiException(it)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun followUser(isFollow: Int) {
        // True only when a profile is loaded and isBlack is exactly 1.
        val isBlack = personalInfo != null && (personalInfo?.isBlack != null) && (personalInfo?.isBlack == 1)
        // Following a blocked user first opens a one-option confirmation. Unfollowing skips this
        // check.
        if (isBlack && isFollow == 1) {//是否是解除拉黑
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(
                    CommonSettingOptionView(
                        AppManager.currentActivity(), dpToPx(63),
                        options = listOf("确定"),
                        textSize = 16,
                        textColor = Color.parseColor("#FA5D60"),
                        titleTextStr = "你确定要解除拉黑并关注ta吗"
                    ) {
                        // isBlack is cleared locally before the recursive call, so the second
                        // followUser takes the request branch instead of opening the popup again.
                        personalInfo?.isBlack = 0
                        XEventBus.getDefault().post(XEventData(48, personalInfo))
                        followUser(isFollow)
                    }
                )
                .show()
        }else{
            // The progress dialog is hidden on both success and failure.
            showProgress()
            val map = mutableMapOf<String, Any?>()
            map["followUserId"] = userID
            map["isFollow"] = isFollow
            Constant.apiService.followUser(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    hideProgress()
                    // Only the local isFollow is updated, and the profile is not reloaded.
                    // loadButtonStatus then redraws from that value.
                    personalInfo?.isFollow = isFollow
                    loadButtonStatus()
                }) {
                    hideProgress()
                    Constant.handleApiException(it)
                }
        }
    }

    fun loadButtonStatus() {
        // Each of the four properties is true only when isFollow is exactly 1. A null profile or a
        // null isFollow gives the "关注" look: icon shown, dark text and yellow background.
        binding.ivFollow.visibility =
            if (personalInfo != null && (personalInfo?.isFollow != null) && (personalInfo?.isFollow == 1)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.tvFollow.text =
            if (personalInfo != null && (personalInfo?.isFollow != null) && (personalInfo?.isFollow == 1)) {
                "取消关注"
            } else {
                "关注"
            }
        binding.tvFollow.setTextColor(
            Color.parseColor(
                if (personalInfo != null && (personalInfo?.isFollow != null) && (personalInfo?.isFollow == 1)) {
                    "#FFFFFF"
                } else {
                    "#333333"
                }
            )
        )
        binding.btnFollow.setBackgroundColor(
            if (personalInfo != null && (personalInfo?.isFollow != null) && (personalInfo?.isFollow == 1)) {
                Color.parseColor("#40000000")
            } else {
                getColor( R.color.yellow1)
            }
        )
    }

    fun contentStrExpand(contentStr: String) {
        val textView = binding.signatureText
        val textLength = isExpandPersonSignature
        // Collapses to two lines with a "更多" link, or shows everything with "收起", depending on
        // isExpandPersonSignature.
        Utils.toggleEllipsize(
            this, textView, 2, contentStr,
            if (textLength) "收起" else "更多",
            R.color.bind_red, textLength
        ) {
            // The click flips the flag and calls this method again with the same text, so the
            // other state is drawn.
            isExpandPersonSignature = !isExpandPersonSignature
            contentStrExpand(contentStr)
        }
    }

    fun setAppbarLayoutPercent() {
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val totalScrollRange: Int = appBarLayout.totalScrollRange
            // percent is the fraction of the app bar scrolled away, with 0 when fully expanded.
            val percent = abs(i * 1.0f) / totalScrollRange
            if (percent > 0) {
                var dealPercent = percent + 0.1f
                // Adds 0.1, clamps at 1, then stretches the last part of the range threefold. For
                // example, percent 0.8 gives 0.9, then 1 − 0.1×3 = 0.7. Any percent from 0.9 up
                // gives alpha 1.
                dealPercent = 1f - (1f - (if (dealPercent > 1) 1f else dealPercent)) * 3

                binding.titleInfo.visibility = View.VISIBLE
                binding.titleInfo.alpha = dealPercent
            } else {
                // The title bar is hidden only while the app bar is not scrolled at all.
                binding.titleInfo.visibility = View.GONE
            }
        })
    }

    /**
     * Handles event 7 only, and its branch is empty.
     */
    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            7 -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        XEventBus.getDefault().unregister(this)
    }
}
