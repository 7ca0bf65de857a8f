/*
 * After a note lookup succeeds, it opens NoteDetailActivity when the note has no video, and
 * VideoPlayerActivity otherwise. Either screen is started from AppManager's current activity with
 * the returned content as an extra.
 */
package com.aldatro.ppsd

import android.content.Intent

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.aldatro.ppsd.ui.activity.video.VideoPlayerActivity

/**
 * 获取动态信息成功回调
 */
object NoteInfoNavigator : (BaseData<NoteData.RecordsDTO>) -> Unit {
    override fun invoke(value: BaseData<NoteData.RecordsDTO>) {
        // 判断是否有视频，有视频跳转至视频播放页
        if (value.content?.video.isNullOrEmpty()) {
            val intent = Intent(
                AppManager.currentActivity(),
                NoteDetailActivity::class.java
            )
            // Null content also reaches this branch, because a null video counts as empty, so the
            // detail screen gets a null NOTE_DATA.
            intent.putExtra("NOTE_DATA", value.content)
            AppManager.currentActivity().startActivity(intent)
        } else {
            val intent = Intent(
                AppManager.currentActivity(),
                VideoPlayerActivity::class.java
            )
            // The extra key differs between the two screens: NoteData here and NOTE_DATA for the
            // detail screen.
            intent.putExtra("NoteData", value.content)
            AppManager.currentActivity().startActivity(intent)
        }
    }
}
