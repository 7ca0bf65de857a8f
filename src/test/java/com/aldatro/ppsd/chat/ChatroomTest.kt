/*
 * Tests the chatroom screens: editing a room's name and intro, the queue deadline picker,
 * searching for and joining a room, and the owner's actions on members and room settings. Rooms
 * and memberships are set up through the app's API client or a peer's own calls, and each change
 * is read back with ChatroomApi.room. Screens started by other screens are built from the Intent
 * that ChatSupport.started finds, so the click that starts them must come first.
 */
package com.aldatro.ppsd.chat

import com.aldatro.ppsd.login.LoginSupport
import android.content.Intent
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.chat.ChatSupport.clickRow
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.ui.activity.chat.AnnouncementActivity
import com.aldatro.ppsd.ui.activity.chat.ChatroomMessageSettingActivity
import com.aldatro.ppsd.ui.activity.chat.ChatUserActivity
import com.aldatro.ppsd.ui.activity.chat.CreateChatRoomActivity
import com.aldatro.ppsd.ui.activity.chat.CreateQueueActivity
import com.aldatro.ppsd.ui.activity.chat.NoSpeakTimeActivity
import com.aldatro.ppsd.ui.activity.search.SearchChatHistoryOrChatroomActivity
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ppsd.backend.ChatroomApi

