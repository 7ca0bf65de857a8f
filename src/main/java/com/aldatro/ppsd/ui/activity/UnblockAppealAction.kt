package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.Constant

class UnblockAppealAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Both buttons end in logout; OK copies the support address first.
        Constant.showTipDialog(
            title = "申请解封",
            content = "如果你认为没有违反我们的社区规则，请发送邮件到 support@mail.example。在邮件的标题中填写【申请解封+注册手机号】, 在正文中填写解封理由。我们会在第一时间对你的申请反馈。",
            selectText = "复制邮箱",
            deSelectText = "暂不",
            selectClick = CopyEmailLogoutAction(activity),
            deSelectClick = LogoutAction
        )
    }
}
