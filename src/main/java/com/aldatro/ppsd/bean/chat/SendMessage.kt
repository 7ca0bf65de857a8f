/*
 * Defines a chat message envelope with sender, receiver, a type string and a string data body. A
 * random UUID id and the current time are assigned when an instance is built. The nested classes
 * are payload shapes for the message kinds: location, event, note, user card, image, emoji, video,
 * voice, event edit, invitation, club, club note, club post and chatroom. The envelope holds no
 * reference to any of them. Location, Video and EventMessage implement Serializable and the rest
 * do not.
 */
package com.aldatro.ppsd.bean.chat

import com.aldatro.ppsd.bean.event.EventData
import java.io.Serializable
import java.util.UUID

/**
 * msgId and sendTime get values at construction, so every new instance has a distinct id and a
 * timestamp even before it is sent. Both are var and can be overwritten afterwards.
 */
class SendMessage {
    //发送人userId
    var senderId: String? = null

    /**
     * Plain string with no restricted values; nothing here checks it against the contents of data.
     */
    var type: String? = null

    //消息内容
    var data: String? = null

    //消息id
    var msgId: String = UUID.randomUUID().toString()

    //消息发送时间 时间戳
    var sendTime: Long? = System.currentTimeMillis()

    /**
     * Kept apart from data; this class never sets or relates the two.
     */
    var msg: String? = null

    //接收人
    var receiverId: String? = null


    /**
     * Coordinates are nullable Doubles with no range check.
     */
    class Location(
        var latitude: Double?,
        var longitude: Double?,
        var name: String?,
        var address: String?
    ) : Serializable {
    }

    /**
     * All fields are nullable; startDate, startTime and endTime are separate Longs with no unit
     * fixed here.
     */
    class Event(
        var createUserId: String?,
        var createHeadPic: String?,
        var createNickName: String?,
        var eventId: Long?,
        var title: String?,
        var startDate: Long?,
        var startTime: Long?,
        var endTime: Long?,
        var coverImages: String?,
        var createPersonSignature: String?,
        var summary: String?
    ) {
    }

    /**
     * isVideo is a nullable Boolean, so a missing value stays distinct from false.
     */
    class Note(
        var createId: String?,
        var noteCover: String?,
        var noteId: Long?,
        var noteTitle: String?,
        var isVideo: Boolean?
    ) {
    }

    /**
     * Only the two counts default to null, so callers may omit them; the other four must be
     * passed, even if null.
     */
    class UserCard(
        var userId: String?,
        var headPic: String?,
        var nickName: String?,
        var personSignature: String?,
        var noteCount: Long? = null,
        var fansCount: Long? = null,
    ) {
    }

    class Image(
        var url: String?,
    ) {
    }

    /**
     * Wraps one face string with no format check.
     */
    class Emoji(
        var face: String?,
    ) {
    }

    /**
     * Holds remote url and thumbUrl next to the two local path fields. size is numeric and
     * videoSize a string, and nothing ties one to the other.
     */
    class Video(
        var thumbUrl: String?,
        var expireAt: Long?,
        var duration: Long?,
        var videoSize: String?,
        var size: Long?,
        var url: String?,

        var thumbLocalUrl: String?,
        var videoLocalUrl: String?
    ) : Serializable {
    }

    /**
     * duration is an Int here, while Video uses a Long.
     */
    class Voice(
        var url: String?,
        var duration: Int?,
    ) {
    }

    /**
     * 活动（编辑活动时以消息形式带上活动的各项内容）
     */
    class EventMessage(
        var eventId: String?,
        var coverImage: String?,
        var title: String?,
        var startTime: Long?,
        var endTime: Long?,
        var eventType: Int?,
        var building: String?,
        var latitude: Double?,
        var longitude: Double?,
        var isFreeJoin: Boolean,
        var maxJoin: Int?,
        var isProfession: Boolean,
        var isByInvite: Boolean,
        var teamList: List<EventData.Team>?,
        var eventData: EventData.RecordsDTO?,
        var canCreateAuth: Boolean,
    ) : Serializable {
    }

    /**
     * Repeats Event's creator and schedule fields but adds groupAvatar and has no summary.
     */
    class EventInvitation(
        var createUserId: String?,
        var createHeadPic: String?,
        var createNickName: String?,
        var eventId: Long?,
        var title: String?,
        var startDate: Long?,
        var startTime: Long?,
        var endTime: Long?,
        var coverImages: String?,
        var groupAvatar: String?,
        var createPersonSignature: String?
    ) {
    }

    /**
     * 俱乐部（部落）信息：点开进入俱乐部
     */
    class Club(
        var clubId: Long?,
    ) {
    }

    /**
     * 俱乐部帖子卡片
     */
    class ClubNote(
        var clubId: Long?,
        var clubName: String?,
        var clubAvatar: String?,
        var clubSlogan: String?,
        var clubIntro: String?,
        var noteId: Long?,
        var noteCover: String?,
        var noteTitle: String?,
        var createUserId: String?,
        var createNickName: String?
    ) {
    }

    /**
     * 俱乐部互动（问答）卡片
     */
    class ClubPost(
        var clubId: Long?,
        var clubName: String?,
        var clubAvatar: String?,
        var clubSlogan: String?,
        var clubIntro: String?,
        var postId: Long?,
        var headPics: String?,
        var question: String?,
        var commentCount: Long?,
        var lastComment: String?,
        var createTimestamp: Long?
    ) {
    }

    /**
     * 汽水罐（群聊）卡片
     */
    class Chatroom(
        var chatroomId: Long?,
        var chatroomAvatar: String?,
        var chatroomName: String?,
        var chatroomIntro: String?,
        var chatroomType: Int?
    ) {
    }
}
