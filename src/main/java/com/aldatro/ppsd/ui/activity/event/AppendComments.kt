/*
 * Flattens a page of comments so that each top-level comment is followed by its loaded replies. On
 * the main thread it then fills the adapter for the first page or appends for later pages, and
 * closes the refresh layout's load-more state.
 */
package com.aldatro.ppsd.ui.activity.event

import android.widget.LinearLayout

import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun appendComments(it: BaseData<CommentData>, tempList: MutableList<CommentData.Record>, current: Int, pageSize: Int, activity: FreedomEventActivity) {
    if (it.content?.records!!.size > 0){
        it.content!!.records!!.forEach { record ->
            tempList.add(record)
            if (record.commentCount!! > 0){   //评论的二级评论数量不为0
                record.subList!!.forEach {subRecord ->
                    subRecord.firstCommentId = record.commentId  //顶级评论的id
                    // Every loaded reply is flagged when the total exceeds what was loaded:
                    // commentCount 5 with 3 replies marks all 3.
                    if (record.commentCount!! > record.subList!!.size){
                        subRecord.hasNextSecond = true
                    }
                }
                tempList.addAll(record.subList!!)
            }
        }
    }

    // Adapter and refresh layout are UI objects, so they are touched only on the main dispatcher.
    withContext(Dispatchers.Main) {
        if (current == 1) {  // 第一页
            activity.mCommentList.addAll(tempList)
            activity.adapter.submitList(activity.mCommentList)

            if (tempList.size == 0) {
                // 空页面
                activity.adapter.stateView = activity.layoutInflater.inflate(R.layout.view_noneview, LinearLayout(activity), false)
                activity.binding.layRefresh.setEnableLoadMore(false) //关闭上拉加载更多功能
            }
        } else {
            activity.adapter.addAll(tempList)
        }

        // A short page ends paging: with pageSize 10, 7 records stops further loads.
        if (it.content!!.records!!.size < pageSize) {
            activity.binding.layRefresh.finishLoadMoreWithNoMoreData()
        } else {
            activity.binding.layRefresh.finishLoadMore()
        }
    }
}
