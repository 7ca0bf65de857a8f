/*
 * Drives ChatMessageActivity end to end against the backend that LoginSupport.backend prepares
 * once for the class. openChat logs in, makes a peer with its own socket, befriends the two and
 * starts the app's socket before the activity is built, and later steps need that order. Each test
 * then types and taps as a user would and checks up to three places: the frames the peer's socket
 * received, the chat stored in the backend, and the rows the adapter and RecyclerView show. Later
 * steps build on what earlier ones left, such as the add panel still being open or rows already in
 * mAdapter.items.
 */
package com.aldatro.ppsd.chat

import com.aldatro.ppsd.login.LoginSupport
import android.app.Activity
import android.content.Intent
import com.aldatro.ppsd.socket.WsMessageManager.MsgType
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.R
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.activity.search.SearchLocationActivity
import org.robolectric.Shadows.shadowOf
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.view.popup.ImageSelectView
import com.aldatro.ppsd.view.popup.MessageOptionView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.PictureOnlyCameraFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import android.media.MediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** E2: a 1:1 chat in ChatMessageActivity: send a text, the peer gets it, the receipt settles it. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageTest {
    companion object {
        /**
         * Runs once before any test in the class, so every test shares one backend; each test logs
         * in again through openChat.
         */
        @BeforeClass
        @JvmStatic
        fun start() {
            LoginSupport.backend()
        }
    }

    /** Logs in, befriends 小明 and opens the 1:1 chat with him. */
    private fun openChat(): Triple<LoginInfo, ChatSupport.Peer, ChatMessageActivity> {
        // The login must come first, because its userId keys the friendship, the chat model and
        // the stored chat.
        val me = ChatSupport.login()
        // connect waits until the backend counts the peer online, so the peer can receive messages
        // before anything is sent to it.
        val peer = ChatSupport.peer("小明").connect()
        // Befriending matters here: ChatRulesTest shows that a non-friend receives only three
        // messages before a reply.
        store { it.befriend(me.userId!!, peer.id) }
        // The app's socket is started before the activity is built, and startSocket waits until
        // the backend sees this user online.
        ChatSupport.startSocket()
        // Chat type "S" is the one-to-one chat in these tests; chatId is the peer's id and
        // accountId this user's. The model reaches the activity through the CHAT_INFO extra.
        val chat = RMChatModel().apply {
            chatType = "S"
            chatId = peer.id
            chatName = "小明"
            accountId = me.userId!!
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity::class.java)
            .putExtra("CHAT_INFO", chat).putExtra("IS_GROUP", false)
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the test touches them.
        return Triple(me, peer, Robolectric.buildActivity(ChatMessageActivity::class.java, intent).setup().get())
    }

    @Test
    fun sendTextToFriend() {
        val (me, peer, activity) = openChat()
        activity.binding.editMsg.setText("你好")
        click(activity.binding.btnSend)
        // Only frames that carry a msg field count, so any other frames the peer receives are
        // passed over.
        waitFor("peer got it") { peer.frames.any { it.has("msg") && it.get("msg").asString == "你好" } }
        // Store.chatKey builds the key from the chat type and both user ids; the last stored
        // message must be the one just sent.
        val stored = store { it.chat(ppsd.backend.Store.chatKey("S", me.userId!!, peer.id)) }
        assertEquals("你好", stored.last().msg)
        // The row's status has to reach 1, which comes after the click, so the check is polled
        // rather than asserted once.
        waitFor("sent status") { activity.mAdapter.items.any { it.msg == "你好" && it.status == 1 } }

        // The peer's reply is a raw frame built by hand: type S1001, the peer as sender, this user
        // as receiver, and a msgId that includes the user id.
        peer.send(JsonObject().apply {
            addProperty("msgId", "answer-${me.userId}")
            addProperty("type", "S1001")
            addProperty("senderId", peer.id)
            addProperty("receiverId", me.userId)
            addProperty("msg", "好久不见")
            addProperty("sendTime", System.currentTimeMillis())
        })
        // Both sides' messages show in the list's rows, the input bar below them.
        waitFor("both shown") { ChatSupport.shownTexts(activity.binding.rv).containsAll(listOf("你好", "好久不见")) }
        // The input field must still be tappable once the list holds both rows.
        LoginSupport.requireTappable(activity.binding.editMsg)

        // The add panel opens under the input bar; its 位置 picks a place, which goes out as a card
        // that opens the place when tapped.
        click(activity.binding.btnAdd)
        // The location button starts SearchLocationActivity for a result; Robolectric's shadow
        // records that start instead of running the screen.
        click(activity.binding.panelAdd.findViewById(R.id.btnLocation))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SearchLocationActivity::class.java.name, pick.intent.component?.className)
        // The pick is answered by handing the activity RESULT_OK with a PoiItem under
        // resultLocationInfo: 人民广场 at 31.23, 121.47.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra("resultLocationInfo", PoiItem("p1", LatLonPoint(31.23, 121.47), "人民广场", "黄浦区")))
        // On the wire the location message's msg is "[位置]", while the row shows the place's name.
        waitFor("place sent") { peer.frames.any { it.has("msg") && it.get("msg").asString == "[位置]" } }
        waitFor("place shown") { ChatSupport.shownTexts(activity.binding.rv).contains("人民广场") }
        // The row's position is taken from the adapter items; its view holder is found only if the
        // row is laid out, otherwise the !! throws.
        val position = activity.mAdapter.items.indexOfFirst { it.msgType == MsgType.LOCATION.code }
        click(activity.binding.rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.layMessageLocation))
        // ChatSupport.started skips any recorded starts of other classes before it finds
        // LocationInfoActivity.
        assertEquals(LocationInfoActivity::class.java.name, ChatSupport.started(LocationInfoActivity::class.java)?.component?.className)
    }

    /** Waits until the peer got a message of this type and its row is laid out in the list. */
    private fun sentAndShown(activity: ChatMessageActivity, peer: ChatSupport.Peer, type: MsgType, msg: String, count: Int = 1) {
        // count lets a repeated text wait past earlier copies: the second "[图片]" waits for two
        // such frames, not one.
        waitFor("peer got $msg x$count") { peer.frames.count { it.has("msg") && it.get("msg").asString == msg } >= count }
        waitFor("${type.name} row shown") {
            // indexOfLast picks the newest row of the type; isShown is true only when the view and
            // all its parents are visible, so an unbound or hidden row keeps the wait going.
            val position = activity.mAdapter.items.indexOfLast { it.msgType == type.code }
            position >= 0 && activity.binding.rv.findViewHolderForAdapterPosition(position)?.itemView?.isShown == true
        }
    }

    /**
     * Writes a real 60 by 40 PNG, filled blue, into the cache dir so code reading the path finds a
     * decodable image; the LocalMedia fields repeat its path, name, type and size.
     */
    private fun picture(activity: Activity, name: String): LocalMedia {
        val photo = File(activity.cacheDir, "$name.png")
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .let { b -> photo.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        return LocalMedia().apply {
            id = 1; path = photo.path; realPath = photo.path; fileName = photo.name; mimeType = "image/png"; width = 60; height = 40
        }
    }

    /**
     * E2: two of the peer's messages deleted by multi-select stay gone; a picture from the add
     * panel's album and one from its camera, then a held voice message.
     */
    @Test
    fun sendPictureAndVoice() {
        // Granted before the activity opens, for the later album, camera and recording steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val (me, peer, activity) = openChat()
        // Three peer messages arrive: two to delete and one that must survive. sendTime rises by
        // i, so their order is fixed.
        val deleted = listOf("旧消息一", "旧消息二")
        (deleted + "留着的").forEachIndexed { i, text ->
            peer.send(JsonObject().apply {
                addProperty("msgId", "old-${me.userId}-$i"); addProperty("type", "S1001"); addProperty("senderId", peer.id)
                addProperty("receiverId", me.userId); addProperty("msg", text); addProperty("sendTime", System.currentTimeMillis() + i)
            })
            // Each message is waited for before the next is sent.
            waitFor("$text shown") { ChatSupport.shownTexts(activity.binding.rv).contains(text) }
        }
        // A long press on the first one, 多选, a tap on the second, 删除, 确认删除.
        val first = activity.mAdapter.items.indexOfFirst { it.msg == deleted[0] }
        ChatSupport.longPress(activity.binding.rv.findViewHolderForAdapterPosition(first)!!.itemView.findViewById(R.id.lay_message_text))
        // After 多选 the test taps only the second row, yet expects both deleted messages to
        // disappear.
        click(LoginSupport.popup(activity, MessageOptionView::class.java)!!.binding.btnSelect)
        ChatSupport.clickRow(activity.binding.rv, activity.mAdapter.items.indexOfFirst { it.msg == deleted[1] })
        click(activity.binding.btnDeleteMessage)
        click((LoginSupport.shown(activity, R.id.lay_option) as android.view.ViewGroup).getChildAt(0))
        // Both deleted texts must be gone from the rows shown.
        waitFor("deleted") { ChatSupport.shownTexts(activity.binding.rv).none { it in deleted } }

        // 相册: the album popup's media query answers with a picture (the device has none); the user taps it.
        click(activity.binding.btnAdd)
        click(activity.binding.panelAdd.findViewById(R.id.btnAlbum))
        // The picture is added to the popup's data and a fresh copy of the list is submitted; idle
        // then lets the row be laid out before it is looked up and tapped.
        val album = LoginSupport.popup(activity, ImageSelectView::class.java)!!
        val media = picture(activity, "chat_album")
        album.mData.add(media)
        album.adapter.submitList(album.mData.toMutableList())
        LoginSupport.idle()
        click(album.binding.rv.findViewHolderForAdapterPosition(album.adapter.items.indexOf(media))!!.itemView)
        sentAndShown(activity, peer, MsgType.IMAGE, "[图片]")

        // 拍照 in the panel, still open: PictureSelector opens the camera; its result is the photo taken.
        click(activity.binding.panelAdd.findViewById(R.id.btnTakePhoto))
        LoginSupport.idle()
        // The camera fragment found under its TAG shows the camera was opened. No camera runs, so
        // the photo is delivered by calling the selector's result listener directly.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(PictureOnlyCameraFragment.TAG) != null)
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(picture(activity, "chat_camera")))
        // Two "[图片]" frames: the album's picture and the camera's.
        sentAndShown(activity, peer, MsgType.IMAGE, "[图片]", 2)
        // Deleted messages must not come back, not even as DELETE_TEXT rows.
        assertTrue(activity.mAdapter.items.none { it.msg in deleted || it.msgType == MsgType.DELETE_TEXT.code })
        assertTrue(activity.mAdapter.items.any { it.msg == "留着的" })

        // 语音: the voice button shows 按住说话; held for two seconds and let go, the recording goes out.
        click(activity.binding.btnVoice)
        val hold = activity.binding.layVoice
        LoginSupport.requireTappable(hold)
        // The down and up events share this down time; the up event's own time is read later.
        val down = SystemClock.uptimeMillis()
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, hold.width / 2f, hold.height / 2f, 0))
        // The device has no microphone: the recording's file is written as MediaRecorder would.
        File(activity.binding.voiceView.audioFileName).writeBytes(ByteArray(2048) { it.toByte() })
        // The release is dispatched only after recordTotalTime reaches 2000.
        waitFor("two seconds recorded") { activity.binding.voiceView.recordTotalTime >= 2000 }
        hold.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, hold.width / 2f, hold.height / 2f, 0))
        sentAndShown(activity, peer, MsgType.VOICE, "[语音]")

        // 视频: the add panel's video album opens PictureSelector, whose result is a clip; its cover
        // (a frame the retriever reads) shows in the row while the clip is compressed. The compression
        // (LiTr on MediaCodec) fails under Robolectric, so the clip is not uploaded nor sent here.
        click(activity.binding.btnAdd)
        click(activity.binding.panelAdd.findViewById(R.id.btnVideo))
        assertTrue(ChatSupport.started(PictureSelectorSupporterActivity::class.java) != null)
        // The clip's bytes are not a real video; the shadow retriever is told that this path has a
        // green 64 by 48 frame at time 0 and a duration of 3000.
        val clip = File(activity.cacheDir, "chat_clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.path), 0,
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        // The LocalMedia's duration of 3000 matches the metadata just registered.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply {
            id = 2; path = clip.path; realPath = clip.path; fileName = clip.name; mimeType = "video/mp4"; duration = 3000
        }))
        waitFor("video row shown") {
            val position = activity.mAdapter.items.indexOfLast { it.msgType == MsgType.VIDEO.code }
            position >= 0 && activity.binding.rv.findViewHolderForAdapterPosition(position)?.itemView?.isShown == true
        }
    }
}
