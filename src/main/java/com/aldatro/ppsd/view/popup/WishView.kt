/*
 * A centered popup for creating or editing the user's single wish: free text plus a set of tags
 * picked from a server-side tag list. Opening it chains two requests: the tag config first, then
 * the existing wish, so saved tag ids can be matched against loaded tags. A null wish keeps the
 * popup in create mode; a present wish switches the labels to "modify" and shows the remaining
 * edit count. Submitting calls create or modify depending on that wish, posts an update event, and
 * dismisses. The view is registered on XEventBus only between onCreate and onDestroy.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mate.MateConfig
import com.aldatro.ppsd.bean.mate.WishInfo
import com.aldatro.ppsd.databinding.PopupWishBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mine.passport.CreateUserPassportActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class WishView(context: Context) : CenterPopupView(context), XEventListener {

    /**
     * Assigned in onCreate; touching it before then throws.
     */
    lateinit var binding: PopupWishBinding

    // 心愿数据
    var wishData: WishInfo? = null

    // 心愿标签
    val wishLabels: MutableList<MateConfig> = arrayListOf()

    // 已选择的标签id
    val selectIds: MutableList<Long> = arrayListOf()

    var loadingDialog = LoadingDialog(context)

    override fun onCreate() {
        super.onCreate()
        binding = PopupWishBinding.bind(this.getPopupImplView())
        // Paired with the unregister in onDestroy so the bus holds no reference to a dismissed
        // popup.
        XEventBus.getDefault().register(this)
        initView()
        // Posted to the root view's queue, so the network chain starts after onCreate has finished
        // setting up the views.
        binding.root.post {
            initData()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_wish
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        // Null data or any other event id is ignored.
        when (data?.eventId) {
            86 -> {
                Utils.hideSoftKeyboard(context, binding.editWish)
            }
        }
    }

    fun initData() {
        // 请求心愿标签配置
        requestWishLabel()
    }

    @SuppressLint("CheckResult")
    fun requestWishLabel(isClick: Boolean = false) {
        val observable = Constant.apiService.wishTagConfig()
            .compose(RxUtils.rxSchedulerHelper())
        observable.subscribe({
            wishLabels.clear()
            // A null content list is treated as no tags.
            wishLabels.addAll(it.content ?: listOf())
            // 再请求心愿info
            requestWishInfo()
        }, {
            // 请求失败，再次点击后重试
            if (isClick) {
                Constant.handleApiException(it)
            } else {
                it.printStackTrace()
                requestWishInfo()
            }
        })
    }

    fun initView() {
        binding.lay.setOnClickListener {
            Utils.hideSoftKeyboard(context, binding.editWish)
        }

        binding.dialog.setOnClickListener {
            Utils.hideSoftKeyboard(context, binding.editWish)
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        // 点击编辑区域时聚焦输入框
        binding.layEdit.setOnClickListener {
            // Skipped when already focused, so a second tap does not move the cursor back to the
            // end.
            if (binding.editWish.isFocused.not()) {
                binding.editWish.requestFocus()
                binding.editWish.setSelection(binding.editWish.text.length)
                Utils.showSoftKeyboard(context, binding.editWish)
            }
        }

        // 聚焦，键盘弹出，view上移
        binding.editWish.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Lifts the content 40dp while the field has focus, returning to 0 when it loses
                // focus.
                binding.lay.translationY = Utils.dpToPx(-40f)
            } else {
                binding.lay.translationY = 0f
            }
        }

        binding.editWish.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // For example, 12 characters with a remaining count of 2 gives "12/100 还可修改2次";
                // with no existing wish only "12/100" is shown.
                binding.editCount.text = "${binding.editWish.text.length}/100" +
                        "${if (wishData == null) "" else " 还可修改${wishData?.count}次"}"
            }
        })

        // 展示标签选择列表
        binding.btnShowLabel.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                Utils.hideSoftKeyboard(context, binding.editWish)
                // With no tags loaded, a tap retries the request in click mode instead of opening
                // the picker; the user must tap again once it succeeds.
                if (wishLabels.isEmpty()) {
                    // 重新请求一下
                    requestWishLabel(true)
                    return
                }
                XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .asCustom(WishLabelView(activity, wishLabels, selectIds) { ids ->
                        val selected = arrayListOf<MateConfig>()
                        wishLabels.forEach {
                            if (ids.contains(it.id)) {
                                selected.add(it)
                            }
                        }

                        // 更新选中的数据
                        selectIds.clear()
                        selected.forEach {
                            selectIds.add(it.id!!)
                        }

                        // Two tags A and B render as "#A  #B  "; an empty selection gives an empty
                        // string.
                        binding.tvLabel.text = selected.joinToString(separator = "") {
                            "#${it.name}  "
                        }.ifEmpty { "" }
                    }).show()
            }
        })

        // 编辑完毕
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                when {
                    // Checked first: an exhausted edit count blocks submission even for valid
                    // text; with no existing wish the comparison is false, so creation is never
                    // blocked here.
                    wishData?.count == 0 -> {
                        ToastUtils.show("已用完可修改次数")
                    }
                    // Fewer than 10 characters is rejected before any request is made.
                    binding.editWish.text.length < 10 -> {
                        ToastUtils.show("字数太少，请补充亿点点细节，许愿才会成功哟！")
                    }
                    else -> {
                        createOrModifyWish()
                    }
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun requestWishInfo() {
        val observable = Constant.apiService.wishInfo()
            .compose(RxUtils.rxSchedulerHelper())
        observable
            .subscribe({
                // A null content means no wish exists yet, so the create-mode labels set at layout
                // time stay.
                wishData = it.content
                if (null != wishData) {
                    binding.tvComplete.text = "修改心愿"
                    binding.btnShowLabel.text = "修改标签"

                    binding.editWish.setText(wishData?.content ?: "")
                    binding.editCount.text = "${binding.editWish.text.length}/100 还可修改" +
                            "${if (wishData == null) 3 else wishData?.count}次"

                    // tags
                    val selected = wishLabels.filter {
                        wishData?.tags?.contains(it.id) == true
                    }
                    // 更新选中的数据
                    selectIds.clear()
                    selected.forEach {
                        selectIds.add(it.id!!)
                    }
                    binding.tvLabel.text = selected.joinToString(separator = "") {
                        "#${it.name}  "
                    }.ifEmpty { "" }
                }
            }, {
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    fun createOrModifyWish() {
        loadingDialog.showProgress("")
        // For a new wish wishId is null; the same map shape goes to both endpoints.
        val params = linkedMapOf<String, Any?>()
        params["content"] = binding.editWish.text.toString()
        params["tags"] = selectIds
        params["wishId"] = wishData?.wishId
        // The endpoint follows wishData loaded earlier: null means create, otherwise modify.
        val observable = if (this.wishData == null) {
            // 创建心愿
            Constant.apiService.wishCreate(params)
        } else {
            // 修改心愿
            Constant.apiService.wishModify(params)
        }.compose(RxUtils.rxSchedulerHelper())
        observable.subscribe({ _ ->
            loadingDialog.hideProgress()
            // 通知心愿已更新
            XEventBus.getDefault().post(XEventData(89))

            // Still null only on the create path; an edit just closes the popup.
            if (this.wishData == null) {
                // The block runs once the popup has been dismissed, so the tip dialog does not
                // stack on top of it.
                dismissWith {
                    // 还没有专属“泡泡护照”，点击心愿成功弹窗
                    if (Constant.loginInfo?.havePassport == 0) {
                        Constant.showTipDialog(
                            "你的专属「泡泡护照」已激活～",
                            "补充兴趣标签和偏好，为你推荐「量身定制」的搭子哦！",
                            "去编辑",
                            "取消",
                            null,
                            {
                                // 前往创建用户护照
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        CreateUserPassportActivity::class.java
                                    )
                                )
                            },
                            null
                        )
                    }
                }
            } else {
                dismiss()
            }
        }, {
            // On failure the spinner is cleared and the popup stays open with its text, so the
            // user can submit again.
            loadingDialog.hideProgress()
            Constant.handleApiException(it)
        })
    }
}
