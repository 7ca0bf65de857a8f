/*
 * Shows a centred dialog asking the user to allow one kind of permission and reports the answer
 * through onCompleteClick. The title and explanation are chosen from type. onCreate binds the
 * layout, wires the two buttons and then fills in the text, so type is fixed when the dialog is
 * built. Cancel reports false and confirm reports true. In both cases the callback is passed to
 * dismissWith rather than called directly.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import com.aldatro.ppsd.databinding.PopupPermissionDialogBinding
import com.lxj.xpopup.core.CenterPopupView
import com.aldatro.ppsd.R

@SuppressLint("ViewConstructor")
class PermissionDialogView(
    context: Context, val type: PermissionTipView.Type,
    private val onCompleteClick: ((Boolean) -> Unit)?
) : CenterPopupView(context) {

    lateinit var binding: PopupPermissionDialogBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_permission_dialog
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupPermissionDialogBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // Both when blocks are expressions with no else branch. Adding a value to
        // PermissionTipView.Type therefore stops the code compiling until each block gets a branch
        // for it.
        val title = when (type) {
            // The app name is read from resources each time, so the title uses the app_name string
            // for the current locale.
            PermissionTipView.Type.Album -> {
                "请允许" + resources.getString(R.string.app_name) + "使用相册权限"
            }

            PermissionTipView.Type.Camera -> {
                "请允许" + resources.getString(R.string.app_name) + "使用摄像头权限"
            }

            PermissionTipView.Type.Mic -> {
                "请允许" + resources.getString(R.string.app_name) + "使用麦克风权限"
            }

            PermissionTipView.Type.Location -> {
                "请允许" + resources.getString(R.string.app_name) + "使用定位权限"
            }

            PermissionTipView.Type.Notification -> {
                "请允许" + resources.getString(R.string.app_name) + "使用通知权限"
            }
        }

        val content = when (type) {
            // Album and Camera share the same explanation text.
            PermissionTipView.Type.Album -> {
                "为了实现发布笔记、发布活动、修改头像等功能，我们需要获取相关权限。"
            }

            PermissionTipView.Type.Camera -> {
                "为了实现发布笔记、发布活动、修改头像等功能，我们需要获取相关权限。"
            }

            PermissionTipView.Type.Mic -> {
                "为了实现录音发送消息功能，我们需要获取相关权限。"
            }

            PermissionTipView.Type.Location -> {
                "为了提供更贴近您兴趣的本地资讯及您所在区域的信息服务。我们需要获取您设备的所在区域信息。不授权不影响您使用APP"
            }

            PermissionTipView.Type.Notification -> {
                "为了实现消息通知功能，我们需要获取相关权限。"
            }
        }
        binding.title.text = title
        binding.content.text = content
    }

    fun initView() {

        binding.cancelLay.setOnClickListener {
            dismissWith { onCompleteClick?.invoke(false) }
        }

        binding.determineLay.setOnClickListener {
            dismissWith { onCompleteClick?.invoke(true) }
        }
    }
}
