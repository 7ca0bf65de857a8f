/*
 * Shows a bottom popup that previews an event before it is created, filled from a CreateEventData
 * and from the logged-in user's info in Constant.loginInfo. onCreate binds the layout first, then
 * initView wires the buttons and initData fills the event card, because both read the binding. Up
 * to three cover images are taken from a "|||"-separated string, and the corner rounding of the
 * first two cover layouts depends on how many there are. The complete button closes the popup and
 * runs onCompleteClick only once the dismissal is done.
 */
package com.aldatro.ppsd.view.popup.event

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.CreateEventData
import com.aldatro.ppsd.databinding.PopupEventCreatePreviewBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.SpanUtils
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.BottomPopupView

class EventCreatePreviewView(
    context: Context,
    val eventData: CreateEventData?,
    private val onCompleteClick: (() -> Unit)?
) : BottomPopupView(context) {

    private lateinit var binding: PopupEventCreatePreviewBinding

    /**
     * Null until initData assigns it, so only initData and later code may use it.
     */
    private var spanUtils: SpanUtils? = null


    override fun onCreate() {
        super.onCreate()
        binding = PopupEventCreatePreviewBinding.bind(popupImplView)
        initView()
        initData()
    }

    override fun getImplLayoutId() = R.layout.popup_event_create_preview

    fun initData() {
        spanUtils = SpanUtils.getInstance(context)
        // A null coverImages becomes an empty string, and splitting an empty string still gives
        // one empty element, so the block below always runs. take(3) drops any extras:
        // "a|||b|||c|||d" gives [a, b, c].
        val coverImagesList = (eventData?.coverImages ?: "").split("|||").take(3)
        if (coverImagesList.isNotEmpty()) {
            GlideEngine.createGlideEngine()
                .loadImage(
                    context,
                    coverImagesList[0],
                    binding.layEvent.imageView1,
                    Utils.dpToPx(160),
                    Utils.dpToPx(160)
                )
            if (coverImagesList.size > 1) {
                GlideEngine.createGlideEngine()
                    .loadImage(
                        context,
                        coverImagesList[1],
                        binding.layEvent.imageView2,
                        Utils.dpToPx(160),
                        Utils.dpToPx(160)
                    )
            }
            if (coverImagesList.size > 2) {
                GlideEngine.createGlideEngine()
                    .loadImage(
                        context,
                        coverImagesList[2],
                        binding.layEvent.imageView3,
                        Utils.dpToPx(160),
                        Utils.dpToPx(160)
                    )
            }

            // The rounding follows the image count. One image gives layCover1 16 for all four
            // values. Two images give layCover1 (16, 0, 16, 0) and layCover2 (0, 16, 0, 16). Three
            // images set layCover2 to all zeros.
            binding.layEvent.layCover1.refreshRound(
                16,
                if (coverImagesList.size > 1) 0 else 16,
                16,
                if (coverImagesList.size > 1) 0 else 16
            )
            binding.layEvent.layCover2.refreshRound(
                0,
                if (coverImagesList.size > 2) 0 else 16,
                0,
                if (coverImagesList.size > 2) 0 else 16
            )

        }

        GlideEngine.createGlideEngine()
            .loadImage(
                context,
                Constant.loginInfo?.headPic,
                binding.layEvent.createUserAvatar,
                Utils.dpToPx(40),
                Utils.dpToPx(40)
            )
        binding.layEvent.createUserName.text = Constant.loginInfo?.nickName ?: ""
        binding.layEvent.title.text = eventData?.title

        // Cleared first because each tag below is appended to the existing text.
        binding.layEvent.tags.text = ""
        // Each tag is shown as "#tag" in color_A876F8, with a click handler that does nothing.
        eventData?.eventTagList?.forEach { tag ->
            val tagSpan = spanUtils?.setClickableSpan(
                null,
                "#${tag}",
                null,
                ContextCompat.getColor(context, R.color.color_A876F8)
            ) {

            }
            if (tagSpan != null) {
                spanUtils?.appendSpannableToTextView(binding.layEvent.tags, tagSpan!!)
            }
        }

        // Shows the formatted start time, then a bar, then the building. A fixed fallback text
        // replaces the building when it is null or empty. The end-time argument is passed as null.
        binding.layEvent.dateTime.text =
            "${
                Constant.formatEventTimeStr(
                    eventData?.startTime,
                    null,
                    eventData?.eventType
                )
            } | ${if (eventData?.building.isNullOrEmpty()) "自由地点" else eventData?.building}"
        // The preview always shows the state badge in the green style and always hides the avatar
        // row and the shorthanded label, whatever eventData holds.
        binding.layEvent.layRightState.visibility = View.VISIBLE
        binding.layEvent.tvState.setTextColor(ContextCompat.getColor(context, R.color.color_15B054))
        binding.layEvent.layRightState.setBackgroundResource(R.drawable.bg_25stroke1_15b054)

        binding.layEvent.layAvatars.visibility = View.GONE
        binding.layEvent.tvShorthanded.visibility = View.GONE
    }

    fun initView() {
        binding.btnBack.setOnClickListener {
            dismiss()
        }

        // 下一步
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The callback is passed to dismissWith, so it runs after the popup has closed.
                dismissWith {
                    onCompleteClick?.invoke()
                }
            }
        })

    }

}
