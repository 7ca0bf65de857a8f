/*
 * Bottom popup that shows a chatroom's name with its member count, intro, creator, avatar and
 * type, plus an action button whose label depends on the join status. onCreate binds the inflated
 * layout, then attaches the click handlers, then fills the views from chatroomInfo. The complete
 * button closes the popup and may report back through onCompleteClick. The settings button fetches
 * the room's settings after the popup closes and opens the settings screen with the result.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.PopupShareChatroomBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.chat.ChatroomMessageSettingActivity
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.BottomPopupView
import java.util.LinkedHashMap

@SuppressLint("ViewConstructor")
class ShareChatroomView(
    context: Context,
    val chatroomInfo: ChatRoomInfo,
    val onCompleteClick: ((Int) -> Unit)?
) : BottomPopupView(context) {

    lateinit var binding: PopupShareChatroomBinding

    override fun getImplLayoutId(): Int = R.layout.popup_share_chatroom

    override fun onCreate() {
        super.onCreate()
        // binding is lateinit, so it must be set before initView and initData run; reading it
        // earlier throws.
        binding = PopupShareChatroomBinding.bind(popupImplView)

        initView()
        initData()
    }

    fun initData() {
        // A null userCount shows as 1, e.g. "Lobby（1）".
        binding.title.text = "${chatroomInfo.chatroomName}（${chatroomInfo.userCount ?: 1}）"

        binding.content.text = chatroomInfo.chatroomIntro
        // A null or empty intro hides the whole intro block rather than leaving an empty area.
        binding.layContent.visibility =
            if (chatroomInfo.chatroomIntro.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A status of -1 shows the join label, 0 shows the under-review label, and any other value
        // shows the send-message label.
        binding.tvJoin.text = when (chatroomInfo.isJoin) {
            -1 -> "立即加入"
            0 -> "审核中"
            else -> "发消息"
        }

        GlideEngine.createGlideEngine().loadImage(context, chatroomInfo.createHeadPic ?: "", binding.ivCreateUserAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
        binding.tvCreateUserName.text = chatroomInfo.createNickName ?: ""

        GlideEngine.createGlideEngine().loadImage(context, chatroomInfo.chatroomAvatar ?: "", binding.avatar)

        binding.tvType.text = chatroomInfo.chatroomTypeName ?: ""

        // Only the creator of the chatroom can open its settings
        if (chatroomInfo.createUserId == Constant.loginInfo?.userId) {
            // Visibility is only ever raised here; otherwise the button keeps its layout default.
            binding.btnSetting.visibility = View.VISIBLE
        }
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.btnComplete.setOnClickListener {
            dismiss()
            // While the status is 0 (under review), a tap only closes the popup; every other
            // status calls the callback with 1.
            if(chatroomInfo.isJoin != 0){
                onCompleteClick?.invoke(1)
            }
        }

        binding.btnSetting.setOnClickListener {
            // The request starts only after the dismiss animation finishes.
            dismissWith {
                val params: MutableMap<String?, Any?> = LinkedHashMap()
                params["chatroomId"] = chatroomInfo.chatroomId

                Constant.apiService.chatroomSettingInfo(params)
                        .compose(RxUtils.rxSchedulerHelper()).subscribe({

                            // A null response or content opens nothing; request errors go to
                            // handleApiException.
                            it?.content?.let { cri ->
                                val intent = Intent(AppManager.currentActivity(), ChatroomMessageSettingActivity::class.java)
                                intent.putExtra("data", cri)
                                AppManager.currentActivity().startActivity(intent)
                            }

                        }) { e: Throwable ->
                            Constant.handleApiException(e)
                        }
            }
        }
    }
}
