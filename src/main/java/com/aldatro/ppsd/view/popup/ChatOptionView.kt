/*
 * An attached popup menu with a scan button and an add-friend button. Each button first dismisses
 * the popup and, once that is done, starts its activity through AppManager.currentActivity()
 * rather than the activity passed to the constructor. OnSingleClickListener handles the taps. The
 * layout is bound in onCreate before initView attaches these listeners.
 */
package com.aldatro.ppsd.view.popup

import android.app.Activity
import android.content.Intent
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupChatOptionViewBinding
import com.aldatro.ppsd.ui.activity.ScanQRCodeActivity
import com.aldatro.ppsd.ui.activity.search.SearchFriendActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.AttachPopupView

class ChatOptionView(activity: Activity) : AttachPopupView(activity){

    lateinit var binding: PopupChatOptionViewBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_chat_option_view
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupChatOptionViewBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {

    }

    fun initView() {
        binding.btnScan.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(view: View?) {
                // The dismissWith block runs after the popup has closed, so the new screen opens
                // only once the menu is gone.
                dismissWith {
                    AppManager.currentActivity().startActivity(Intent(AppManager.currentActivity(), ScanQRCodeActivity::class.java))
                }
            }
        })
        binding.btnAddPop.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(view: View?) {
                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(Intent(AppManager.currentActivity(), SearchFriendActivity::class.java))
                }
            }
        })
    }
}
