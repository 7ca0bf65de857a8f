/*
 * Shows one login-related popup over a see-through screen, picked by matching the "TYPE_NAME"
 * extra against the Type values, and passes the "Value" extra to the bind and verify popups. The
 * root view is dimmed 300 ms after creation by startBackgroundColorAnimation. Each popup's dismiss
 * callback fades the dim back out and calls finish() only when that fade ends, so the activity
 * lasts exactly as long as its popup. A missing or unmatched TYPE_NAME shows no popup.
 */
package com.aldatro.ppsd.ui.activity.login

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityTransparentBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.view.popup.AccountBindPopupView
import com.aldatro.ppsd.view.popup.GraphicVerifyPopup
import com.aldatro.ppsd.view.popup.LoginOtherView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class TransparentActivity : BaseActivity() {
    lateinit var binding: ActivityTransparentBinding

    /**
     * Only assigned in the other-login branch; the LoginOtherView click callback reads it to
     * dismiss the popup before acting on the choice.
     */
    var basePopupView: BasePopupView? = null

    /**
     * Taken from the "Value" extra in onCreate, so it is null when that extra is absent.
     */
    var code: String? = null

    companion object {}

    /**
     * The values are strings because they are compared with the String extra "TYPE_NAME", not with
     * ordinals.
     */
    enum class Type(val value: String) {
        WECHAT_BIND("1"),
        OTHER_LOGIN_FROM_UM("2"),
        OTHER_LOGIN_FROM_PHONE_NUMBER("3"),
        GRAPHIC_VERIFY("4"),
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.inRightToOutRightStyle)//界面切换动画样式
        binding = ActivityTransparentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)

        // Must be read before the popups are built, since the Wechat bind and graphic verify
        // popups take it as an argument.
        code = intent.getStringExtra("Value")

        // Fades the root from transparent to black at alpha 51 of 255, about 20% opacity, in place
        // of the popup's own shadow, which every branch turns off with hasShadowBg(false). It
        // passes no listener, so this fade never finishes the activity.
        binding.root.postDelayed({
            startBackgroundColorAnimation(
                binding.root,
                Color.TRANSPARENT,
                Color.argb(51,0,0,0),
                null
            )
        }, 300)
        val typeName = intent.getStringExtra("TYPE_NAME")

        // Both values open the same LoginOtherView. The boolean tells it whether the request came
        // from the phone-number path.
        if (typeName == Type.OTHER_LOGIN_FROM_UM.value || typeName == Type.OTHER_LOGIN_FROM_PHONE_NUMBER.value) {
            basePopupView = XPopup.Builder(this).isDestroyOnDismiss(true).hasShadowBg(false)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        // Reverses the fade-in. finish() waits for onAnimationEnd, so the dim
                        // clears before the activity closes.
                        startBackgroundColorAnimation(
                            binding.root,
                            Color.argb(51,0,0,0),
                            Color.TRANSPARENT,
                            object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    finish()
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })

                    }
                }).asCustom(
                    LoginOtherView(
                        this,
                        typeName == Type.OTHER_LOGIN_FROM_PHONE_NUMBER.value
                    )
                    { type: Int ->
                        basePopupView?.dismissWith {
                            // Runs inside dismissWith, so the popup is fully dismissed before the
                            // chosen action starts. Types other than 1, 2 or 3 only dismiss. For
                            // example, type 1 starts PhoneLoginActivity from
                            // AppManager.currentActivity() instead of this activity.
                            when (type) {
                                1 -> startActivity(
                                    Intent(
                                        AppManager.currentActivity(),
                                        PhoneLoginActivity::class.java
                                    )
                                )

                                // Posts event code 23 with a true flag through XEventBus. This
                                // class does not handle it.
                                2 -> XEventBus.getDefault().post(
                                    XEventData(
                                        23,
                                        true
                                    )
                                )

                                // Posts event code 42 with no payload.
                                3 -> XEventBus.getDefault().post(
                                    XEventData(
                                        42
                                    )
                                )
                            }
                        }
                    }).show()

        } else if (typeName == Type.WECHAT_BIND.value) {
            // dismissOnTouchOutside(false) means taps on the dimmed area do not close the popup.
            // Only the popup itself can trigger onDismiss and, through it, finish().
            XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
                .moveUpToKeyboard(false).hasShadowBg(false).dismissOnTouchOutside(false)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        startBackgroundColorAnimation(
                            binding.root,
                            Color.argb(51,0,0,0),
                            Color.TRANSPARENT,
                            object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    finish()
                                }

                                override fun onAnimationCancel(animation: Animator) {}

                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                    }
                })
                .asCustom(
                    AccountBindPopupView(
                        AppManager.currentActivity(),
                        AccountBindPopupView.BindType.Wechat,
                        code.toString()
                    )
                )
                .show()
        } else if (typeName == Type.GRAPHIC_VERIFY.value) {
            // Also ignores outside taps. Unlike the Wechat branch, it leaves moveUpToKeyboard at
            // the builder default.
            XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
                .hasShadowBg(false).dismissOnTouchOutside(false)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        startBackgroundColorAnimation(
                            binding.root,
                            Color.argb(51,0,0,0),
                            Color.TRANSPARENT,
                            object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    finish()
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                    }
                })
                .asCustom(GraphicVerifyPopup(AppManager.currentActivity(), code) {
                    // The popup's callback posts event code 44. The activity finishes only through
                    // this popup's dismiss callback.
                    XEventBus.getDefault().post(XEventData(44))
                })
                .show()
        }
    }


    /**
     * 实现页面背景颜色变化
     * @param view  操作的view
     * @param color1    初始的颜色
     * @param color2    变化后的颜色
     * @param animatorListener  动画监听事件
     */
    fun startBackgroundColorAnimation(
        view: View,
        color1: Int,
        color2: Int,
        animatorListener: Animator.AnimatorListener?
    ) {
        // ofArgb blends each channel on its own. For example, going from TRANSPARENT to
        // argb(51,0,0,0), the alpha is about 25 halfway through the 150 ms under the linear
        // interpolator.
        val colorAnimator: ValueAnimator = ValueAnimator.ofArgb(color1, color2)
        colorAnimator.duration = 150
        colorAnimator.interpolator = LinearInterpolator()
        colorAnimator.addUpdateListener { animation: ValueAnimator ->
            val color = animation.animatedValue as Int
            view.setBackgroundColor(color)
        }
        // A null listener adds no end callback, which lets the same method serve the fade-in,
        // which never finishes the activity, and the fade-out, which does.
        animatorListener?.let { colorAnimator.addListener(it) }

        colorAnimator.start()
    }

}
