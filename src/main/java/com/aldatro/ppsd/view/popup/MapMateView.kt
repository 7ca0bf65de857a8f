/*
 * Shows one mate record as a bottom popup card and routes taps on it to detail, profile or chat
 * screens. The popup library inflates the layout named by getImplLayoutId, and onCreate binds it
 * before wiring click handlers and filling the card. Every field of the nullable item is read with
 * safe calls, so a null item still yields a card of fallback texts and default images. The four
 * gradient templates are never attached directly; each is copied through newBackground before use.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.PopupMapMateBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.BottomPopupView

/**
 * The item is a public var, but the card is filled only once, in onCreate, so a later reassignment
 * changes what the click handlers pass on and not what is drawn.
 */
class MapMateView(context: Context, var item: MateData.RecordsDTO?) : BottomPopupView(context) {
    private lateinit var binding: PopupMapMateBinding
    private val gradientDrawableTemplate = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#EFF9DA"),
            Color.parseColor("#E2F7F9")
        )
    )
    /**
     * The first three stops are transparent and the last is translucent black, so the shade
     * appears only near the bottom of the mask.
     */
    private val maskDrawableTemplate = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#00000000"),
            Color.parseColor("#00000000"),
            Color.parseColor("#00000000"),
            Color.parseColor("#66000000")
        )
    )
    private val officialBorderTemplate = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#FFFFF7BF"),
            Color.parseColor("#FFFFD8AE")
        )
    )
    private val officialBgTemplate = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(
            Color.parseColor("#FFFFF5AA"),
            Color.parseColor("#FFFFDB97")
        )
    )

    override fun getImplLayoutId(): Int {
        return R.layout.popup_map_mate
    }

    /**
     * Binding must come first because both init calls dereference the lateinit binding and would
     * throw if run before it.
     */
    override fun onCreate() {
        super.onCreate()
        binding = PopupMapMateBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // Each view gets its own copy of a template, so mutating one view's background cannot
        // change the shared template or another view.
        binding.mate.layMask.background = maskDrawableTemplate.newBackground()
        binding.mate.layOfficial.background = officialBgTemplate.newBackground()
        binding.mate.layBorderOfficial.background = officialBorderTemplate.newBackground()
        binding.mate.layMateType.background = gradientDrawableTemplate.newBackground()

        val type = item?.type
        val officialRecommend = item?.isOfficialRecommend == 1

        binding.mate.layOfficial.isVisible = officialRecommend
        binding.mate.layBorderOfficial.isVisible = officialRecommend

        val isMate = type == "MATE"
        // Only a plain MATE entry that is not officially recommended gets zero padding and radius
        // 10; any other type, or any recommended entry, gets 2 dp padding and radius 8.
        binding.mate.layCover.setPadding(Utils.dpToPx(if (isMate && !officialRecommend) 0 else 2))
        binding.mate.layCover.refreshRound(if (isMate && !officialRecommend) 10 else 8)

        val distance = item?.distance
        val building = item?.building
        // Spaces are stripped, so a building of only spaces falls back to the default location
        // text just like a null one.
        val address = building.orEmpty().replace(" ", "")
        binding.mate.tvLocation.text = address.ifEmpty { "可商议" }

        // Cover images are joined with "|||"; the first non-empty one is shown
        val coverImage = item?.coverImages?.split("|||")?.firstOrNull { it.isNotEmpty() }
        if (coverImage.isNullOrEmpty()) {
            binding.mate.mateCover.setImageResource(R.drawable.mate_banner)
        } else {
            // The Aliyun OSS process parameter asks the server for a copy scaled to fit within 360
            // by 360 pixels.
            GlideEngine.createGlideEngine().loadImage(
                context,
                "$coverImage?x-oss-process=image/resize,m_lfit,w_360,h_360",
                binding.mate.mateCover
            )
        }

        // With a null schedule type the time text keeps whatever the layout holds, and the blank
        // check below then decides the fallback.
        if (item?.scheduleType != null) {
            when (item?.scheduleType) {
                1 -> binding.mate.tvTime.text =
                    "${Constant.buildMateCustomDateText(item?.customStartDate, item?.customEndDate)} " +
                        item?.startTimeStr
                // Type 2 builds a weekday label from the bit mask; any other non-null type, such
                // as 0 or 3, is shown as a long-term schedule.
                2 -> binding.mate.tvTime.text =
                    "${Constant.buildMateWeeklyDateTextByMask(item?.weeklyMask)} " +
                        item?.startTimeStr
                else -> binding.mate.tvTime.text = "长期 " + item?.startTimeStr
            }
        }
        // Trimming first means text made only of spaces is also replaced by the fallback.
        if (binding.mate.tvTime.text.toString().trim().isEmpty()) {
            binding.mate.tvTime.text = "可商议"
        }

        binding.mate.content.text = item?.content.orEmpty()

        val mateTypeName = item?.mateTypeName
        binding.mate.tvMateName.text = if (mateTypeName.isNullOrEmpty()) "佛系搭子" else mateTypeName

        val mateTypePic = item?.mateTypePic
        if (mateTypePic.isNullOrEmpty()) {
            binding.mate.ivMateType.setImageResource(R.mipmap.append_icon)
        } else {
            GlideEngine.createGlideEngine().loadImage(context, mateTypePic, binding.mate.ivMateType)
        }

        binding.mate.nickName.text = item?.createNickName.orEmpty()
        GlideEngine.createGlideEngine().loadAvatar(
            context,
            item?.createHeadPic,
            binding.mate.ivAvatar,
            Utils.dpToPx(40),
            Utils.dpToPx(40)
        )

        // The gender flag is hidden only when mateSex is null; 1 and 2 pick their own flags and
        // any other value shows the third flag.
        binding.mate.ivGender.isVisible = (item?.mateSex != null)
        val genderRes = when (item?.mateSex) {
            1 -> R.mipmap.girl_flag
            2 -> R.mipmap.boy_flag
            else -> R.mipmap.pps_flag
        }
        binding.mate.ivGender.setImageResource(genderRes)

        // A null browse count shows as "0".
        binding.mate.heatCount.text = (item?.browseCount ?: 0L).toString()
    }

    /**
     * The copy comes from constantState when the drawable provides one; otherwise the template
     * itself is mutated and returned, so it is no longer a separate copy.
     */
    fun Drawable.newBackground(): Drawable {
        return constantState?.newDrawable()?.mutate() ?: mutate()
    }

    fun initView() {
        binding.mate.lay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // dismissWith runs the jump only after the popup has finished closing.
                dismissWith {
                    Constant.jumpMateDetail(item?.mateId)
                }
            }
        })

        binding.mate.layAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    Constant.jumpPersonalHome(
                        item?.createUserId,
                        item?.createHeadPic,
                        originPage = OriginPage.RADAR_MAP
                    )
                }
            }
        })

        binding.mate.layAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    Constant.jumpPersonalHome(
                        item?.createUserId,
                        item?.createHeadPic,
                        originPage = OriginPage.RADAR_MAP
                    )
                }
            }
        })

        // Unlike the card and avatar taps, opening chat leaves the popup on screen.
        binding.btnJumpChat.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                Constant.jumpChatMessage(
                    "S",
                    item?.createUserId,
                    item?.createNickName,
                    item?.createHeadPic,
                    OriginPage.RADAR_MAP
                )
            }
        })
    }
}
