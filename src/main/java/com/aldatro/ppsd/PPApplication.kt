package com.aldatro.ppsd

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import com.aldatro.ppsd.Constant.handleApiException
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.database.RealmDBConfig
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.push.PushSDKUtil
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.iflytek.cloud.SpeechConstant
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

    override fun onCreate() {
        super.onCreate()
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
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        UMConfigure.submitPolicyGrantResult(this, true)
        UMConfigure.init(this, UM_APP_KEY, PhoneUtils.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true).also { it.registerApp(WX_APP_ID) }
        PushSDKUtil.initPushSdk(this)
        TrackingManager.init(this)
    }

    /**
     * 系统配置
     */
    @SuppressLint("CheckResult")
    fun getConfig() {
        Constant.apiService.config()
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ data ->
                Constant.config = data.content
            }, { it.handleApiException() })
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
            }, { it.handleApiException() })
    }

    /**
     * 活动成员或报名有变化：通知"我的活动"列表刷新（事件65）
     */
    fun shareOrEvent() {
        XEventBus.getDefault().post(XEventData(65))
    }

    /**
     * 活动被取消或删除：通知"我的活动"列表刷新（事件65）
     */
    fun homeEvent() {
        XEventBus.getDefault().post(XEventData(65))
    }

    /**
     * 退出登录时调用。代码里没有任何地方创建活动悬浮窗，因此这里没有可清除的视图。
     */
    fun clearEventFloatView() {
    }

    /**
     * 前后台：AppManager.isBackground 与埋点的前后台时长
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

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
        const val UM_APP_KEY = "YOUR_UMENG_APP_KEY"
        const val IFLYTEK_APP_ID = "YOUR_IFLYTEK_APP_ID"

        private var sInstance: PPApplication? = null
        private var iflytekInitialized = false

        val instance: PPApplication
            @JvmName("instance") get() = sInstance!!

        @JvmStatic
        fun getInstance(): PPApplication = instance

        /**
         * 讯飞语音在第一次用到时初始化
         */
        @JvmStatic
        fun ensureIflytekInitialized() {
            if (iflytekInitialized) return
            SpeechUtility.createUtility(instance, SpeechConstant.APPID + "=" + IFLYTEK_APP_ID)
            iflytekInitialized = true
        }
    }
}
