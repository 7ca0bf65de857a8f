/*
 * Runs a timed session screen that has two layouts: an idle layout with tips and a start area, and
 * a running layout with a live clock, an earnings label and an end button. getFishHome loads the
 * saved settings and totals into Constant.fishSetting and, if the server reports a session already
 * started, resumes it locally. startFish and endFish tell the server and then cross-fade between
 * the two layouts, while isAnimating blocks clicks until each fade finishes. A main-thread
 * coroutine held in job ticks Constant.fishTimeSeconds once a second and posts the earnings on
 * XEventBus. A bus event with id 101 sets isStop, and the next onResume then ends the session and
 * shows the report popup.
 */
package com.aldatro.ppsd.ui.activity.fish

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityFishHomeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.view.popup.fish.FishReportView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Implements XEventListener so registerMessage receives bus events; it is registered in onCreate
 * and unregistered in onDestroy.
 */
class FishHomeActivity : BaseActivity(), XEventListener {
    private lateinit var binding: ActivityFishHomeBinding

    /**
     * True from the start of a layout cross-fade until it ends; click handlers return early while
     * it is set, so a second transition cannot start over a running one.
     */
    private var isAnimating = false
    /**
     * The ticking timer coroutine, or null when no timer runs; getFishHome checks for null before
     * resuming, so a second timer is not started.
     */
    private var job: Job? = null

