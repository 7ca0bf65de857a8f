/*
 * Binds note records to card views in a RecyclerView list that uses a single view type. The
 * listener registered in init inflates each card into a CardBind holder in onCreate. Its onBind
 * fills in the image pager and page counter, the time, the like and collection icons, the author
 * row and the mention-parsed title. loginInfo is read on every bind, and updateLoginInfo swaps it
 * and rebinds all items. getItemId derives ids from each record's noteId hash.
 */
package com.aldatro.ppsd.ui.adapter.note

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ItemNoteCardBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.adapter.ImagePagerAdapter
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.Utils
import java.util.UUID

/**
 * coverClickEnabled and isAuthor are passed through to every ImagePagerAdapter; coverClickEnabled
 * also decides whether the pager can be swiped.
 */
class NoteAdapter(
    data: List<NoteData.RecordsDTO>,
    val coverClickEnabled: Boolean = true,
    loginInfo: LoginInfo? = null,
    val isAuthor: Boolean = false
) :
    BaseMultiItemAdapter<NoteData.RecordsDTO>(data) {

    /**
     * The setter is private, so only updateLoginInfo replaces the value, and that method also
     * triggers a full rebind.
     */
    var loginInfo: LoginInfo? = loginInfo
        private set

    class CardBind(val binding: ItemNoteCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Remembers the callback registered on this holder's pager, so a recycled holder can
         * unregister it before the next bind. Without this, callbacks from earlier items would
         * pile up and write their own image counts into the indicator.
         */
        var pageCallback: ViewPager2.OnPageChangeCallback? = null
    }

    init {
        // Registers the only item type, 0, and onItemViewType maps every position to it.
        addItemType(
            0,
            object :
                OnMultiItemAdapterListener<NoteData.RecordsDTO, CardBind> {
                @SuppressLint("ClickableViewAccessibility")
                override fun onBind(holder: CardBind, position: Int, item: NoteData.RecordsDTO?) {
                    // The video badge shows only when video is non-null and non-empty.
                    holder.binding.ivIsVideo.visibility =
                        if (item?.video != null && item.video!!.isNotEmpty()) View.VISIBLE else View.GONE
                    // pics holds the image URLs joined by "|||"
                    val scaleImage = item?.pics!!.split("|||")
                    var fitCenter = true
                    if (scaleImage.isNotEmpty()) {
                        // Only the first image's entry drives the card size: calculateScaledSize
                        // scales it to screen width. A null result leaves the pager height
                        // untouched and turns off fitCenter.
                        val scaleSizeStr = scaleImage[0]
                        val scaleSize = PhotoUtils.calculateScaledSize(scaleSizeStr, Constant.screenWidth)
                        if (scaleSize != null) {
                            holder.binding.layImages.layoutParams.height = scaleSize.y.toInt()
                            fitCenter = scaleSize.fitCenter
                        } else {
                            fitCenter = false
                        }
                    }
                    // Each URL gets a query asking the image server for a copy that fits within
                    // 480 by 640, e.g. "a.jpg" becomes
                    // "a.jpg?x-oss-process=image/resize,m_lfit,w_480,h_640".
                    val imageList = scaleImage.map {
                        "$it?x-oss-process=image/resize,m_lfit,w_480,h_640"
                    }
                    val adapter =
                        ImagePagerAdapter(
                            imageList,
                            item,
                            coverClickEnabled,
                            fitCenter,
                            isAuthor,
                        ) {
                            // Tapping a page opens this note's detail screen.
                            Constant.jumpNoteDetail(item)
                        }
                    holder.binding.layIndicator.visibility =
                        if (scaleImage.size > 1) View.VISIBLE else View.GONE
                    holder.binding.imageViewPager.adapter = adapter
                    // Swiping is allowed only when cover clicks are enabled and there are at least
                    // two images.
                    holder.binding.imageViewPager.isUserInputEnabled =
                        coverClickEnabled && scaleImage.size > 1
                    // Keeps two pages on each side of the current one alive, so a small gallery is
                    // not re-created while swiping.
                    holder.binding.imageViewPager.offscreenPageLimit = 2
                    holder.pageCallback?.let { holder.binding.imageViewPager.unregisterOnPageChangeCallback(it) }
                    val pageCallback = object :
                        ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            // position is zero-based, so the second of three images shows "2/3".
                            holder.binding.indicatorCount.text =
                                "${position + 1}" + "/" + "${scaleImage.size}"
                        }
                    }
                    holder.pageCallback = pageCallback
                    holder.binding.imageViewPager.registerOnPageChangeCallback(pageCallback)

                    // A null createTimestamp is formatted as 0L, and the fixed suffix is appended.
                    holder.binding.time.text =
                        Utils.formatTimeTextByComment(item?.createTimestamp ?: 0L) + "发布"
                    holder.binding.state.visibility = View.GONE
                    // Only isLike equal to 1 selects the filled icon; any other value shows the
                    // default. isCollection follows the same rule.
                    holder.binding.btnLike.setImageResource(if (item.isLike == 1) R.drawable.ic_like_select else R.drawable.ic_like_default)
                    holder.binding.likeCount.text = item.likeCount.toString()

                    holder.binding.btnCollection.setImageResource(if (item.isCollection == 1) R.drawable.ic_collection_select else R.drawable.ic_collection_default)
                    // The note counts as the logged-in user's own when its avatar URL equals the
                    // user's headPic. Then the user's current avatar and nickname are shown;
                    // otherwise the creator's avatar is loaded at 40dp square with the creator's
                    // nickname.
                    if (loginInfo != null) {
                        if (item.createHeadPic == loginInfo?.headPic) {
                            //显示自己头像昵称
                            Constant.loadAvatar(
                                AppManager.currentActivity(),
                                loginInfo?.headPic,
                                holder.binding.ivAvatar
                            )
                            holder.binding.name.text = loginInfo?.nickName
                        } else {
                            GlideEngine.createGlideEngine().loadImage(
                                context,
                                item.createHeadPic,
                                holder.binding.ivAvatar,
                                Utils.dpToPx(40),
                                Utils.dpToPx(40)
                            )
                            holder.binding.name.text = item.createNickName
                        }
                    } else {
                        GlideEngine.createGlideEngine().loadImage(
                            context,
                            item.createHeadPic,
                            holder.binding.ivAvatar,
                            Utils.dpToPx(40),
                            Utils.dpToPx(40)
                        )
                        holder.binding.name.text = item.createNickName
                    }

                    // A null atList becomes an empty list. Tapping a mention forwards its type and
                    // rateId, together with the note's relationEventId, to the tag page.
                    val parser = MentionTextParser(item?.atList ?: listOf(), item?.relationEventName) { type,rateId ->
                        Constant.jumpTagPage(item?.atList ?: listOf(), type ,rateId,item.relationEventId)
                    }
                    holder.binding.title.setParserConverter(parser)
                    var fixTitle = item?.title
                    if (fixTitle == null) fixTitle = ""
                    // Titles containing the emoji marker are converted at size 15, and the result
                    // is set through the callback; plain titles are set directly.
                    if (fixTitle.contains("⎨default|")) {
                        Constant.convertTextToEmoji(context, fixTitle, 15) { toEmoji ->
                            holder.binding.title.text = toEmoji
                        }
                    } else {
                        holder.binding.title.text = fixTitle
                    }
                    // Visibility checks the raw title, so a null or empty title hides the view
                    // even though an empty string was set above.
                    holder.binding.title.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                    holder.binding.title.maxLines = 1
                    holder.binding.title.ellipsize = TextUtils.TruncateAt.END

                    holder.binding.layMate.visibility = View.GONE
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): CardBind {
                    return CardBind(
                        ItemNoteCardBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                }
            }
        ).onItemViewType { _, _ -> 0 }
    }

    /**
     * The id for a record is its noteId's hashCode widened to Long, e.g. a hash of 96354 gives
     * 96354L. A null item or noteId gives 0L, so such records all share one id.
     */
    override fun getItemId(position: Int): Long {
        if (items.isEmpty()) {
            // With no items, a hash of a fresh random UUID is returned, so the value differs on
            // every call.
            return Utils.hashString(UUID.randomUUID().toString())
        }
        return items[position]?.noteId?.hashCode()?.toLong() ?: 0L
    }

    fun updateLoginInfo(info: LoginInfo) {
        this.loginInfo = info
        // Rebinds every item so each card re-runs the own-note avatar check against the new login
        // info.
        notifyDataSetChanged()
    }

    companion object
}
