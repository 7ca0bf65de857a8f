/*
 * Renders a flat list of comment records in which top-level comments and their replies are
 * interleaved, and picks a layout for each row. The view-type selector gives type 0 to records
 * whose replyCommentId is null or 0, and type 1 to all others. Each type has its own listener that
 * inflates and fills its binding. Both binders fill the same fields in the same way, and the reply
 * binder also checks the following row to decide whether to show a load-more link. authorId is
 * read on every bind, so rows bound before it is set show no author badge until they are rebound.
 */
package com.aldatro.ppsd.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.CommentData.Record
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.databinding.ItemCommentFirstBinding
import com.aldatro.ppsd.databinding.ItemCommentSecondBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod

/**
 * hasFirstTop only changes the top padding of row 0, and originPage is passed on to the navigation
 * that runs when a mention is tapped.
 */
class CommentAdapter(data: MutableList<Record>, hasFirstTop: Boolean = false, originPage: OriginPage? = null) :
    BaseMultiItemAdapter<Record>(data) {
    companion object

    /**
     * Compared with each record's userId to show the author badge; when both are null they count
     * as equal.
     */
    var authorId: String? = null

    init {
        addItemType(0, object : OnMultiItemAdapterListener<Record, FirstBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FirstBind {
                val binding = ItemCommentFirstBinding.inflate(LayoutInflater.from(context), parent, false)
                return FirstBind(binding)
            }

            override fun onBind(holder: FirstBind, position: Int, item: Record?) {
                val activity = AppManager.currentActivity()
                // The item must be non-null because of the !! here. The avatar is loaded with
                // AppManager's current activity, not the adapter context.
                Constant.loadAvatar(activity, item!!.headPic, holder.binding.avatar)
                holder.binding.name.text = item.nickName
                holder.binding.layAuthor.visibility = if (this@CommentAdapter.authorId == item.userId) {
                    VISIBLE
                } else {
                    GONE
                }
                // replyTime must be non-null, or the !! throws; the formatted time is followed by
                // a space and the reply address.
                holder.binding.timeAddress.text =
                    Utils.formatTimeTextByComment(item.replyTime!!) + " " + item.replyAddress
                // A deleted record (isDelete == 1) keeps the like button's space but hides the
                // button, and shows a fixed placeholder instead of its content.
                holder.binding.btnLike.visibility = if (item.isDelete == 1) INVISIBLE else VISIBLE
                if (item.isDelete == 1) {
                    holder.binding.comment.text = "该评论已删除"
                } else {
                    // For a live comment, the text view gets a custom movement method and a
                    // mention parser built from atList, or an empty list when atList is null. A
                    // tap passes the parser's two values to Constant.jumpTagPage together with
                    // atList and originPage.
                    holder.binding.comment.movementMethod = CustomMovementMethod()
                    holder.binding.comment.setParserConverter(
                        MentionTextParser(item.atList ?: emptyList()) { s, a ->
                            Constant.jumpTagPage(item.atList ?: emptyList(), s, a, originPage = originPage)
                        }
                    )
                    // Content is converted with emoji at size 20, and the text is set inside the
                    // callback instead of from a return value.
                    Constant.convertTextToEmoji(context, item.content ?: "", 20) {
                        holder.binding.comment.text = it
                    }
                }
                // Visibility depends only on content, not on isDelete, so a deleted record with
                // empty content shows nothing here.
                holder.binding.comment.visibility =
                    if (item.content.isNullOrEmpty()) GONE else VISIBLE
                holder.binding.likeCount.text = item.likeCount.toString()
                // Only isLike == 1 selects the active icon; any other value gets the grey one.
                holder.binding.ivLike.setImageResource(if (item.isLike == 1) R.mipmap.icon_like_on else R.mipmap.icon_link_gray)
                // Padding is hidden only for row 0 when hasFirstTop is false; every other row
                // keeps it.
                holder.binding.topPadding.visibility = if (position == 0 && !hasFirstTop) GONE else VISIBLE
                // Visibility is set in both branches so that a recycled holder doesn't keep a
                // previous record's image.
                holder.binding.layCommentImage.visibility =
                    if (item.pics.isNullOrEmpty()) GONE else VISIBLE
                if (!item.pics.isNullOrEmpty()) {
                    // The size from PhotoUtils.sizeZoom, given the bounds 126 and 152, goes
                    // through dpToPx to become the requested load size, while the URL carries a
                    // resize query.
                    val size = PhotoUtils.sizeZoom(item.pics!!, 126f, 152f)
                    val engine = GlideEngine.createGlideEngine()
                    engine.loadImage(
                        this@CommentAdapter.context,
                        item.pics + "?x-oss-process=image/resize,m_lfit,w_360,h_360", // 限制长宽都不超过360
                        holder.binding.commentImage,
                        Utils.dpToPx(size.x.toInt()),
                        Utils.dpToPx(size.y.toInt())
                    )
                }
            }

        })
            .addItemType(1, object : OnMultiItemAdapterListener<Record, SecondBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SecondBind {
                    val binding = ItemCommentSecondBinding.inflate(LayoutInflater.from(context), parent, false)
                    return SecondBind(binding)
                }

                // Fills a reply row just as the type-0 binder does, except that it has no top
                // padding and may show a load-more link.
                override fun onBind(holder: SecondBind, position: Int, item: Record?) {
                    val activity = AppManager.currentActivity()
                    Constant.loadAvatar(activity, item!!.headPic, holder.binding.avatar)
                    holder.binding.name.text = item.nickName
                    holder.binding.layAuthor.visibility = if (this@CommentAdapter.authorId == item.userId) {
                        VISIBLE
                    } else {
                        GONE
                    }
                    holder.binding.timeAddress.text =
                        Utils.formatTimeTextByComment(item.replyTime!!) + " " + item.replyAddress
                    holder.binding.btnLike.visibility = if (item.isDelete == 1) INVISIBLE else VISIBLE
                    if (item.isDelete == 1) {
                        holder.binding.comment.text = "该评论已删除"
                    } else {
                        holder.binding.comment.movementMethod = CustomMovementMethod()
                        holder.binding.comment.setParserConverter(
                            MentionTextParser(item.atList ?: emptyList()) { s, a ->
                                Constant.jumpTagPage(item.atList ?: emptyList(), s, a, originPage = originPage)
                            }
                        )
                        Constant.convertTextToEmoji(context, item.content ?: "", 20) {
                            holder.binding.comment.text = it
                        }
                    }
                    holder.binding.comment.visibility =
                        if (item.content.isNullOrEmpty()) GONE else VISIBLE
                    holder.binding.likeCount.text = item.likeCount.toString()
                    holder.binding.ivLike.setImageResource(if (item.isLike == 1) R.mipmap.icon_like_on else R.mipmap.icon_link_gray)
                    holder.binding.layCommentImage.visibility =
                        if (item.pics.isNullOrEmpty()) GONE else VISIBLE
                    if (!item.pics.isNullOrEmpty()) {
                        val size = PhotoUtils.sizeZoom(item.pics!!, 126f, 152f)
                        val engine = GlideEngine.createGlideEngine()
                        engine.loadImage(
                            this@CommentAdapter.context,
                            item.pics + "?x-oss-process=image/resize,m_lfit,w_360,h_360", // 限制长宽都不超过360
                            holder.binding.commentImage,
                            Utils.dpToPx(size.x.toInt()),
                            Utils.dpToPx(size.y.toInt())
                        )
                    }

                    // The link shows on a reply only when the next row is top-level
                    // (replyCommentId null or 0) and this reply has hasNextSecond set, which makes
                    // it the last reply before the next top-level comment. For example, with rows
                    // [A top, B reply, C top], the link appears under B when B.hasNextSecond is
                    // true. The last row never shows it.
                    if (position + 1 < data.size) {
                        holder.binding.tvLoadMore.visibility =
                            if ((getItem(position + 1)!!.replyCommentId ?: 0L) == 0L && item.hasNextSecond) VISIBLE else GONE
                    } else {
                        holder.binding.tvLoadMore.visibility = GONE
                    }
                }

            })
            .onItemViewType { position, list ->
                if (data[position].replyCommentId == 0L || data[position].replyCommentId == null) 0 else 1
            }
    }

    /**
     * The binding is exposed so that onBind can write to the views directly.
     */
    class FirstBind(val binding: ItemCommentFirstBinding) : RecyclerView.ViewHolder(binding.root)

    class SecondBind(val binding: ItemCommentSecondBinding) : RecyclerView.ViewHolder(binding.root)
}
