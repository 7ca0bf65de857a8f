/*
 * Runs a compatibility test between the user passed in the intent and the logged-in user. It draws
 * both profiles, plays a looping hand animation while the match-degree request runs, and fills
 * three text sections from the response. Those sections are then typed out one after another.
 * onCreate calls initView before initData, so the hand animation is already running when the
 * request is sent. Typing posts Runnables onto each TextView and records them in typingTasks so
 * they can all be removed later, while handTypingAnimator holds the single looping animator;
 * onDestroy stops both.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.databinding.ActivityMatchTestBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class MatchTestActivity : BaseActivity() {

    companion object {}

    lateinit var binding: ActivityMatchTestBinding
    /**
     * The other user; stays null when the extra is absent or not a PersonalHomeInfo, so every use
     * reads it with safe calls.
     */
    var userInfo: PersonalHomeInfo? = null
    var handTypingAnimator: ValueAnimator? = null
    /**
     * Every view/runnable pair posted by scheduleTypingTask; entries are only dropped by
     * stopResultTypingAnimation, so the list gains one entry per typed character until then.
     */
    val typingTasks = mutableListOf<Pair<View, Runnable>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.title)

        initView()
        initData()
    }

    fun initData() {
        userInfo = intent.getSerializableExtra("USER_INFO") as? PersonalHomeInfo

        Constant.loadAvatar(this@MatchTestActivity, userInfo?.headPic ?: "", binding.wishLeftAvatar)
        Constant.loadAvatar(this@MatchTestActivity, Constant.loginInfo?.headPic ?: "", binding.wishRightAvatar)

        binding.wishLeftNickname.text = userInfo?.nickName ?: ""
        binding.wishRightNickname.text = Constant.loginInfo?.nickName ?: ""

        // Any gender other than "M", including null, shows the woman icon.
        binding.wishLeftGender.setImageResource(
            if (userInfo?.gender == "M") R.mipmap.ic_man else R.mipmap.ic_woman
        )
        binding.wishRightGender.setImageResource(
            if (Constant.loginInfo?.gender == "M") R.mipmap.ic_man else R.mipmap.ic_woman
        )

        getMatchDegree()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "匹配度测试"
        binding.titleBar.ivBack.setOnClickListener { finish() }

        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#F1FDEA"),
                Color.parseColor("#FFFFFF")
            )
        )
        binding.layContentTop.background = gradientDrawable

        binding.animationView.playAnimation()
        binding.animationView.enableMergePathsForKitKatAndAbove(true)
        binding.animationView.setCacheComposition(true)
        startHandTypingAnimation()
    }

    @SuppressLint("CheckResult")
    fun getMatchDegree() {
        val params = LinkedHashMap<String, Any?>()
        // When userInfo is null the key is still sent with a null value.
        params["matchUserId"] = userInfo?.userId

        Constant.apiService.getMatchDegree(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { data ->
                    data.content?.let {
                        // An empty or null section hides both its header and its body; nothing
                        // here shows them again, so they stay visible only by the layout's own
                        // initial state.
                        if (it.relationComment.isNullOrEmpty()) {
                            binding.layRelationCommentTop.visibility = View.GONE
                            binding.layRelationComment.visibility = View.GONE
                        }
                        if (it.commonChannels.isNullOrEmpty()) {
                            binding.layCommonChannelsTop.visibility = View.GONE
                            binding.layCommonChannels.visibility = View.GONE
                        }
                        if (it.interactionStyle.isNullOrEmpty()) {
                            binding.layInteractionStyleTop.visibility = View.GONE
                            binding.layInteractionStyle.visibility = View.GONE
                        }
                        binding.relationComment.text = it.relationComment  ?: ""
                        // For example ["a", "b"] becomes "a、b" and then "a、b。"; a null or empty
                        // list stays empty with no full stop.
                        binding.commonChannels.text = (it.commonChannels?.joinToString("、") ?: "")

                        // 如果有内容  则加个句号  没有则不加
                        if(binding.commonChannels.text.isNotEmpty()){
                            binding.commonChannels.text = binding.commonChannels.text.toString() + "。"
                        }

                        // Turns the two-character sequence backslash-n in the response into real
                        // line breaks.
                        binding.interactionStyle.text = (it.interactionStyle?.replace("\\n", "\n") ?: "")
                        // Must run after all three texts are set, because it reads them back from
                        // the views as the text to type.
                        startResultTypingAnimation()

                        binding.tvValue.text = it.score.toString()
                        binding.animationView.visibility = View.INVISIBLE
                        binding.layValueResult.visibility = View.VISIBLE
                        binding.ivLabel.visibility = View.VISIBLE
                        // 将图片绘制到ImageView中
                        GlideEngine.createGlideEngine().loadImage(this,  it.scorePic ?: "", binding.ivLabel)
                        // Swaps the loading layout for the result layout and ends the hand
                        // animation once the score is shown.
                        binding.layMatchLoading.visibility = View.GONE
                        binding.layMatchResult.visibility = View.VISIBLE
                        binding.tvMatchIng.text = "搭子浓度"
                        stopHandTypingAnimation()
                    }
                },
                { throwable ->
                    Constant.handleApiException(throwable)
                    // On failure both the loading and result layouts are hidden, and only the
                    // failure label in the title text remains.
                    binding.animationView.visibility = View.INVISIBLE
                    binding.layValueResult.visibility = View.VISIBLE
                    binding.layMatchLoading.visibility = View.GONE
                    binding.layMatchResult.visibility = View.GONE
                    binding.tvMatchIng.text = "匹配失败"
                    stopHandTypingAnimation()
                }
            )
    }

    fun startResultTypingAnimation() {
        // Clears tasks from an earlier run so two typing chains never write into the same views.
        stopResultTypingAnimation()
        val relationText = binding.relationComment.text?.toString().orEmpty()
        val channelsText = binding.commonChannels.text?.toString().orEmpty()
        val styleText = binding.interactionStyle.text?.toString().orEmpty()
        binding.relationComment.text = ""
        binding.commonChannels.text = ""
        binding.interactionStyle.text = ""

        // The nested callbacks chain the sections: each starts only after the previous one is
        // fully typed, and an empty section completes at once so the chain continues.
        animateTextByChar(binding.relationComment, relationText) {
            animateTextByChar(binding.commonChannels, channelsText) {
                animateTextByChar(binding.interactionStyle, styleText)
            }
        }
    }

    fun animateTextByChar(
        textView: TextView,
        content: String,
        onComplete: (() -> Unit)? = null
    ) {
        // Clears the view first, so an empty content also leaves the view blank.
        textView.text = ""
        if (content.isEmpty()) {
            onComplete?.invoke()
            return
        }
        var count = 0
        val task = object : Runnable {
            override fun run() {
                // Once the activity is finishing the task stops, so onComplete never fires and
                // later sections stay blank.
                if (isFinishing) return
                // For "abc" the view shows "a" at 0 ms, "ab" at 35 ms and "abc" at 70 ms, then
                // onComplete runs.
                count++
                textView.text = content.substring(0, count)
                if (count < content.length) {
                    scheduleTypingTask(textView, this, 35L)
                } else {
                    onComplete?.invoke()
                }
            }
        }
        scheduleTypingTask(textView, task, 0L)
    }

    fun scheduleTypingTask(view: View, runnable: Runnable, delay: Long) {
        // The same runnable is added again for every character, so removeCallbacks in
        // stopResultTypingAnimation runs several times for it.
        typingTasks.add(view to runnable)
        view.postDelayed(runnable, delay)
    }

    fun stopResultTypingAnimation() {
        typingTasks.forEach { (view, runnable) ->
            view.removeCallbacks(runnable)
        }
        typingTasks.clear()
    }

    fun startHandTypingAnimation() {
        // Cancels any previous animator so only one loop ever drives the hands.
        stopHandTypingAnimation()
        val density = resources.displayMetrics.density
        // Six density-independent pixels converted to pixels.
        val moveDistance = density * 6f
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 700L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { va ->
                val value = va.animatedValue as Float
                // Each 700 ms cycle moves the left hand in the first half and the right hand in
                // the second; at value 0.25, first is 0.5, the pulse is 1 and the left hand sits
                // at the full moveDistance.
                if (value < 0.5f) {
                    val first = value / 0.5f
                    binding.loadingHandLeft.translationY = trianglePulse(first) * moveDistance
                    binding.loadingHandRight.translationY = 0f
                } else {
                    val second = (value - 0.5f) / 0.5f
                    binding.loadingHandLeft.translationY = 0f
                    binding.loadingHandRight.translationY = trianglePulse(second) * moveDistance
                }
            }
        }
        animator.start()
        handTypingAnimator = animator
    }

    fun stopHandTypingAnimation() {
        handTypingAnimator?.cancel()
        // Resets both hands, since cancel leaves them wherever the last update put them.
        binding.loadingHandLeft.translationY = 0f
        binding.loadingHandRight.translationY = 0f
        handTypingAnimator = null
    }

    override fun onDestroy() {
        // Removes pending typing callbacks and the infinite animator before the views go away.
        stopResultTypingAnimation()
        stopHandTypingAnimation()
        super.onDestroy()
    }

    fun trianglePulse(progress: Float): Float {
        // Rises from 0 to 1 over the first half and falls back to 0; progress 0.25 and 0.75 both
        // give 0.5.
        return if (progress < 0.5f) progress / 0.5f else (1f - progress) / 0.5f
    }


}