    /**
     * Set by bus event 101 and read in onResume to end the session with a report; getFishHome
     * clears it after a successful load and skips auto-resume while it is set.
     */
    private var isStop: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFishHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        XEventBus.getDefault().register(this)
        initView()
        getFishHome()
    }

    /**
     * Puts the views into the idle layout; the hidden running-layout views also get alpha 0, so
     * the start fade-in begins from fully transparent.
     */
    fun initView() {
        binding.textTip1.visibility = View.VISIBLE
        binding.textTip1.alpha = 1.0f

        binding.textTip2.visibility = View.VISIBLE
        binding.textTip2.alpha = 1.0f

        binding.layBottomStart.visibility = View.VISIBLE
        binding.layBottomStart.alpha = 1.0f

        binding.layStartTime.visibility = View.GONE
        binding.layStartTime.alpha = 0.0f

        binding.layBottomEnd.visibility = View.GONE
        binding.layBottomEnd.alpha = 0.0f

        binding.btnEnd.visibility = View.GONE
        binding.btnEnd.alpha = 0.0f

        GlideApp.with(this)
            .asGif()
            .load(R.drawable.bg_liuzi)
            .into(binding.bgCenterFish)

        binding.titleBar.ivBack.setOnClickListener {
            // The end button is visible only in the running layout, so back there ends the session
            // on the server and then closes; in the idle layout it just closes.
            if (binding.btnEnd.visibility == View.VISIBLE) {
                if (isAnimating) return@setOnClickListener
                endFish(isBack = true)
            } else {
                finish()
            }
        }
        binding.btnSetting.setOnSingleClickListener {
            startActivity(Intent(this, FishSettingActivity::class.java))
        }
        binding.btnSeeReport.setOnSingleClickListener {
            startActivity(Intent(this, FishReportActivity::class.java))
        }
        binding.btnStart.setOnSingleClickListener {
            // Ignored while a cross-fade is running, just like the chat jump and end buttons
            // below.
            if (isAnimating) return@setOnSingleClickListener
            startFish()
        }
        binding.btnJumpFishChat.setOnSingleClickListener {
            if (isAnimating) return@setOnSingleClickListener
            startActivity(Intent(this, FishActivity::class.java))
        }
        binding.btnEnd.setOnSingleClickListener {
            if (isAnimating) return@setOnSingleClickListener
            endFish()
        }
    }

    /**
     * Loads the screen's data and, on success, stores the settings in Constant.fishSetting, which
     * the timer reads for the salary, fills the count, GIF and total-time views, and may resume a
     * running session. Errors go to Constant.handleApiException and change no state.
     */
    @SuppressLint("CheckResult")
    fun getFishHome() {
        Constant.apiService.getFishHome()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Marks the first load as done; onResume refetches only when isFirstRequest()
                // reads false.
                setFirstRequest(false)
                Constant.fishSetting = it.content
                val lastStartTime = Constant.fishSetting?.lastStartTime ?: 0L
                // A non-zero lastStartTime means the server has a session in progress.
                if (lastStartTime != 0L) {
                    // Resumes only from the idle layout, when no stop is pending and no timer
                    // already runs, so repeated refreshes from onResume do not start a second
                    // timer or replay the fade.
                    if (binding.btnStart.visibility == View.VISIBLE && !isStop && job == null) {
                        // Elapsed whole seconds since the server start time, e.g. a start 90,500
                        // ms ago gives 90; startFish(false) then skips the start request and only
                        // resumes locally.
                        Constant.fishTimeSeconds =
                            (abs(System.currentTimeMillis() - lastStartTime) / 1000).toInt()
                        startFish(false)
                    }
                }
                binding.fishCount.text = "${it.content?.allTimes ?: 0}"
                val allDuration = it.content?.allDuration ?: 0L
                GlideApp.with(this)
                    .asGif()
                    .load(it.content?.fishGif)
                    .into(binding.ivGifFish)
                // Picks the largest fitting unit and drops the remainder: 3725 gives "1 h 2 min",
                // 125 gives "2 min", and 45 gives "45 s".
                binding.fishTime.text = if (allDuration >= 3600L) {
                    "${allDuration / 3600} h ${allDuration % 3600 / 60} min"
                } else if (allDuration >= 60) {
                    "${allDuration / 60} min"
                } else {
                    "$allDuration s"
                }
                isStop = false
            }, {
                Constant.handleApiException(it)
            })
    }

    /**
     * Switches to the running layout and starts the timer. With isRequest true it first asks the
     * server to start and acts only on success; with false, as used when resuming, it skips the
     * request and uses the Constant.fishTimeSeconds value already set.
     */
    @SuppressLint("CheckResult")
    fun startFish(isRequest: Boolean = true) {
        if (isRequest) {
            Constant.apiService.startFish()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    startCoroutineTimer()
                    binding.btnSetting.visibility = View.GONE
                    // Queued on the view so the fade runs on the main thread after the work
                    // already queued there.
                    binding.bgCenterFish.post {
                        val animatorSet = AnimatorSet()
                        val animator1 = ObjectAnimator.ofFloat(binding.textTip1, "alpha", 1f, 0f)
                        val animator2 = ObjectAnimator.ofFloat(binding.textTip2, "alpha", 1f, 0f)
                        val animator3 =
                            ObjectAnimator.ofFloat(
                                binding.layCenterFish,
                                "translationY",
                                0f,
                                dpToPx(70).toFloat()
                            )
                        val animator4 =
                            ObjectAnimator.ofFloat(binding.layBottomStart, "alpha", 1f, 0f)
                        val animator5 =
                            ObjectAnimator.ofFloat(binding.layBottomEnd, "alpha", 0f, 1f)
                        val animator6 =
                            ObjectAnimator.ofFloat(binding.btnEnd, "alpha", 0f, 1f)
                        val animator7 =
                            ObjectAnimator.ofFloat(binding.layStartTime, "alpha", 0f, 1f)
                        // The set's 400 ms duration applies to every child, so tips, start area
                        // and bottom content fade and the centre block slides down together.
                        animatorSet.playTogether(
                            animator1,
                            animator2,
                            animator3,
                            animator4,
                            animator5,
                            animator6,
                        )
                        // The clock area starts 100 ms later, so it finishes fading in at 500 ms,
                        // after the rest.
                        animatorSet.play(animator7).after(100)
                        animatorSet.duration = 400
                        // Running-layout views are made visible at the start, since a GONE view
                        // shows no fade-in; the idle views are set GONE only at the end, after
                        // they reach alpha 0.
                        animatorSet.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                isAnimating = true
                                binding.layStartTime.visibility = View.VISIBLE
                                binding.layBottomEnd.visibility = View.VISIBLE
                                binding.btnEnd.visibility = View.VISIBLE
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                binding.textTip1.visibility = View.GONE
                                binding.textTip2.visibility = View.GONE
                                binding.layBottomStart.visibility = View.GONE
                                isAnimating = false
                            }
                        })
                        animatorSet.start()
                    }
                }, {
                    Constant.handleApiException(it)
                })
        } else {
            // Same steps as the success branch above, without the server call.
            startCoroutineTimer()
            binding.btnSetting.visibility = View.GONE
            binding.bgCenterFish.post {
                val animatorSet = AnimatorSet()
                val animator1 = ObjectAnimator.ofFloat(binding.textTip1, "alpha", 1f, 0f)
                val animator2 = ObjectAnimator.ofFloat(binding.textTip2, "alpha", 1f, 0f)
                val animator3 =
                    ObjectAnimator.ofFloat(
                        binding.layCenterFish,
                        "translationY",
                        0f,
                        dpToPx(70).toFloat()
                    )
                val animator4 =
                    ObjectAnimator.ofFloat(binding.layBottomStart, "alpha", 1f, 0f)
                val animator5 =
                    ObjectAnimator.ofFloat(binding.layBottomEnd, "alpha", 0f, 1f)
                val animator6 =
                    ObjectAnimator.ofFloat(binding.btnEnd, "alpha", 0f, 1f)
                val animator7 =
                    ObjectAnimator.ofFloat(binding.layStartTime, "alpha", 0f, 1f)
                animatorSet.playTogether(
                    animator1,
                    animator2,
                    animator3,
                    animator4,
                    animator5,
                    animator6,
                )
                animatorSet.play(animator7).after(100)
                animatorSet.duration = 400
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        isAnimating = true
                        binding.layStartTime.visibility = View.VISIBLE
                        binding.layBottomEnd.visibility = View.VISIBLE
                        binding.btnEnd.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.textTip1.visibility = View.GONE
                        binding.textTip2.visibility = View.GONE
                        binding.layBottomStart.visibility = View.GONE
                        isAnimating = false
                    }
                })
                animatorSet.start()
            }
        }
    }

    /**
     * Stops the timer, tells the server the session ended and returns to the idle layout. With
     * isStop true the fade starts at once and a successful reply shows the report popup. Otherwise
     * the fade waits for a successful reply, or isBack closes the screen instead.
     */
    @SuppressLint("CheckResult")
    fun endFish(isBack: Boolean = false, isStop: Boolean = false) {
        // Runs before the request, so the clock stops at once and Constant.fishTimeSeconds is back
        // to 0 even if the request fails.
        stopCoroutineTimer()
        // This is the parameter, not the field, so the isStop field stays true until getFishHome
        // next succeeds.
        if (isStop) {
            Constant.apiService.endFish()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCustom(
                            FishReportView(
                                this,
                                it.content
                            )
                        )
                        .show()
                }, {
                    Constant.handleApiException(it)
                })
            // The idle layout is restored without waiting for the server, so the screen changes
            // even when the end request fails.
            binding.btnSetting.visibility = View.VISIBLE
            val animatorSet = AnimatorSet()
            val animator1 = ObjectAnimator.ofFloat(binding.layStartTime, "alpha", 1f, 0f)
            val animator2 = ObjectAnimator.ofFloat(
                binding.layCenterFish, "translationY",
                dpToPx(70).toFloat(), 0f
            )
            val animator3 = ObjectAnimator.ofFloat(binding.layBottomStart, "alpha", 0f, 1f)
            val animator4 = ObjectAnimator.ofFloat(binding.layBottomEnd, "alpha", 1f, 0f)
            val animator5 = ObjectAnimator.ofFloat(binding.btnEnd, "alpha", 1f, 0f)
            val animator6 = ObjectAnimator.ofFloat(binding.textTip1, "alpha", 0f, 1f)
            val animator7 = ObjectAnimator.ofFloat(binding.textTip2, "alpha", 0f, 1f)
            animatorSet.playTogether(
                animator1,
                animator2,
                animator3,
                animator4,
                animator5,
            )
            // Both tips start 100 ms in and end at 500 ms, after the other views have faded.
            animatorSet.play(animator6).after(100)
            animatorSet.play(animator7).after(100)
            animatorSet.duration = 400
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    isAnimating = true
                    binding.textTip1.visibility = View.VISIBLE
                    binding.textTip2.visibility = View.VISIBLE
                    binding.layBottomStart.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.layStartTime.visibility = View.GONE
                    binding.layBottomEnd.visibility = View.GONE
                    binding.btnEnd.visibility = View.GONE
                    isAnimating = false
                }
            })
            animatorSet.start()
        } else {
            // On failure nothing changes here: the timer is already stopped, but the running
            // layout stays and the screen does not close.
            Constant.apiService.endFish()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    // Leaving via back needs no fade, because the screen closes once the server
                    // confirms.
                    if (isBack) {
                        finish()
                    } else {
                        binding.btnSetting.visibility = View.VISIBLE
                        val animatorSet = AnimatorSet()
                        val animator1 = ObjectAnimator.ofFloat(binding.layStartTime, "alpha", 1f, 0f)
                        val animator2 = ObjectAnimator.ofFloat(
                            binding.layCenterFish, "translationY",
                            dpToPx(70).toFloat(), 0f
                        )
                        val animator3 = ObjectAnimator.ofFloat(binding.layBottomStart, "alpha", 0f, 1f)
                        val animator4 = ObjectAnimator.ofFloat(binding.layBottomEnd, "alpha", 1f, 0f)
                        val animator5 = ObjectAnimator.ofFloat(binding.btnEnd, "alpha", 1f, 0f)
                        val animator6 = ObjectAnimator.ofFloat(binding.textTip1, "alpha", 0f, 1f)
                        val animator7 = ObjectAnimator.ofFloat(binding.textTip2, "alpha", 0f, 1f)
                        animatorSet.playTogether(
                            animator1,
                            animator2,
                            animator3,
                            animator4,
                            animator5,
                        )
                        animatorSet.play(animator6).after(100)
                        animatorSet.play(animator7).after(100)
                        animatorSet.duration = 400
                        animatorSet.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                isAnimating = true
                                binding.textTip1.visibility = View.VISIBLE
                                binding.textTip2.visibility = View.VISIBLE
                                binding.layBottomStart.visibility = View.VISIBLE
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                binding.layStartTime.visibility = View.GONE
                                binding.layBottomEnd.visibility = View.GONE
                                binding.btnEnd.visibility = View.GONE
                                isAnimating = false
                            }
                        })
                        animatorSet.start()

                        // Refreshes the totals so they include the session that just ended.
                        getFishHome()
                    }

                }, {
                    Constant.handleApiException(it)
                })
        }


    }

    /**
     * Shows the current elapsed value and resets the earnings label to zero before the first tick,
     * then starts the per-second loop; any earlier job reference is overwritten, so callers must
     * not start it twice.
     */
    fun startCoroutineTimer() {
        formatStartTime(Constant.fishTimeSeconds)
        binding.startMoney.text = "已摸💰：0元"
        // The scope is not tied to the lifecycle; stopCoroutineTimer, also called from onDestroy,
        // cancels it through job, and the delay calls are where the cancellation takes effect.
        job = CoroutineScope(Dispatchers.Main).launch {
            if (!isActive) return@launch
            // Waits a full second before the first increment, so a fresh start shows 00:00:00 for
            // one second.
            delay(1000)
            while (true) {
                // Earnings grow linearly over an eight-hour day: with a salary of 400, 3600
                // seconds give 400 / 8 / 60 / 60 * 3600 = 50.00.
                Constant.fishTimeSeconds++
                formatStartTime(Constant.fishTimeSeconds)
                // After 8 hours the whole daily salary counts as earned
                val money =
                    if (Constant.fishTimeSeconds >= 28800) (Constant.fishSetting?.salary ?: 100).toFloat()
                    else {
                        (Constant.fishSetting?.salary ?: 0) / 8f / 60 / 60 * Constant.fishTimeSeconds
                    }
                binding.startMoney.text = "已摸💰：${String.format("%.2f", money)}元"
                // Event id 100 carries the same two-decimal earnings text to other bus listeners.
                XEventBus.getDefault().post(XEventData(100, String.format("%.2f", money)))
                if (!isActive) return@launch
                delay(1000)
            }
        }
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds, e.g. 3725 shows as 01:02:05;
     * hours are not capped at 24.
     */
    fun formatStartTime(seconds: Int) {
        val hours = seconds / 3600
        val min = seconds % 3600 / 60
        val second = seconds % 60
        binding.startTime.text = String.format("%02d:%02d:%02d", hours, min, second)
    }

    /**
     * Safe to call with no timer running; also zeroes the shared counter, so a later start counts
     * from 0 unless getFishHome sets it again.
     */
    fun stopCoroutineTimer() {
        job?.cancel()
        job = null
        Constant.fishTimeSeconds = 0
    }

    /**
     * A pending stop from event 101 is handled when the screen returns, ending the session and
     * showing the report; the refresh that follows then reloads the totals and clears isStop on
     * success.
     */
    override fun onResume() {
        super.onResume()
        if (isStop) {
            endFish(isStop = true)
        }
        if (!isFirstRequest()) {
            getFishHome()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
        stopCoroutineTimer()
    }

    /**
     * Mirrors the title-bar back button: in the running layout, back ends the session and closes
     * only after the server confirms, and the key is always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.btnEnd.visibility == View.VISIBLE) {
                endFish(isBack = true)
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Event 101 only stops the clock and records the stop; the server call and the fade back are
     * left to onResume.
     */
    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            101 -> {
                this.isStop = true
                stopCoroutineTimer()
            }
        }
    }
}
