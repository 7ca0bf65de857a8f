/*
 * Process-wide Application: onCreate publishes the instance, sets up storage, toasts and emoji
 * defaults and registers a lifecycle callback, but leaves the third-party SDKs to privacySuccess.
 * The callback counts started activities to toggle AppManager.isBackground and notify
 * TrackingManager. It also shows or hides the home float view around MainActivity's resume and
 * pause. That view rests on two fields: floatEvent, the running event homeEvent picks from the
 * activity list API, and eventFloatView, the view currently in MainActivity's content frame.
 * attach removes the old view first, so only one exists.
 */
package com.aldatro.ppsd

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelStore
import com.aldatro.ppsd.bean.ActivityData
import com.aldatro.ppsd.database.RealmDBConfig
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.push.PushSDKUtil
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.easyfloat.floatingview.EnFloatingView
import com.amap.api.maps.MapsInitializer
import com.iflytek.cloud.SpeechUtility
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure

class PPApplication : Application() {

    /**
     * 微信，创建于同意隐私协议之后
     */
    @JvmField
    var wxApi: IWXAPI? = null

    /**
     * 应用作用域的ViewModel
     */
    @JvmField
    val appViewModelStore = ViewModelStore()

    /**
     * 前台的activity数
     */
    private var startedActivityCount = 0

    /**
     * 首页活动悬浮窗：activityList 的 homeFloatEvent 中正在进行的一个，显示在 MainActivity 上
     */
    private var floatEvent: ActivityData.HomeEventResult? = null
    private var eventFloatView: EnFloatingView? = null

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so the companion's instance accessor works for everything onCreate calls
        // after it.
        sInstance = this
        ToastUtils.init(this)
        RealmDBConfig.setInitRealm()
        Constant.initDefaultEmoji()
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())
        // 已同意过隐私协议的启动直接初始化
        if (!PreferenceHelper.readBoolean(this, "FirstAgreement", true)) {
            privacySuccess()
        }
    }

    fun getWxApi(): IWXAPI? = wxApi

    fun getAppViewModelStore(): ViewModelStore = appViewModelStore

    /**
     * 同意隐私协议后初始化的SDK：地图隐私合规、一键登录（友盟）、微信、推送、埋点
     */
    fun privacySuccess() {
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)
        UMConfigure.submitPolicyGrantResult(this, true)
        UMConfigure.init(this, UM_APP_KEY, PhoneUtils.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
        // also runs registerApp before the result is assigned, so wxApi is never set to an
        // unregistered instance.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true).also { it.registerApp(WX_APP_ID) }
        PushSDKUtil.initPushSdk(this)
        TrackingManager.init(this)
    }

    /**
     * 系统配置
     */
    @SuppressLint("CheckResult")
    fun getConfig() {
        // On failure the error goes to Constant.handleApiException and Constant.config keeps its
        // previous value.
        Constant.apiService.config()
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ data ->
                Constant.config = data.content
            }, { Constant.handleApiException(it) })
    }

    /**
     * 兴趣标签配置
     */
    @SuppressLint("CheckResult")
    fun requestInterestConfig() {
        Constant.apiService.interestConfig()
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ data ->
                Constant.labelList = data.content
            }, { Constant.handleApiException(it) })
    }

    /**
     * 活动报名、退出后刷新首页活动悬浮窗
     */
    fun shareOrEvent() {
        homeEvent()
    }

    /**
     * 首页活动悬浮窗：重新获取 homeFloatEvent，有进行中的活动就显示，没有就移除
     */
    @SuppressLint("CheckResult")
    fun homeEvent() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["platform"] = 2
        params["version"] = Utils.getVersionName(this)
        Constant.apiService.activityList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ data ->
                val now = System.currentTimeMillis()
                // Picks the first event whose window contains now. A null startTime counts as
                // started and a null endTime as never ending, e.g. start 1000 with end null
                // matches any now of 1000 or later. Missing content or a missing list yields null.
                floatEvent = data.content?.homeFloatEvent?.firstOrNull {
                    (it.startTime ?: 0L) <= now && now <= (it.endTime ?: Long.MAX_VALUE)
                }
                // The view is attached only when MainActivity is current; otherwise floatEvent is
                // kept and onActivityResumed attaches it when the home screen returns.
                val home = AppManager.currentActivityOrNull() as? MainActivity
                if (floatEvent == null) clearEventFloatView() else if (home != null) attachEventFloatView(home)
            }, { it.printStackTrace() })
    }

    /**
     * 退出登录时移除首页活动悬浮窗
     */
    fun clearEventFloatView() {
        // floatEvent is cleared first so a later MainActivity resume doesn't attach the view
        // again.
        floatEvent = null
        detachEventFloatView()
    }

    private fun attachEventFloatView(activity: Activity) {
        val event = floatEvent ?: return
        // Removing the previous view first keeps repeated resumes or refreshes from stacking two
        // float views.
        detachEventFloatView()
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val floatView = EnFloatingView(activity, R.layout.view_event_float)
        GlideApp.with(activity).load(event.icon).into(floatView.mIcon)
        floatView.mIcon.setOnClickListener { event.url?.let { Constant.jumpAdbBanner(it) } }
        val close = floatView.findViewById<android.view.View>(R.id.iv_event_float_close)!!
        // Only canHide equal to 1 shows the close button; null or any other value hides it.
        close.visibility = if (event.canHide == 1) android.view.View.VISIBLE else android.view.View.GONE
        close.setOnClickListener { clearEventFloatView() }
        // Converts 72 dp to pixels, e.g. density 3.0 gives 216 px. The view sits at the bottom end
        // with a bottom margin of twice that, 432 px.
        val size = (72 * resources.displayMetrics.density).toInt()
        content.addView(floatView, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.BOTTOM).apply {
            bottomMargin = size * 2
        })
        eventFloatView = floatView
    }

    private fun detachEventFloatView() {
        eventFloatView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        eventFloatView = null
    }

    /**
     * 前后台：AppManager.isBackground 与埋点的前后台时长；首页活动悬浮窗
     */
    private inner class AppLifecycleCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivityCount++
            if (startedActivityCount == 1 && AppManager.isBackground) {
                AppManager.isBackground = false
                TrackingManager.onAppForeground(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivityCount--
            if (startedActivityCount <= 0) {
                startedActivityCount = 0
                AppManager.isBackground = true
                TrackingManager.onAppBackground()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // 首页创建时获取活动悬浮窗
            if (activity is MainActivity) homeEvent()
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is MainActivity && floatEvent != null) attachEventFloatView(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity is MainActivity) detachEventFloatView()
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
        const val UM_APP_KEY = "YOUR_UMENG_APP_KEY"
        const val IFLYTEK_APP_ID = "YOUR_IFLYTEK_APP_ID"

        private var sInstance: PPApplication? = null
        /**
         * Set only after createUtility returns, so if it throws, the next call tries again.
         */
        private var iflytekInitialized = false

        val instance: PPApplication
            /**
             * Throws NullPointerException if read before onCreate has assigned sInstance.
             */
            @JvmName("instance") get() = sInstance!!

        @JvmStatic
        fun getInstance(): PPApplication = instance

        /**
         * 讯飞语音在第一次用到时初始化
         */
        @JvmStatic
        fun ensureIflytekInitialized() {
            if (iflytekInitialized) return
            SpeechUtility.createUtility(instance, "appid=$IFLYTEK_APP_ID")
            iflytekInitialized = true
        }
    }
}
