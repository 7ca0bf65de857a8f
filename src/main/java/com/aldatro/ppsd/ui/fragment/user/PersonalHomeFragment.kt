/*
 * Shows the signed-in user's home page: a header with avatar, nickname, gender, age, id,
 * signature, background image and a profile-completion card, above three tabbed child pages.
 * onCreateView registers on the event bus, builds the views and tab indicator, then initData fills
 * the header from the cached login info and calls requestPersonalHomeInfo. On success the request
 * stores the returned PersonalHomeInfo, creates the child pages on the first result or broadcasts
 * the new data on later ones, and redraws the header. Both success and error hide the skeleton and
 * clear isFirstRequest. Later refreshes come from bus events 1 and 28, and from onResume while the
 * MINE bottom tab is selected.
 */
package com.aldatro.ppsd.ui.fragment.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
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
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.databinding.FragmentPersonalHomeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.ScanQRCodeActivity
import com.aldatro.ppsd.ui.activity.mate.MateMatchActivity
import com.aldatro.ppsd.ui.activity.mine.HistoryActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity
import com.aldatro.ppsd.ui.activity.mine.QRCodeActivity
import com.aldatro.ppsd.ui.activity.mine.setting.SettingActivity
import com.aldatro.ppsd.ui.activity.note.DraftNoteMateActivity
import com.aldatro.ppsd.ui.activity.search.SearchFriendActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.PopBottomNavigationBar
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.faltenreich.skeletonlayout.Skeleton
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.FragmentEvent

class PersonalHomeFragment : BaseFragment(), XEventListener {

    private lateinit var binding: FragmentPersonalHomeBinding
    /**
     * Shown in initView and hidden only in the request callbacks, so if no user is logged in the
     * skeleton stays visible.
     */
    private var skeletonInfo: Skeleton? = null
    /**
     * Whether the signature is shown in full; flipped only by the toggle callback in
     * contentStrExpand and kept across refreshes.
     */
    private var isExpandPersonSignature = false

    //fragment适配器
    private val fragments = ArrayList<Fragment>()
    private var customPagerAdapter: CustomPagerAdapter? = null

    /**
     * One title per page, in the same order the pages are added to fragments; getCount uses this
     * list's size.
     */
    private val mTabTitleList = listOf("笔记", "搭子", "宝盒")
    /**
     * Set to false when the guide card is closed, so later refreshes keep the card hidden for the
     * life of this fragment instance.
     */
    private var firstShowCard = true

    //页面数据
    private var personalInfo: PersonalHomeInfo? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_personal_home
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonalHomeBinding.inflate(inflater, container, false)

        // Makes the status bar transparent with dark icons, then pads the toolbar by the status
        // bar height so it is not drawn under it.
        StatusBarUtil.setTransparentForWindow(requireActivity()) //设置透明状态栏
        StatusBarUtil.setDarkMode(requireActivity()) //设置状态栏深色模式
        StatusBarUtil.setPaddingTop(requireActivity(), binding.toolbar)

