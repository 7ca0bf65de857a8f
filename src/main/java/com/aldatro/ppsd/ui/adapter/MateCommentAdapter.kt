/*
 * Shows a flat list of comment records as two kinds of row, top-level comments and replies, and
 * picks the kind for each position from the record's replyCommentId. Both row binders fill the
 * same fields in the same way: avatar, name, author badge, time and address, mention-aware text
 * with emoji, like state and an optional picture. Reply rows also decide whether to show a
 * load-more link by looking at the next record, so the list must place each top-level comment
 * directly before its replies. Set authorId before binding, because every bind reads it to mark
 * the post author's comments.
 */
package com.aldatro.ppsd.ui.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.databinding.ItemMateCommentFirstBinding
import com.aldatro.ppsd.databinding.ItemMateCommentSecondBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod

/**
 * Row layouts are registered in the constructor: view type 0 binds top-level comments and view
 * type 1 binds replies.
 */
class MateCommentAdapter : BaseMultiItemAdapter<CommentData.Record> {
    /**
     * Compared by equality with each record's userId. When both values are null they match, and
     * the author badge shows.
     */
    var authorId: String? = null

    /**
     * When hasFirstTop is true, the row at position 0 keeps its top spacer. When it is false, that
     * spacer is hidden.
     */
    constructor(data: List<CommentData.Record>, hasFirstTop: Boolean = false) : super(data) {
        // Type 0 rows are records whose replyCommentId is null or 0, as decided by onItemViewType
        // below.
        addItemType(0, object : OnMultiItemAdapterListener<CommentData.Record, FirstBind> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): FirstBind {
                val binding =
                    ItemMateCommentFirstBinding.inflate(LayoutInflater.from(context), parent, false)
                return FirstBind(binding)
            }

            override fun onBind(
                holder: FirstBind,
                position: Int,
                item: CommentData.Record?
            ) {
                // A null record must never reach this point, because the non-null assertion
                // throws. A null replyTime throws in the same way below.
                val commentData = item!!

                Constant.loadAvatar(AppManager.currentActivity(), commentData.headPic, holder.binding.avatar)
                holder.binding.name.text = commentData.nickName
                holder.binding.layAuthor.visibility =
                    if (authorId == commentData.userId) View.VISIBLE else View.GONE
                holder.binding.timeAddress.text =
                    "${Utils.formatTimeTextByComment(commentData.replyTime!!)} ${commentData.replyAddress}"

                // INVISIBLE keeps the space of the reply control, so a deleted comment keeps the
                // same row geometry as a live one.
                holder.binding.reply.visibility = if(commentData.isDelete == 1) View.INVISIBLE else View.VISIBLE

                // The movement method and mention parser are rebuilt on every bind from this
                // record's atList. Mention taps in a recycled view therefore pass the current
                // record's atList, with the tapped prefix and text, to jumpTagPage.
                holder.binding.comment.movementMethod = CustomMovementMethod()
                holder.binding.comment.setParserConverter(
                    MentionTextParser(
                        commentData.atList ?: emptyList(),
                        onItemClick = { prefix: String, result: String ->
                            Constant.jumpTagPage(commentData.atList ?: emptyList(), prefix, result)
                        }
                    )
                )

                // Null content is passed as an empty string, and the text view is hidden below
                // when content is null or empty. The converted text arrives through the callback,
                // which assigns the spannable to the comment view.
                Constant.convertTextToEmoji(
                    context,
                    commentData.content ?: "",
                    20
                ) { spannable: SpannableStringBuilder ->
                    holder.binding.comment.text = spannable
                }
                holder.binding.comment.visibility =
                    if (commentData.content.isNullOrEmpty()) View.GONE else View.VISIBLE

                holder.binding.likeCount.text = commentData.likeCount.toString()
                holder.binding.ivLike.setImageResource(
                    if (commentData.isLike == 1) R.drawable.ic_like_fill else R.drawable.ic_like
                )

                // Example: with hasFirstTop false, the row at position 0 drops its spacer while
                // every later row keeps it.
                holder.binding.topPadding.visibility =
                    if (position == 0 && !hasFirstTop) View.GONE else View.VISIBLE

                holder.binding.layCommentImage.visibility =
                    if (commentData.pics.isNullOrEmpty() || commentData.isDelete == 1) View.GONE else View.VISIBLE
                if (!commentData.pics.isNullOrEmpty()) {
                    // The x and y values of the size returned by sizeZoom are treated as dp. They
                    // are truncated to Int and converted to pixels to give the load's target width
                    // and height.
                    val size = PhotoUtils.sizeZoom(commentData.pics, 126f, 152f)
                    // The query appended to the picture URL asks the image service for a copy
                    // scaled to fit within 360 by 360.
                    GlideEngine.createGlideEngine().loadImage(
                        context,
                        commentData.pics + "?x-oss-process=image/resize,m_lfit,w_360,h_360",
                        holder.binding.commentImage,
                        Utils.dpToPx(size.x.toInt()),
                        Utils.dpToPx(size.y.toInt())
                    )
                }
            }
        }).addItemType(1, object : OnMultiItemAdapterListener<CommentData.Record, SecondBind> {
            // Type 1 rows are records whose replyCommentId is neither null nor 0. They bind like
            // type 0 rows but have no top spacer, and they add the load-more link.
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SecondBind {
                val binding =
                    ItemMateCommentSecondBinding.inflate(LayoutInflater.from(context), parent, false)
                return SecondBind(binding)
            }

            override fun onBind(holder: SecondBind, position: Int, item: CommentData.Record?) {
                val commentData = item!!

                Constant.loadAvatar(AppManager.currentActivity(), commentData.headPic, holder.binding.avatar)
                holder.binding.name.text = commentData.nickName
                holder.binding.layAuthor.visibility =
                    if (authorId == commentData.userId) View.VISIBLE else View.GONE
                holder.binding.timeAddress.text =
                    "${Utils.formatTimeTextByComment(commentData.replyTime!!)} ${commentData.replyAddress}"

                holder.binding.reply.visibility = if(commentData.isDelete == 1) View.INVISIBLE else View.VISIBLE

                holder.binding.comment.movementMethod = CustomMovementMethod()
                holder.binding.comment.setParserConverter(
                    MentionTextParser(
                        commentData.atList ?: emptyList(),
                        onItemClick = { prefix: String, result: String ->
                            Constant.jumpTagPage(commentData.atList ?: emptyList(), prefix, result)
                        }
                    )
                )

                Constant.convertTextToEmoji(
                    context,
                    commentData.content ?: "",
                    20
                ) { spannable: SpannableStringBuilder ->
                    holder.binding.comment.text = spannable
                }
                holder.binding.comment.visibility =
                    if (commentData.content.isNullOrEmpty()) View.GONE else View.VISIBLE

                holder.binding.likeCount.text = commentData.likeCount.toString()
                holder.binding.ivLike.setImageResource(
                    if (commentData.isLike == 1) R.drawable.ic_like_fill else R.drawable.ic_like
                )

                // 判断是否需要显示图片
                holder.binding.layCommentImage.visibility =
                    if (commentData.pics.isNullOrEmpty() || commentData.isDelete == 1) View.GONE else View.VISIBLE
                if (!commentData.pics.isNullOrEmpty()) {
                    val size = PhotoUtils.sizeZoom(commentData.pics, 126f, 152f)
                    GlideEngine.createGlideEngine().loadImage(
                        context,
                        commentData.pics + "?x-oss-process=image/resize,m_lfit,w_360,h_360",
                        holder.binding.commentImage,
                        Utils.dpToPx(size.x.toInt()),
                        Utils.dpToPx(size.y.toInt())
                    )
                }

                // 处理加载更多
                if (position + 1 < data.size) {
                    // The link shows under a reply only when the next record has a replyCommentId
                    // of exactly 0 and this reply's hasNextSecond is true. Example: for records
                    // [A(0), r1, r2, B(0)] where r2.hasNextSecond is true, only r2 shows the link,
                    // because r1 is followed by a reply. If the next record has a null
                    // replyCommentId, or there is no next record, the link is hidden.
                    val second = getItem(position + 1)!!
                    holder.binding.tvLoadMore.visibility =
                        if (second.replyCommentId != null && second.replyCommentId == 0L && commentData.hasNextSecond) View.VISIBLE else View.GONE
                } else {
                    holder.binding.tvLoadMore.visibility = View.GONE
                }

            }
        }).onItemViewType { position, list ->
            if ((data[position].replyCommentId == null || data[position].replyCommentId != 0L) && data[position].replyCommentId != null) {
                // The condition reduces to replyCommentId being neither null nor 0, and such
                // records become reply rows. The else branch maps both null and 0 to top-level
                // rows.
                1
            } else {
                0
            }
        }
    }

    companion object

    /**
     * Each holder keeps its generated binding, so onBind can reach the row's views directly.
     */
    class FirstBind(val binding: ItemMateCommentFirstBinding) : RecyclerView.ViewHolder(binding.root)
    class SecondBind(val binding: ItemMateCommentSecondBinding) : RecyclerView.ViewHolder(binding.root)
}
