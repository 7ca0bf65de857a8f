/*
 * Gives subclasses a shared fragment lifecycle: the layout from getLayoutResource is inflated
 * once, and the same root view is returned on later onCreateView calls, so it survives view
 * teardown. lazyInit runs on the first onResume after each view destruction, because onDestroyView
 * clears isLoaded. setUserVisibleHint and onViewCreated track visibility in isFragmentVisible and
 * isFirstEnter, and onDestroy resets both. Helpers cover a loading dialog built on first use, a
 * main-thread Handler cleared with the view, skeleton hiding, dp conversion, single-click
 * listeners and a Gson instance.
 */
package com.aldatro.ppsd.ui.base

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.faltenreich.skeletonlayout.Skeleton
import com.google.gson.Gson
import com.trello.rxlifecycle2.components.support.RxFragment

abstract class BaseFragment : RxFragment() {

    protected var mHandler: Handler? = null
    protected var isFragmentVisible = false
    /**
     * Kept after onDestroyView, so the next onCreateView reuses it instead of inflating again.
     */
    private var rootView: View? = null

    /**
     * 是否是第一次打开
     */
    private var isFirstEnter = true

    /**
     * 复用rootview
     */
    private var isReuseView = true
    /**
     * Exposed as a plain Java field; the accessor pair below reads and writes the same value.
     */
    @JvmField
    var isFirstRequest = true

    fun isFirstRequest(): Boolean = isFirstRequest

    fun setFirstRequest(firstRequest: Boolean) {
        isFirstRequest = firstRequest
    }

    private var isLoaded = false

    private var loadingDialog: LoadingDialog? = null

    var args: Bundle? = null

    fun showProgress(text: String? = null) {
        if (loadingDialog == null) {
            // Built on the first call only, bound to the activity current at that moment; later
            // calls reuse this dialog.
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.showProgress(text)
    }

    fun showProgress(text: String? = null, isCancel: Boolean) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.showProgress(text, isCancel)
    }

    fun hideProgress() {
        loadingDialog?.hideProgress()
    }

    fun hideSkeleton(skeleton: Skeleton?) {
        if (skeleton == null) return
        // showOriginal is called only while the skeleton is showing; a null skeleton is ignored.
        if (skeleton.isSkeleton()) {
            skeleton.showOriginal()
        }
    }

    abstract fun getLayoutResource(): Int

    override fun onResume() {
        super.onResume()
        // The isLoaded guard keeps lazyInit to one call per view lifetime, however many times the
        // fragment resumes.
        if (!isLoaded) {
            lazyInit()
            isLoaded = true
        }
    }

    abstract fun lazyInit()

    override fun onDestroyView() {
        super.onDestroyView()
        mHandler?.let {
            // Drops any pending posts so they cannot run after the view is gone; the handler
            // getter then builds a fresh Handler on next use.
            it.removeCallbacksAndMessages(null)
            mHandler = null
        }
        isLoaded = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            // Inflated with attachToRoot false, so the fragment manager attaches the view itself.
            rootView = inflater.inflate(getLayoutResource(), container, false)
            InitView(rootView)
            LoadData(isFirstEnter)
        } else {
            // The reused view may already be detached from its old container
            (rootView!!.parent as? ViewGroup)?.removeView(rootView)
        }
        return rootView
    }

    /**
     * 初始化View
     */
    fun InitView(parent: View?) {}

    /**
     * 加载数据
     */
    fun LoadData(fromCache: Boolean?) {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before any view exists are ignored and do not change the visibility
        // flags.
        if (rootView == null) {
            return
        }

        if (isFirstEnter && isVisibleToUser) {
            //第一次进入
            isFirstEnter = false
        }

        if (isVisibleToUser) {
            //显示的时候
            isFragmentVisible = true
            // Fires on every visible hint, even if already visible; the hidden case below fires
            // only on a real change from visible.
            onFragmentVisibleChange(true)
        } else {
            if (isFragmentVisible) {
                isFragmentVisible = false
                onFragmentVisibleChange(false)
            }
        }
    }

    fun onFragmentVisibleChange(isVisible: Boolean) {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs only when onCreateView did not store a root view; otherwise the stored view is
        // kept.
        if (rootView == null) {
            this.rootView = view
            //如果设置了不可见，先不进行加载数据
            if (userVisibleHint) {
                if (isFirstEnter) {
                    isFirstEnter = false
                }
                LoadData(isFirstEnter)
                onFragmentVisibleChange(true)
                isFragmentVisible = true
            }
        }
        super.onViewCreated(if (isReuseView) rootView!! else view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        resetVariavle()
    }

    override fun onPause() {
        super.onPause()
    }

    fun resetVariavle() {
        isFirstEnter = true
        isReuseView = true
        isFragmentVisible = false
    }

    fun dpToPx(dp: Int): Int {
        // Uses the system display metrics and truncates: at density 1.5, 15 dp gives 22.5,
        // returned as 22.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    // The subclasses' `14.dpToPx()` form; same JVM signature as dpToPx(dp), so its own JVM name.
    @JvmName("intDpToPx")
    fun Int.dpToPx(): Int = dpToPx(this)

    val handler: Handler
        get() {
            if (mHandler == null) {
                // Bound to the main looper, so posted work runs on the UI thread.
                mHandler = Handler(Looper.getMainLooper())
            }
            return mHandler!!
        }

    // Same JVM signature as the View extension below, so it gets its own JVM name.
    @JvmName("setOnSingleClickListenerFor")
    fun setOnSingleClickListener(view: View, listener: (View) -> Unit) {
        view.setOnSingleClickListener(listener)
    }

    fun View.setOnSingleClickListener(listener: (View) -> Unit) {
        setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // A click with a null view is dropped, so listener always receives a non-null
                // View.
                if (v == null) {
                    return
                }
                listener.invoke(v)
            }
        })
    }

    companion object

    /**
     * One Gson per fragment instance, since it is a member and not inside the companion; getGson
     * returns this same object.
     */
    @JvmField
    val gson = Gson()

    fun getGson(): Gson = gson
}
