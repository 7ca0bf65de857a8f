/*
 * Confirm handler for a tip dialog: confirming deletes the stored city search history key and has
 * SearchCityActivity reload its history; cancelling does nothing.
 */
package com.aldatro.ppsd.ui.activity.search

import android.annotation.SuppressLint
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.dialog.CommonTipDialog

/**
 * 清除搜索城市历史记录
 */
class SearchCityClearHistoryListener(val activity: SearchCityActivity) :
    CommonTipDialog.OnClickSelectListener {
    @SuppressLint("CheckResult")
    override fun onDetermineClick() {
        //清空其历史记录
        PreferenceHelper.remove(AppManager.currentActivity(), "SP_Search_City_History")
        //重新加载历史记录
        activity.loadHistoryContent()
    }

    override fun onCancelClick() {}
}
