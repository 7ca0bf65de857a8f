/*
 * Shows a centered popup card for one matched user: avatar, cover, age and location, gender and
 * labels. onCreate binds the layout, wires the buttons, then fills the card from matchUserList at
 * listIndex, or requests the card for userId from the API when there is no entry at that index.
 * loadMatchUser is the only method that writes the cached matchUser, userId, nickName and headPic,
 * which the chat and home buttons read later. The replace button cycles through the list behind a
 * 3D flip, with isReplacingAnimating blocking overlapping flips.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.mate.MateMatch
import com.aldatro.ppsd.databinding.PopupUserCardBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.CenterPopupView

/**
 * 匹配对象信息卡片弹窗
 */
class UserCardView(
    context: Context,
    var userId: String?,
    val matchUserList: List<MateMatch>? = null,
    var listIndex: Int = 0,
    val originPage: OriginPage,
    private val onCompleteClick: ((isDoing: Boolean) -> Unit)? = null
) : CenterPopupView(context) {

    /**
     * Assigned in onCreate, and every other method uses it, so none of them may run before
     * onCreate.
     */
    private lateinit var binding: PopupUserCardBinding

    /**
     * Null until data arrives, so a home-button tap before the request returns treats the
     * completion as 0 and shows the toast.
     */
    private var matchUser: MateMatch? = null
    private var nickName: String? = null
    private var headPic: String? = null

    override fun getImplLayoutId(): Int = R.layout.popup_user_card

    override fun onCreate() {
        super.onCreate()
        // Binding must come before initView and initData, because both of them touch it.
        binding = PopupUserCardBinding.bind(popupImplView)
        initView()
        initData()
    }

    private fun initData() {
        // getOrNull sends a null list or an out-of-range listIndex to the network path instead of
        // throwing.
        val matchUser = matchUserList?.getOrNull(listIndex)
        if (matchUser != null) {
            loadMatchUser(matchUser)
            val list = matchUserList.orEmpty()
            // The replace button is only made visible when there is at least one other user to
            // cycle to.
            if (list.size > 1) {
                binding.btnReplace.visibility = View.VISIBLE
            }
        } else {
            requestUserCard()
        }
    }

    private fun loadMatchUser(matchUser: MateMatch) {
        this.matchUser = matchUser
        // Overwriting userId here means that after a replace, the chat and home buttons target the
        // new user.
        userId = matchUser.userId
        nickName = matchUser.nickName
        headPic = matchUser.headPic

        binding.apply {
            // Inside apply, the binding's nickName view shadows the nickName field assigned above.
            nickName.text = matchUser.nickName ?: ""
            GlideEngine.createGlideEngine()
                .loadAvatar(context, matchUser.headPic ?: "", ivAvatar, Utils.dpToPx(100 * 2), Utils.dpToPx(100 * 2))

            val backgroundPic = matchUser.backgroundPic
            if (backgroundPic.isNullOrEmpty()) {
                ivBackgroundPic.setImageResource(R.mipmap.bg_default_cover)
            } else {
                GlideEngine.createGlideEngine().loadImage(context, backgroundPic, ivBackgroundPic)
            }

            val age = matchUser.age
            val address = matchUser.address
            val content = StringBuilder()
            // With age 25 and address "Shanghai" this gives "25 / Shanghai". Age 25 with no
            // address gives "25岁". A null age with address "X" gives "X", and both missing gives
            // an empty line.
            if (age != null && address.isNullOrEmpty().not()) {
                content.append(age).append(" / ")
            } else {
                content.append(age?.run { "${age}岁" } ?: "")
            }
            content.append(address ?: "")
            binding.tvAgeLocation.text = content.toString()

            // An empty gender hides the icon, and any value other than "F" gets the male icon.
            ivGender.isGone = matchUser.gender.isNullOrEmpty()
            ivGender.setImageResource(if (matchUser.gender == "F") R.mipmap.icon_gender_female else R.mipmap.icon_gender_male)

            val userLabels = matchUser.userLabels
            // Clearing the old chips matters when a replace moves from a labelled user to one
            // without labels.
            if (userLabels.isNullOrEmpty()) {
                binding.layLabels.removeAllViews()
                binding.layLabelEmpty.visibility = View.VISIBLE
            } else {
                // The labels are split on commas without trimming, so "a, b" yields the chips "a"
                // and " b".
                renderLabelViews(userLabels.split(","))
            }
        }
    }

    /**
     * The subscription is not kept. Only a non-null content loads the card, and errors are only
     * printed, which leaves the card blank.
     */
    @SuppressLint("CheckResult")
    private fun requestUserCard() {
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["userId"] = userId
        Constant.apiService.requestUserCard(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe(
                { baseData: BaseData<MateMatch> ->
                    baseData.content?.let {
                        loadMatchUser(it)
                    }
                }
                , { throwable: Throwable ->
                    throwable.printStackTrace()
                }
            )
    }

    private fun initView() {
        // The threshold falls back to 80 percent when the config or its switch is missing.
        val minLevel = Constant.config?.systemSwitch?.profileCompletion_low ?: 80
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnJumpChat.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // This checks the viewer's own login completion, while the home button checks the
                // matched user's.
                val profileCompletion = Constant.loginInfo?.profileCompletion ?: 0
                if (profileCompletion < minLevel) {
                    Constant.showTipDialog(
                        title = "温馨提示",
                        content = "检测到您的资料完整度低于${minLevel}%，请完善泡泡护照信息后，继续打招呼～",
                        selectText = "前往设置",
                        deSelectText = "稍后提示",
                        selectClick = {
                            AppManager.currentActivity().startActivity(
                                Intent(
                                    AppManager.currentActivity(),
                                    PersonalProfileSettingActivity::class.java
                                )
                            )
                        }
                    )
                } else {
                    // Jumping inside dismissWith opens the chat after the popup closes, using the
                    // values from the last loadMatchUser.
                    dismissWith {
                        Constant.jumpChatMessage("S", userId, nickName, headPic, originPage)
                    }
                }
            }
        })
        binding.btnJumpHome.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // A missing matchUser counts as 0, so the home page stays blocked until the data
                // has loaded.
                val profileCompletion = matchUser?.profileCompletion ?: 0
                if (profileCompletion < minLevel) {
                    ToastUtils.show("Ta的资料完整度低于${minLevel}%，暂不可查看主页")
                    return
                }
                dismissWith {
                    AppManager.currentActivity().startActivity(
                        Intent(AppManager.currentActivity(), PersonalHomeActivity::class.java).apply {
                            putExtra("UID", userId)
                            putExtra("AVATAR_URL", headPic)
                        }
                    )
                }
            }
        })
        binding.btnReplace.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                replaceUserWithFlipAnimation()
            }
        })
    }

    /**
     * Set for the length of a flip, so repeated taps cannot start stacked animations or skip
     * indexes.
     */
    private var isReplacingAnimating = false

    /**
     * 翻页动画 + 替换卡片内容
     */
    private fun replaceUserWithFlipAnimation() {
        if (isReplacingAnimating) return

        val list = matchUserList.orEmpty()

        // A flip only runs when there is a different user to show.
        if (list.size <= 1) return

        // 计算下一个索引
        val nextIndex = if (listIndex == list.size - 1) 0 else listIndex + 1
        // The index wraps around: with 3 users, index 2 goes to 0 and index 0 goes to 1.
        val nextUser = list.getOrNull(nextIndex) ?: return

        val card = binding.layRoot

        // 设置透视距离，让 3D 旋转更明显（值越大越平）
        card.cameraDistance = 12000f * resources.displayMetrics.density

        isReplacingAnimating = true
        // Disabling the button adds a visual lock on top of the flag check.
        binding.btnReplace.isEnabled = false

        // 翻页动画：绕 Y 轴旋转 360 度
        card.animate()
            .rotationYBy(360f)
            .setDuration(800)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                // 动画结束后切换内容
                listIndex = nextIndex
                // listIndex and the cached user fields change together, so later replaces continue
                // from the user now shown.
                loadMatchUser(nextUser)

                isReplacingAnimating = false
                // Cleared last, so a tap can only start a new flip once the new content is in
                // place.
                binding.btnReplace.isEnabled = true
            }
            .start()
    }

    //动态标签
    private fun renderLabelViews(labels: List<String>) {
        // Clearing first keeps chips from piling up across repeated loads.
        binding.layLabels.removeAllViews()
        labels.forEachIndexed { index, item ->
            val textView = TextView(context).apply {
                text = item
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                textSize = 10f
                setTextColor(Color.parseColor("#333333"))
                gravity = Gravity.CENTER
                setPadding(Utils.dpToPx(10), 0, Utils.dpToPx(10),  0)

                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#CAF44B"))
                    // A 22dp radius on a 24dp-tall chip rounds the ends fully.
                    cornerRadius = Utils.dpToPx(22).toFloat()  // 完全圆
                }

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    Utils.dpToPx(24)
                ).apply {
                    // The margin is only added between chips, so the first chip sits flush with
                    // the start of the row.
                    if (index > 0) {
                        leftMargin = Utils.dpToPx(4)
                    }
                }
            }

            binding.layLabels.addView(textView)
        }
    }
}