/** E5 create / edit a chatroom, E6 find and join one, E7 administer one. */
@RunWith(RobolectricTestRunner::class)
class ChatroomTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            LoginSupport.backend()
        }
    }

    /**
     * A getter, so each use asks RuntimeEnvironment for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The new room's id is taken as the last of ChatroomApi.roomIds after the create call returns.
     */
    private fun newRoom(name: String): Long {
        Constant.apiService.createChatroom(mapOf("chatroomName" to name, "chatroomAvatar" to "https://img/a.png", "chatroomType" to 1))
            .blockingFirst()
        return ChatroomApi.roomIds().last()
    }

    @Test
    fun editAChatroom() {
        ChatSupport.login()
        val roomId = newRoom("旧名字")
        val activity = Robolectric.buildActivity(CreateChatRoomActivity::class.java,
            Intent(app, CreateChatRoomActivity::class.java).putExtra("CHATROOM_ID", roomId)).setup().get()
        // The room's name and the types list must both have loaded before the editors are used.
        waitFor("room and types loaded") { activity.binding.editTitle.text.toString() == "旧名字" && activity.mAdapter.items.isNotEmpty() }
        // Name and intro through their editors.
        click(activity.binding.btnEditName)
        (LoginSupport.shown(activity, R.id.editName) as android.widget.EditText).setText("新名字")
        click(LoginSupport.shown(activity, R.id.btnComplete)!!)
        click(activity.binding.btnEditContent)
        (LoginSupport.shown(activity, R.id.editName) as android.widget.EditText).setText("每周六出发")
        click(LoginSupport.shown(activity, R.id.btnComplete)!!)
        // The title shows the new name before anything is saved.
        assertEquals("新名字", activity.binding.editTitle.text.toString())
        click(activity.binding.btnCreate)
        waitFor("saved") { ChatroomApi.room(roomId)!!.get("chatroomName").asString == "新名字" }
        // Both the name and the intro reach the backend only through btnCreate.
        assertEquals("每周六出发", ChatroomApi.room(roomId)!!.get("chatroomIntro").asString)
    }

    /** E7 a queue: its deadline picker opens 30 minutes from now, and 完成 takes that time. */
    @Test
    fun queueDeadlinePickerOpensHalfAnHourAhead() {
        ChatSupport.login()
        val roomId = newRoom("接龙群")
        val activity = Robolectric.buildActivity(CreateQueueActivity::class.java,
            Intent(app, CreateQueueActivity::class.java).putExtra("CHATROOM_ID", roomId.toString())).setup().get()
        // The shown time is checked against now plus 30 minutes, read before and after the picker
        // and formatted to the minute. If a minute boundary falls between the two reads, for
        // example 10:29:59 and 10:30:00, either one may match.
        val from = System.currentTimeMillis() + 30 * 60 * 1000
        click(activity.binding.btnEndTime)
        click(LoginSupport.shown(activity, R.id.btn_complete)!!)
        val to = System.currentTimeMillis() + 30 * 60 * 1000
        val shown = activity.binding.tvEndTime.text.toString()
        assertTrue(shown, listOf(from, to).any { DateUtils.formatData(it, "截止到MM月dd HH:mm") == shown })
    }

    @Test
    fun findAndJoinAChatroom() {
        val owner = ChatSupport.peer("罐主")
        // The owner creates the room with its own HTTP call before this user logs in, so the room
        // is not this user's.
        owner.call("/chatroom/create", mapOf("chatroomName" to "城市骑行", "chatroomType" to 1))
        val roomId = ChatroomApi.roomIds().last()
        val me = ChatSupport.login()
        val activity = Robolectric.buildActivity(SearchChatHistoryOrChatroomActivity::class.java,
            Intent(app, SearchChatHistoryOrChatroomActivity::class.java).putExtra("Search_Type", 1)).setup().get()
        activity.findViewById<android.widget.EditText>(R.id.editSearch).setText("骑行")
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvChatroom)
        // Typing 骑行 must find exactly one room.
        waitFor("room found") { (list.adapter?.itemCount ?: 0) == 1 }
        clickRow(list, 0)
        var popup: BasePopupView? = null
        waitFor("room card") {
            // The room card is found through its share button, then by walking up the parents to
            // the XPopup BasePopupView that holds it.
            popup = (activity.window.decorView as android.view.ViewGroup).findViewById<android.view.View>(R.id.btn_complete_share)
                ?.let { generateSequence(it.parent) { p -> p.parent }.filterIsInstance<BasePopupView>().firstOrNull() }
            popup != null
        }
        click(popup!!.findViewById(R.id.btn_complete_share))
        // Joining is checked by this user's id appearing in the room's member list.
        waitFor("joined") { ChatroomApi.room(roomId)!!.getAsJsonArray("list").any { (it as JsonObject).get("userId").asString == me.userId } }
    }

    @Test
    fun demoteAnAdminOnTheirCard() {
        ChatSupport.login()
        val roomId = newRoom("管理员测试")
        val peer = ChatSupport.peer("管理员")
        peer.call("/chatroom/member/join", mapOf("chatroomId" to roomId))
        // The peer is given role 2 through adminSet; turning the switch off must change it to 3.
        Constant.apiService.adminSet(mapOf("chatroomId" to roomId, "userIds" to peer.id, "role" to 2)).blockingFirst()

        // The owner opens the admin's card: the admin switch shows on, and turning it off demotes them.
        val card = Robolectric.buildActivity(ChatUserActivity::class.java, Intent(app, ChatUserActivity::class.java)
            .putExtra("TARGET_ID", roomId.toString()).putExtra("USER_ID", peer.id).putExtra("PAGE_TYPE", 0).putExtra("ROLE", 1)).setup().get()
        waitFor("card loaded") { card.binding.btnDeleteChat.isShown }
        assertTrue(card.binding.switchSetAdmin.isChecked)
        // The switch is marked pressed before the click, as it would be for a real touch.
        card.binding.switchSetAdmin.isPressed = true
        click(card.binding.switchSetAdmin)
        waitFor("demoted") {
            ChatroomApi.room(roomId)!!.getAsJsonArray("list").map { it as JsonObject }.first { it.get("userId").asString == peer.id }.get("role").asInt == 3
        }
    }

    @Test
    fun muteAMemberLetOnlyAdminsSpeakAnnounceAndRemoveThem() {
        ChatSupport.login()
        val roomId = newRoom("管理测试")
        val peer = ChatSupport.peer("成员")
        peer.call("/chatroom/member/join", mapOf("chatroomId" to roomId))

        // The owner opens the member's card: mute them for an hour.
        val card = Robolectric.buildActivity(ChatUserActivity::class.java, Intent(app, ChatUserActivity::class.java)
            .putExtra("TARGET_ID", roomId.toString()).putExtra("USER_ID", peer.id).putExtra("PAGE_TYPE", 0).putExtra("ROLE", 1)).setup().get()
        waitFor("card loaded") { card.binding.btnDeleteChat.isShown }
        click(card.binding.layNoSpeak)
        // The mute screen is built from the Intent the card started.
        val muteScreen = Robolectric.buildActivity(NoSpeakTimeActivity::class.java, ChatSupport.started(NoSpeakTimeActivity::class.java)).setup()
        val mute = muteScreen.get()
        click(mute.binding.btn1h)
        click(mute.binding.btnConfirm)
        // The mute screen finishes once the confirm call is done.
        waitFor("muted") { mute.isFinishing }
        // The mute screen is taken through pause, stop and destroy before other screens are built.
        muteScreen.pause().stop().destroy()
        val member = ChatroomApi.room(roomId)!!.getAsJsonArray("list").map { it as JsonObject }.first { it.get("userId").asString == peer.id }
        assertEquals(1, member.get("mutingFlag").asInt)

        // The settings screen is given the room info fetched through the API as its data extra.
        val info = Constant.apiService.chatroomSettingInfo(mapOf("chatroomId" to roomId)).blockingFirst().content as ChatRoomInfo
        val settings = Robolectric.buildActivity(ChatroomMessageSettingActivity::class.java,
            Intent(app, ChatroomMessageSettingActivity::class.java).putExtra("data", info)).setup().get()
        settings.binding.switchSession.isPressed = true
        click(settings.binding.switchSession)
        // Turning the session switch off must set the room's sessionFlag to 0.
        waitFor("only admins speak") { ChatroomApi.room(roomId)!!.get("sessionFlag").asInt == 0 }

        // The owner edits the announcement: 编辑 opens the editing page, 完成 saves it.
        val notice = Robolectric.buildActivity(AnnouncementActivity::class.java, Intent(app, AnnouncementActivity::class.java)
            .putExtra("TARGET_ID", roomId.toString())).setup().get()
        waitFor("edit offered") { notice.binding.btnEdit.isShown }
        click(notice.binding.btnEdit)
        // The editing page is a second AnnouncementActivity, started by the first.
        val edit = Robolectric.buildActivity(AnnouncementActivity::class.java, ChatSupport.started(AnnouncementActivity::class.java)).setup().get()
        waitFor("editable") { edit.binding.editAnnouncement.isEnabled }
        edit.binding.editAnnouncement.setText("周六早上八点集合")
        click(edit.binding.btnComplete)
        // The announcement may be JSON null before it is saved, so null is checked first.
        waitFor("announced") { ChatroomApi.room(roomId)!!.get("announcement").let { !it.isJsonNull && it.asString == "周六早上八点集合" } }

        // Back on the member's card: remove them through the dialog.
        click(card.binding.btnDeleteChat)
        // The confirmation dialog's determine_lay carries out the removal.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.determine_lay))
        waitFor("removed") { ChatroomApi.room(roomId)!!.getAsJsonArray("list").none { (it as JsonObject).get("userId").asString == peer.id } }
    }
}
