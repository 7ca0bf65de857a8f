/*
 * Base class for the app's activities. Each instance is registered with AppManager from onCreate
 * to onDestroy, tracks whether it is paused, and keeps a main-thread Handler, a Gson and one
 * lazily made LoadingDialog. It also hands out the OSS client, returning null and fetching a new
 * configuration when the token has expired, and offers helpers for insets, status bar height, soft
 * keyboard, colours, dp conversion and single-click listeners. Touches outside a focused EditText
 * hide the keyboard unless a subclass turns that off.
 */
package com.aldatro.ppsd.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.OssConfigErrorHandler
import com.aldatro.ppsd.OssConfigResultHandler
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.OSSWrapper
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.alibaba.sdk.android.oss.OSSClient
import com.faltenreich.skeletonlayout.Skeleton
import com.google.gson.Gson
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

abstract class BaseActivity : RxAppCompatActivity() {

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val gson = Gson()

    /**
     * 第一次请求数据（之后onResume再刷新）
     */
    @JvmField
    var isFirstRequest = true

    /**
     * onPause之后、onResume之前为true
     */
    @JvmField
    var isPaused = false

    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered right after super.onCreate and removed in onDestroy, so AppManager's list,
        // and with it isCurrentActivity, covers only activities that are created and not yet
        // destroyed.
        AppManager.addActivity(this)
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending callback so posted work cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        // Dismisses a dialog that was left open, so it does not stay past the activity.
        hideProgress()
        AppManager.removeActivity(this)
    }

    fun getHandler(): Handler = handler

    fun getGson(): Gson = gson

    fun isFirstRequest(): Boolean = isFirstRequest

    fun setFirstRequest(firstRequest: Boolean) {
        isFirstRequest = firstRequest
    }

    fun isPaused(): Boolean = isPaused

    /**
     * 当前是否在栈顶
     */
    fun isCurrentActivity(): Boolean = AppManager.currentActivityOrNull() == this

    fun showProgress(text: String? = null) {
        // One dialog is created lazily and reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.showProgress(text)
    }

    /**
     * Shares the one dialog with the other overloads, so hideProgress closes whichever of them was
     * shown last.
     */
    fun showProgress(text: String? = null, cancelable: Boolean) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.showProgress(text, cancelable)
    }

    fun showProgress(cancelable: Boolean) {
        showProgress(null, cancelable)
    }

    fun hideProgress() {
        loadingDialog?.hideProgress()
    }

    /**
     * A null skeleton, or one already showing its original views, is left as it is.
     */
    fun hideSkeleton(skeleton: Skeleton?) {
        if (skeleton == null) return
        if (skeleton.isSkeleton()) {
            skeleton.showOriginal()
        }
    }

    /**
     * OSS客户端。凭证过期时返回null并重新请求配置；配置到达后发送事件2，data为pageName，
     * 页面收到后重新上传。isNotify为false时只刷新配置（启动时预取）。
     */
    @SuppressLint("CheckResult")
    fun getOssConfig(pageName: String? = javaClass.simpleName, isNotify: Boolean = true): OSSClient? {
        // With an expired token the configuration request starts and null returns at once. The
        // caller gets no client now and has to retry after event 2 arrives. pageName defaults to
        // the runtime subclass's simple name.
        if (OSSWrapper.getInstance().isTokenExpiration()) {
            Constant.apiService.getOssConfig(mutableMapOf())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe({ data ->
                    // Initialises the client and posts event 2 for the top activity.
                    OssConfigResultHandler(data)
                    // With isNotify false, or with a null pageName, the configuration is only
                    // refreshed and no event is posted.
                    if (isNotify && pageName != null && pageName != AppManager.currentActivityOrNull()?.javaClass?.simpleName) {
                        XEventBus.getDefault().post(XEventData(2, pageName))
                    }
                }, OssConfigErrorHandler)
            return null
        }
        return OSSWrapper.getInstance().getClient()
    }

    /**
     * 内容不被导航栏遮挡：底部留出导航栏的高度
     */
    fun setWindowNavigationBar(view: View) {
        // The padding is read once, outside the listener, so every inset pass adds the bar height
        // to the original value instead of piling up: 16 px plus a 48 px bar always gives 64.
        val paddingBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, paddingBottom + navigationBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    fun getStatusBarHeight(): Int = getStatusBarHeight(this)

    fun getStatusBarHeight(context: Context): Int {
        // Looks up the framework's status_bar_height dimension by name; where it is missing, the
        // height is 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    fun showInput(view: View) {
        view.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideInput(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** 点击输入框以外的地方收起键盘；DiscussChatActivity 关掉它（它的面板自己管键盘）。 */
    private var touchHideInput = true

    fun setTouchHideInput(touchHideInput: Boolean) {
        this.touchHideInput = touchHideInput
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val focused = currentFocus
        if (touchHideInput && ev.action == MotionEvent.ACTION_DOWN && focused is EditText) {
            val rect = Rect()
            focused.getGlobalVisibleRect(rect)
            // Raw screen coordinates are compared with the field's global visible rect, so a tap
            // anywhere outside the field, even on another view, hides the keyboard.
            if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                hideInput(focused)
            }
        }
        // The event is always passed on, so the tapped view still gets its touch after the
        // keyboard closes.
        return super.dispatchTouchEvent(ev)
    }

    fun getContextCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

    /** A colour written as "#RRGGBB" or "#AARRGGBB" (PersonalHomeActivity, WithdrawalActivity, ...). */
    fun getColor(color: String): Int = android.graphics.Color.parseColor(color)

    /**
     * Uses system display metrics and truncates, e.g. 10 dp at density 2.75 gives 27.5, returned
     * as 27.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    // The subclasses' `14.dpToPx()` form; same JVM signature as dpToPx(dp), so its own JVM name.
    @JvmName("intDpToPx")
    fun Int.dpToPx(): Int = dpToPx(this)

    // Same JVM signature as the View extension below, so it gets its own JVM name.
    @JvmName("setOnSingleClickListenerFor")
    fun setOnSingleClickListener(view: View, listener: (View) -> Unit) {
        view.setOnSingleClickListener(listener)
    }

    fun View.setOnSingleClickListener(listener: (View) -> Unit) {
        setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (v == null) {
                    return
                }
                listener.invoke(v)
            }
        })
    }
}
