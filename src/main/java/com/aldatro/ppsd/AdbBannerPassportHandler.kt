/*
 * When the banner passport lookup succeeds, it copies the id from the banner url onto the returned
 * PassportInfo as its uid. It then starts UserPassportActivity from the given activity, with that
 * object as the DATA extra.
 */
package com.aldatro.ppsd

import android.app.Activity
import android.content.Intent

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.mine.PassportInfo
import com.aldatro.ppsd.ui.activity.mine.passport.UserPassportActivity

/**
 * 广告Banner跳转护照信息成功回调
 */
class AdbBannerPassportHandler(private val url: String, private val activity: Activity) :
    (BaseData<PassportInfo>) -> Unit {
    override fun invoke(data: BaseData<PassportInfo>) {
        data.content?.run {
            // For example, url passportInfo?id=42 gives uid 42. If the prefix is absent, the whole
            // url is used unchanged.
            this.uid = url.removePrefix("passportInfo?id=")
        }
        val intent =
            Intent(activity, UserPassportActivity::class.java)
        // If content is null, the extra is null and the activity still starts.
        intent.putExtra("DATA", data.content)
        activity.startActivity(intent)
    }
}
