/*
 * Shows one club's page. On creation it reads the club id from the intent, logs a point, wires the
 * views, then fetches the club info from the API. Each successful response replaces mClubInfo and
 * redraws the header, red dots, intro, notice and member avatars. The first response also builds
 * the three-tab pager, and every response hands the info to the first fragment. An event-bus
 * listener sets hasRequest when an event with id 78 carries this club's id, and onResume refetches
 * whenever that flag is set. Scrolling the app bar fades in a blurred title bar with the club name
 * and a join button.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.ActivityClubBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.club.ClubEventFragment
import com.aldatro.ppsd.ui.fragment.club.ClubNoteFragment
import com.aldatro.ppsd.ui.fragment.club.ClubQuestionFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLayout
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import com.google.android.material.appbar.AppBarLayout
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.utils.DensityUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ClubActivity : BaseActivity(), XEventListener {
    lateinit var binding: ActivityClubBinding
    /**
     * Filled from the "TARGET_ID" extra in onCreate and passed to both API calls and to every
     * child screen and fragment.
     */
    var targetId: Long? = null
    /**
     * Null until the first successful clubInfo response; the notice and more handlers return early
     * while it is null.
     */
    var mClubInfo: Club? = null
    /**
     * Tab order must match the order fragments are added in initMagicIndicator; tab badges are
     * keyed by index 1 and 2.
     */
    val mTabTitleList = listOf("帖子", "互动", "活动")
    /**
     * Filled exactly once by initMagicIndicator; the response handler relies on index 0 being a
     * ClubNoteFragment.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    var customPagerAdapter: CustomAcPagerAdapter? = null
    /**
     * Set only by registerMessage and read by onResume to decide whether to refetch.
     */
    var hasRequest = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before any request goes out so a matching event is not missed; onDestroy
        // unregisters.
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // getLongExtra returns 0L when the extra is absent, so targetId holds a value from here on
        // even though its type is nullable.
        targetId = intent.getLongExtra("TARGET_ID",0L)
        Constant.uploadPoint(PointLog(1052, targetId.toString()))
        // initView runs first so the skeleton is showing and the listeners exist before initData's
        // response can arrive.
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }
    override fun registerMessage(data: XEventData?) {
        when(data?.eventId) {
            78 -> {
                // The flag is set only when the payload equals this club's id; events carrying
                // another club's id are ignored.
                if (data?.data as Long? == targetId) {
                    hasRequest = true
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Refetches on every resume while the flag is set, for example after returning from a
        // child screen.
        if (hasRequest) {
            requestClubInfo()
        }
    }

    fun initData() {
        requestClubInfo()
    }

    @SuppressLint("CheckResult")
    fun requestClubInfo() {
        val params = mutableMapOf<String, Any?>()
        params["clubId"] = targetId
        // The DESTROY binding disposes the subscription when the activity is destroyed, so neither
        // callback touches binding afterwards.
        Constant.apiService.clubInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response: BaseData<Club> ->
                hideSkeleton(binding.skeletonInfo)
                // Compared before mClubInfo is overwritten. On a repeat response with an unchanged
                // intro this is false, so the ellipsize is not reapplied. On the first response it
                // is true only if the new intro is non-null, because null != null is false.
                val needContentStrExpand = mClubInfo?.clubIntro != response.content?.clubIntro
                mClubInfo = response.content
                // Returns early after its first call, so the tab badges keep the unread counts
                // from the first response.
                initMagicIndicator()
                binding.btnPublish.visibility = if (mClubInfo?.isJoin == 1) View.VISIBLE else View.INVISIBLE
                // The notice dot needs both membership (isJoin == 1) and unReadNoticeFlag == 1;
                // any other combination hides it.
                binding.noticeRedDot.visibility = if (mClubInfo?.isJoin == 1) {
                    if (mClubInfo?.unReadNoticeFlag == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    View.GONE
                } // 公告未读消息
                GlideEngine.createGlideEngine().loadImage(this, mClubInfo?.clubAvatar ?: "", binding.ivBg)
                binding.tvClubName.text = mClubInfo?.clubName ?: ""
                binding.tvClubName.setShadowLayer(5f, 2f, 2f, Color.GRAY)

                binding.tvTitleClubName.text = mClubInfo?.clubName ?: ""
                binding.tvClubContent.text = mClubInfo?.clubIntro ?: ""
                // Visible when either pending count is above zero; missing counts are treated as
                // 0.
                binding.clubRedDot.visibility = if ((mClubInfo?.unDealNoteCount ?: 0L) > 0L) {
                    View.VISIBLE
                } else if ((mClubInfo?.unDealUserCount ?: 0L) > 0L) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // A missing role defaults to 3, which the click handlers treat as non-admin,
                // because only role < 3 opens management screens.
                val role = mClubInfo?.role ?: 3
                binding.tvSetClub.text = if (role == 3) "加入俱乐部" else "俱乐部管理"
                // Hidden only for a joined member with role 3. Non-members see it as the join
                // button, and admins see it as the management button.
                binding.btnJoinOrSetClub.visibility = if (mClubInfo?.isJoin == 1 && (mClubInfo?.role ?: 3) == 3) View.GONE else View.VISIBLE
                binding.tvClubContent.visibility = if (mClubInfo?.clubIntro.isNullOrEmpty()) View.GONE else View.VISIBLE // 俱乐部简介
                // Skipped while the intro is expanded, so a refresh does not collapse text the
                // user opened.
                if (!isExpandClubContent && needContentStrExpand) {
                    contentStrExpand(mClubInfo?.clubIntro ?: "")
                }
                binding.tvClubIdentifier.text = "@${mClubInfo?.identifier ?: ""}"
                binding.tvClubAnnouncement.text = mClubInfo?.noticeText ?: ""
                binding.layNotice.visibility = if (mClubInfo?.noticeText.isNullOrEmpty()) View.GONE else View.VISIBLE // 俱乐部公告

                updateMemberAvatars()

                (fragments[0] as ClubNoteFragment).setClubInfo(mClubInfo)

            }, { throwable: Throwable ->
                hideSkeleton(binding.skeletonInfo)
                // The shared handler runs first for every error. Only status 2048 additionally
                // closes the screen, 1200 ms later via the activity's handler.
                Constant.handleApiException(throwable)
                /** 数据异常直接跳回
                 * */
                if (throwable is ApiException) {
                    val errorCode = throwable.getStatusCode()
                    if (errorCode != null && errorCode == 2048) {
                        handler.postDelayed({
                            finish()
                        }, 1200)
                    }
                }
            })
    }

    /**
     * True while the intro is shown in full; flipped by the toggle callback in contentStrExpand.
     */
    var isExpandClubContent = false

    /**
     * Re-renders itself: the toggle callback flips isExpandClubContent and calls back with the
     * same text. This alternates between a two-line collapsed form and the full text, with the
     * label chosen from the current flag.
     */
    fun contentStrExpand(contentStr: String) {
        Utils.toggleEllipsize(
            this, binding.tvClubContent, 2, contentStr,
            if (isExpandClubContent) "收起" else "全部", R.color.brand_color_main, isExpandClubContent) {
            isExpandClubContent = !isExpandClubContent
            contentStrExpand(contentStr)
        }
    }

    fun initView() {
        binding.skeletonInfo.showSkeleton()
        // Posted so it runs after layout. Because the window is transparent under the status bar,
        // the title bar is pushed down by the status-bar height. The scroll listener is then
        // attached.
        binding.layTitleBar.post {
            val params = binding.layTitleBar.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, DensityUtil.getStatusBarHeight(), 0, 0)
            binding.layTitleBar.layoutParams = params
            setAppbarLayoutPercent()
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnPublish.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(AppManager.currentActivity(), CreatePostActivity::class.java)
                intent.putExtra("TARGET_ID", targetId)
                startActivity(intent)
            }
        })
        binding.btnNotice.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Hides the dot locally before opening the notice list; it reappears only if a
                // later response still reports unread notices.
                binding.noticeRedDot.visibility = View.GONE
                val intent = Intent(AppManager.currentActivity(), ClubMessageNoticeActivity::class.java)
                intent.putExtra("TARGET_ID", targetId)
                startActivity(intent)
            }
        })
        binding.btnJoinOrSetClub.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Roles below 3 open club settings and everyone else sends a join request. Joined
                // role-3 members never reach this because the button is hidden for them.
                val role = mClubInfo?.role ?: 3
                if (role < 3) {
                    val intent = Intent(AppManager.currentActivity(), ClubInfoSettingActivity::class.java)
                    intent.putExtra("TARGET_ID", targetId)
                    startActivity(intent)
                } else {
                    joinClub()
                }
            }
        })
        binding.btnTitleJoin.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Only non-members trigger a join; a member's tap does nothing.
                if (mClubInfo?.isJoin != 1) {
                    joinClub()
                }
            }
        })
        binding.layNotice.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Requires loaded info, because IS_ADMIN is derived from the club role.
                if (mClubInfo == null) {
                    return
                }
                val intent = Intent(AppManager.currentActivity(), ClubNoticeActivity::class.java)
                intent.putExtra("TARGET_ID", targetId)
                intent.putExtra("IS_EDIT", false)
                val role = mClubInfo?.role ?: 3
                intent.putExtra("IS_ADMIN", role < 3)
                startActivity(intent)
            }
        })

        setBlurView()

        binding.layJumpMemberList.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(AppManager.currentActivity(), ClubMemberListActivity::class.java)
                intent.putExtra("TARGET_ID", targetId)
                startActivity(intent)
            }
        })


        binding.btnMore.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mClubInfo == null) {
                    return
                }
                val intent = Intent(AppManager.currentActivity(), ClubSettingActivity::class.java)
                intent.putExtra("DATA", mClubInfo)
                startActivity(intent)
            }
        })
    }
    /**
     * Maps the scroll fraction to the blur alpha. The fraction is p = |offset| / totalScrollRange;
     * nothing changes until p passes 0.4. Then temp = min(0.4 + p, 1) and alpha = 1 - (1 - temp) *
     * 5. For example, p = 0.45 gives temp 0.85 and alpha 0.25, p = 0.5 gives alpha 0.5, and any p
     * >= 0.6 gives alpha 1.
     */
    fun setAppbarLayoutPercent() {
        // 添加 OnOffsetChangedListener 实现滚动改变事件
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val percentage =
                Math.abs(verticalOffset * 1f) / appBarLayout.totalScrollRange
            if (percentage > 0.4) {
                var temp = 0.4f + percentage
                if (temp > 1.0) {
                    temp = 1.0f
                }
                /** 先等于 1.0 再减去等于 0
                 *  设置透明量
                 * */
                val alpha = 1.0f - (1.0f - temp) * 5
                binding.blurView.visibility = View.VISIBLE
                binding.blurView.alpha = alpha
                // Exact float comparison works because temp is clamped to exactly 1.0f, making
                // alpha exactly 1.0f once p >= 0.6; title and join button appear only then.
                if (alpha == 1.0f) {
                    binding.tvTitleClubName.visibility = View.VISIBLE
                    binding.btnTitleJoin.visibility = if (mClubInfo?.isJoin == 1) View.GONE else View.VISIBLE
                } else {
                    binding.tvTitleClubName.visibility = View.GONE
                    binding.btnTitleJoin.visibility = View.GONE
                }

                // The round backgrounds behind the more and notice buttons fade out as the blur
                // bar fades in, so their alphas always sum to 1.
                binding.layMoreBg.alpha = 1.0f - alpha
                binding.layNoticeBg.alpha = 1.0f - alpha
            } else {
                // At or below 40% collapse the bar is hidden and the button backgrounds are fully
                // opaque.
                binding.blurView.visibility = View.GONE
                binding.tvTitleClubName.visibility = View.GONE
                binding.btnTitleJoin.visibility = View.GONE
                binding.layMoreBg.alpha = 1.0f
                binding.layNoticeBg.alpha = 1.0f
            }
        })
    }

    /**
     * Blurs the activity's content root with radius 10, clearing each frame with the window
     * background before drawing.
     */
    fun setBlurView() {
        val radioValue = 10f
        val decorView: View = window.decorView
        val rootView: ViewGroup = decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val windowBackground: Drawable = decorView.background
        binding.blurView.setupWith(rootView)
            .setFrameClearDrawable(windowBackground)
            .setBlurRadius(radioValue)
    }

    @SuppressLint("CheckResult")
    fun joinClub() {
        val params = mutableMapOf<String, Any?>()
        params["clubId"] = targetId
        // A success only shows a toast; mClubInfo is not refreshed here. Errors go to
        // JoinClubErrorHandler.
        Constant.apiService.joinClub(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({   response: BaseData<List<Club>>->
                ToastUtils.show("俱乐部申请成功，主理人正马不停蹄赶来！")
            }, JoinClubErrorHandler)
    }

    fun updateMemberAvatars() {
        // Clears old avatars first so repeated responses do not stack views; this happens even
        // when no info is present.
        binding.layMembers.removeAllViews()
        if (mClubInfo == null) {
            return
        }
        // Avatar URLs arrive as one string joined by "|||"; a null or empty list leaves the row
        // empty.
        val avatars = mClubInfo?.headPics?.split("|||")
        if (avatars.isNullOrEmpty()) {
            return
        }
        val totalUserCount = mClubInfo?.userCount ?: 0
        // Counts are rounded down to a bucket. For example, 7 gives "7人", 57 gives "50+" and 345
        // gives "300+".
        binding.tvAvatarCount.text = if (totalUserCount < 10) {
            "${totalUserCount}人"
        } else if (totalUserCount < 100) {
            "${(totalUserCount / 10) * 10}+"
        } else {
            "${(totalUserCount / 100) * 100}+"
        }
        // At most three avatars are shown; each one is right-aligned and placed by its right
        // margin.
        for (index in avatars.indices) {
            /** 只显示3个头像即可
             * */
            if (index == 3) {
                break
            }
            @SuppressLint("InflateParams")
            val itemView: View = LayoutInflater.from(this).inflate(R.layout.item_club_member_list_for_grid, null)
            val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
            val layRoot : RelativeLayout = itemView.findViewById(R.id.layRoot)
            val params = layRoot.layoutParams as RelativeLayout.LayoutParams
            // Margins in dp set how far each avatar sits from the right edge. With three URLs,
            // index 0 gets 28 + 26 = 54, index 1 gets 28 + 13 = 41 and index 2 gets 30. The
            // avatars are 20 dp wide, so they overlap at 13 dp steps. With one URL, index 0 gets
            // 28.
            var margin = 28

            when (index) {
                1 -> {
                    margin += 13 * (avatars.size - 2)
                }
                0 -> {
                    margin += 13 * (avatars.size - 1)
                }
                else -> {
                    margin += 2
                }
            }

            margin = Utils.dpToPx(margin)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            params.setMargins(0, 0, margin, 0)
            layRoot.layoutParams = params


            binding.layMembers.addView(itemView)
            // Loaded at 20 dp square after the view is attached.
            GlideEngine.createGlideEngine().loadImage(AppManager.currentActivity(), avatars[index], ivAvatar, Utils.dpToPx(20), Utils.dpToPx(20))

            if (index == avatars.size - 1) {
                break
            }
        }
    }

    fun initMagicIndicator() {
        /** 添加加载碎片到集合
         * */
        if (fragments.size != 0) {
            return
        }
        fragments.add(ClubNoteFragment(targetId))
        fragments.add(ClubQuestionFragment(targetId))
        fragments.add(ClubEventFragment(targetId))
        customPagerAdapter = CustomAcPagerAdapter(this, fragments)
        // 为ViewPager设置适配器
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = customPagerAdapter
        val magicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            // Each tab wraps a scaling title in a badge container. Tab 1 shows unReadPostCount and
            // tab 2 shows unReadEventCount, each only when above 0 and capped at 99, so 150 shows
            // "99". Tab 0 never gets a badge.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                // 创建标题类型
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 1f, true)
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.normalColor = ContextCompat.getColor(this@ClubActivity, R.color.grey_dark_5)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(this@ClubActivity, R.color.brand_color_main)
                simplePagerTitleView.textSize = 16f
                // Tapping a title selects the matching pager page; the index ties the title to the
                // fragment at the same position.
                simplePagerTitleView.setOnClickListener {
                    // 通过点击头部Tab切换页面
                    binding.viewPager.currentItem = index
                }
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
                val unReadPostCount = mClubInfo?.unReadPostCount ?: 0
                val unReadEventCount = mClubInfo?.unReadEventCount ?: 0
                if (index == 1 && unReadPostCount > 0) {
                    val customLayout = LayoutInflater.from(context).inflate(R.layout.view_badge_layout, null) as RoundLayout
                    val unReadCountText: TextView = customLayout.findViewById(R.id.unReadCountText)
                    unReadCountText.text =
                        (if (unReadPostCount > 99) 99 else unReadPostCount).toString()
                    badgePagerTitleView.badgeView = customLayout
                    // The badge sits 9 dp right of the title's horizontal centre and 4 dp above
                    // the content top.
                    badgePagerTitleView.xBadgeRule = BadgeRule(BadgeAnchor.CENTER_X, UIUtil.dip2px(context, 9.0))
                    // 设置坐标
                    badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 4.0))
                }
                if (index == 2 && unReadEventCount > 0) {
                    val customLayout = LayoutInflater.from(context).inflate(R.layout.view_badge_layout, null) as RoundLayout
                    val unReadCountText: TextView = customLayout.findViewById(R.id.unReadCountText)
                    unReadCountText.text =
                        (if (unReadEventCount > 99) 99 else unReadEventCount).toString()
                    badgePagerTitleView.badgeView = customLayout
                    badgePagerTitleView.xBadgeRule = BadgeRule(BadgeAnchor.CENTER_X, UIUtil.dip2px(context, 9.0))
                    // 设置坐标
                    badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 4.0))
                }
                // The badge is dropped once its tab is selected, so unread counts vanish after the
                // tab is first opened.
                badgePagerTitleView.isAutoCancelBadge = true
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = 2
                // The line is 13 dp wide and 4 dp tall, with 2 dp rounded corners, and sits 6 dp
                // from the bottom.
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 13.0).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                linePagerIndicator.yOffset = UIUtil.dip2px(context, 6.0).toFloat()
                // The two different interpolators make the line's ends move at different speeds
                // during a swipe, which gives the stretching effect.
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator(2.0f)
                linePagerIndicator.setColors(ContextCompat.getColor(this@ClubActivity, R.color.tab_line_indicator))
                return linePagerIndicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection to the navigator, so swipes move the
        // indicator and update the title colours.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    companion object
}
