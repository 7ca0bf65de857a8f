/*
 * Shows one recommended mate post and lets the user follow its creator or open a chat that carries
 * the post as a card. onCreate inflates the binding and sets a transparent status bar with dark
 * icons. It then wires the click handlers in initView before initData reads the mate id and
 * requests the post. The loaded post is kept in mateInfo, which the follow and chat handlers read
 * later. Both network calls run through RxUtils scheduling and are bound to end at the activity's
 * DESTROY event.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.ActivityRecommendMateBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.google.android.flexbox.FlexboxLayout
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class RecommendMateActivity : BaseActivity() {

    companion object

    private lateinit var binding: ActivityRecommendMateBinding
    /**
     * Set from the intent in initData; it becomes -1 when the "mate_id" extra is absent.
     */
    private var mateId: Long? = null
    /**
     * Stays null until requestMateInfo receives non-null content; the button handlers read it
     * through safe calls.
     */
    private var mateInfo: MateData.RecordsDTO? = null
    /**
     * A single top-to-bottom two-colour gradient, reused as the mate-type background on every
     * successful load.
     */
    private val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#EFF9DA"), Color.parseColor("#E2F7F9")
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecommendMateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // Handlers are attached before any data arrives, so a tap before the response passes null
        // mate fields.
        initView()
        initData()
    }

    fun initData() {
        // A missing extra yields -1, which is sent to the server unchanged.
        mateId = intent.getLongExtra("mate_id", -1)
        requestMateInfo()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "推荐搭子"

        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.btnFollow.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Before the post loads, this passes a null id and the request still goes out.
                followUser(mateInfo?.createUserId)
            }
        })

        binding.btnJumpChat.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.jumpChatMessage(
                    "S",
                    mateInfo?.createUserId,
                    mateInfo?.createNickName,
                    mateInfo?.createHeadPic, cardInfo = mateInfo
                )
            }
        })
    }

    @SuppressLint("CheckResult")
    fun followUser(followUserId: String?) {
        val requestMap: MutableMap<String?, Any?> = mutableMapOf()
        requestMap["followUserId"] = followUserId
        // Always requests a follow, never an unfollow; success hides the button, so it cannot be
        // pressed again on this screen.
        requestMap["isFollow"] = 1
        Constant.apiService.followUser(requestMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data: BaseData<Any> ->
                binding.btnFollow.visibility = android.view.View.GONE
            }, {
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    fun requestMateInfo() {
        val requestMap: MutableMap<String?, Any?> = mutableMapOf()
        requestMap["mateId"] = mateId

        Constant.apiService.mateInfo(requestMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data: BaseData<MateData.RecordsDTO?> ->
                if (data.content == null) {
                    // Null content leaves the screen as laid out and mateInfo still null.
                    return@subscribe
                }
                mateInfo = data.content!!
                binding.content.text = mateInfo?.content?:""
                val mateTypeName = mateInfo?.mateTypeName?:""
                // mateTypeName was already coerced to "", so this is an empty check: a blank type
                // name shows the default label.
                binding.tvMateName.text = if(mateTypeName.isNullOrEmpty()) "佛系搭子" else mateInfo?.mateTypeName
                if(mateInfo?.mateTypePic.isNullOrEmpty()){
                    binding.ivMateType.setImageResource(R.drawable.ic_mate_fxdz_icon)
                }else{
                    GlideEngine.createGlideEngine().loadImage(this, mateInfo?.mateTypePic?:"", binding.ivMateType)
                }
                binding.layMateType.background = gradientDrawable
                binding.nickName.text = mateInfo?.createNickName?:""
                // For example, an ipAddress of "X" shows "IP : X"; a null or empty value clears
                // the text.
                binding.ipAddress.text = if(!mateInfo?.ipAddress.isNullOrEmpty()) "IP : ${mateInfo?.ipAddress}" else ""

                GlideEngine.createGlideEngine().loadAvatar(
                    this,
                    mateInfo?.createHeadPic,
                    binding.ivAvatar,
                    Utils.dpToPx(40),
                    Utils.dpToPx(40)
                )
                addTagViews(binding.layFlexbox, mateInfo?.tagList)
                // A null isFollow counts as 0 and shows the button; any nonzero value hides it.
                binding.btnFollow.visibility =
                    if ((mateInfo?.isFollow ?: 0) == 0) View.VISIBLE else View.GONE


            }, {
                Constant.handleApiException(it)
            })
    }

    fun addTagViews(layFlexbox: FlexboxLayout, tagList: List<MateData.Tag>?) {
        // Clearing first keeps a repeated load from duplicating tags; a null tagList leaves the
        // layout empty.
        layFlexbox.removeAllViews()
        tagList?.forEach { item ->
            // 加载 item 布局
            val view =
                LayoutInflater.from(this).inflate(R.layout.item_mate_tag, null)

            // 设置布局参数
            val layoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            )
            // Only right and bottom margins, which give 10dp gaps between tags and between wrapped
            // rows.
            layoutParams.setMargins(0, 0, Utils.dpToPx(10), Utils.dpToPx(10))
            view.layoutParams = layoutParams

            // 添加到 FlexboxLayout
            layFlexbox.addView(view)
            // A tag with no image passes "" to the loader instead of null.
            GlideEngine.createGlideEngine().loadImage(this, item.image?:"", view.findViewById<ImageView>(R.id.iv_tag))
            val tvTag = view.findViewById<TextView>(R.id.tv_tag)
            tvTag.text = item.tagName?:""
        }
    }


}
