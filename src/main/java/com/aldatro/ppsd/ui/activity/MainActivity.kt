/*
 * Runs the app's main screen: a drawer layout whose content area switches between four tab
 * fragments picked from the bottom bar, plus a side drawer of shortcut buttons. onCreate clears
 * notifications, handles push extras and registers with XEventBus. It then starts the
 * UMVerifyHelper environment check, whose callback leads to either a login page or deep-link
 * handling, runs initData's startup requests and shows tab 0. Most work from other screens arrives
 * as numbered XEventData events in registerMessage, which drive login, permission prompts, camera
 * capture and upload, unread badges and the location guide. The current user is shared through
 * Constant.loginInfo, with a JSON copy in preferences under SP_Login_Info, and most Rx requests
 * are bound to this activity's DESTROY event.
 */
package com.aldatro.ppsd.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.login.LoginRegisterRQ
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.databinding.ActivityMainBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.push.PushSDKUtil
import com.aldatro.ppsd.socket.WsMessageManager
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.activity.chat.NoticeActivity
import com.aldatro.ppsd.ui.activity.event.EventOrderActivity
import com.aldatro.ppsd.ui.activity.home.TodayFortuneActivity
import com.aldatro.ppsd.ui.activity.login.PhoneLoginActivity
import com.aldatro.ppsd.ui.activity.login.RegisterGuideActivity
import com.aldatro.ppsd.ui.activity.mate.MateMatchActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.activity.mine.HistoryActivity
import com.aldatro.ppsd.ui.activity.mine.InviteCodeActivity
import com.aldatro.ppsd.ui.activity.mine.QRCodeActivity
import com.aldatro.ppsd.ui.activity.mine.setting.AccountSecurityActivity
import com.aldatro.ppsd.ui.activity.mine.setting.SettingActivity
import com.aldatro.ppsd.ui.activity.mine.setting.kid.KidModeActivity
import com.aldatro.ppsd.ui.activity.mine.setting.leader.LeaderCertificationActivity
import com.aldatro.ppsd.ui.activity.note.DraftNoteMateActivity
import com.aldatro.ppsd.ui.activity.search.SearchFriendActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.fragment.MateFragment
import com.aldatro.ppsd.ui.fragment.MessageFragment
import com.aldatro.ppsd.ui.fragment.SquareFragment
import com.aldatro.ppsd.ui.fragment.mate.CreateMateFragment
import com.aldatro.ppsd.ui.fragment.mate.MateMineFragment
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.aldatro.ppsd.ui.fragment.user.PersonalHomeFragment
import com.aldatro.ppsd.utils.ComparatorName
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.PopBottomNavigationBar
import com.aldatro.ppsd.view.popup.AppVersionUpdatePopupView
import com.aldatro.ppsd.view.popup.BannedAccountView
import com.aldatro.ppsd.view.popup.InviteCodePopupView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMAuthUIControlClickListener
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.view.UMAbstractPnsViewDelegate
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import com.umeng.umverify.view.UMAuthUIConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

import java.util.LinkedHashMap
import java.util.UUID

/**
 * Three callback roles meet here: the bottom bar reports tab taps to resultType, XEventBus
 * delivers events to registerMessage, and the one-click auth page reports checkbox and agreement
 * taps to onClick.
 */
