/*
 * Robolectric tests of sending and accepting friend requests and of the notices page, run against
 * the backend set up once per class. Peers act through peer.call on backend paths such as
 * /friend/apply, /chatroom/member/join and /interact/follow. These calls create the requests and
 * notices that the logged-in user then handles in FriendAuditListActivity, NoticeActivity,
 * SystemNoticeActivity and CommonNoticeActivity. Results are checked in NoticeApi, ChatroomApi and
 * the store, and on screen through row texts read by ChatSupport. The long notice test chains its
 * pages: a click on one page starts the next, and that page is built from the Intent
 * ChatSupport.started returns.
 */
package com.aldatro.ppsd.chat

import com.aldatro.ppsd.login.LoginSupport
import android.content.Intent
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.chat.ChatSupport.clickRow
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.chat.CommonNoticeActivity
import com.aldatro.ppsd.ui.activity.chat.NoticeActivity
import com.aldatro.ppsd.ui.activity.chat.SystemNoticeActivity
import com.aldatro.ppsd.ui.activity.friend.FriendApplyActivity
import com.aldatro.ppsd.ui.activity.friend.FriendAuditListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.ChatroomApi
import ppsd.backend.NoticeApi

/** E8 notices, E10 sending and E11 accepting a friend request. */
@RunWith(RobolectricTestRunner::class)
class NoticeAndFriendTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            LoginSupport.backend()
        }
    }

    /**
     * A getter, so each access reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun sendFriendRequest() {
        ChatSupport.login()
        val peer = ChatSupport.peer("阿花").connect()
        // FriendApplyActivity takes its target from the Info extra, a PersonalHomeInfo with only
        // userId and nickName filled.
        val info = PersonalHomeInfo().apply { userId = peer.id; nickName = "阿花" }
        val activity = Robolectric.buildActivity(FriendApplyActivity::class.java,
            Intent(app, FriendApplyActivity::class.java).putExtra("Info", info)).setup().get()
        activity.binding.etApplyMsg.setText("一起去爬山")
        click(activity.binding.btnComplete)
        // The page finishing is taken as the sign that the request went out.
        waitFor("request sent") { activity.isFinishing }
        // single() requires exactly one notice for the peer. It must have noticeType 4 and carry
        // the typed message as data.content.
        val notice = NoticeApi.noticesOf(peer.id).single()
        assertEquals(4, notice.get("noticeType").asInt)
        assertEquals("一起去爬山", notice.getAsJsonObject("data").get("content").asString)
        // The peer must also receive a frame whose ct is 10904.
        waitFor("notice frame") { peer.frames.any { it.has("ct") && it.get("ct").asInt == 10904 } }
    }

    @Test
    fun acceptFriendRequestFromTheList() {
        val me = ChatSupport.login()
        val peer = ChatSupport.peer("小李")
        // The peer applies to me, so the request appears in my audit list.
        peer.call("/friend/apply", mapOf("friendId" to me.userId, "applyMsg" to "你好"))
        val activity = Robolectric.buildActivity(FriendAuditListActivity::class.java).setup().get()
        waitFor("requests listed") { activity.mAdapter.items.size == 1 }
        // Given a view id, clickRow clicks btnAudit inside row 0 instead of the row itself.
        clickRow(activity.binding.rv, 0, R.id.btnAudit)
        waitFor("friends") { store { it.areFriends(me.userId!!, peer.id) } }
        waitFor("row says so") { ChatSupport.rowTexts(activity.binding.rv, 0).contains("已同意") }
    }

    @Test
    fun noticesListApproveAJoinRequestAndReadAll() {
        val me = ChatSupport.login()
        val peer = ChatSupport.peer("小周")
        Constant.apiService.createChatroom(mapOf("chatroomName" to "周末徒步", "chatroomType" to 1)).blockingFirst()
        val roomId = ChatroomApi.roomIds().last()
        // approvalFlag is set to 1 before the peer joins, so the join waits for my approval. The
        // room's userCount reaches 2 only after the approval below.
        Constant.apiService.chatroomMemberSet(mapOf("chatroomId" to roomId, "approvalFlag" to 1)).blockingFirst()
        peer.call("/chatroom/member/join", mapOf("chatroomId" to roomId))
        // A friend request from one peer and a follow from a second peer give the friends category
        // its two notices.
        peer.call("/friend/apply", mapOf("friendId" to me.userId))
        val fan = ChatSupport.peer("小吴")
        fan.call("/interact/follow", mapOf("followUserId" to me.userId, "isFollow" to 1))

        val notices = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()
        // Five categories; the system row and the friends row each show one unread.
        waitFor("categories") {
            // Row 0 is expected to be the system category, holding the one join request.
            notices.mAdapter.items.size == 5 && ChatSupport.rowTexts(notices.binding.rv, 0).let { it.contains("系统通知") && it.contains("1") }
        }
        // The friends category is found by noticeType 4, not by its position.
        val friendsRow = notices.mAdapter.items.indexOfFirst { it.noticeType == 4 }
        assertTrue(ChatSupport.rowTexts(notices.binding.rv, friendsRow).containsAll(listOf("关注/密友", "2")))

        clickRow(notices.binding.rv, 0)
        val system = Robolectric.buildActivity(SystemNoticeActivity::class.java,
            ChatSupport.started(SystemNoticeActivity::class.java)).setup().get()
        // The request's row names the applicant and offers its buttons.
        waitFor("join request shown") {
            system.mAdapter.items.size == 1 && ChatSupport.rowTexts(system.binding.rv, 0).containsAll(listOf("小周", "拒绝", "同意"))
        }
        clickRow(system.binding.rv, 0, R.id.btn_agree)
        // Approving raises the room's userCount from 1 (only me) to 2 (me and the peer).
        waitFor("peer let in") { ChatroomApi.room(roomId)!!.get("userCount").asInt == 2 }

        // Row 3 is clicked as the friends category; the Intent it starts must carry NOTICE_TYPE 4.
        clickRow(notices.binding.rv, 3)
        val common = ChatSupport.started(CommonNoticeActivity::class.java)!!
        assertEquals(4, common.getIntExtra("NOTICE_TYPE", 0))
        // E11: the friend request's row, accepted with its button.
        val friends = Robolectric.buildActivity(CommonNoticeActivity::class.java, common).setup().get()
        waitFor("request and follower listed") { friends.mAdapter?.items?.size == 2 }
        // Of the two rows, the follow notice has the content "关注了你", and the other row is the
        // request. The follower's row is therefore 1 - request: 1 when the request is row 0, and 0
        // when it is row 1.
        val request = friends.mAdapter!!.items.indexOfFirst { (it.data as Map<*, *>)["content"] != "关注了你" }
        clickRow(friends.binding.rv, request, R.id.btn_pass)
        waitFor("friends") { store { it.areFriends(me.userId!!, peer.id) } }
        waitFor("the button says so") { ChatSupport.rowTexts(friends.binding.rv, request).contains("已同意") }
        // E8: the new follower's row, followed back with its button.
        clickRow(friends.binding.rv, 1 - request, R.id.btn_follow)
        waitFor("followed back") { store { it.follows(me.userId!!, fan.id) } }
        waitFor("the follow button says so") { ChatSupport.rowTexts(friends.binding.rv, 1 - request).contains("已回关") }

        click(notices.binding.btnReadAllNotice)
        // The wait checks both the adapter's unread counts and row 0's texts, so a "1" badge still
        // on screen also keeps it waiting.
        waitFor("all read") { notices.mAdapter.items.all { it.unReadCount == 0 } && ChatSupport.rowTexts(notices.binding.rv, 0).none { it == "1" } }
        // Reading all leaves the notices in place: NoticeApi must still list some for me.
        assertTrue(store { _ -> NoticeApi.noticesOf(me.userId).isNotEmpty() })
    }
}
