/*
 * Bottom popup that picks, uploads and saves a chatroom cover, driven by event bus messages.
 * chatroom and loadingDialog must be assigned before the popup is shown, because onCreate reads
 * chatroom and confirming uses the dialog. Tapping the cover opens a 4:1 crop picker. Event 52
 * returns the picked path, confirm posts it as event 53, and event 54 carries the uploaded path to
 * the API, after which the popup dismisses and calls onCompleteClick. The popup registers with the
 * bus in onCreate and unregisters in onDestroy.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.PopupChatroomCoverSettingBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.lxj.xpopup.core.BottomPopupView

class ChatroomCoverSettingView(context: Context) : BottomPopupView(context),
    XEventListener {

    lateinit var binding: PopupChatroomCoverSettingBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_chatroom_cover_setting
    }

    lateinit var loadingDialog: LoadingDialog
    var onCompleteClick: (() -> Unit)? = null
    lateinit var chatroom: ChatRoomInfo
    /**
     * Set only when event 52 arrives for this popup, and null until an image is picked.
     */
    var updateImagePath: String? = null

    override fun onCreate() {
        super.onCreate()
        binding = PopupChatroomCoverSettingBinding.bind(popupImplView)
        XEventBus.getDefault().register(this)
        initData()
    }

    fun initData() {
        GlideEngine.createGlideEngine()
            .loadImage(context, chatroom.chatroomCover ?: "", binding.ivCover)
        // Example: auditStatus 0 with a non-empty cover shows the under-review title and leaves
        // the button unselected. auditStatus 1, or an empty cover, shows the add-cover title.
        binding.title.text =
            if (chatroom.auditStatus == 0 && chatroom.chatroomCover?.isNotEmpty() == true) "审核中" else "添加封面"
        // The cover can only be changed while no cover is under review
        binding.btnComplete.isSelected = chatroom.auditStatus != 0 || chatroom.chatroomCover.isNullOrEmpty()
        binding.ivCover.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // The button's selected state doubles as the edit flag, so both taps do nothing
                // while a cover is under review.
                if (!binding.btnComplete.isSelected) return
                Constant.openAlbumCrop(
                    cropRatioX = 4f,
                    cropRatioY = 1f,
                    sourcePageName = this@ChatroomCoverSettingView::class.java.simpleName,
                    cropEnabled = true
                )
            }
        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (!binding.btnComplete.isSelected) return
                loadingDialog.showProgress(null, false)
                // Requests the upload of the picked image
                XEventBus.getDefault().post(XEventData(53, updateImagePath))
            }
        })
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    @SuppressLint("CheckResult")
    override fun registerMessage(xEventData: XEventData?) {
        // 52: picked image path, 54: uploaded image path (null on failure)
        when (xEventData?.eventId) {
            52 -> {
                // The source page name check makes only pickers opened from this popup class
                // update it.
                if (Constant.openAlbumSourcePageName == ChatroomCoverSettingView::class.java.simpleName) {
                    val picturePath = xEventData.data as String
                    // post queues the preview update on the view's UI thread.
                    binding.ivCover.post {
                        GlideEngine.createGlideEngine().loadImage(context, picturePath, binding.ivCover)
                        updateImagePath = picturePath
                    }
                }
            }
            54 -> {
                if (Constant.openAlbumSourcePageName == ChatroomCoverSettingView::class.java.simpleName) {
                    val picturePath = xEventData.data as String?
                    binding.ivCover.post {
                        // A null path means the upload failed, so the spinner hides and the popup
                        // stays open for another try.
                        if (picturePath == null) {
                            loadingDialog.hideProgress()
                            ToastUtils.show("上传失败，请检查网络")
                            return@post
                        }

                        val param = mutableMapOf<String, Any?>()
                        param["chatroomId"] = chatroom.chatroomId
                        param["chatroomCover"] = picturePath

                        Constant.apiService.setChatroomCover(param)
                            .compose(RxUtils.rxSchedulerHelper())
                            .subscribe({
                                loadingDialog.hideProgress()
                                // Dismissal waits 500 ms after the spinner hides, and
                                // onCompleteClick runs only once the dismiss completes.
                                binding.ivCover.postDelayed({
                                    dismissWith {
                                        onCompleteClick?.invoke()
                                    }
                                }, 500)
                            }, {
                                // On API failure the popup stays open and the error goes to the
                                // shared handler.
                                loadingDialog.hideProgress()
                                Constant.handleApiException(it)
                            })
                    }
                }
            }
        }
    }
}
