/*
 * Runs a five-step profile guide in a ViewPager2 whose pages are RegisterGuideFragment instances,
 * in the order Gender, NickName, BackgroundPic, Interest, Follow. On each Next click the current
 * fragment writes its values into the shared params map, the activity checks the keys required for
 * that step, passes the data on to later pages and then moves forward. On the last step the
 * recommended users are followed first, and only then is params saved through savePersonalInfo.
 * viewPagerIndex is written only by the page-change callback and is read by back handling,
 * validation and all tracking calls. Event 12 from XEventBus starts the image permission request,
 * and a granted result posts event 13.
 */
package com.aldatro.ppsd.ui.activity.login

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.databinding.ActivityRegisterGuideBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.register.RegisterGuideFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleFillNavigator
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Implements XEventListener so that registerMessage receives bus events between register in
 * onCreate and unregister in onDestroy.
 */
class RegisterGuideActivity : BaseActivity(), XEventListener {

    /**
     * Assigned in onCreate before initView runs, so every listener set up there can use it.
     */
    lateinit var binding: ActivityRegisterGuideBinding
    /**
     * Position matters: getOrNull(1..4) below and the position-to-name helpers at the end assume
     * this exact order of fragment types.
     */
    val guideFragments = mutableListOf<Fragment>()
    /**
     * Collects values from every step and is never cleared. Going back and forward again
     * overwrites keys, and Skip saves whatever has been collected so far.
     */
    val params = mutableMapOf<String, Any>()
    /**
     * Kept in sync only by onPageSelected. Until the first callback it stays 0, which matches the
     * first page.
     */
    var viewPagerIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.layTitle.root)
        initView()
        // Runs after initView because it loops over guideFragments; called earlier, the list would
        // be empty and no fragment would get the user info.
        requestUserInfo()
        // Logs the view of step 1 as the guide opens; later pages are logged from onPageSelected.
        trackGuidePage(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    /**
     * Handles the hardware back key the same way as the title back arrow, but without click
     * tracking. Returning true consumes the key, and other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (viewPagerIndex != 0) {
                    binding.viewPager.setCurrentItem(viewPagerIndex - 1, true)
                } else {
                    finish()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun initView() {
        binding.layTitle.ivBack.setOnClickListener {
            // On the first page the action is logged as "back", because it closes the guide; on
            // later pages it is "back_step".
            TrackingManager.buttonClick(
                pageCode = guidePageCode(viewPagerIndex),
                pageName = guidePageName(viewPagerIndex),
                module = "guide",
                targetType = "guide",
                action = if (viewPagerIndex == 0) "back" else "back_step",
                source = "guide",
                step = viewPagerIndex + 1,
                stepName = guideStepName(viewPagerIndex),
            )
            if (viewPagerIndex != 0) {
                binding.viewPager.setCurrentItem(viewPagerIndex - 1, true)
            } else {
                finish()
            }
        }
        guideFragments.add(RegisterGuideFragment.newInstance(RegisterGuideFragment.Type.Gender))
        guideFragments.add(RegisterGuideFragment.newInstance(RegisterGuideFragment.Type.NickName))
        guideFragments.add(RegisterGuideFragment.newInstance(RegisterGuideFragment.Type.BackgroundPic))
        guideFragments.add(RegisterGuideFragment.newInstance(RegisterGuideFragment.Type.Interest))
        guideFragments.add(RegisterGuideFragment.newInstance(RegisterGuideFragment.Type.Follow))

        // Swiping is turned off, so pages change only through the buttons and each step's checks
        // in Next cannot be bypassed.
        binding.viewPager.apply {
            isUserInputEnabled = false
            offscreenPageLimit = 3
            adapter = CustomAcPagerAdapter(this@RegisterGuideActivity, guideFragments)
        }
        binding.indicator.run {
            val circleNavigator = CircleFillNavigator(this@RegisterGuideActivity)
            // One dot per fragment, which is five here.
            circleNavigator.circleCount = guideFragments.size
            circleNavigator.normalCircleColor = ContextCompat.getColor(this@RegisterGuideActivity, R.color.dayDivider)
            circleNavigator.selectedCircleColor = ContextCompat.getColor(this@RegisterGuideActivity, R.color.main_primary)
            this.navigator = circleNavigator
            ViewPagerHelper.bind(this, binding.viewPager)
        }
        binding.btnNext.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Every entry in guideFragments is a RegisterGuideFragment, so this cast holds for
                // any index the pager can reach.
                val guideFragment = (guideFragments[viewPagerIndex] as RegisterGuideFragment)
                // The fragment copies its current input into params; the checks below read only
                // the map.
                guideFragment.getModifyInfo(params)
                Logger.e("vvv $params")
                // Gender step: gender, birthdate and region are checked in that order and only for
                // null, so the first missing one decides the toast. A value that is present but
                // empty passes.
                if (guideFragment.type == RegisterGuideFragment.Type.Gender) {
                    if (params["gender"] == null) {
                        trackGuideValidationError("gender", "required_missing", "请选择你的性别")
                        ToastUtils.show("请选择你的性别~")
                        return
                    }
                    if (params["birthdate"] == null) {
                        trackGuideValidationError("birthdate", "required_missing", "请选择你的生日")
                        ToastUtils.show("请选择你的生日~")
                        return
                    }
                    if (params["region"] == null) {
                        trackGuideValidationError("city", "required_missing", "请选择你的城市")
                        ToastUtils.show("请选择你的城市~")
                        return
                    }
                    // 性别选完后，自动更新头像 Tab 的默认头像
                    (guideFragments.getOrNull(1) as? RegisterGuideFragment)?.updateDefaultAvatars(
                        (params["gender"]?.toString() ?: "M")
                    )
                }
                // NickName step: unlike the other checks, an empty headPic string also counts as
                // missing. After both checks pass, pages 2 and 3 (BackgroundPic and Interest) get
                // the updated params.
                if (guideFragment.type == RegisterGuideFragment.Type.NickName) {
                    if ((params["headPic"] as String?).isNullOrEmpty()) {
                        trackGuideValidationError("avatar", "required_missing", "请上传头像或选择默认头像")
                        ToastUtils.show("请上传头像或选择默认头像~")
                        return
                    }
                    if (params["nickName"] == null) {
                        trackGuideValidationError("nickname", "required_missing", "昵称未填写")
                        ToastUtils.show("昵称未填写~")
                        return
                    }

                    (guideFragments.getOrNull(2) as? RegisterGuideFragment)?.updateViewInfo(params)
                    (guideFragments.getOrNull(3) as? RegisterGuideFragment)?.updateViewInfo(params)
                }

                // Interest step needs userLabels. BackgroundPic has no branch, so Next on that
                // page always moves ahead.
                if (guideFragment.type == RegisterGuideFragment.Type.Interest) {
                    if (params["userLabels"] == null) {
                        trackGuideValidationError("interests", "required_missing", "至少选择一个兴趣")
                        ToastUtils.show("至少选择一个兴趣~")
                        return
                    }
                }
                // On the Follow step the save waits for the followAll callback, so the profile is
                // saved only after the follow request reports back. If that callback never runs,
                // nothing is saved.
                if (guideFragment.type == RegisterGuideFragment.Type.Follow) {
                    TrackingManager.buttonClick(
                        pageCode = guidePageCode(viewPagerIndex),
                        pageName = guidePageName(viewPagerIndex),
                        module = "guide",
                        targetType = "guide",
                        action = "follow_recommend_users",
                        result = "attempt",
                        source = "guide",
                        step = viewPagerIndex + 1,
                        stepName = guideStepName(viewPagerIndex),
                    )
                    (guideFragments.getOrNull(4) as? RegisterGuideFragment)?.followAll {
                        TrackingManager.buttonClick(
                            pageCode = guidePageCode(viewPagerIndex),
                            pageName = guidePageName(viewPagerIndex),
                            module = "guide",
                            targetType = "guide",
                            action = "finish_guide",
                            result = "attempt",
                            source = "guide",
                            step = viewPagerIndex + 1,
                            stepName = guideStepName(viewPagerIndex),
                        )
                        modifyUserInfo(params)
                    }
                } else {
                    // This branch never runs on the Follow page, so index + 1 stays within 0..4.
                    TrackingManager.buttonClick(
                        pageCode = guidePageCode(viewPagerIndex),
                        pageName = guidePageName(viewPagerIndex),
                        module = "guide",
                        targetType = "guide",
                        action = "next_step",
                        result = "success",
                        source = "guide",
                        step = viewPagerIndex + 1,
                        stepName = guideStepName(viewPagerIndex),
                    )
                    // The move fires onPageSelected, which updates viewPagerIndex, the tip and the
                    // button texts.
                    binding.viewPager.setCurrentItem(viewPagerIndex + 1, true)
                }
            }
        })
        // Skip is visible only on the last page. It saves params as they are, without following
        // the recommended users.
        binding.btnSkip.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                TrackingManager.buttonClick(
                    pageCode = guidePageCode(viewPagerIndex),
                    pageName = guidePageName(viewPagerIndex),
                    module = "guide",
                    targetType = "guide",
                    action = "finish_guide",
                    result = "attempt",
                    source = "guide",
                    step = viewPagerIndex + 1,
                    stepName = guideStepName(viewPagerIndex),
                )
                modifyUserInfo(params)
            }
        })

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // This is the single place where viewPagerIndex changes, so page logging and button
            // state follow the pager even when it moves through setCurrentItem.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewPagerIndex = position
                trackGuidePage(viewPagerIndex)
                // The tip text is picked by position, and any out-of-range index falls back to the
                // first step's text.
                binding.tvTip.text = when (viewPagerIndex) {
                    0 -> "请问你是 ......"
                    1 -> "请选择 ......"
                    2 -> "请上传你的形象照片 ......"
                    3 -> "请选择你的兴趣标签 ......"
                    4 -> "根据您的个人信息，为您推荐 ......"
                    else -> "请问你是 ......"
                }
                // size - 1 is 4, so only the Follow page shows the follow-and-enter label together
                // with the Skip button.
                if (viewPagerIndex == guideFragments.size - 1) {
                    binding.tvNext.text = "一键关注并进入"
                    binding.btnSkip.visibility = View.VISIBLE
                } else {
                    binding.tvNext.text = "下一步"
                    binding.btnSkip.visibility = View.GONE
                }
            }

        })
    }

    /**
     * The result of subscribe is not kept; bindUntilEvent(DESTROY) stops the response from being
     * delivered after the activity is destroyed.
     */
    @SuppressLint("CheckResult")
    fun requestUserInfo() {
        // Gets the current profile and passes its content, which may be null, to every guide page
        // so each can fill in existing values. Errors go to the shared API handler.
        Constant.apiService.personalInfo()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent<BaseData<PersonalHomeInfo>>(ActivityEvent.DESTROY)).subscribe({ response ->

                for (fragment in guideFragments) {
                    ((fragment) as RegisterGuideFragment).loadUserInfo(response?.content)
                }
            }, { throwable ->
                Constant.handleApiException(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun modifyUserInfo(params: Map<String, Any>) {
        // The progress indicator is hidden on both the success path and the error path.
        showProgress()
        Constant.apiService.savePersonalInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY)).subscribe({ response ->
                hideProgress()
                // Stores false under a key built from the user id and a fixed suffix, marking the
                // guide as done for this user.
                PreferenceHelper.write(
                    this@RegisterGuideActivity,
                    "${Constant.loginInfo?.userId}SP_PERSONAL_INFO_GUIDE",
                    false
                )
                // Success is logged with the page index current at save time, which is 4 for both
                // Follow and Skip.
                TrackingManager.buttonClick(
                    pageCode = guidePageCode(viewPagerIndex),
                    pageName = guidePageName(viewPagerIndex),
                    module = "guide",
                    targetType = "guide",
                    action = "finish_guide",
                    result = "success",
                    source = "guide",
                    step = viewPagerIndex + 1,
                    stepName = guideStepName(viewPagerIndex),
                )
                // Event 46 is posted before finish so that listeners learn the profile was saved.
                XEventBus.getDefault().post(XEventData(46))
                finish()
            }, { throwable ->
                hideProgress()
                // A failed save leaves the activity open with params intact, so the user can press
                // the button again.
                TrackingManager.clientError(
                    module = "guide",
                    targetType = "guide",
                    stage = "save_profile",
                    source = "guide",
                    errorType = "api_modify",
                    reasonCode = "api_error",
                    reasonMsg = throwable.message,
                )
                Constant.handleApiException(throwable)
            })
    }


    /**
     * Only event 12 is handled, and only while this activity is the foreground one (compared by
     * simple class name), so background instances don't start a permission request.
     */
    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            12 -> {
                if (AppManager.currentActivity().javaClass.simpleName != RegisterGuideActivity::class.java.simpleName) return
                PermissionUtils.requestImagePermissionsByLauncher(
                    partAlbumLauncher,
                    handler,
                    this
                )
            }
        }
    }

    // 使用 ActivityResultContracts.RequestMultiplePermissions() 处理多个权限的回调结果
    // 当用户对系统弹窗做出响应后，这个回调会被触发
    val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            PreferenceHelper.write(
                this,
                Manifest.permission.READ_MEDIA_IMAGES,
                false
            )
            // True only if every requested permission was granted; for example,
            // {READ_MEDIA_IMAGES=true, READ_MEDIA_VISUAL_USER_SELECTED=false} gives false and goes
            // to the recheck branch. Kotlin's all returns true for an empty map.
            val granted = permissions.values.all { it }
            TrackingManager.permissionResult(
                permission = "photo",
                status = if (granted) "authorized" else "denied",
                action = "callback",
                source = "guide",
            )
            if (granted) {
                // Event 13 is posted only when the image picker view is marked as showing, so a
                // result that arrives after it closed does nothing.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault()
                        .post(XEventData(13))
                }
            } else {
                // 再次检查一下，确保真的有权限了才通知选图
                if (PermissionUtils.checkImagePermissions(
                        AppManager.currentActivity()
                    )
                ) {
                    // Same condition as in the granted branch, so a partial result that still
                    // leaves image access passes on to the picker.
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault()
                            .post(XEventData(13))
                    }
                } else {
                    // 用户回来后仍然没给权限
                    val ss = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                    // The three rationale checks cover the newer image permissions and the legacy
                    // storage permission.
                    val sss = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    val ssss = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    // Only when all three return false is the in-app dialog shown; otherwise
                    // nothing happens and the user can trigger the request again.
                    if (!ss && !sss && !ssss) {
                        // 此时系统不会再弹窗
                        Constant.showPermissionDialog(
                            PermissionTipView.Type.Album,
                            this
                        ) { confirm ->
                            if (confirm) {
                                // Opens the app's system settings only when the user confirms the
                                // dialog.
                                PhoneUtils.goAppSetting(
                                    AppManager.currentActivity()
                                )
                            }
                        }
                    }
                }
            }
        }


    /**
     * Logs a page view with a one-based step number, so position 2 is logged as step 3, "image".
     */
    fun trackGuidePage(position: Int) {
        TrackingManager.pageView(
            pageCode = guidePageCode(position),
            pageName = guidePageName(position),
            source = "view_will_appear",
            module = "guide",
            step = position + 1,
            stepName = guideStepName(position),
        )
    }

    /**
     * Logs against the page current at click time; the step name is passed twice, once as a
     * positional argument and once as stepName.
     */
    fun trackGuideValidationError(fieldCode: String, errorCode: String, errorMessage: String) {
        TrackingManager.formValidationError(
            "guide",
            "guide_form",
            guideStepName(viewPagerIndex),
            "guide",
            "guide",
            fieldCode,
            step = viewPagerIndex + 1,
            stepName = guideStepName(viewPagerIndex),
            reasonCode = errorCode,
            reasonMsg = errorMessage,
        )
    }

    /**
     * Maps pager positions 0..4 to tracking page codes, and any other value gives "guide". The two
     * helpers below use the same 0..4 order.
     */
    fun guidePageCode(position: Int): String {
        return when (position) {
            0 -> "guide_basic_info"
            1 -> "guide_profile"
            2 -> "guide_image"
            3 -> "guide_interest"
            4 -> "guide_follow"
            else -> "guide"
        }
    }

    /**
     * Chinese display names for tracking, in the same 0..4 order as guidePageCode.
     */
    fun guidePageName(position: Int): String {
        return when (position) {
            0 -> "资料引导-基础信息"
            1 -> "资料引导-头像昵称"
            2 -> "资料引导-形象照片"
            3 -> "资料引导-兴趣标签"
            4 -> "资料引导-推荐关注"
            else -> "资料引导"
        }
    }

    /**
     * Short English step names used as stepName in every tracking call, in the same 0..4 order.
     */
    fun guideStepName(position: Int): String {
        return when (position) {
            0 -> "basic_info"
            1 -> "profile"
            2 -> "image"
            3 -> "interest"
            4 -> "follow"
            else -> "guide"
        }
    }
}