class MainActivity : BaseActivity(), PopBottomNavigationBar.BottomButtonCallback,
    XEventListener, UMAuthUIControlClickListener {

    /**
     * Set by handleEdgeSwipe on ACTION_DOWN when the touch starts within edgeSize; cleared on
     * UP/CANCEL and once the drawer opens.
     */
    var isEdgeSwipe = false
    /**
     * x of the latest ACTION_DOWN on layContainer, in that view's coordinates; every MOVE measures
     * its rightward offset from this value.
     */
    var startX = 0f
    lateinit var binding: ActivityMainBinding
    /**
     * Created in sdkUMInit and configured again before each one-click login; every call goes
     * through ?. so nothing happens once onDestroy has released it and set it to null.
     */
    var mPhoneNumberAuthHelper: UMVerifyHelper? = null
    /**
     * The auth listener set for the latest getLoginToken call; each call replaces it with a new
     * LoginTokenListener.
     */
    var mTokenResultListener: UMTokenResultListener? = null
    /**
     * The environment-check listener handed to UMVerifyHelper.getInstance; either of its callbacks
     * sets sdkAvailable and then calls firstLogin.
     */
    var mCheckListener: UMTokenResultListener? = null
    /**
     * Upper bound on the DOWN x for a touch to count as an edge swipe. It stays 0 until onCreate
     * sets it to the real screen width in pixels.
     */
    var edgeSize = 0

    //铭牌
    var mateFragment: MateFragment? = null

    //广场
    var squareFragment: SquareFragment? = null

    //消息
    var chatFragment: MessageFragment? = null

    //个人中心
    var mineFragment: PersonalHomeFragment? = null


    /**
     * Image path waiting for upload: event 53 sets it from the camera result, and uploadPhoto
     * reads it, returning without uploading while it is null. Event 2 re-uploads whatever path was
     * stored last.
     */
    var uploadImagePath: String? = null

    /**
     * Chooses the login route in jumpLoginPage: true sends the user to the one-click auth page,
     * false to PhoneLoginActivity or a toast. It stays false until the environment check in
     * sdkUMInit succeeds.
     */
    var sdkAvailable: Boolean = false

    /**
     * Once-only guard for event 43: the first WeChat token sets it to true, and any later event 43
     * returns early while it stays true.
     */
    var isWxLogin: Boolean = false

    companion object {
    }

    /**
     * The binding must be inflated and set as content before anything else here touches views. The
     * try block covers the startup steps, and the drawer toggle and touch listener after it are
     * set up even when one of those steps throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.AppBarAnimation)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWindowNavigationBar(binding.root)
        // An exception in any step below is printed and skips the rest of the block, so steps
        // after a failure, such as showFragment or initView, do not run.
        try {
            val bundle = intent.getStringExtra("NotificationMessageClicked")
            PushSDKUtil.handlingPushMsg(this, bundle)

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Clears every notification this app has posted each time the main screen is created.
            notificationManager.cancelAll()
            // Posted to the container's queue, so the real screen width is stored in
            // Constant.screenWidth only after onCreate returns.
            binding.flContainer.post {
                Constant.screenWidth = DensityUtil.getRealScreenWidth(this)
            }

            // From here on, events reach registerMessage; onDestroy unregisters this activity.
            XEventBus.getDefault().register(this)
            binding.bottomBar.setBottomButtonCallback(this)
            // Starts the asynchronous environment check. Its callback, success or failure, calls
            // firstLogin, which opens login for a first-time user and otherwise handles a deep
            // link in the launch intent.
            sdkUMInit()
            initData()
            // Tab 0 is the mate tab; it is created and shown on every launch.
            showFragment(0)

            // loadLoginInfo sets Constant.loginInfo from an IO coroutine, so the push payload is
            // handled 800 ms later and dropped if no user has been set by then. The extra is read
            // again from the intent at that moment.
            val pushParams = intent.getStringExtra("PUSH_PARAM")
            if (pushParams != null) {
                getHandler().postDelayed({
                    if (Constant.loginInfo != null) {
                        PushSDKUtil.handlingPushMsg(this, intent.getStringExtra("PUSH_PARAM"))
                    }
                }, 800)
            }

            initView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With edgeSize equal to the full real screen width, a DOWN at any x below that width sets
        // isEdgeSwipe.
        edgeSize = DensityUtil.getRealScreenWidth(this)
        // The toggle uses the system yes/no strings as its open and close descriptions; syncState
        // matches its indicator to the drawer's current state.
        val drawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            android.R.string.yes,
            android.R.string.no
        )
        binding.drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        // Returning true consumes every touch on the content area, which is what lets
        // handleEdgeSwipe receive the MOVE and UP events that follow a DOWN.
        binding.layContainer.setOnTouchListener { _, event ->
            handleEdgeSwipe(event, binding.drawerLayout)
            true
        }
    }


    /**
     * Tracks one horizontal drag on the content area. The drawer opens only when the drag began
     * within edgeSize (isEdgeSwipe) and the finger has moved more than 80 raw pixels right of where it went down.
     * Leftward drags give a negative offset and never open it. The flag resets on UP/CANCEL, so a
     * gesture opens the drawer at most once.
     */
    fun handleEdgeSwipe(event: MotionEvent, drawerLayout: DrawerLayout) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { startX = event.x; isEdgeSwipe = startX < edgeSize }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isEdgeSwipe = false
            MotionEvent.ACTION_MOVE -> {
                // Example: with edgeSize 1080, a DOWN at x=50 sets the flag; a MOVE to x=140 gives
                // offset 90, which is over 80 and opens the drawer. A later MOVE in the same
                // gesture does nothing because the flag was cleared.
                val offsetX = event.x - startX

                // 如果拖动距离超过一定阈值，则认为是边缘滑动意图
                if (isEdgeSwipe && offsetX > 80) {
                    drawerLayout.openDrawer(Gravity.LEFT)
                    isEdgeSwipe = false
                }
            }
        }
    }

    /**
     * Sets up the drawer header's spacing, the drawer buttons and the two floating buttons. Both
     * floating buttons first send an anonymous user to login and turn kid-mode users away with a
     * toast.
     */
    fun initView() {
        // Posted so the header is attached before its params are read. The cast requires the
        // header's parent to be a LinearLayout, and reassigning layoutParams requests a new
        // layout. Example: a 24 px status bar plus 20 dp at density 3 gives a 84 px top margin.
        binding.layDrawerHome.top.post {
            val params = binding.layDrawerHome.top.layoutParams as LinearLayout.LayoutParams
            params.topMargin = DensityUtil.getStatusBarHeight() + dpToPx(20)
            binding.layDrawerHome.top.layoutParams = params
        }
        setDrawerClickListener()
        binding.btnMatch.setOnSingleClickListener {
            //判断用户是否登录
            if (Constant.loginInfo == null) {
                // Event 23 carries a Boolean for jumpLoginPage; false means that, without the
                // one-click SDK, PhoneLoginActivity opens instead of a toast.
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                return@setOnSingleClickListener
            }

            startActivity(Intent(this, MateMatchActivity::class.java))
        }
        binding.btnAddJump.setOnSingleClickListener {
            //判断用户是否登录
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnSingleClickListener
            }
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                return@setOnSingleClickListener
            }
            // What the add button creates depends on the selected bottom tab: the mate tab opens
            // the create-mate form, the note tab opens the create-note form, and any other tab
            // does nothing. showFragment hides the button on tabs 2 and 3.
            when (getBottomBarIndex()) {
                PopBottomNavigationBar.Type.MATE -> {
                    //判断个人资料是否完善
                    if (Constant.checkPersonalInfoIntegrity())
                        return@setOnSingleClickListener
                    // CommonFragmentActivity is told which fragment to host through the fragment's
                    // simple class name in the Fragment_Name extra.
                    startActivity(
                        Intent(
                            AppManager.currentActivity(), CommonFragmentActivity::class.java
                        ).putExtra(
                            "Fragment_Name", CreateMateFragment::class.java.simpleName
                        )
                    )
                }

                PopBottomNavigationBar.Type.NOTE -> {
                    startActivity(
                        Intent(
                            AppManager.currentActivity(), CommonFragmentActivity::class.java
                        ).putExtra(
                            "Fragment_Name", CreateNoteFragment::class.java.simpleName
                        )
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * The checks are posted to the root view's queue, so they run after onResume returns. The
     * lifecycle test is repeated inside because the activity may be paused or finishing by the
     * time the message runs.
     */
    override fun onResume() {
        super.onResume()
        binding.root.post {
            if (isPaused || isFinishing || isDestroyed) return@post
            //如果Token不为空，重新请求用户信息
            if (Constant.loginInfo != null && !isFirstRequest) {
                requestLoginInfo()
            }
            //刷新推送token
            if (!Constant.isPushSwitch && Build.VERSION.SDK_INT >= 33 && EasyPermissions.hasPermissions(
                    this, Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                updatePushToken()
            }
            // If location was granted elsewhere, for example in system settings, while the guide
            // overlay is showing and not yet dismissed, the guide is marked done and hidden.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (PreferenceHelper.readBoolean(
                        this, "SP_MATE_LOCATION_GUIDE", true
                    )
                ) {
                    if (binding.layMateGuide.root.isVisible) {
                        PreferenceHelper.write(this, "SP_MATE_LOCATION_GUIDE", false)
                        binding.layMateGuide.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * New intents are ignored while no user is logged in; otherwise a deep link is routed first,
     * then any push payload.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (Constant.loginInfo == null) return
        try {
            schemeStartApp(intent)
            PushSDKUtil.handlingPushMsg(this, intent.getStringExtra("PUSH_PARAM"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the cached user on a new IO coroutine that is not tied to this activity's
     * lifecycle, and returns its Job. Without cached JSON nothing happens. isLogin=true, passed by
     * event 1, skips the profile-guide check because that branch makes its own choice.
     */
    fun loadLoginInfo(isLogin: Boolean = false): Job = CoroutineScope(Dispatchers.IO).launch {
        val loginInfoStr = PreferenceHelper.readString(this@MainActivity, "SP_Login_Info")
        loginInfoStr?.let {
            // Completion threshold from the server config, 80 when absent. Example: completion 60
            // against 80, with the user's guide flag still at its default true, opens
            // RegisterGuideActivity.
            val intValue = Constant.config?.systemSwitch?.profileCompletion_low ?: 80
            Constant.loginInfo = Constant.gson.fromJson(it, LoginInfo::class.java)
            Logger.e("登录成功")

            if (!isLogin && (Constant.loginInfo?.profileCompletion ?: 0) < intValue && PreferenceHelper.readBoolean(
                    this@MainActivity,
                    Constant.loginInfo?.userId.toString() + "SP_PERSONAL_INFO_GUIDE",
                    true
                )
            ) {
                startActivity(Intent(this@MainActivity, RegisterGuideActivity::class.java))
            }
            // Everything from here needs Constant.loginInfo set just above: the profile refresh,
            // user config, match activation, push token, socket, friend list and chat list.
            requestLoginInfo()
            userConfig()
            getMatchActivation()
            if (EasyPermissions.hasPermissions(
                    this@MainActivity, Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                updatePushToken()
            }
            WsMessageManager.startSocket(this@MainActivity)
            requestFriendList()
            requestNewChatList()
        }
    }

    @SuppressLint("CheckResult")
    override fun registerMessage(data: XEventData?) {
        if (data == null) return
        when (data.eventId) {
            // Event 1 follows a successful login: it closes the one-click page and
            // PhoneLoginActivity, restores the user, loads config and interest labels if missing,
            // and logs the app start.
            1 -> {
                quitLoginPage()
                AppManager.finishActivity(PhoneLoginActivity::class.java)
                loadLoginInfo(true)
                if (Constant.config == null) {
                    PPApplication.instance.getConfig()
                }

                if (Constant.labelList == null) {
                    PPApplication.instance.requestInterestConfig()
                }
                Constant.uploadStartAppLog()
                // Picks one follow-up: an account registered within the last 3 minutes gets the
                // register guide; otherwise low profile completion with the guide flag still set
                // gets the guide; otherwise notification permission is requested.
                if (DateUtils.isWithinLastMinutes(Constant.loginInfo?.registerTime ?: 0L, 3)) {
                    startActivity(Intent(this, RegisterGuideActivity::class.java))
                } else if ((Constant.loginInfo?.profileCompletion
                        ?: 0) < (Constant.config?.systemSwitch?.profileCompletion_low
                        ?: 80) && PreferenceHelper.readBoolean(
                        this@MainActivity,
                        Constant.loginInfo?.userId.toString() + "SP_PERSONAL_INFO_GUIDE",
                        true
                    )
                ) {
                    startActivity(Intent(this, RegisterGuideActivity::class.java))
                } else {
                    requestPostNotification()
                }
                // Returns to tab 0 and removes the old personal page, so tab 3 is rebuilt for the
                // new user. The transaction is committed even when there was no personal page to
                // remove.
                showFragment(0)
                supportFragmentManager.beginTransaction().also {
                    mineFragment?.let { personalHomeFragment ->
                        it.remove(personalHomeFragment)
                        mineFragment = null
                    }
                }.commitAllowingStateLoss()
            }

            // Event 29 resets the main screen to the mate tab with no unread badge, then opens the
            // login flow 400 ms later.
            29 -> {
                showFragment(0)
                binding.bottomBar.setUnReadCount(0)
                binding.bottomBar.changeIconState(PopBottomNavigationBar.Type.MATE)
                getHandler().postDelayed({
                    //跳到一键登录页面，退出登录情况下退出
                    jumpLoginPage(false)
                }, 400)
            }

            // The payload must be a Boolean; any other type throws a ClassCastException here.
            23 -> {
                jumpLoginPage(data.data as Boolean)
            }

            46 -> {
                getHandler().postDelayed({
                    requestPostNotification()
                }, 1000)
            }

            42 -> Constant.requestWechatLogin()

            // Event 43 carries a WeChat identity token. It is ignored while
            // AccountSecurityActivity is in the activity stack or once a WeChat login has started;
            // otherwise, after 400 ms, it logs in with account type 4 and the same device fields
            // that loginAccount sends.
            43 -> {
                val loginToken = data.data as String
                if (AppManager.isContainsActivity(AccountSecurityActivity::class.java)) return
                if (isWxLogin) return
                isWxLogin = true
                getHandler().postDelayed({
                    val rq = LoginRegisterRQ()
                    rq.accountType = 4
                    rq.identityToken = loginToken
                    rq.noticeToken = PreferenceHelper.readString(this, "SP_Push_Token")
                    rq.brand = PreferenceHelper.readInt(this, "SP_Push_Brand", 0)
                    rq.appVersion = Utils.getVersionName(AppManager.currentActivity())
                    rq.systemVersion = Build.VERSION.RELEASE
                    rq.phoneModel = PhoneUtils.getPhoneModel()
                    rq.downloadChannel = PhoneUtils.getChannel(this)
                    rq.promotionChannel = "NULL"
                    Constant.apiService.loginRegister(rq)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe(WxLoginSuccessHandler(this), WxBindErrorHandler(loginToken, this))
                }, 400)
            }

            24 -> quitLoginPage()

            71 -> showFragment(1)

            105 -> {
            }

            // Event 53 carries a captured image path from takePicture; it is stored and uploaded
            // at once.
            53 -> {
                uploadImagePath = data.data as String
                uploadPhoto()
            }

            // Event 2 re-uploads the stored path only when its data equals the current album
            // source page; null data is compared as an empty string.
            2 -> {
                val pageName = data.data ?: ""
                if (pageName == Constant.openAlbumSourcePageName) {
                    uploadPhoto()
                }
            }

            // For the current source page, the first element of the list is forwarded as event 54.
            // dataList[0] throws on an empty list, so the poster must send at least one element.
            3 -> {
                val sourcePage = data.eventName ?: ""
                val dataList = data.data
                if (sourcePage == Constant.openAlbumSourcePageName && dataList is List<*>) {
                    XEventBus.getDefault()
                        .post(XEventData(54, dataList[0]))
                }
            }

            // Event 4 sends event 54 with null for the current source page.
            4 -> {
                val sourcePage = data.eventName ?: ""
                if (sourcePage == Constant.openAlbumSourcePageName) {
                    XEventBus.getDefault()
                        .post(XEventData(54, null))
                }
            }

            // Event 8 opens the camera, asking for permission when needed. A preference keyed by
            // the permission name stays at its default true until the launcher's callback writes
            // false, so the first request shows a tip and the system prompt. Later requests show a
            // dialog, and on confirm either prompt again when the system allows a rationale or
            // open app settings.
            8 -> {
                if (EasyPermissions.hasPermissions(
                        AppManager.currentActivity(), Manifest.permission.CAMERA
                    )
                ) {
                    takePicture()
                    return
                }
                //被拒绝以后再次询问
                if (PreferenceHelper.readBoolean(
                        this@MainActivity, Manifest.permission.CAMERA, true
                    )
                ) {
                    Constant.showPermissionTip(PermissionTipView.Type.Camera, getHandler(), AppManager.currentActivity())
                    requestTaskPicturePermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    Constant.showPermissionDialog(PermissionTipView.Type.Camera, AppManager.currentActivity()) { isConfirm ->
                        if (!isConfirm) return@showPermissionDialog
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            Constant.showPermissionTip(PermissionTipView.Type.Camera, getHandler(), AppManager.currentActivity())
                            requestTaskPicturePermissionLauncher.launch(Manifest.permission.CAMERA)
                        } else {
                            PhoneUtils.goAppSetting(AppManager.currentActivity())
                        }
                    }
                }
            }

            // Only the activity in the foreground may ask for album permission: the top activity
            // must be a MainActivity and must be this instance. The result arrives in
            // partAlbumLauncher.
            12 -> {
                if (AppManager.currentActivity().javaClass.simpleName != MainActivity::class.java.simpleName) {
                    return
                }
                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher, getHandler(), this
                    )
                }
            }

            // Recounts unread messages from Realm asynchronously and applies the count on the
            // bottom bar's thread. userId!! throws if no user is logged in.
            11, 19, 20 -> {
                RealmUtil.sumUnReadCountsAsync(Constant.loginInfo?.userId!!) { count ->
                    binding.bottomBar.post {
                        binding.bottomBar.setUnReadCount(count.toInt())
                    }
                }
            }

            // Marks every local message read for the current user and clears the badge; unlike
            // events 11, 19 and 20, it returns first when no user is logged in.
            47 -> {
                if (Constant.loginInfo == null) return
                RealmUtil.readAllUnReadMsg(Constant.loginInfo?.userId!!)
                binding.bottomBar.post {
                    binding.bottomBar.setUnReadCount(0)
                }
            }

            // Shows the location guide only when location is not granted and the guide flag is
            // still true, and only if the overlay is currently gone. Its buttons are re-bound each
            // time it appears: skip marks the guide done and hides it, and the other button asks
            // for the location dialog through an event.
            85 -> {
                if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return
                }
                if (PreferenceHelper.readBoolean(
                        this, "SP_MATE_LOCATION_GUIDE", true
                    )
                ) {
                    binding.layMateGuide.root.post {
                        if (binding.layMateGuide.root.isGone) {
                            binding.layMateGuide.root.visibility = View.VISIBLE
                            binding.layMateGuide.btnSkip.setOnClickListener {
                                PreferenceHelper.write(
                                    this, "SP_MATE_LOCATION_GUIDE", false
                                )
                                binding.layMateGuide.root.visibility = View.GONE
                            }
                            binding.layMateGuide.btnJumpRequestLocation.setOnSingleClickListener {
                                XEventBus.getDefault()
                                    .post(XEventData(Constant.EVENT_MATE_LOCATION_DIALOG))
                            }
                        }
                    }
                }
            }

            // Hides a visible guide once location has been granted, and marks it done so it is not
            // shown again.
            86 -> {
                if (binding.layMateGuide.root.visibility == View.GONE) return
                binding.layMateGuide.root.post {
                    if (EasyPermissions.hasPermissions(
                            this, Manifest.permission.ACCESS_FINE_LOCATION
                        ) && PreferenceHelper.readBoolean(
                            this, "SP_MATE_LOCATION_GUIDE", true
                        )
                    ) {
                        PreferenceHelper.write(this, "SP_MATE_LOCATION_GUIDE", false)
                        binding.layMateGuide.root.visibility = View.GONE
                    }
                }
            }

            67 -> {
                revokeMessageList()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getMatchActivation() {
        // A redirect URL in the answer is opened (MatchActivationHandler).
        Constant.apiService.getMatchActivation().compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                MatchActivationHandler, MatchActivationErrorHandler
            )
    }


    @SuppressLint("CheckResult")
    fun requestFriendList() {
        val params = LinkedHashMap<String, Any?>()
        params["size"] = 20000
        params["current"] = 1
        Constant.apiService.friendList(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({ data ->
                if (data.content?.total == 0) {
                    PreferenceHelper.remove(this@MainActivity, "SP_Friend_List")
                    return@subscribe
                }
                val gson = Gson()
                PreferenceHelper.write(
                    this@MainActivity, "SP_Friend_List",
                    gson.toJson(data.content?.records?.sortedWith(ComparatorName()))
                )
            }, FriendListErrorHandler
            )
    }

    @SuppressLint("CheckResult")
    fun requestNewChatList() {
        val params = LinkedHashMap<String, Any?>()
        // Comma-separated chat types. The answer updates the local chat list.
        params["chatType"] = "S,E"
        Constant.apiService.requestChatList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                ChatListUpdateHandler, RequestNewChatListErrorHandler
            )
    }

    @SuppressLint("CheckResult")
    fun requestLastMsg() {
        Constant.apiService.requestLastMsg()
            .compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ res ->
                val unreadCount = res.content?.unReadCount ?: 0
                binding.layDrawerHome.newMessageTip.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
                val list = res.content?.lastNoticeChat.orEmpty().take(2)
                binding.layDrawerHome.btnJumpMessageNotice.visibility =
                    if (list.isEmpty()) View.GONE else View.VISIBLE
                if (list.isNotEmpty()) {
                    binding.layDrawerHome.layLastMsg.removeAllViews()
                    list.forEach { item ->
                        // 加载子布局
                        val itemView = LayoutInflater.from(this).inflate(R.layout.item_minimize_message_notice, null)
                        val ivHeadImage = itemView.findViewById<ImageView>(R.id.ivHeadImage)
                        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
                        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
                        // Shows "name：last message" with a full-width colon, with null parts as
                        // empty text; the time comes from Utils.formatLastMsgTime.
                        tvName.text = (item.chatName ?: "") + "：" + (item.lastMsg ?: "")
                        tvTime.text = Utils.formatLastMsgTime(item.lastMsgTime ?: 0L).toString()

                        binding.layDrawerHome.layLastMsg.addView(itemView)
                    }
                }
            }, LastMsgErrorHandler
            )
    }

    @SuppressLint("CheckResult")
    fun requestLoginInfo() {
        Constant.apiService.requestUserInfo()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                isFirstRequest = false
                Constant.loginInfo = data.content
                PreferenceHelper.write(
                    this@MainActivity,
                    "SP_Login_Info",
                    Gson().toJson(data.content)
                )
                getHandler().postDelayed({
                    // userId!! throws if the answer's content has no user id.
                    RealmUtil.sumUnReadCountsAsync(Constant.loginInfo?.userId!!) { count ->
                        binding.bottomBar.post {
                            binding.bottomBar.setUnReadCount(count.toInt())
                        }
                    }
                }, 200L)
            }, { t: Throwable ->
                isFirstRequest = false
                if (t is ApiException) {
                    if (t.statusCode == 401) {
                        Constant.logout()
                        ToastUtils.showDelayed(t.message)
                    }
                    if (t.statusCode == 2070) {
                        isFirstRequest = true
                        XPopup.Builder(this)
                            .isDestroyOnDismiss(true).dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(BannedAccountView(this, UnblockAppealAction(this))).show()
                    }
                }
                t.printStackTrace()
            })
    }

    /**
     * Startup order: version check, pending-message check, OSS config, user restore (async), then
     * migration of stored drafts.
     */
    fun initData() {
        checkNewUpdateVersion()
        RealmUtil.checkSendingMessage()
        getOssConfig(null, false)
        loadLoginInfo()
        saveTempDraft()
    }

    /**
     * Moves a single stored note draft and a single mate draft into Constant's draft lists, giving
     * each a random UUID draftId if it has none.
     */
    fun saveTempDraft() {
        try {
            val noteStr = PreferenceHelper.readString(this@MainActivity, "noteDraft")
            val mateStr = PreferenceHelper.readString(this@MainActivity, "mateDraft")
            noteStr?.let {
                var bean = getGson().fromJson<NoteData.RecordsDTO>(
                    it, NoteData.RecordsDTO::class.java
                )
                bean?.let { dto ->
                    if (dto.draftId == null) {
                        dto.draftId = UUID.randomUUID().toString()
                    }
                    Constant.addNoteDraft(dto)
                }
            }
            mateStr?.let {
                var bean = getGson().fromJson<MateData.RecordsDTO>(
                    it, MateData.RecordsDTO::class.java
                )
                bean?.let { dto ->
                    if (dto.draftId == null) {
                        dto.draftId = UUID.randomUUID().toString()
                    }
                    Constant.addMateDraft(dto)
                }
            }
            // Both keys are removed only after parsing succeeds: a bad JSON string jumps to the
            // catch first, leaving the keys for the next launch.
            PreferenceHelper.remove(this@MainActivity, "noteDraft")
            PreferenceHelper.remove(this@MainActivity, "mateDraft")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    fun checkNewUpdateVersion() {
        val params = LinkedHashMap<String, Any?>()
        params["platform"] = 2
        Constant.apiService.requestNewAppVersion(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                val versionCode = Utils.getVersionCode(this@MainActivity)
                val versionInfo = data.content
                // The ignore marker is a yyyyMMdd date string, "0" when unset, compared with
                // today's date.
                val ignoreTime = PreferenceHelper.readString(this@MainActivity, "SP_Version_Update_App_Ignore_Time", "0")
                if (versionCode!! >= (versionInfo?.minor ?: "1").toInt()) return@subscribe
                if (versionCode > (versionInfo?.upgradeVersion ?: "1").toInt() || ignoreTime == DateUtils.formatData(System.currentTimeMillis(), "yyyyMMdd")) {
                    if (versionCode > (versionInfo?.miniUpgrade?.toInt() ?: 0)) return@subscribe
                }
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(AppVersionUpdatePopupView(this, versionInfo))
                    .show()
            }, CheckNewUpdateVersionErrorHandler)
    }

    @SuppressLint("CheckResult")
    fun userConfig() {
        Constant.apiService.requestUserConfig()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                UserConfigSuccessHandler(data)
                if (data.content?.isWriteInviteCode == 1) HideInviteCodeAction(this)()
            }, UserConfigErrorHandler)
    }

    /**
     * Setting isPushSwitch first stops onResume from calling this again. The token and brand are
     * read from preferences 1000 ms after the push SDK starts, and are sent as they are at that
     * moment, together with device type 2, phone model and OS and app versions.
     */
    fun updatePushToken() {
        Constant.isPushSwitch = true
        PushSDKUtil.initPushSdk(PPApplication.instance)
        getHandler().postDelayed({
            val params = LinkedHashMap<String, Any?>()
            params["deviceType"] = 2
            params["noticeToken"] =
                PreferenceHelper.readString(this, "SP_Push_Token")
            params["brand"] = PreferenceHelper.readInt(this, "SP_Push_Brand", 0)
            params["phoneModel"] = PhoneUtils.getPhoneModel()
            params["systemVersion"] = Build.VERSION.RELEASE
            params["appVersion"] = Utils.getVersionName(AppManager.currentActivity())
            Constant.apiService.uploadPushToken(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(UpdatePushTokenSuccessHandler, UpdatePushTokenErrorHandler)
        }, 1000)
    }

    /**
     * Returns the bottom bar's selected type, not a numeric index.
     */
    fun getBottomBarIndex(): PopBottomNavigationBar.Type = binding.bottomBar.getCurrentType()

    /**
     * 显示Fragment
     * @param index 0：铭牌，1：广场，2：消息，3：我的
     */
    fun showFragment(index: Int) {
        // Hides every added tab, then shows the chosen one or adds it the first time. An index
        // outside 0..3 leaves all tabs hidden. commitAllowingStateLoss lets the switch happen even
        // after state is saved, and event 74 is posted after every switch.
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        binding.btnAddJump.visibility = if (index == 0 || index == 1) View.VISIBLE else View.GONE

        hideFragment(transaction)
        when (index) {
            0 -> {
                // show returns the transaction, which is never null, so the elvis block runs only
                // when the fragment field is null; the trailing () invokes the lambda that creates
                // and adds the fragment.
                mateFragment?.let {
                    transaction.show(it)
                } ?: {
                    mateFragment = MateFragment()
                    transaction.add(
                        binding.flContainer.id,
                        mateFragment!!,
                        MateFragment::class.java.name
                    )
                }()
            }

            1 -> {
                squareFragment?.let {
                    transaction.show(it)
                } ?: {
                    squareFragment = SquareFragment()
                    transaction.add(
                        binding.flContainer.id,
                        squareFragment!!,
                        SquareFragment::class.java.name
                    )
                }()
            }
            2 -> {
                chatFragment?.let {
                    transaction.show(it)
                } ?: {
                    chatFragment = MessageFragment()
                    transaction.add(
                        binding.flContainer.id,
                        chatFragment!!,
                        MessageFragment::class.java.name
                    )
                }()
            }
            3 -> {
                mineFragment?.let {
                    transaction.show(it)
                } ?: {
                    mineFragment = PersonalHomeFragment()
                    transaction.add(
                        binding.flContainer.id,
                        mineFragment!!,
                        PersonalHomeFragment::class.java.name
                    )
                }()
            }
        }
        transaction.commitAllowingStateLoss()

        XEventBus.getDefault().post(XEventData(74))
    }

    /**
     * Only fragments that have been created are hidden; null fields are skipped.
     */
    fun hideFragment(transaction: FragmentTransaction) {
        mateFragment?.let { transaction.hide(it) }
        squareFragment?.let { transaction.hide(it) }
        chatFragment?.let { transaction.hide(it) }
        mineFragment?.let { transaction.hide(it) }
    }

    /**
     * Maps bottom bar types to tab indexes: MATE 0, NOTE 1 (the square tab), CHAT 2, MINE 3; other
     * types are ignored.
     */
    override fun resultType(type: PopBottomNavigationBar.Type) {
        when (type) {
            PopBottomNavigationBar.Type.MATE -> showFragment(0)
            PopBottomNavigationBar.Type.NOTE -> showFragment(1)
            PopBottomNavigationBar.Type.CHAT -> showFragment(2)
            PopBottomNavigationBar.Type.MINE -> showFragment(3)
            else -> {}
        }
    }


    /**
     * Back never finishes this activity: it brings the home screen to front, so the task and its
     * state stay alive.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToLauncher(this@MainActivity)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 返回到Launcher类型的activity
     */
    fun backToLauncher(context: Activity) {
        // If no home activity can be started, or starting it throws a SecurityException, the task
        // is moved to the back instead.
        try {
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // home
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            context.startActivity(homeIntent)
        } catch (e: ActivityNotFoundException) {
            context.moveTaskToBack(true)
        } catch (e: SecurityException) {
            context.moveTaskToBack(true)
        }
    }

    /**
     * Unregisters from the event bus and detaches every listener and custom layout from the auth
     * helper before dropping it.
     */
    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper?.releasePreLoginResultListener()
            mPhoneNumberAuthHelper?.setAuthListener(null)
            mPhoneNumberAuthHelper?.setUIClickListener(null)
            mPhoneNumberAuthHelper?.removeAuthRegisterViewConfig()
            mPhoneNumberAuthHelper?.removeAuthRegisterXmlConfig()
            mPhoneNumberAuthHelper = null
        }
    }

    /**
     * On API 33 and above, an already granted permission posts event 72. Otherwise the prompt time
     * is saved and, 500 ms later, the first request shows a tip and the system prompt while later
     * ones show a dialog handled by PostNotificationPermissionHandler. Below API 33 event 72 is
     * posted at once.
     */
    fun requestPostNotification() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.POST_NOTIFICATIONS)) {
                XEventBus.getDefault().post(XEventData(72))
            } else {
                PreferenceHelper.write(
                    this@MainActivity,
                    "SP_Push_Permission_Popup_Time",
                    System.currentTimeMillis()
                )
                binding.bottomBar.postDelayed({
                    //被拒绝以后再次询问
                    if (PreferenceHelper.readBoolean(
                            this@MainActivity, Manifest.permission.POST_NOTIFICATIONS, true
                        )
                    ) {
                        Constant.showPermissionTip(PermissionTipView.Type.Notification, getHandler(), this)
                        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        Constant.showPermissionDialog(PermissionTipView.Type.Notification, this, PostNotificationPermissionHandler(this))
                    }
                }, 500)
            }
        } else {
            XEventBus.getDefault().post(XEventData(72))
        }
    }

    @SuppressLint("CheckResult")
    fun revokeMessageList() {
        Constant.apiService.revokeMessageList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(RevokeMessageListHandler, RevokeMessageListErrorHandler)
    }

    @SuppressLint("CheckResult")
    fun schemeStartApp(intent: Intent) {
        getHandler().postDelayed({
            if (intent.action == Intent.ACTION_VIEW) {
                val dataString = intent.dataString
                val uri = intent.data ?: dataString?.let { runCatching { Uri.parse(it) }.getOrNull() }
                if (dataString?.contains("ppsd://") == true) {
                    val str = dataString.removePrefix("ppsd://").split("?id=")
                    if (str.size <= 1) {
                        TrackingManager.deeplinkOpen(
                            source = "ppsd_scheme",
                            linkType = "scheme",
                            urlScheme = uri?.scheme,
                            urlHost = uri?.host,
                            path = uri?.path,
                            result = "fail",
                            reasonCode = "invalid_url_components",
                        )
                        return@postDelayed
                    }
                    val idType = str[0]
                    val id = str[1]
                    if (idType == "note") {
                        val longId = id.toLongOrNull()
                        if (longId == null) {
                            TrackingManager.deeplinkOpen(
                                source = "ppsd_scheme",
                                targetType = "note",
                                targetId = id,
                                linkType = "scheme",
                                urlScheme = uri?.scheme,
                                urlHost = uri?.host,
                                path = uri?.path,
                                result = "fail",
                                reasonCode = "invalid_note_id",
                            )
                            return@postDelayed
                        }
                        TrackingManager.deeplinkOpen(
                            source = "ppsd_scheme",
                            targetType = "note",
                            targetId = id,
                            linkType = "scheme",
                            urlScheme = uri?.scheme,
                            urlHost = uri?.host,
                            path = uri?.path,
                            result = "success",
                        )
                        Constant.jumpNoteInfo(longId, false)
                    } else if (idType == "userhomepage") {
                        TrackingManager.deeplinkOpen(
                            source = "ppsd_scheme",
                            targetType = "user",
                            targetId = id,
                            linkType = "scheme",
                            urlScheme = uri?.scheme,
                            urlHost = uri?.host,
                            path = uri?.path,
                            result = "success",
                        )
                        Constant.jumpPersonalHome(
                            userId = id,
                            originPage = OriginPage.DEEPLINK,
                        )
                        return@postDelayed
                    } else {
                        TrackingManager.deeplinkOpen(
                            source = "ppsd_scheme",
                            targetType = idType,
                            targetId = id,
                            linkType = "scheme",
                            urlScheme = uri?.scheme,
                            urlHost = uri?.host,
                            path = uri?.path,
                            result = "fail",
                            reasonCode = "unsupported_ppsd_host",
                        )
                    }
                }
            }
        }, 500)
    }

    /**
     * isNjump is the Boolean from event 23. With the SDK available it configures the auth page and
     * asks for a token with a 3000 ms timeout; without it, true shows a toast that one-click login
     * is not supported and false opens PhoneLoginActivity.
     */
    fun jumpLoginPage(isNjump: Boolean) {
        if (sdkAvailable) {
            //走一键登录流程
            configLoginTokenPort()
            getLoginToken(3000, isNjump)
        } else {
            if (isNjump) {
                ToastUtils.showDelayed("此设备不支持一键登录")
            } else {
                startActivity(Intent(AppManager.currentActivity(), PhoneLoginActivity::class.java))
            }
        }
    }

    /**
     * Both check outcomes record availability and call firstLogin, so the first login decision
     * waits for this asynchronous check. SDK logging is turned off and the SDK info string comes
     * from resources.
     */
    fun sdkUMInit() {
        val listener: UMTokenResultListener = object : UMTokenResultListener {
            override fun onTokenSuccess(ret: String) {
                //终端支持认证

                Logger.e("UM onTokenSuccess checkEnvAvailable: $ret")
                sdkAvailable = true
                firstLogin()
            }

            override fun onTokenFailed(ret: String) {
                //终端不支持认证

                Logger.e("UM onTokenFailed checkEnvAvailable: $ret")
                sdkAvailable = false
                firstLogin()
            }
        }
        mCheckListener = listener
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, listener)
        mPhoneNumberAuthHelper?.checkEnvAvailable(2)
        //设置是否输出sdk日志,false不输出
        mPhoneNumberAuthHelper?.setLoggerEnable(false)
        mPhoneNumberAuthHelper?.setAuthSDKInfo(getString(R.string.umeng_sdk))
    }

    /**
     * The launch intent's deep link is handled here, after the SDK check, rather than in onCreate;
     * a user with neither cached nor in-memory login goes to login instead.
     */
    fun firstLogin() {
        //首次进入APP判断是否注册过
        if (PreferenceHelper.readString(this, "SP_Login_Info") == null && Constant.loginInfo == null) {
            jumpLoginPage(false)
        } else {
            schemeStartApp(intent)
        }
    }

    /**
     * The auth listener must be set before getLoginToken. Only code "600000" carries a usable
     * token; a failure falls back to phone login (LoginTokenListener).
     */
    fun getLoginToken(timeOut: Int, isNjump: Boolean) {
        // The progress indicator appears only when isNjump is true.
        if (isNjump) {
            showProgress()
        }
        /**先设置AuthListener，然后调用getLoginToken*/
        this.mTokenResultListener = LoginTokenListener(isNjump, this)
        mPhoneNumberAuthHelper?.setAuthListener(mTokenResultListener)
        //注意设置超时时间
        mPhoneNumberAuthHelper?.getLoginToken(AppManager.currentActivity(), timeOut)
    }

    @SuppressLint("CheckResult")
    fun loginAccount(accountType: Int, loginToken: String) {
        val rq = LoginRegisterRQ()
        rq.accountType = accountType
        rq.identityToken = loginToken
        rq.noticeToken = PreferenceHelper.readString(this, "SP_Push_Token")
        rq.brand = PreferenceHelper.readInt(this, "SP_Push_Brand", 0)
        rq.appVersion = Utils.getVersionName(AppManager.currentActivity())
        rq.systemVersion = Build.VERSION.RELEASE
        rq.phoneModel = PhoneUtils.getPhoneModel()
        rq.downloadChannel = PhoneUtils.getChannel(this)
        rq.promotionChannel = "NULL"
        Constant.apiService.loginRegister(rq).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                TrackingManager.buttonClick(
                    pageCode = "sms_login_phone", pageName = "手机号登录",
                    source = "sms_login_phone", targetType = "auth", action = "login_submit",
                    button = "more_login", result = "success", method = "auth",
                )
                Constant.loginSuccess(data.content!!)
                quitLoginPage()
            }, LoginAccountErrorHandler)
    }

    fun configLoginTokenPort() {
        // API 26 exactly gets SCREEN_ORIENTATION_BEHIND, which follows the activity beneath; every
        // other level locks to sensor portrait.
        val requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // Adds two custom layouts over the auth page each time it runs; onDestroy removes them
        // with removeAuthRegisterXmlConfig.
        mPhoneNumberAuthHelper?.closeAuthPageReturnBack(true)
        mPhoneNumberAuthHelper?.addAuthRegisterXmlConfig(
            UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_phone_login_new, object : UMAbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View) {
                        val paramsSlogan = (view.findViewById<View>(R.id.body_login) as LinearLayout).layoutParams as RelativeLayout.LayoutParams
                        // Pushes the login body below the status bar by 128 dp; at density 3 with
                        // a 24 px status bar that is 408 px.
                        paramsSlogan.setMargins(0, dpToPx(128) + getStatusBarHeight(this@MainActivity), 0, 0)
                    }
                }).build()
        )

        mPhoneNumberAuthHelper?.addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig.Builder()
            .setLayout(R.layout.view_login_page_mine_bottom_button, object : UMAbstractPnsViewDelegate() {
                override fun onViewCreated(view: View) {
                    val paramsBottom = (view.findViewById<View>(2131362779) as LinearLayout).layoutParams as RelativeLayout.LayoutParams
                    // The bottom button block sits 534 + 30 = 564 dp below the top, plus the
                    // status bar height.
                    paramsBottom.setMargins(0, dpToPx(534) + getStatusBarHeight(this@MainActivity) + dpToPx(30), 0, 0)
                    view.findViewById<View>(R.id.ivWechatLogin).apply {
                        visibility = View.VISIBLE
                        // Checks the auth page's agreement box, then event 42 requests WeChat login.
                        setOnClickListener(LoginPhoneClickListener(this@MainActivity))
                    }
                    view.findViewById<View>(R.id.tvVipPrivilege).visibility = View.VISIBLE
                    // This button opens PhoneLoginActivity.
                    view.findViewById<View>(R.id.btnToEmail).setOnClickListener {
                        startActivity(Intent(this@MainActivity, PhoneLoginActivity::class.java))
                    }
                }
            }).build()
        )

        //设置授权界面点击事件
        mPhoneNumberAuthHelper?.setUIClickListener(this)

        mPhoneNumberAuthHelper?.expandAuthPageCheckedScope(true)

        // The agreement box starts unchecked (setPrivacyState false) and the page's own toast for
        // it is hidden, so the unchecked case is reported through onClick tag 700002, which shows
        // its own toast.
        mPhoneNumberAuthHelper?.setAuthUIConfig(
            UMAuthUIConfig.Builder()
                .setLightColor(true) //页面背景是否是浅色，包含状态栏的字体颜色
                .setCheckboxHidden(false)
                .setCheckedImgPath("ic_agreement_checked")
                .setUncheckedImgPath("ic_agreement_un_checked")
                .setStatusBarColor(0x00000000)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setAuthPageActIn("anim_slide_in_bottom", "anim_center")
                .setAuthPageActOut("anim_center", "anim_slide_out_bottom")
                .setVendorPrivacyPrefix("")
                .setVendorPrivacySuffix("")
                .setScreenOrientation(requestedOrientation)
                .setNavHidden(true)
                .setNavColor(Color.RED)

                .setSloganHidden(true)
                .setSloganText("认证服务由泡泡苏打提供")
                .setSloganTextColor(ContextCompat.getColor(this, R.color.color_999999))
                .setSloganTextSize(14)
                .setNumberColor(ContextCompat.getColor(this, R.color.color_333333))
                .setNumberSize(20)
                .setLogBtnText("一键登录")
                .setLogBtnWidth(311)
                .setLogBtnHeight(60)
                .setLogBtnTextSize(16)
                .setLogBtnTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setLogBtnMarginLeftAndRight(40)
                .setLogBtnBackgroundPath("bg_login_phone_number_auth")
                .setSwitchAccTextColor(Color.WHITE)
                .setSwitchAccHidden(true)
                .setSwitchAccText("切换手机号")
                .setSwitchAccTextColor(Color.WHITE)
                .setProtocolAction("com.aldatro.ppsd.ui.activity.WebViewActivity")
                .setPackageName(packageName)
                .setAppPrivacyOne("泡泡苏打用户协议", "https://www.app.example/userAgreement.html")
                .setAppPrivacyTwo("隐私条款", "https://www.app.example/privacyPolicy.html")
                .setPrivacyTextSize(12)
                .setAppPrivacyColor(
                    ContextCompat.getColor(this, 2131099746),
                    ContextCompat.getColor(this, R.color.color_333333)
                )
                .setPrivacyState(false)
                .setPrivacyMargin(30)
                .setLogBtnToastHidden(true)
                .setPrivacyBefore("阅读并同意 ")
                .setPrivacyConectTexts(arrayOf(" 和 "))
                .setProtocolGravity(Gravity.LEFT)
                .setSloganOffsetY(0)
                .setNumFieldOffsetY(376)
                .setLogBtnOffsetY(434)
                .setPrivacyOffsetY_B(43)
                .create()
        )
    }

    /**
     * Closes the one-click auth page when it is open; called after login and by events 1 and 24.
     */
    fun quitLoginPage() {
        mPhoneNumberAuthHelper?.quitLoginPage()
    }

    /**
     * Uploads the stored image on a new IO coroutine. It stops when there is no OSS config for the
     * source page or no path. Exactly one task is queued, named after the text following the last
     * "/": "/sdcard/DCIM/IMG_1.jpg" gives "IMG_1.jpg", and a path without "/" keeps the whole
     * string.
     */
    fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
        val config = getOssConfig(Constant.openAlbumSourcePageName)
        if (config == null) return@launch
        val path = uploadImagePath ?: return@launch

        UploadFileManager.getInstance().setTaskTotalCount(1)
        //上传文件
        val data = FileUploadData()
        data.uploadPageName = Constant.openAlbumSourcePageName
        data.filePath = path
        data.fileName = data.filePath!!.substring(data.filePath!!.lastIndexOf("/") + 1)
        data.remotePath = Constant.getOssUploadRemotePath(isCache = false, data.fileName)
        UploadFileManager.getInstance().upload(data)
    }

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts.
     * Writing false to the permission's flag sends every later request down the dialog path. Event
     * 72 is posted whatever the result, and a grant also uploads the push token.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            PreferenceHelper.write(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
                false
            )
            TrackingManager.permissionResult(
                "notification",
                if (isGranted) "authorized" else "denied",
                "callback",
                "MainActivity",
            )
            XEventBus.getDefault().post(XEventData(72))
            if (isGranted) {
                updatePushToken()
            }
        }

    /**
     * Marks the camera as asked; a grant opens the camera at once, and a denial shows the camera
     * dialog handled by TaskPicturePermissionResultHandler.
     */
    val requestTaskPicturePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            PreferenceHelper.write(
                this,
                Manifest.permission.CAMERA,
                false
            )
            if (isGranted) {
                takePicture()
            } else {
                Constant.showPermissionDialog(PermissionTipView.Type.Camera, AppManager.currentActivity(), TaskPicturePermissionResultHandler)
            }
        }

    /**
     * Marks the album as asked. With every permission granted, event 13 (selector showing) or 10
     * is posted. all() over an empty result map is also true.
     */
    val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            PreferenceHelper.write(
                this,
                Manifest.permission.READ_MEDIA_IMAGES,
                false
            )
            val bo = result.values.all { it }
            if (bo) {
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    XEventBus.getDefault().post(XEventData(10))
                }
            } else {
                // A partial denial still counts when checkImagePermissions passes. When it fails
                // and none of the three permissions allows a rationale, the settings dialog
                // appears; if any allows one, nothing happens.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        XEventBus.getDefault().post(XEventData(10))
                    }
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, AppManager.currentActivity(), PartAlbumPermissionHandler)
                }
            }
        }

    /**
     * Opens the camera from the current foreground activity. The first result's real path is
     * posted as event 53, which stores and uploads it; a cancel or a missing path posts nothing.
     */
    fun takePicture() {
        PictureSelector.create(AppManager.currentActivity()).openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val path = result?.firstOrNull()?.realPath ?: return
                    XEventBus.getDefault().post(XEventData(53, path))
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Tag 700002 carries JSON with isChecked for the agreement box; an unchecked box is tracked as
     * a form error and a toast asks the user to agree. Tag 700004 carries the tapped agreement's
     * name and url, opened in WebViewActivity. code!! throws if either arrives without data; other
     * tags are ignored.
     */
    override fun onClick(tag: String?, context: Context?, code: String?) {
        when (tag) {
            "700002" -> {
                //授权页面上域协议区的选择框的选择状态
                val jObj = JSONObject(code!!)
                val isSelect = jObj.getBoolean("isChecked")
                TrackingManager.buttonClick(
                    pageCode = "sms_login_phone", pageName = "手机号登录",
                    source = "sms_login_phone", targetType = "auth", action = "login_submit",
                    button = "more_login", result = if (isSelect) "attempt" else "fail", method = "auth",
                )
                if (!isSelect) {
                    TrackingManager.formValidationError(
                        source = "sms_login_phone", targetType = "auth_form",
                        targetId = "one_click_login", module = "auth",
                        form = "one_click_login", field = "agreement",
                        method = "more_login", reasonCode = "agreement_required",
                        reasonMsg = "未勾选协议",
                    )
                    ToastUtils.show("请勾选并同意 服务协议 和 泡泡苏打用户协议、隐私条款")
                }
            }

            "700004" -> {
                //某协议 被点击 在此自行处理跳转
                val jObj = JSONObject(code!!)
                val name = jObj.getString("name")
                val url = jObj.getString("url")
                startActivity(
                    Intent(
                        AppManager.currentActivity(),
                        WebViewActivity::class.java
                    ).putExtra("WEB_URL", url).putExtra("WEB_NAME", name)
                )
            }
        }
    }

    /**
     * Every drawer button closes the drawer and starts its target 200 ms later through the
     * drawer's queue. Kid mode blocks the mate, event, order, fortune, invite-friend, draft,
     * history, QR and scan entries; leader, feedback, kid mode, add friend, invite code, setting
     * and the notice entry have no such check.
     */
    fun setDrawerClickListener() {
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // Opening the drawer reloads the unread dot and the latest notice chats.
            override fun onDrawerOpened(drawerView: View) {
                requestLastMsg()
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        binding.layDrawerHome.btnJumpMessageNotice.setOnSingleClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            binding.drawerLayout.postDelayed({
                startActivity(Intent(this, NoticeActivity::class.java))
            }, 200L)
        }

        binding.layDrawerHome.btnMineMate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                    return
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(
                        Intent(
                            this@MainActivity, CommonFragmentActivity::class.java
                        ).putExtra(
                            "Fragment_Name", MateMineFragment::class.java.simpleName
                        )
                    )
                }, 200L)
            }
        })
        // 我的活动: the user's own events (UserEventFragment's PageType.Mine), as SettingDrawerView opens them.
        binding.layDrawerHome.btnMineEvent.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                    return
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                // The hosted fragment is named here by the plain string MineEventFragment.
                binding.drawerLayout.postDelayed({
                    startActivity(
                        Intent(this@MainActivity, CommonFragmentActivity::class.java)
                            .putExtra("Fragment_Name", "MineEventFragment")
                    )
                }, 200L)
            }
        })
        // 我参加的活动: the events the user signed up for, in their orders (活动订单).
        binding.layDrawerHome.btnJoinEvent.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                    return
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(Intent(this@MainActivity, EventOrderActivity::class.java))
                }, 200L)
            }
        })
        binding.layDrawerHome.btnApplyLeader.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(Intent(this@MainActivity, LeaderCertificationActivity::class.java))
                }, 200L)
            }
        })
        binding.layDrawerHome.btnTodayFortune.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {

                if (Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                    return
                }

                //跳转到今日运势页面

                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(Intent(this@MainActivity, TodayFortuneActivity::class.java))
                }, 200L)

            }
        })
        binding.layDrawerHome.btnInviteFriend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                    return
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(Intent(this@MainActivity, InviteCodeActivity::class.java))
                }, 200L)
            }
        })
        binding.layDrawerHome.btnFeedback.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    // FeedbackActivity receives its mode through the TYPE_NAME extra, here the
                    // Feedback type's value.
                    startActivity(
                        Intent(this@MainActivity, FeedbackActivity::class.java).putExtra(
                            "TYPE_NAME", FeedbackActivity.Type.Feedback.value
                        )
                    )
                }, 200L)
            }
        })
        binding.layDrawerHome.btnKidMode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(
                        Intent(
                            this@MainActivity, KidModeActivity::class.java
                        )
                    )
                }, 200L)
            }
        })
        binding.layDrawerHome.btnAddFriend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(Intent(this@MainActivity, SearchFriendActivity::class.java))
                }, 200L)
            }
        })
        binding.layDrawerHome.btnInviteCode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    // After an invite code is entered, the popup's callback refreshes the user
                    // through requestLoginInfo.
                    XPopup.Builder(this@MainActivity)
                        .dismissOnTouchOutside(false)
                        .asCustom(InviteCodePopupView(AppManager.currentActivity()) { requestLoginInfo() })
                        .show()
                }, 200L)
            }
        })
        binding.layDrawerHome.btnSetting.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(Intent(this@MainActivity, SettingActivity::class.java))
                }, 200L)
            }
        })
        binding.layDrawerHome.btnMineDraft.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                    return
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(
                        Intent(
                            this@MainActivity, DraftNoteMateActivity::class.java
                        )
                    )
                }, 200L)
            }
        })
        binding.layDrawerHome.btnBrowsingHistory.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {

                if (Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                    return
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(Intent(this@MainActivity, HistoryActivity::class.java))
                }, 200L)
            }
        })

        binding.layDrawerHome.btnQrCode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                    return
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(Intent(this@MainActivity, QRCodeActivity::class.java))
                }, 200L)
            }
        })

        binding.layDrawerHome.btnScan.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.kid_mode_cannot_perform_such_operations))
                    return
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                binding.drawerLayout.postDelayed({
                    startActivity(Intent(this@MainActivity, ScanQRCodeActivity::class.java))
                }, 200L)
            }
        })
    }
}
