/*
 * Screen that looks up another user by a typed term and opens that user's personal home page, with
 * shortcuts to a QR scanner and the user's own QR code. onCreate inflates the binding and sets a
 * transparent status bar with dark icons. It then wires the listeners in initView before initData
 * fills the account label. Pressing done or enter in the search field hides the keyboard and calls
 * searchUser, which sends the term to searchFriend and acts only on the first record returned.
 */
package com.aldatro.ppsd.ui.activity.search

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.ActivitySearchFriendBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.ScanQRCodeActivity
import com.aldatro.ppsd.ui.activity.mine.QRCodeActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class SearchFriendActivity: BaseActivity() {

    /**
     * Set in onCreate before initView and initData read it, so neither may run earlier.
     */
    lateinit var binding: ActivitySearchFriendBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "添加泡泡"
        binding.titleBar.ivBack.setOnClickListener {
            this@SearchFriendActivity.finish()
        }
        binding.btnScan.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                AppManager.currentActivity().startActivity(
                    Intent(AppManager.currentActivity(), ScanQRCodeActivity::class.java)
                )
            }
        })
        binding.btnMineQrcode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                this@SearchFriendActivity.startActivity(
                    Intent(AppManager.currentActivity(), QRCodeActivity::class.java)
                )
            }
        })
        // Covers both the IME done action and a hardware enter key, and the null check is needed
        // because event may be null. Returning true consumes the action, while false lets other
        // actions pass.
        binding.editSearch.setOnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER))){
                hideInput(binding.editSearch)
                searchUser()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    fun initData() {
        binding.tvPopId.text = "我的账号：" + Constant.loginInfo?.identifier
    }

    @SuppressLint("CheckResult")
    fun searchUser() {
        // A blank field sends no request and shows no progress.
        if (binding.editSearch.text.toString().isEmpty())
            return
        // The request starts 200 ms later, and the text is read when the delayed block runs, not
        // when the key was pressed.
        handler.postDelayed({
            showProgress()
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["search"] = binding.editSearch.text.toString()
            // Runs on RxUtils' schedulers and is bound to DESTROY, so neither callback runs after
            // the activity is destroyed.
            Constant.apiService.searchFriend(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                    { data: BaseData<FriendResult>? ->
                        hideProgress()
                        // A total above zero opens the first record's home page, and a null
                        // content or total throws here.
                        if (data!!.content?.total!! > 0){
                            Constant.jumpPersonalHome(
                                data.content?.records?.get(0)!!.userId!!,
                                data.content?.records?.get(0)!!.headPic, null , null, OriginPage.PAOPAO_SEARCH
                            )
                        }else{
                            ToastUtils.show("未找到用户")
                        }
                    },
                    { e: Throwable? ->
                        hideProgress()
                        Constant.handleApiException(e!!)
                    })
        },200)
    }
}
