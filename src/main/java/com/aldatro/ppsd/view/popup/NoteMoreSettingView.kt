/*
 * Bottom sheet that shows a note's current visibility and comment settings and lets the user
 * change either one. Tapping a row builds a fresh NoteSecondView for that setting and passes it
 * identityType and the current value. The choice comes back through a lambda that writes the
 * matching field, refreshes its label and reports both current values to onCompleteClick.
 * visibleType and commentType are the state the two rows share, because each row's callback reads
 * the other field when it reports.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupNoteMoreSettingBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class NoteMoreSettingView(
    context: Context,
    val identityType: Int,
    var visibleType: Int,
    var commentType: Int,
    val onCompleteClick: ((visibleType: Int, commentType: Int) -> Unit)?,
) : BottomPopupView(context) {
    lateinit var binding: PopupNoteMoreSettingBinding

    override fun getImplLayoutId(): Int = R.layout.popup_note_more_setting

    override fun onCreate() {
        super.onCreate()
        binding = PopupNoteMoreSettingBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * Values 1, 2 and 3 each map to one label; any other value leaves the text the layout
     * supplies.
     */
    fun initData() {
        when (visibleType) {
            1 -> {
                binding.visibleTypeText.text = "所有人"
            }

            2 -> {
                binding.visibleTypeText.text = "仅好友可见"
            }

            3 -> {
                binding.visibleTypeText.text = "仅自己可见"
            }
        }
        when (commentType) {
            1 -> {
                binding.commentTypeText.text = "所有人"
            }

            2 -> {
                binding.commentTypeText.text = "仅好友评论"
            }

            3 -> {
                binding.commentTypeText.text = "仅自己评论"
            }
        }
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.layVisibleType.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // isDestroyOnDismiss(true) frees the sub-popup when it closes, so every tap builds
                // a new NoteSecondView that starts from the current visibleType.
                val xPopup = XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        NoteSecondView(
                            context,
                            identityType,
                            true,
                            visibleType
                        ) {
                            // Stored before reporting, so a later tap opens the sub-popup on this
                            // value and the comment row's callback reports it as well.
                            visibleType = it
                            when (it) {
                                1 -> {
                                    binding.visibleTypeText.text = "所有人"
                                }

                                2 -> {
                                    binding.visibleTypeText.text = "仅好友可见"
                                }

                                3 -> {
                                    binding.visibleTypeText.text = "仅自己可见"
                                }
                            }
                            // Example: choosing 2 here while commentType is 1 calls
                            // onCompleteClick(2, 1).
                            onCompleteClick?.invoke(visibleType, commentType)
                        })

                xPopup.show()
            }
        })

        binding.layCommentType.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                val xPopup = XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        NoteSecondView(
                            context,
                            identityType,
                            false,
                            commentType
                        ) {
                            // Same flow as the visibility row, with false telling NoteSecondView
                            // to show comment options; the result replaces commentType and is
                            // reported with the unchanged visibleType.
                            commentType = it
                            when (it) {
                                1 -> {
                                    binding.commentTypeText.text = "所有人"
                                }

                                2 -> {
                                    binding.commentTypeText.text = "仅好友评论"
                                }

                                3 -> {
                                    binding.commentTypeText.text = "仅自己评论"
                                }
                            }
                            onCompleteClick?.invoke(visibleType, commentType)
                        })

                xPopup.show()
            }
        })
    }

}
