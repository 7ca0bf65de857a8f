/*
 * Holds two helpers for MateDetailActivity's comment list. The first flattens a fetched page of
 * top-level comments and their replies, then updates the list and paging state on the main thread.
 * The second swaps one row for a group of records at the same position.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.widget.LinearLayout

import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.bean.CommentData.Record

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestCommentPage(activity: MateDetailActivity,it:BaseData<CommentData>,tempList:MutableList<Record>,page:Int,PAGE_SIZE:Int){
    // Each top-level record is followed directly by its subList replies. Each reply gets its
    // parent's commentId, and gets hasNextSecond when commentCount exceeds the replies returned,
    // for example 5 against 3.
    if ((it.content?.records?:emptyList<Record>()).isNotEmpty()) {
        for (record in it.content!!.records!!) {
            tempList.add(record)
            if (record.commentCount!! > 0) {
                for (item in record.subList!!) {
                    item.firstCommentId = record.commentId
                    if (record.commentCount!! > record.subList!!.size) {
                        item.hasNextSecond = true
                    }
                }
                tempList.addAll(record.subList!!)
            }
        }
    }
    withContext(Dispatchers.Main) {
        if (page == 1) {
            activity.mCommentList.addAll(tempList)
            activity.adapter.submitList(activity.mCommentList)
            if (tempList.size == 0) {
                activity.adapter.stateView = (
                    activity.layoutInflater.inflate(
                        R.layout.view_not_comment,
                        LinearLayout(activity),
                        false
                    )
                )
                activity.binding.layRefresh.setEnableLoadMore(false)
            }
        } else {
            activity.adapter.addAll(tempList)
        }
        // Only top-level records count toward the last-page check, so a page of 3 records with 10
        // replies still ends paging when PAGE_SIZE is 10.
        if ((it.content?.records?:emptyList<Record>()).size < PAGE_SIZE) {
            activity.binding.layRefresh.finishLoadMoreWithNoMoreData()
        } else {
            activity.binding.layRefresh.finishLoadMore()
        }
    }
}

suspend fun removeAndReinsertComments(activity: MateDetailActivity,position:Int,tempList:MutableList<Record>){
    activity.adapter.notifyItemRangeRemoved(position, 1)
    activity.mCommentList.subList(position, position + 1).clear()
    activity.adapter.addAll(position, tempList)
}
