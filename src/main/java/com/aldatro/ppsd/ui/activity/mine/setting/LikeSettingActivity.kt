/*
 * Lets the user view and change one privacy setting, picked by the PAGE_TYPE intent extra, with
 * LIKE used when the extra is absent. initView sets the titles and option labels for that mode and
 * turns the stored value on Constant.loginInfo into a list index. Tapping the button opens a
 * PrivacyLikeSettingView popup, and its pick updates the label and goes out through
 * modifyUserInfo. That method replaces Constant.loginInfo with the server's copy and saves it as
 * JSON. initView must run after mTypeStr is read, since both of its when blocks key on it.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityLikeSettingBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.popup.PrivacyLikeSettingView
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup

class LikeSettingActivity : BaseActivity() {

    lateinit var binding: ActivityLikeSettingBinding

    /**
     * Zero-based position in the current option list, shared by the first label, the popup's
     * preselection and the outgoing request.
     */
    var selectIndex = 0
    /**
     * Mode key matched by both when blocks in initView; onCreate overwrites it from the intent
     * before initView runs.
     */
    var mTypeStr = "LIKE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLikeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        mTypeStr = intent.getStringExtra("PAGE_TYPE") ?: "LIKE"

        initView()
    }

    fun initView() {

        val optionList = ArrayList<String>()
        var popupTitle = ""
        when (mTypeStr) {
            "LIKE" -> {
                binding.layTitle.tvTitle.text = "点赞"
                binding.tvSettingTitle.text = "谁可以看到我点赞的笔记"

                popupTitle = "谁可以查看我的点赞"
                optionList.add("所有人")
                optionList.add("仅密友可见")
                optionList.add("仅自己可见")

                // The server value is 1-based, so a likeConfig of 3 gives index 2. A missing login
                // falls back to 1, which selects the first option.
                selectIndex = (Constant.loginInfo?.likeConfig ?: 1) - 1
            }
            "COLLECTION" -> {
                binding.layTitle.tvTitle.text = "收藏"
                binding.tvSettingTitle.text = "谁可以看到我收藏的笔记"

                popupTitle = "谁可以查看我的收藏"
                optionList.add("所有人")
                optionList.add("仅密友可见")
                optionList.add("仅自己可见")

                selectIndex = (Constant.loginInfo?.collectionConfig ?: 1) - 1
            }
            "FOLLOW_FANS" -> {
                binding.layTitle.tvTitle.text = "关注与粉丝"
                binding.tvSettingTitle.text = "谁可以看到我的关注和粉丝"

                popupTitle = "关注与粉丝列表可见"
                optionList.add("所有人")
                optionList.add("仅自己")

                selectIndex = (Constant.loginInfo?.friendVisibleConfig ?: 1) - 1
            }
            "PRIVATE_LETTER" -> {
                binding.layTitle.tvTitle.text = "私信"
                binding.tvSettingTitle.text = "谁可以私信我"

                popupTitle = "谁可以私信我"
                optionList.add("所有人")
                optionList.add("禁止私信")

                // isClose is used as the index directly, unlike the other modes: 0 selects the
                // first option and 1 the second.
                selectIndex = Constant.loginInfo?.isClose ?: 0
            }
            "CHATROOM" -> {
                binding.layTitle.tvTitle.text = "汽水罐展示"
                binding.tvSettingTitle.text = "个人主页汽水罐展示"

                popupTitle = "汽水罐展示"
                optionList.add("公开展示")
                optionList.add("不展示")

                selectIndex = (Constant.loginInfo?.chatroomConfig ?: 1) - 1
            }
        }

        binding.tvSettingValue.text = optionList[selectIndex]

        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.btnSetting.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The popup is built on every tap and destroyed on dismiss, so it always opens at
                // the current selectIndex.
                XPopup.Builder(this@LikeSettingActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        PrivacyLikeSettingView(
                            this@LikeSettingActivity,
                            popupTitle,
                            selectIndex,
                            optionList,
                            { index ->
                                selectIndex = index
                                // The label changes before the request finishes and stays changed
                                // if the request fails.
                                binding.tvSettingValue.text = optionList[selectIndex]

                                val params = mutableMapOf<String, Any>()
                                // Turns the index back into the server's form under the same mode
                                // key. The 1-based fields get index + 1, so index 1 sends 2, while
                                // isClose gets the raw index.
                                when (mTypeStr) {
                                    "LIKE" -> {
                                        params["likeConfig"] = selectIndex + 1
                                    }
                                    "COLLECTION" -> {
                                        params["collectionConfig"] = selectIndex + 1
                                    }
                                    "FOLLOW_FANS" -> {
                                        params["friendVisibleConfig"] = selectIndex + 1
                                    }
                                    "PRIVATE_LETTER" -> {
                                        params["isClose"] = selectIndex
                                    }
                                    "CHATROOM" -> {
                                        params["chatroomConfig"] = selectIndex + 1
                                    }
                                }
                                modifyUserInfo(params)
                            })
                    )
                    .show()
            }
        })
    }

    /**
     * 修改信息
     *
     */
    @SuppressLint("CheckResult")
    fun modifyUserInfo(params: Map<String, Any>) {
        // Only the changed field is sent. On success the whole returned user object replaces
        // Constant.loginInfo, so a later initView or other screens read the new value.
        Constant.apiService.modifyUserInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe(
                { result ->
                    Constant.loginInfo = result.content
                    // Saves the refreshed login under SP_Login_Info, using the foreground activity
                    // from AppManager as the context. Errors go to Constant.handleApiException and
                    // leave loginInfo as it was.
                    PreferenceHelper.write(
                        AppManager.currentActivity(),
                        "SP_Login_Info",
                        Gson().toJson(Constant.loginInfo)
                    )
                },
                { t: Throwable -> Constant.handleApiException(t) })
    }

    companion object {

    }
}
