/*
 * Merges one fetched comment page into the list: page 1 seeds mCommentList and submits it, later
 * pages append through the adapter, and then the load-more footer is closed.
 */
package com.aldatro.ppsd.ui.activity.note

import android.widget.LinearLayout
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData

fun NoteDetailActivity.applyCommentPage(
    current: Int,
    tempList: List<CommentData.Record>,
    result: BaseData<CommentData>,
    size: Int
) {
    if (current == 1) {
        mCommentList.addAll(tempList)
        adapter.submitList(mCommentList)
        if (tempList.size == 0) {
            // empty-state layout
            adapter.stateView =
                layoutInflater.inflate(2131558689, LinearLayout(this), false)
            binding.layRefresh.setEnableLoadMore(false)
        }
    } else {
        adapter.addAll(tempList)
    }
    // Uses the raw record count, so 7 records with size 10 marks the last page and stops further
    // loading.
    if (result.content!!.records!!.size < size)
        binding.layRefresh.finishLoadMoreWithNoMoreData()
    else
        binding.layRefresh.finishLoadMore()
}
