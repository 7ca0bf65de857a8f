/*
 * When the personal-home-info request succeeds, hides progress and opens the match test screen,
 * passing the response content under the "USER_INFO" extra.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.content.Intent
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.ui.activity.mine.MatchTestActivity

internal class MatchTestResultHandler(
    private val activity: ChatMessageActivity
) : Function1<BaseData<PersonalHomeInfo>, Unit> {
    override fun invoke(result: BaseData<PersonalHomeInfo>) {
        activity.hideProgress()
        Intent(activity, MatchTestActivity::class.java).also {
            it.putExtra("USER_INFO", result.content)
            // Started from the chat activity itself, not from AppManager's current activity.
            activity.startActivity(it)
        }
    }
}
