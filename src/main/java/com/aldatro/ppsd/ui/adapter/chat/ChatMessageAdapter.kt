/*
 * Binds chat message rows for a RecyclerView through a multi-type adapter: each RMMessageModel
 * goes to a sending layout (type 0) or a receiving layout (type 1) according to its isSend flag.
 * Each layout's onBind first hides every content block, then reveals only the block that matches
 * msgType and fills it from the JSON in item.data. Both bind paths read adapter-wide state set
 * from outside: mChatType decides whether names show, isMultiSelect and multiSelectList drive the
 * selection icons, eventSpace adds a top spacer, and newMessagePosition marks the new-message
 * divider on received rows. Upload progress arrives through updateImageUploadProgress and
 * updateVideoUploadProgress, which record a percentage per messageId and refresh that row. The
 * sending bind reads those entries and discards each one once its message status is no longer the
 * uploading value 0.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.AtData
import com.aldatro.ppsd.bean.chat.MentionTextChatUserParser
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.databinding.ItemChatMessageReceiverBinding
import com.aldatro.ppsd.databinding.ItemChatMessageSenderBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.socket.WsMessageManager.MsgType
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 聊天
 */
class ChatMessageAdapter (data: List<RMMessageModel>) :
    BaseMultiItemAdapter<RMMessageModel>(data) {

    /**
     * Registers the two row types and the rule that picks between them; the numbers passed to
     * addItemType are the same values onItemViewType returns below, which is how each model
     * reaches one of these two listeners.
     */
    init {
        //0发射  1接收
        addItemType(
            0,
            object : OnMultiItemAdapterListener<RMMessageModel, SenderBind> {
                // Rebinds a recycled sending row from scratch; each view whose look depends on the
                // message is set on every call, because the holder may still show a previous
                // message's state.
                @SuppressLint("SetTextI18n")
                override fun onBind(holder: SenderBind, position: Int, item: RMMessageModel?) {
                    holder.binding.apply {

                        // The qualified name reads the adapter flag, since the binding scope also
                        // has a view named eventSpace; e.g. after setEventPage(true), position 0
                        // shows the spacer and position 1 does not.
                        eventSpace.visibility = if (this@ChatMessageAdapter.eventSpace == true && position == 0) View.VISIBLE else View.GONE
                        // Hidden first so that rows with a status above 0 show no status area; the
                        // block after the type switch reopens it only for status 0 or below.
                        layMessageStatus.visibility = View.GONE

                        //系统消息隐藏内容区域
                        layContent.visibility =
                            if (item?.msgType == MsgType.SYSTEM.code || item?.msgType == MsgType.REVOKE_TEXT.code) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }

                        // The timestamp label is visible only for messages marked as the head of a
                        // time group; its text is filled a few lines below under the same flag.
                        tvMessageTime.visibility =
                            if (item?.isTimeHead!!) View.VISIBLE else View.GONE

                        // Any chat type other than "S" is treated as a group, which shows the
                        // sender name row; e.g. "S" hides it and any other string shows it.
                        val isGroupMessage = mChatType != "S"
                        layName.visibility = if (isGroupMessage) View.VISIBLE else View.GONE

                        // formatTimeTextByChat receives the raw sendTime and runs only when the
                        // label is shown.
                        if (item?.isTimeHead == true) {
                            tvMessageTime.text =
                                Utils.formatTimeTextByChat(item.sendTime!!)
                        }

                        //个人信息
                        if (item?.anonymous != null) {
                            // The anonymous field is a |||-separated record whose index 1 is the
                            // displayed name and index 2 the avatar URL, e.g. "x|||Name|||url"
                            // gives the name Name and the avatar url.
                            val anonymous = item.anonymous?.split("|||")
                            GlideEngine.createGlideEngine().loadImage(
                                context, anonymous?.get(2) ?: "",
                                ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
                            )
                            tvName.text = anonymous?.get(1) ?: ""
                        } else {
                            // Without an anonymous record, the avatar and nickname stored on the
                            // message itself are used instead.
                            if (item?.avatarUrl != null) {
                                GlideEngine.createGlideEngine().loadImage(
                                    context, item.avatarUrl,
                                    ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
                                )
                            }
                            // The nickname is written only when the name row is visible, which is
                            // the case in group chats.
                            if (layName.visibility == View.VISIBLE) {
                                tvName.text = item?.nickname ?: ""
                            }
                        }

                        //多选
                        holder.binding.ivMessageMultiSelect.visibility =
                            if (isMultiSelect) View.VISIBLE else View.GONE

                        // All content blocks are hidden before the switch, so only the block
                        // chosen by msgType is reopened below; without this reset a recycled row
                        // would keep the block of the message it showed before.
                        holder.binding.layMessageText.visibility = View.GONE
                        holder.binding.layMessageImage.visibility = View.GONE
                        holder.binding.layMessageVideo.visibility = View.GONE
                        holder.binding.layMessageVoice.visibility = View.GONE
                        holder.binding.ivMessageEmoji.visibility = View.GONE
                        holder.binding.layMessageLocation.visibility = View.GONE
                        holder.binding.layMessageNote.visibility = View.GONE
                        holder.binding.layMessageEvent.visibility = View.GONE
                        holder.binding.layMessageUserCard.visibility = View.GONE
                        holder.binding.tvMessageSystem.visibility = View.GONE
                        // Any exception thrown while decoding item.data or filling a block is
                        // printed and swallowed, so the row keeps whatever was set before the
                        // failure and binding continues with the status and selection steps.
                        try {
                            when (item?.msgType) {

                                MsgType.TEXT.code -> {
                                    holder.binding.layMessageText.visibility = View.VISIBLE
                                    // On a text message, item.data carries a JSON list of mention
                                    // records; when the decoded list is non-empty, a
                                    // MentionTextChatUserParser with an empty click handler is
                                    // installed on the text view before the text is set.
                                    if (item.data != null) {
                                        val typeListType = object : TypeToken<List<AtData>>() {}.type
                                        val atDatas = gson.fromJson<List<AtData>>(item.data, typeListType)
                                        if (!atDatas.isNullOrEmpty()) {
                                            val userParser = MentionTextChatUserParser(atDatas) { _, _ -> }
                                            tvMessageText.setParserConverter(userParser)
                                        }
                                    }
                                    // Emoji markers in the message text are converted
                                    // asynchronously in form; the styled result arrives through
                                    // the callback and replaces the text view's content.
                                    Constant.convertTextToEmoji(context, item.msg ?: "", 19) { result ->
                                        holder.binding.tvMessageText.text = result
                                    }
                                }

                                MsgType.IMAGE.code -> {
                                    holder.binding.layMessageImage.visibility = View.VISIBLE
                                    // item.data is decoded as SendMessage.Image; a null or empty
                                    // url skips both sizing and loading.
                                    val json = gson.fromJson(item.data, SendMessage.Image::class.java)
                                    //图片url
                                    val ivImageUrl = json.url ?: ""
                                    //图片大小
                                    if (ivImageUrl.isNotEmpty()) {
                                        // The returned x and y are treated as dp, converted to
                                        // pixels, and used both for the container's layout size
                                        // and for the size Glide loads the image at.
                                        val photoSize = PhotoUtils.sizeZoom(ivImageUrl, 126f, 152f)
                                        holder.binding.layMessageImage.layoutParams.width =
                                            Utils.dpToPx(photoSize.x.toInt())
                                        holder.binding.layMessageImage.layoutParams.height =
                                            Utils.dpToPx(photoSize.y.toInt())
                                        //加载图片
                                        GlideEngine.createGlideEngine().loadImage(
                                            context, ivImageUrl,
                                            holder.binding.ivMessageImage,
                                            Utils.dpToPx(photoSize.x.toInt()), Utils.dpToPx(photoSize.y.toInt())
                                        )
                                    }
                                    // Status 0 marks an upload still running; the dark mask and
                                    // the percentage label appear only in that state.
                                    val isUploading = item.status == 0
                                    // 显示/隐藏遮罩和进度
                                    holder.binding.viewImageUploadMask.visibility = if (isUploading) View.VISIBLE else View.GONE
                                    holder.binding.tvImageUploadProgress.visibility = if (isUploading) View.VISIBLE else View.GONE
                                    if (isUploading) {
                                        // Progress comes from the map filled by
                                        // updateImageUploadProgress; before the first report
                                        // arrives, the label reads 0%.
                                        val progress = imageUploadProgressMap[item.messageId] ?: 0
                                        holder.binding.tvImageUploadProgress.text = "$progress%"
                                    } else {
                                        // 上传完成后清除进度记录
                                        imageUploadProgressMap.remove(item.messageId)
                                    }
                                }

                                MsgType.VIDEO.code -> {
                                    holder.binding.layMessageVideo.visibility = View.VISIBLE
                                    // Video metadata is decoded from item.data; only a non-empty
                                    // thumbUrl triggers sizing and thumbnail loading.
                                    val json = gson.fromJson(
                                        item.data,
                                        SendMessage.Video::class.java
                                    )
                                    //图片url
                                    if (!json.thumbUrl.isNullOrEmpty()) {
                                        // The video box is sized from thumbUrl in dp, while the
                                        // picture itself is set from thumbLocalUrl through
                                        // Constant.saveThumbUrl, which also receives the current
                                        // activity and the message id.
                                        val photoSize = PhotoUtils.videoSizeZoom(json.thumbUrl, 126f, 122f)
                                        holder.binding.layMessageVideo.layoutParams.width =
                                            Utils.dpToPx(photoSize.x.toInt())
                                        holder.binding.layMessageVideo.layoutParams.height =
                                            Utils.dpToPx(photoSize.y.toInt())
                                        Constant.saveThumbUrl(
                                            AppManager.currentActivity(),
                                            json.thumbLocalUrl, holder.binding.ivMessageVideo,item.messageId
                                        )
                                    }

                                    // Same upload rule as images, but read from the separate video
                                    // map; the play icon always takes the opposite visibility of
                                    // the mask.
                                    val isUploading = item.status == 0
                                    holder.binding.viewVideoUploadMask.visibility = if (isUploading) View.VISIBLE else View.GONE
                                    holder.binding.tvVideoUploadProgress.visibility = if (isUploading) View.VISIBLE else View.GONE
                                    // 播放图标：上传完成后显示，上传中隐藏
                                    holder.binding.ivVideoPlay.visibility = if (isUploading) View.GONE else View.VISIBLE
                                    if (isUploading) {
                                        // Defaults to 0% until updateVideoUploadProgress has
                                        // reported for this messageId.
                                        val progress = videoUploadProgressMap[item.messageId] ?: 0
                                        holder.binding.tvVideoUploadProgress.text = "$progress%"
                                    } else {
                                        // 上传完成后清除进度记录
                                        videoUploadProgressMap.remove(item.messageId)
                                    }
                                }

                                MsgType.VOICE.code -> {
                                    holder.binding.layMessageVoice.visibility = View.VISIBLE
                                    // 根据状态选择GIF
                                    if (item.isVoicePlay) {
                                        // The same drawable is loaded as an animated GIF while
                                        // isVoicePlay is true and as a still bitmap otherwise, so
                                        // flipping the flag and rebinding starts or stops the wave
                                        // animation.
                                        GlideApp.with(context)
                                            .asGif()
                                            .load(R.drawable.voice_play)
                                            .into(holder.binding.ivVoiceWave)
                                    } else {
                                        // 停止播放后显示静态图片
                                        GlideApp.with(context)
                                            .asBitmap()
                                            .load(R.drawable.voice_play)
                                            .into(holder.binding.ivVoiceWave)
                                    }
                                    // The label shows the duration followed by a double quote
                                    // mark; e.g. a duration of 12 gives 12" and a missing duration
                                    // gives 0".
                                    val json = gson.fromJson(
                                        item.data,
                                        SendMessage.Voice::class.java
                                    )
                                    json?.let { voice ->
                                        holder.binding.tvMessageVoice.text =
                                            "${voice.duration ?: 0}\""
                                    }
                                }

                                MsgType.EMOJI.code -> {
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.Emoji::class.java
                                        )
                                        // face is a |-separated pair of kind and name, e.g.
                                        // "default|[smile]" splits into "default" and "[smile]"; a
                                        // face with no | has no second field, and the resulting
                                        // exception is absorbed by the catch below.
                                        val value = json.face!!.split("|")
                                        if (value[0] == "default") {
                                            val emojiName = value[1]
                                            // 去除字符中的所有 [ 和 ] 符号
                                            val formattedEmojiName = emojiName.replace(Regex("[\\[\\]]"), "")
                                            // The bracket-free name, e.g. smile, is looked up in
                                            // the preloaded emoji resource cache.
                                            val resourceId = Constant.emojiResourceCache[formattedEmojiName]
                                            // A cached resource is shown as an image; otherwise
                                            // the bracketed name is shown as text in the text
                                            // block.
                                            if (resourceId != null) {
                                                holder.binding.ivMessageEmoji.visibility = View.VISIBLE
                                                holder.binding.ivMessageEmoji.setImageResource(resourceId)
                                            } else {
                                                holder.binding.layMessageText.visibility = View.VISIBLE
                                                holder.binding.tvMessageText.text = "[${value[1]}]"
                                            }
                                        } else {
                                            // 处理非默认表情类型
                                            holder.binding.layMessageText.visibility = View.VISIBLE
                                            // Non-default kinds are always rendered as bracketed
                                            // text taken from the second field.
                                            holder.binding.tvMessageText.text = "[${value[1]}]"
                                        }
                                    }
                                }

                                MsgType.LOCATION.code -> {
                                    holder.binding.layMessageLocation.visibility =
                                        View.VISIBLE
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.Location::class.java
                                        )
                                        // The static map request puts longitude before latitude,
                                        // joined by an encoded comma, with a fixed zoom and image
                                        // size and the web API key read from string resources.
                                        val url =
                                            "https://restapi.amap.com/v3/staticmap?location=" +
                                                    json.longitude + "%2C" + json.latitude +
                                                    "&zoom=14&size=500*200&key=" + context.getString(R.string.AMAP_WEB_API_KEY)
                                        //加载图片
                                        GlideEngine.createGlideEngine().loadImage(
                                            context, url,
                                            holder.binding.ivMessageLocation,
                                            Utils.dpToPx(160), Utils.dpToPx(160)
                                        )

                                        // A missing name or address shows as empty text rather
                                        // than leaving stale text from a recycled row.
                                        holder.binding.tvMessageLocationName.text = json.name ?: ""
                                        holder.binding.tvMessageLocationAddress.text = json.address ?: ""
                                    }
                                }

                                MsgType.REVOKE_TEXT.code -> {
                                    holder.binding.tvMessageSystem.visibility = View.VISIBLE
                                    // LinkMovementMethod is required for the clickable span built
                                    // below to receive taps.
                                    holder.binding.tvMessageSystem.movementMethod = LinkMovementMethod.getInstance()
                                    // 撤回3分钟内可重新编辑
                                    var isClickable = true
                                    if (item.data != null) {
                                        // Elapsed milliseconds are reduced to whole minutes by
                                        // integer division, so 179000 ms gives 2 and 239000 ms
                                        // gives 3, both clickable, while 240000 ms gives 4 and is
                                        // not; a revoke without data is never clickable.
                                        isClickable = (System.currentTimeMillis() - item.sendTime!!) / (60 * 1000) <= 3
                                    } else {
                                        isClickable = false
                                    }
                                    // The edit link text is appended only while the message is
                                    // clickable; the message text falls back to the revoke string
                                    // resource when msg is null.
                                    val displayText = if (isClickable) {
                                        "${item.msg ?: context.getString(R.string.message_revoke)} ⎨重新编辑⎬"
                                    } else {
                                        item.msg ?: context.getString(R.string.message_revoke)
                                    }

                                    // linkSpannableString colours the link part and runs the
                                    // lambda on tap, which posts event code 63 carrying item.data
                                    // on XEventBus for subscribers to handle.
                                    holder.binding.tvMessageSystem.text = Constant.linkSpannableString(
                                        displayText, ContextCompat.getColor(context, R.color.text_151515)
                                    ) {
                                        XEventBus.getDefault()
                                            .post(XEventData(63, item.data))
                                    }
                                }
                                // System text goes through linkSpannableString with a colour
                                // chosen by isAnonymousMode and no click action.
                                MsgType.SYSTEM.code -> {
                                    holder.binding.tvMessageSystem.visibility = View.VISIBLE
                                    holder.binding.tvMessageSystem.text = Constant.linkSpannableString(
                                        item.msg ?:"", ContextCompat.getColor(
                                            context, if (isAnonymousMode) R.color.text_E83333 else R.color.text_0083FE
                                        )
                                    )
                                }

                                MsgType.NOTE.code -> {
                                    holder.binding.layMessageNote.visibility = View.VISIBLE
                                    // The video marker is reset before decoding so it stays hidden
                                    // when data is absent.
                                    holder.binding.ivMessageNoteIsVideo.visibility = View.GONE
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.Note::class.java
                                        )
                                        //加载图片
                                        GlideEngine.createGlideEngine().loadImage(
                                            context, json.noteCover,
                                            holder.binding.ivMessageNoteCover,
                                            Utils.dpToPx(160), Utils.dpToPx(160)
                                        )

                                        // The note author's avatar and nickname come from fields
                                        // on the message model, not from the decoded note JSON.
                                        GlideEngine.createGlideEngine().loadImage(
                                            context, item.messageDataAvatarUrl,
                                            holder.binding.ivMessageNoteAvatar,
                                            Utils.dpToPx(40), Utils.dpToPx(40)
                                        )
                                        holder.binding.tvMessageNoteUserName.text =
                                            item.messageDataNickname ?: ""
                                        holder.binding.tvMessageNoteTitle.text = json.noteTitle ?: ""

                                        // An empty title hides its view instead of leaving a blank
                                        // line in the card.
                                        holder.binding.tvMessageNoteTitle.visibility = if (!json.noteTitle.isNullOrEmpty()) View.VISIBLE else View.GONE

                                        holder.binding.ivMessageNoteIsVideo.visibility = if (json.isVideo == true) View.VISIBLE else View.GONE
                                    }
                                }
                                // Both event message codes share one layout; the join button is
                                // hidden on every bind here, and the summary stays hidden unless
                                // one is present.
                                MsgType.EVENT.code, MsgType.EVENT_INVITATION.code -> {
                                    holder.binding.layMessageEvent.visibility = View.VISIBLE
                                    holder.binding.btnMessageEvenJoin.visibility = View.GONE
                                    holder.binding.tvMessageEventContent.visibility = View.GONE
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.Event::class.java
                                        )
                                        // coverImages holds |||-separated URLs, and only the first
                                        // one is loaded as the cover.
                                        val coverImage = json.coverImages?.split("|||")
                                        if (!coverImage.isNullOrEmpty()) {
                                            //加载图片
                                            GlideEngine.createGlideEngine().loadImage(
                                                context, coverImage.first(),
                                                holder.binding.ivMessageEventCover,
                                                Utils.dpToPx(160), Utils.dpToPx(160)
                                            )
                                        }

                                        holder.binding.tvMessageEventTitle.text = json.title ?: ""

                                        if (!json.summary.isNullOrEmpty()) {
                                            holder.binding.tvMessageEventContent.visibility = View.VISIBLE
                                            holder.binding.tvMessageEventContent.text = json.summary ?: ""
                                        }
                                    }
                                }

                                MsgType.USER_CARD.code -> {
                                    holder.binding.layMessageUserCard.visibility = View.VISIBLE
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.UserCard::class.java
                                        )

                                        GlideEngine.createGlideEngine().loadImage(
                                            context, json?.headPic,
                                            holder.binding.ivMessageUserCardAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
                                        )

                                        holder.binding.tvMessageUserCardName.text = json?.nickName ?:""
                                        // Counts default to 0 and pass through Utils.formatNumber
                                        // before the fans and notes labels are prefixed.
                                        holder.binding.tvMessageUserCardFansCount.text =
                                            "粉丝 ${Utils.formatNumber(json?.fansCount ?:0)}"
                                        holder.binding.tvMessageUserCardNoteCount.text =
                                            "笔记 ${Utils.formatNumber(json?.noteCount ?: 0)}"

                                        holder.binding.tvMessageUserCardContent.text = json.personSignature ?:""
                                        // The signature view is shown only when the decoded
                                        // personSignature is non-empty.
                                        holder.binding.tvMessageUserCardContent.visibility = if (!json.personSignature.isNullOrEmpty()) View.VISIBLE else View.GONE
                                    }
                                }

                                else -> {
                                    // Unknown msgType values fall back to a fixed unsupported-type
                                    // notice in the text block.
                                    holder.binding.layMessageText.visibility = View.VISIBLE
                                    holder.binding.tvMessageText.text = "暂不支持该消息类型"
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // 消息发送状态显示
                        if (item?.status!! <= 0) {
                            holder.binding.layMessageStatus.visibility = View.VISIBLE
                            // The indeterminate spinner is tinted with SRC_IN so that only its
                            // drawn pixels take the theme colour.
                            holder.binding.progressSending.indeterminateDrawable.setColorFilter(
                                ContextCompat.getColor(context, R.color.background_3760FF),
                                PorterDuff.Mode.SRC_IN
                            )
                            // 发送中图标显示
                            holder.binding.progressSending.visibility =
                                if (item.status == 0) View.VISIBLE else View.GONE
                            // 失败图标显示
                            holder.binding.ivMessageError.visibility =
                                if (item.status == -1) View.VISIBLE else View.GONE
                        }
                        //多选
                        if (isMultiSelect) {
                            // The check icon depends on whether this adapter position is in
                            // multiSelectList, as toggled by multiSelectClick.
                            holder.binding.ivMessageMultiSelect.setImageResource(
                                if (multiSelectList.contains(position)) {
                                    R.mipmap.ic_meet_privilege_select
                                } else {
                                    R.mipmap.ic_choice_nocheck
                                }
                            )
                        }
                    }
                }

                // Inflates the sending layout without attaching it to the parent, leaving
                // attachment to RecyclerView.
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): SenderBind {
                    return SenderBind(
                        ItemChatMessageSenderBinding.inflate(
                            LayoutInflater.from(context), parent, false
                        )
                    )
                }
            })
        //1接收
        addItemType(
            1,
            object : OnMultiItemAdapterListener<RMMessageModel, ReceiverBind> {
                // Rebinds a receiving row; it mirrors the sending path except that it has no
                // status area or upload overlays, shows a new-message divider, renders revokes as
                // plain text and adds a mate card type.
                override fun onBind(holder: ReceiverBind, position: Int, item: RMMessageModel?) {
                    holder.binding.apply {

                        // The mate card is hidden on every bind and reopened only for
                        // LOCAL_MATE_INFO messages.
                        layMate.visibility = View.GONE
                        // Same first-row spacer rule as sending rows, reading the adapter flag
                        // through the qualified name.
                        eventSpace.visibility = if (this@ChatMessageAdapter.eventSpace == true && position == 0) View.VISIBLE else View.GONE

                        // 显示/隐藏新消息提示
                        layNewMessage.visibility = if (newMessagePosition == position) View.VISIBLE else View.GONE

                        //系统消息隐藏内容区域
                        layContent.visibility =
                            if (item?.msgType == MsgType.SYSTEM.code || item?.msgType == MsgType.REVOKE_TEXT.code) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }

                        // The timestamp label follows the same time-head flag as on sending rows.
                        tvMessageTime.visibility =
                            if (item?.isTimeHead!!) View.VISIBLE else View.GONE

                        // Group detection again compares against "S", so in group chats the sender
                        // name of received messages is shown.
                        val isGroupMessage = mChatType != "S"
                        layName.visibility = if (isGroupMessage) View.VISIBLE else View.GONE


                        if (item?.isTimeHead == true) {
                            tvMessageTime.text =
                                Utils.formatTimeTextByChat(item.sendTime!!)
                        }

                        //个人信息
                        if (item?.anonymous != null) {
                            // Anonymous records use the same ||| layout on this side: index 1 for
                            // the name and index 2 for the avatar.
                            val anonymous = item.anonymous?.split("|||")
                            GlideEngine.createGlideEngine().loadImage(
                                context, anonymous?.get(2) ?: "",
                                ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
                            )
                            tvName.text = anonymous?.get(1) ?: ""
                        } else {
                            if (item?.avatarUrl != null) {
                                GlideEngine.createGlideEngine().loadImage(
                                    context, item.avatarUrl,
                                    ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
                                )
                            }
                            if (layName.visibility == View.VISIBLE) {
                                tvName.text = item?.nickname ?: ""
                            }
                        }

                        //多选
                        holder.binding.ivMessageMultiSelect.visibility =
                            if (isMultiSelect) View.VISIBLE else View.GONE

                        // Every content block is reset here too; LOCAL_MATE_INFO additionally
                        // hides layContent itself.
                        holder.binding.layMessageText.visibility = View.GONE
                        holder.binding.layMessageImage.visibility = View.GONE
                        holder.binding.layMessageVideo.visibility = View.GONE
                        holder.binding.layMessageVoice.visibility = View.GONE
                        holder.binding.ivMessageEmoji.visibility = View.GONE
                        holder.binding.layMessageLocation.visibility = View.GONE
                        holder.binding.layMessageNote.visibility = View.GONE
                        holder.binding.layMessageEvent.visibility = View.GONE
                        holder.binding.layMessageUserCard.visibility = View.GONE
                        holder.binding.tvMessageSystem.visibility = View.GONE
                        // Failures inside the switch are printed and do not stop the multi-select
                        // icon update that follows.
                        try {

                            when (item?.msgType) {

                                MsgType.TEXT.code -> {
                                    holder.binding.layMessageText.visibility = View.VISIBLE
                                    // Mentions are applied exactly as for sent text, with a parser
                                    // installed only for a non-empty decoded list.
                                    if (item.data != null) {
                                        val typeListType = object : TypeToken<List<AtData>>() {}.type
                                        val atDatas = gson.fromJson<List<AtData>>(item.data, typeListType)
                                        if (!atDatas.isNullOrEmpty()) {
                                            val userParser = MentionTextChatUserParser(atDatas) { _, _ -> }
                                            tvMessageText.setParserConverter(userParser)
                                        }
                                    }
                                    Constant.convertTextToEmoji(context, item.msg ?: "", 19) { result ->
                                        holder.binding.tvMessageText.text = result
                                    }
                                }

                                MsgType.IMAGE.code -> {
                                    holder.binding.layMessageImage.visibility = View.VISIBLE
                                    // Received images have no upload overlay; only sizing and
                                    // loading from the decoded url take place.
                                    val json = gson.fromJson(
                                        item.data,
                                        SendMessage.Image::class.java
                                    )
                                    //图片url
                                    if (!json.url.isNullOrEmpty()) {
                                        // Uses the same scaling arguments as sent images, so
                                        // bubbles on both sides are sized by the same rule.
                                        val photoSize = PhotoUtils.sizeZoom(json.url, 126f, 152f)
                                        holder.binding.layMessageImage.layoutParams.width =
                                            Utils.dpToPx(photoSize.x.toInt())
                                        holder.binding.layMessageImage.layoutParams.height =
                                            Utils.dpToPx(photoSize.y.toInt())
                                        //加载图片
                                        GlideEngine.createGlideEngine().loadImage(
                                            context, json.url,
                                            holder.binding.ivMessageImage,
                                            Utils.dpToPx(photoSize.x.toInt()), Utils.dpToPx(photoSize.y.toInt())
                                        )
                                    }
                                }

                                MsgType.VIDEO.code -> {
                                    holder.binding.layMessageVideo.visibility = View.VISIBLE
                                    val json = gson.fromJson(
                                        item.data,
                                        SendMessage.Video::class.java
                                    )
                                    //图片url
                                    if (!json.thumbUrl.isNullOrEmpty()) {
                                        // Received videos use the same thumbnail sizing and local
                                        // thumbnail loading, with no upload mask and no change to
                                        // the play icon.
                                        val photoSize = PhotoUtils.videoSizeZoom(json.thumbUrl, 126f, 122f)
                                        holder.binding.layMessageVideo.layoutParams.width =
                                            Utils.dpToPx(photoSize.x.toInt())
                                        holder.binding.layMessageVideo.layoutParams.height =
                                            Utils.dpToPx(photoSize.y.toInt())
                                        Constant.saveThumbUrl(
                                            AppManager.currentActivity(),
                                            json.thumbLocalUrl, holder.binding.ivMessageVideo,item.messageId
                                        )
                                    }
                                }

                                MsgType.VOICE.code -> {
                                    holder.binding.layMessageVoice.visibility = View.VISIBLE
                                    // 根据状态选择GIF
                                    if (item.isVoicePlay) {
                                        // The choice between GIF and still bitmap again depends on
                                        // isVoicePlay.
                                        GlideApp.with(context)
                                            .asGif()
                                            .load(R.drawable.voice_play)
                                            .into(holder.binding.ivVoiceWave)
                                    } else {
                                        // 停止播放后显示静态图片
                                        GlideApp.with(context)
                                            .asBitmap()
                                            .load(R.drawable.voice_play)
                                            .into(holder.binding.ivVoiceWave)
                                    }
                                    val json = gson.fromJson(
                                        item.data,
                                        SendMessage.Voice::class.java
                                    )
                                    // Duration is shown in the same number-then-quote form, with 0
                                    // when it is missing.
                                    json?.let { voice ->
                                        holder.binding.tvMessageVoice.text =
                                            "${voice.duration ?: 0}\""
                                    }
                                }

                                MsgType.EMOJI.code -> {
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.Emoji::class.java
                                        )
                                        // The same kind|name split applies; the default kind is
                                        // looked up in the emoji cache and every other kind falls
                                        // back to bracketed text.
                                        val value = json.face!!.split("|")
                                        if (value[0] == "default") {
                                            val emojiName = value[1]
                                            val formattedEmojiName = emojiName.replace(Regex("[\\[\\]]"), "")
                                            val resourceId = Constant.emojiResourceCache[formattedEmojiName]
                                            if (resourceId != null) {
                                                holder.binding.ivMessageEmoji.visibility = View.VISIBLE
                                                holder.binding.ivMessageEmoji.setImageResource(resourceId)
                                            } else {
                                                holder.binding.layMessageText.visibility = View.VISIBLE
                                                holder.binding.tvMessageText.text = "[${value[1]}]"
                                            }
                                        } else {
                                            // 处理非默认表情类型
                                            holder.binding.layMessageText.visibility = View.VISIBLE
                                            holder.binding.tvMessageText.text = "[${value[1]}]"
                                        }
                                    }
                                }

                                MsgType.LOCATION.code -> {
                                    holder.binding.layMessageLocation.visibility =
                                        View.VISIBLE
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.Location::class.java
                                        )
                                        // Received locations build the same static map request
                                        // from the decoded coordinates.
                                        val url =
                                            "https://restapi.amap.com/v3/staticmap?location=" +
                                                    json.longitude + "%2C" + json.latitude +
                                                    "&zoom=14&size=500*200&key=" + context.getString(R.string.AMAP_WEB_API_KEY)
                                        //加载图片
                                        GlideEngine.createGlideEngine().loadImage(
                                            context, url,
                                            holder.binding.ivMessageLocation,
                                            Utils.dpToPx(160), Utils.dpToPx(160)
                                        )

                                        holder.binding.tvMessageLocationName.text = json.name ?: ""
                                        holder.binding.tvMessageLocationAddress.text = json.address ?: ""
                                    }
                                }

                                // Received revoke notices show the raw msg text, with no edit link
                                // and no click handling.
                                MsgType.REVOKE_TEXT.code -> {
                                    holder.binding.tvMessageSystem.visibility = View.VISIBLE
                                    holder.binding.tvMessageSystem.text = item.msg
                                }

                                // System notices use the same anonymous-mode colour choice as on
                                // sending rows.
                                MsgType.SYSTEM.code -> {
                                    holder.binding.tvMessageSystem.visibility = View.VISIBLE
                                    holder.binding.tvMessageSystem.text = Constant.linkSpannableString(
                                        item.msg ?:"", ContextCompat.getColor(
                                            context, if (isAnonymousMode) R.color.text_E83333 else R.color.text_0083FE
                                        )
                                    )
                                }

                                // Note cards bind the same way as on the sending side, taking the
                                // cover, author and title from the same sources.
                                MsgType.NOTE.code -> {
                                    holder.binding.layMessageNote.visibility = View.VISIBLE
                                    holder.binding.ivMessageNoteIsVideo.visibility = View.GONE
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.Note::class.java
                                        )
                                        //加载图片
                                        GlideEngine.createGlideEngine().loadImage(
                                            context, json.noteCover,
                                            holder.binding.ivMessageNoteCover,
                                            Utils.dpToPx(160), Utils.dpToPx(160)
                                        )

                                        GlideEngine.createGlideEngine().loadImage(
                                            context, item.messageDataAvatarUrl,
                                            holder.binding.ivMessageNoteAvatar,
                                            Utils.dpToPx(40), Utils.dpToPx(40)
                                        )
                                        holder.binding.tvMessageNoteUserName.text =
                                            item.messageDataNickname ?: ""
                                        holder.binding.tvMessageNoteTitle.text = json.noteTitle ?: ""
                                        holder.binding.tvMessageNoteTitle.visibility = if (!json.noteTitle.isNullOrEmpty()) View.VISIBLE else View.GONE
                                        holder.binding.ivMessageNoteIsVideo.visibility = if (json.isVideo == true) View.VISIBLE else View.GONE
                                    }
                                }

                                // Event cards bind the same way: the first cover from the |||
                                // list, the title, and the summary only when present.
                                MsgType.EVENT.code, MsgType.EVENT_INVITATION.code -> {
                                    holder.binding.layMessageEvent.visibility = View.VISIBLE
                                    holder.binding.btnMessageEvenJoin.visibility = View.GONE
                                    holder.binding.tvMessageEventContent.visibility = View.GONE
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.Event::class.java
                                        )
                                        val coverImage = json.coverImages?.split("|||")
                                        if (!coverImage.isNullOrEmpty()) {
                                            //加载图片
                                            GlideEngine.createGlideEngine().loadImage(
                                                context, coverImage.first(),
                                                holder.binding.ivMessageEventCover,
                                                Utils.dpToPx(160), Utils.dpToPx(160)
                                            )
                                        }

                                        holder.binding.tvMessageEventTitle.text = json.title ?: ""

                                        if (!json.summary.isNullOrEmpty()) {
                                            holder.binding.tvMessageEventContent.visibility = View.VISIBLE
                                            holder.binding.tvMessageEventContent.text = json.summary ?: ""
                                        }
                                    }
                                }

                                // User cards repeat the sending-side binding, including the
                                // formatted counts and the optional signature.
                                MsgType.USER_CARD.code -> {
                                    holder.binding.layMessageUserCard.visibility = View.VISIBLE
                                    if (item.data != null) {
                                        val json = gson.fromJson(
                                            item.data,
                                            SendMessage.UserCard::class.java
                                        )

                                        GlideEngine.createGlideEngine().loadImage(
                                            context, json?.headPic,
                                            holder.binding.ivMessageUserCardAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
                                        )

                                        holder.binding.tvMessageUserCardName.text = json?.nickName ?:""
                                        holder.binding.tvMessageUserCardFansCount.text =
                                            "粉丝 ${Utils.formatNumber(json?.fansCount ?:0)}"
                                        holder.binding.tvMessageUserCardNoteCount.text =
                                            "笔记 ${Utils.formatNumber(json?.noteCount ?: 0)}"

                                        holder.binding.tvMessageUserCardContent.text = json.personSignature ?:""
                                        holder.binding.tvMessageUserCardContent.visibility = if (!json.personSignature.isNullOrEmpty()) View.VISIBLE else View.GONE
                                    }
                                }

                                // Mate info shows its own card in place of the normal content
                                // area, which is hidden here even though the earlier layContent
                                // rule made it visible.
                                MsgType.LOCAL_MATE_INFO.code -> {
                                    holder.binding.layMate.visibility = View.VISIBLE
                                    holder.binding.layContent.visibility = View.GONE
                                    if (item.data != null) {
                                        // item.data is decoded as MateData.RecordsDTO, and a
                                        // missing gender is treated as "M".
                                        val json = gson.fromJson(
                                            item.data,
                                            MateData.RecordsDTO::class.java
                                        )
                                        val userGender = json?.createUserGender ?: "M"
                                        // The card background depends on gender: "M" uses one
                                        // fixed colour and any other value uses the other.
                                        holder.binding.layMateCard.setBackgroundColor(
                                            Color.parseColor(if (userGender == "M") "#F5F9FF" else "#FFFAFD")
                                        )
                                        // The title joins the age and its unit, a gender word, the
                                        // zodiac and the IP region with " · " separators, skipping
                                        // empty parts; e.g. age 25, gender M, no zodiac and region
                                        // R give 25岁男 · 来自R.
                                        holder.binding.tvMateTitle.text =
                                            "${if (!json?.createUserAge.isNullOrEmpty()) json?.createUserAge + "岁" else ""}${if (userGender == "M") "男" else "女"}" +
                                                    "${if (!json?.createUserZodiac.isNullOrEmpty()) " · ${json?.createUserZodiac}" else ""}" +
                                                    "${if (json?.ipAddress.isNullOrEmpty()) "" else " · 来自${json?.ipAddress}"}"
                                        holder.binding.ivMate.setImageResource(
                                            if (userGender == "M") R.mipmap.ic_mate_male_theme else R.mipmap.ic_mate_female_theme
                                        )
                                    }
                                }


                                else -> {
                                    // Receiving rows also fall back to the unsupported-type notice
                                    // for unknown codes.
                                    holder.binding.layMessageText.visibility = View.VISIBLE
                                    holder.binding.tvMessageText.text = "暂不支持该消息类型"
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        //多选
                        if (isMultiSelect) {
                            // Receiving rows draw the same selection tick from multiSelectList by
                            // adapter position.
                            holder.binding.ivMessageMultiSelect.setImageResource(
                                if (multiSelectList.contains(position)) {
                                    R.mipmap.ic_meet_privilege_select
                                } else {
                                    R.mipmap.ic_choice_nocheck
                                }
                            )
                        }
                    }
                }

                // Inflates the receiving layout detached from the parent, as for the sending type.
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ReceiverBind {
                    return ReceiverBind(
                        ItemChatMessageReceiverBinding.inflate(
                            LayoutInflater.from(context), parent, false
                        )
                    )
                }
            })
        // 自己发送的消息用0，其余用1
        onItemViewType { position, list ->
            if (position == -1) {
                // A position of -1 is mapped to the sending type without reading the list.
                return@onItemViewType 0
            }
            // isSend true picks type 0, the sending layout; false picks type 1, the receiving
            // layout.
            if (list[position].isSend) 0 else 1
        }
    }

    companion object

    /**
     * Holds the view binding of a sending row so that onBind reaches its views directly.
     */
    class SenderBind(val binding: ItemChatMessageSenderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Receiving counterpart holding the receiver layout binding.
     */
    class ReceiverBind(val binding: ItemChatMessageReceiverBinding) :
        RecyclerView.ViewHolder(binding.root)

    // 当前会话类型，S为单聊
    var mChatType: String = "S"

    // 是否为匿名模式
    private var isAnonymousMode: Boolean = false

    //多选
    var isMultiSelect = false
        set(value) {
            // Writing the flag clears all selections and redraws every row, so switching the mode
            // always starts with nothing checked.
            field = value
            multiSelectList.clear()
            notifyDataSetChanged()
        }

    /**
     * One Gson instance is shared by every bind to decode item.data.
     */
    val gson = Gson() // 创建 Gson 实例


    // 维护每条消息的上传进度，key为messageId，value为进度（0-100）
    private val imageUploadProgressMap = mutableMapOf<String, Int>()
    /**
     * Video progress is kept apart from image progress, so each bind path reads only its own
     * entries.
     */
    private val videoUploadProgressMap = mutableMapOf<String, Int>()

    /**
     * 更新指定消息的上传进度
     * @param messageId 消息唯一ID
     * @param progress 上传进度（0-100）
     */
    fun updateImageUploadProgress(messageId: String, progress: Int) {
        // An empty id returns before anything is stored or refreshed.
        if (messageId.isEmpty()) return
        // 限制进度范围在0-100之间
        val clampedProgress = progress.coerceIn(0, 100)
        // Stored before the refresh so that the rebind triggered below reads the new value; e.g. a
        // report of 130 is stored as 100 and -5 as 0.
        imageUploadProgressMap[messageId] = clampedProgress
        // 找到消息在列表中的位置并刷新
        val position = items.indexOfFirst { it.messageId == messageId }
        // The first item with this messageId is found by a linear scan; if none matches, the value
        // is still stored but no row is refreshed.
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    /**
     * Video counterpart of updateImageUploadProgress, writing to the map that the sending video
     * bind reads.
     */
    fun updateVideoUploadProgress(messageId: String, progress: Int) {
        if (messageId.isEmpty()) return
        // 限制进度范围在0-100之间
        val clampedProgress = progress.coerceIn(0, 100)
        videoUploadProgressMap[messageId] = clampedProgress

        // 找到消息在列表中的位置并刷新
        val position = items.indexOfFirst { it.messageId == messageId }
        // Only the matching row rebinds, so the rest of the list keeps its current state.
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    // 新消息位置：-1无新消息，其他正数表示新消息位置
    var newMessagePosition = -1

    // 活动页时在首条消息上方留出占位
    private var eventSpace: Boolean? = false

    // 多选列表
    val multiSelectList: MutableList<Int> = arrayListOf()

    private var yearStr: String? = DateUtils.formatData(System.currentTimeMillis(), "yyyy")

    /**
     * Toggles a position in or out of multiSelectList and rebinds just that row; e.g. clicking
     * position 3 twice leaves the list as it was.
     */
    fun multiSelectClick(position: Int) {
        if (multiSelectList.contains(position)) {
            // On a MutableList<Int>, remove with an Int argument removes that value, not the
            // element at that index.
            multiSelectList.remove(position)
        } else {
            multiSelectList.add(position)
        }
        notifyItemChanged(position)
    }

    /**
     * Turns the first-row spacer on or off and redraws every row, since the bind paths read the
     * flag only at position 0.
     */
    fun setEventPage(isEvenPage: Boolean) {
        this.eventSpace = isEvenPage
        notifyDataSetChanged()
    }
}