        // Registered before initView and initData so no event is missed; onDestroy undoes this.
        XEventBus.getDefault().register(this)
        initView()
        initData()
        return binding.root
    }


    override fun lazyInit() {
    }

    /**
     * Sets up the tab pager, the two gradient backgrounds and the click handlers, then shows the
     * skeleton until the first request finishes.
     */
    @SuppressLint("CheckResult")
    fun initView() {
        initMagicIndicator()

        setAppbarLayoutPercent()
        // 使用 Drawable 作为背景
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor("#1A1F1F1F"), Color.parseColor("#B31F1F1F")
            )
        )
        binding.bgShadow.background = drawable

        val secondDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                Color.parseColor("#74C234"), Color.parseColor("#32C5AC")
            )
        )
        binding.btnJumpProfileCard.background = secondDrawable


        setOnSingleClickListener(binding.btnAddFriend) {
            startActivity(Intent(requireActivity(), SearchFriendActivity::class.java))
        }

        setOnSingleClickListener(binding.btnSetting) {
            startActivity(Intent(requireActivity(), SettingActivity::class.java))
        }
        //扫一扫
        setOnSingleClickListener(binding.btnScan) {
            // Without a logged-in user, this and the other guarded buttons post an XEventData with
            // id 23 and false, then return without opening their screen.
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            startActivity(Intent(requireActivity(), ScanQRCodeActivity::class.java))
        }
        //用户二维码名片
        setOnSingleClickListener(binding.btnQrCode) {
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            startActivity(Intent(requireActivity(), QRCodeActivity::class.java))
        }

        //浏览历史
        setOnSingleClickListener(binding.btnJumpHistory) {
            startActivity(Intent(requireActivity(), HistoryActivity::class.java))
        }

        //草稿箱
        setOnSingleClickListener(binding.btnJumpDraft) {
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            startActivity(Intent(requireActivity(), DraftNoteMateActivity::class.java))
        }
        //跳转个人资料编辑
        setOnSingleClickListener(binding.btnJumpProfile) {
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            startActivity(Intent(requireActivity(), PersonalProfileSettingActivity::class.java))
        }
        //跳转匹配搭子
        setOnSingleClickListener(binding.btnJumpMatchFriend) {
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            // Runs only after the login check, so loginInfo is non-null here; a value of 1 shows a
            // toast instead of opening matching.
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.blocking_person_tip))
                return@setOnSingleClickListener
            }
            startActivity(Intent(requireActivity(), MateMatchActivity::class.java))
        }
        //个人资料卡片点击
        binding.btnProfileGuide.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                startActivity(Intent(requireActivity(), PersonalProfileSettingActivity::class.java))
            }
        })
        //跳转编辑页面
        binding.btnEdit.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                startActivity(Intent(requireActivity(), PersonalProfileSettingActivity::class.java))
            }
        })
        //关闭个人资料提示
        binding.btnProfileClose.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Hides the card at once; clearing firstShowCard keeps the post callback in
                // requestPersonalHomeInfo from showing it again.
                binding.layProfileGuide.visibility = View.GONE
                firstShowCard = false
            }
        })


        //骨架屏初始化
        skeletonInfo = binding.skeletonInfo
        skeletonInfo?.showSkeleton()
    }

    /**
     * Wires the empty adapter to the pager and builds a navigator whose titles and indicator
     * follow the pager via ViewPagerHelper.bind.
     */
    fun initMagicIndicator() {
        customPagerAdapter = CustomPagerAdapter(this@PersonalHomeFragment, fragments)
        binding.viewPager.adapter = customPagerAdapter
        // With three pages, a limit of 2 keeps the pages on either side of the current one alive,
        // so switching tabs does not recreate them.
        binding.viewPager.setOffscreenPageLimit(2)
        val magicIndicator: MagicIndicator = binding.magicIndicator
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.setLeftPadding(dpToPx(3))
        val mainPadding = dpToPx(13)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            // Called once per index from 0 to getCount minus 1; each title switches the pager to
            // its own index on tap.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 1.0f)
                simplePagerTitleView.setText(mTabTitleList.get(index))
                simplePagerTitleView.setNormalColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.color_706F70
                    )
                )
                simplePagerTitleView.setSelectedColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.color_1F1F1F
                    )
                )
                simplePagerTitleView.setTextSize(16f)
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                simplePagerTitleView.setPadding(mainPadding, 0, mainPadding, 0)
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager.setCurrentItem(index)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY keeps the line a fixed 13dp wide, whatever the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setLineWidth(UIUtil.dip2px(context, 13.0).toFloat())
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0).toFloat())
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0).toFloat())
                indicator.setYOffset(UIUtil.dip2px(context, 10.0).toFloat())
                indicator.setStartInterpolator(AccelerateInterpolator())
                indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
                indicator.setColors(
                    ContextCompat.getColor(
                        requireActivity(), R.color.color_FFB347
                    )
                )
                return indicator
            }

        })
        magicIndicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    /**
     * Fills the avatar and nickname from the cached login info before the network reply arrives.
     * With no user it does nothing, so no request is made.
     */
    fun initData() {
        val user = Constant.loginInfo
        if (user != null) {
            Constant.loadAvatar(AppManager.currentActivity(), user.headPic, binding.ivAvatarBig)
            binding.nickNameBig.text = user.nickName

            requestPersonalHomeInfo()
        }
    }

    /**
     * Sends an empty parameter map. The result is delivered through RxUtils.rxSchedulerHelper and
     * is dropped once the fragment reaches DESTROY, so the callbacks do not touch a destroyed
     * binding.
     */
    @SuppressLint("CheckResult")
    fun requestPersonalHomeInfo() {
        val params = mutableMapOf<String, Any?>()
        val observable = Constant.apiService.homePageInfo(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
        observable.subscribe({
            hideSkeleton(skeletonInfo)
            // Cleared on both success and error, and onResume checks it, so resume-driven
            // refreshes start only after the first request has ended.
            isFirstRequest = false
            if (it.content == null) {
                return@subscribe
            }
            // Computed before personalInfo is replaced. On the first reply the old value is null,
            // so a non-empty new signature gives true.
            val needUpdateText = personalInfo?.personSignature != it.content?.personSignature
            personalInfo = it.content
            // The pages are built once and receive the info at creation. Later replies reach them
            // through event 48 carrying the new PersonalHomeInfo.
            if (fragments.isEmpty()) {
                fragments.add(UserNoteFragment.newInstance(null, personalInfo))
                fragments.add(
                    MateChildFragment.newInstance(
                        MateChildFragment.PageType.Mine
                    )
                )
                fragments.add(UserCollectionFragment.newInstance(null, personalInfo))
                customPagerAdapter?.notifyDataSetChanged()
            } else {
                XEventBus.getDefault().post(XEventData(48, personalInfo))
            }

            binding.nickNameBig.text = personalInfo?.nickName

            // 性别
            if (!personalInfo?.gender.isNullOrEmpty()) {
                binding.btnGender.visibility = View.VISIBLE
                // Any non-empty gender other than "M" gets the second icon.
                binding.ivGender.setImageResource(if (personalInfo?.gender == "M") R.mipmap.male else R.mipmap.famale)
            } else {
                binding.btnGender.visibility = View.GONE
            }

            //显示年龄
            if (!Constant.loginInfo?.birthdate.isNullOrEmpty()) {
                binding.age.visibility = View.VISIBLE
                binding.age.text =
                    "  " + DateUtils.calculateAge(Constant.loginInfo?.birthdate) + "岁"
            } else {
                binding.age.visibility = View.INVISIBLE
            }
            binding.pid.text = "@" + personalInfo?.identifier

            // Falls back to the short_signature_tip string when the reply has no signature.
            var signature = ""
            if (personalInfo?.personSignature.isNullOrEmpty()) {
                signature = getString(R.string.short_signature_tip)
            } else {
                signature = personalInfo?.personSignature ?: ""
            }


            // Skipping an unchanged signature keeps the expanded or collapsed text from being
            // reset on every refresh.
            if (needUpdateText) {
                binding.signatureText.text = signature
            }

            //显示个人签名
            binding.signatureText.maxLines = Integer.MAX_VALUE
            if (!isExpandPersonSignature && needUpdateText) {
                contentStrExpand(signature)
            }

            // A missing or empty backgroundPic falls back to the banner image; otherwise the image
            // is loaded at 400dp by 400dp.
            if ((personalInfo?.backgroundPic ?: "").isNotEmpty()) {
                GlideEngine.createGlideEngine().loadImage(
                    requireActivity(),
                    personalInfo?.backgroundPic,
                    binding.ivBg,
                    Utils.dpToPx(400),
                    Utils.dpToPx(400)
                )
            } else {
                binding.ivBg.setImageResource(R.mipmap.banner)
            }

            //个人资料卡片
            var progressWidth = 0
            // Posting defers the work to the view's message queue, after the current layout pass.
            // progressWidth is a new local on each request, so it is always 0 when its Runnable
            // starts and is read from the progressWidth view's layout width.
            binding.layProfileProgress.post(Runnable {
                // 获取父布局的初始宽度
                if (progressWidth == 0) {
                    progressWidth = binding.progressWidth.layoutParams.width
                }

                val profileCompletion: Int = Constant.loginInfo?.profileCompletion ?: 0
                // 计算进度条的宽度
                val progress = profileCompletion / 100f
                // For example, a 300px track and a completion of 60 give 0.6 × 300 = 180px. A null
                // completion counts as 0, giving width 0.
                val containerWidth = (progressWidth * progress).toInt()
                val layoutParams = binding.layProfileProgress.layoutParams
                layoutParams.width = containerWidth
                binding.layProfileProgress.layoutParams = layoutParams

                val value: String = Constant.loginInfo?.profileCompletion.toString()
                val text = "泡泡护照 $value 分"
                val spannable = SpannableString(text)
                // The prefix before the number is four characters plus a space, so the number
                // starts at index 5. The end, 5 + length + 1, also covers the following space. For
                // value "80" the span covers indices 5 to 7.
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#91CA33")),
                    5,
                    5 + value.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The same range is enlarged to 28sp so the score stands out from the rest of the
                // line.
                spannable.setSpan(
                    AbsoluteSizeSpan(
                        Utils.spToPx(28)
                    ), // 28sp 转换为像素
                    5,
                    5 + value.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvProfileProgress.text = spannable

                // 资料未完善时显示引导卡片
                binding.layProfileGuide.visibility =
                    if (firstShowCard && (Constant.loginInfo?.profileCompletion ?: 0) < 100) View.VISIBLE else View.GONE
            })
        }, { error: Throwable? ->
            hideSkeleton(skeletonInfo)
            isFirstRequest = false
        })
    }

    /**
     * (no comment)
     */
    fun setAppbarLayoutPercent() {
    }


    /**
     * Passes 2 with the label chosen from the current state. Its callback flips
     * isExpandPersonSignature and calls this method again with the same content, so each tap
     * switches between the two states.
     */
    fun contentStrExpand(content: String) {
        Utils.toggleEllipsize(requireActivity(),
            binding.signatureText,
            2,
            content,
            if (isExpandPersonSignature) "收起" else "更多",
            R.color.original_color,
            isExpandPersonSignature
        ) {
            isExpandPersonSignature = !isExpandPersonSignature
            contentStrExpand(content)
        }
    }


    /**
     * Events 1 and 28 rerun initData, which redraws the avatar and nickname and requests fresh
     * data if a user is logged in. Every other id is ignored.
     */
    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            1, 28 -> {
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register in onCreateView, so the bus stops calling registerMessage on a
        // destroyed fragment.
        XEventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Compares class simple names, so only a host whose simple name matches MainActivity
        // reaches the cast. Refreshes only while the MINE bottom tab is selected and after the
        // first request has finished, which avoids a duplicate of the request started by initData.
        if (requireActivity()::class.simpleName == MainActivity::class.simpleName) {
            val mainActivity = requireActivity() as MainActivity
            if (mainActivity.getBottomBarIndex() == PopBottomNavigationBar.Type.MINE) {
                if (!isFirstRequest) requestPersonalHomeInfo()
            }
        }
    }
}
