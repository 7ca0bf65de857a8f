/*
 * Shows a positioned popup that explains why a permission is requested, choosing the title and
 * body text from the Type given at construction. The text is set once in onCreate, right after
 * binding. The view registers with XEventBus there, unregisters in onDestroy, and dismisses itself
 * when event 69 arrives.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context

import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.PopupPermissionTipBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.lxj.xpopup.core.PositionPopupView

class PermissionTipView(
    context: Context,
    val type: Type
) : PositionPopupView(context), XEventListener {

    lateinit var binding: PopupPermissionTipBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupPermissionTipBinding.bind(popupImplView)
        XEventBus.getDefault().register(this)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    enum class Type {
        Location,
        Album,
        Camera,
        Mic,
        Notification
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_permission_tip
    }

    fun initData() {
        // Both when expressions are exhaustive over Type, so a new constant needs a case in each
        // or compilation fails.
        val title = when (type) {
            Type.Location -> "定位权限使用说明"
            Type.Album -> "相册权限使用说明"
            Type.Camera -> "摄像头权限使用说明"
            Type.Mic -> "麦克风权限使用说明"
            Type.Notification -> "通知权限使用说明"
        }
        val content = when (type) {
            Type.Location -> "为了提供更贴近您兴趣的本地资讯及您所在区域的信息服务。我们需要获取您设备的所在区域信息。不授权不影响您使用APP"
            // Album and Camera share the same body text; only their titles differ.
            Type.Album -> "为了实现发布笔记、发布组局、修改头像等功能，我们需要获取相关权限。"
            Type.Camera -> "为了实现发布笔记、发布组局、修改头像等功能，我们需要获取相关权限。"
            Type.Mic -> "为了实现录音发送消息功能，我们需要获取相关权限。"
            Type.Notification -> "为了实现消息通知功能，我们需要获取相关权限。"
        }
        binding.title.text = title
        binding.content.text = content
    }

    override fun registerMessage(data: XEventData?) {
        // Null events are ignored. Event 69 dismisses the popup, and other ids do nothing.
        data?.run {
            when (eventId) {
                69 -> {
                    dismiss()
                }
                else -> {}
            }
        }
    }
}
