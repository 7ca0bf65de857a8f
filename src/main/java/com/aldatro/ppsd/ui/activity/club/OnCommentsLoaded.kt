/*
 * Merges one loaded page of comments into the screen's list, putting each top-level record first
 * and then its replies. Each reply gets its parent's commentId. A reply is flagged hasNextSecond
 * when the parent's commentCount exceeds the replies returned, for example 5 against 3. The UI
 * work then runs on the main dispatcher. Page 1 fills mCommentList and can show an empty state,
 * while later pages append to the adapter.
 */
package com.aldatro.ppsd.ui.activity.club

import android.widget.LinearLayout
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClubNoteActivity.onCommentsLoaded(
    result: BaseData<CommentData>,
    tempList: MutableList<CommentData.Record>,
    current: Int,
    size: Int,
) {
    if (result.content?.records?.size!! > 0) {
        result.content!!.records!!.forEach { record ->
            tempList.add(record)
            if (record.commentCount!! > 0) {
                record.subList!!.forEach {
                    //设置FirstID
                    it.firstCommentId = record.commentId
                    //是否有下一页
                    if (record.commentCount!! > record.subList!!.size) {
                        it.hasNextSecond = true
                    }
                }
                tempList.addAll(record.subList!!)
            }
        }
    }
    withContext(Dispatchers.Main) {
        if (current == 1) {
            mCommentList.addAll(tempList)
            adapter.submitList(mCommentList)

            if (tempList.size == 0) {
                adapter.stateView = (
                    layoutInflater.inflate(
                        R.layout.layout_no_data_comment,
                        LinearLayout(this@onCommentsLoaded), false
                    )
                )
                binding.layRefresh.setEnableLoadMore(false)
            }
        } else {
            adapter.addAll(tempList)
        }
        // Only top-level records are compared with size, so replies don't count. For example, 7
        // records against a size of 10 marks no more data.
        if (result.content!!.records!!.size < size) {
            binding.layRefresh.finishLoadMoreWithNoMoreData()
        } else {
            binding.layRefresh.finishLoadMore()
        }
    }
}
