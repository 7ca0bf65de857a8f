/*
 * Turns a comment response into list rows, reshaping them on an IO coroutine and making every list
 * and adapter change on the main thread. A null commentId means a page of first-level comments,
 * each followed by its replies and handed to applyCommentPage; otherwise it is a page of replies
 * spliced in at position.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestCommentCallback(
    private val commentId: Long?,
    private val current: Int,
    private val activity: NoteDetailActivity,
    private val size: Int,
    private val position: Int?
) : (BaseData<CommentData>) -> Unit {
    override fun invoke(data: BaseData<CommentData>) {
        val tempList: MutableList<CommentData.Record> = ArrayList()
        if (commentId == null) {
            CoroutineScope(Dispatchers.IO).launch {
                // A null or empty records list skips flattening, so applyCommentPage still runs
                // with an empty list.
                if ((data.content?.records?.size ?: 0) > 0) {
                    for (i in data.content!!.records!!) {
                        tempList.add(i)
                        if (i.commentCount!! > 0) {
                            // Second-level replies follow their first-level comment
                            for (j in i.subList!!) {
                                j.firstCommentId = i.commentId
                                // Only the last loaded reply is flagged when more exist; for
                                // example, commentCount 5 with 2 replies in subList flags the
                                // second reply.
                                if (i.commentCount!! > i.subList!!.size && j === i.subList!!.last()) j.hasNextSecond = true
                            }
                            tempList.addAll(i.subList!!)
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    activity.applyCommentPage(current, tempList, data, size)
                }
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {

                for (i in data.content!!.records!!) {
                    i.firstCommentId = commentId
                    // More replies remain while current is below pages: page 2 of 3 gives true,
                    // and page 3 of 3 gives false.
                    i.hasNextSecond = current < data.content!!.pages!!
                    i.current = current
                    tempList.add(i)
                }
                // The first page replaces the single row at position, removing it from
                // mCommentList and inserting the replies in its place.
                if (current == 1) {
                    withContext(Dispatchers.Main) {
                        activity.adapter.notifyItemRangeRemoved(position!!, 1)
                        activity.mCommentList.subList(position!!, position + 1).clear()
                        activity.adapter.addAll(position, tempList)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // Later pages clear the flag on the row at position and insert the new
                        // replies after it.
                        activity.mCommentList[position!!].hasNextSecond = false
                        activity.adapter.addAll(position + 1, tempList)
                        activity.adapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }
}
