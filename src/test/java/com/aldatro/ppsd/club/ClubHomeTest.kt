/*
 * Robolectric tests of the club screens. They build their data through the app's own API client
 * against a backend started once per class. Calls to use() switch the current login, so each
 * request runs as the owner or as the member. ClubActivity is started with the club id under
 * "TARGET_ID", and the tests wait on the texts in its window, on adapter items and on the Intents
 * it starts. Robolectric does not launch those Intents, so each one is read with nextStarted and
 * its screen is started by hand.
 */
package com.aldatro.ppsd.club

import android.content.Intent
import android.widget.LinearLayout
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.club.ClubSupport.click
import com.aldatro.ppsd.club.ClubSupport.clickText
import com.aldatro.ppsd.club.ClubSupport.club
import com.aldatro.ppsd.club.ClubSupport.clubEvent
import com.aldatro.ppsd.club.ClubSupport.login
import com.aldatro.ppsd.club.ClubSupport.member
import com.aldatro.ppsd.club.ClubSupport.nextStarted
import com.aldatro.ppsd.club.ClubSupport.row
import com.aldatro.ppsd.club.ClubSupport.start
import com.aldatro.ppsd.club.ClubSupport.texts
import com.aldatro.ppsd.club.ClubSupport.use
import com.aldatro.ppsd.club.ClubSupport.waitUntil
import com.aldatro.ppsd.ui.activity.club.ClubActivity
import com.aldatro.ppsd.ui.activity.club.ClubListActivity
import com.aldatro.ppsd.ui.activity.club.ClubMessageNoticeActivity
import com.aldatro.ppsd.ui.activity.club.ClubNoticeActivity
import com.aldatro.ppsd.ui.fragment.club.ClubEventFragment
import ppsd.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.ClubsApi

/** D3: the club home with its notes, questions and events tabs, the club's announcement and its notices (a member's and the owner's). */
@RunWith(RobolectricTestRunner::class)
class ClubHomeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ClubSupport.backend()
        }
    }

    @Test
    fun clubHome() {
        val owner = login("社长")
        val clubId = club(owner, "读书分享俱乐部")
        // The owner's note is tied to the club through relationClubId, with no pictures.
        Constant.apiService.createNote(mapOf("title" to "本周共读：百年孤独", "pics" to "", "isPublic" to 0, "relationClubId" to clubId)).blockingFirst()
        // This noticeText is the announcement checked later on both the home and the notice
        // screen.
        Constant.apiService.clubModify(mapOf("clubId" to clubId, "noticeText" to "周日下午三点线下见")).blockingFirst()
        val me = login("书友")
        // member() ends with the owner as the current login, so the member's requests below need
        // use(me) first.
        member(clubId, me, owner)
        use(me)
        val mine = Constant.apiService.createNote(mapOf("title" to "我读完了第一章", "pics" to "", "isPublic" to 0, "relationClubId" to clubId))
            .blockingFirst().content!!.noteId!!
        Constant.apiService.createClubPost(mapOf("question" to "大家都在用什么读书软件", "relationClubId" to clubId)).blockingFirst()
        // The owner lets the member's note in (the member gets a club notice) and answers the question.
        use(owner)
        // The first record on page 1 (size 15) is the club's only post, the question just asked.
        val postId = Constant.apiService.clubPostList(mapOf("clubId" to clubId, "current" to 1, "size" to 15)).blockingFirst().content!!.records!![0].postId
        // Comment type 3 with the post id as a string targets the question, giving it one answer.
        Constant.apiService.sendComment(mapOf("commentType" to 3, "targetId" to postId.toString(), "content" to "微信读书")).blockingFirst()
        Constant.apiService.clubAuditNote(mapOf("noteId" to mine, "auditStatus" to 2)).blockingFirst()
        use(me)

        // clubId is a Long, so start() puts it as a long extra.
        val home = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("club shown") { home.binding.tvClubName.text.toString() == "读书分享俱乐部" }
        assertEquals("周日下午三点线下见", home.binding.tvClubAnnouncement.text.toString())
        // The identifier is shown with an "@" before it.
        assertEquals("@" + ClubsApi.clubNamed("读书分享俱乐部").get("identifier").asString, home.binding.tvClubIdentifier.text.toString())
        waitUntil("notes tab") { texts(home).any { it.contains("我读完了第一章") } }
        // clickText climbs from the matching TextView to the nearest parent with a click listener,
        // so the tab itself gets the tap.
        clickText(home, "互动")
        waitUntil("questions tab") { texts(home).contains("大家都在用什么读书软件") }
        // Answered: the latest answer, the answerers' avatars and the count.
        waitUntil("answer shown") { texts(home).contains("微信读书") && texts(home).any { it.startsWith("1个回答") } }

        // The notice screen is not launched by the click; its Intent is read and started below.
        click(home.binding.layNotice)
        val intent = nextStarted(home)!!
        assertEquals(ClubNoticeActivity::class.java.name, intent.component!!.className)
        // With true as the default, this passes only if "IS_ADMIN" is present and false.
        assertFalse(intent.getBooleanExtra("IS_ADMIN", true))
        val notice = start(ClubNoticeActivity::class.java, intent)
        waitUntil("announcement") { texts(notice).contains("周日下午三点线下见") }
        // A member sees no admin buttons on the notice.
        assertFalse(notice.binding.layButton.isShown)
        assertTrue(texts(notice).contains("社长"))
        notice.finish()

        // The club's notices: the dot, the notice list, and the dot gone once read.
        assertTrue(home.binding.noticeRedDot.isShown)
        click(home.binding.btnNotice)
        val messages = start(ClubMessageNoticeActivity::class.java, nextStarted(home))
        // The member's only notice is the one for the approved note.
        waitUntil("club notice listed") { messages.mAdapter.items.size == 1 }
        waitUntil("notice shown") { texts(messages).any { it.contains("你的帖子已通过审核") } }
        // Polls clubInfo until unReadNoticeFlag is 0, which shows that opening the list marked the
        // notices read on the backend.
        waitUntil("read") { Constant.apiService.clubInfo(mapOf("clubId" to clubId)).blockingFirst().content!!.unReadNoticeFlag == 0 }
        home.finish()

        // The owner's notices: the member's note waited for review, and the member asked a question.
        use(owner)
        // A fresh home for the owner, so the red dot reflects the owner's unread notices.
        val ownerHome = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("owner's dot") { ownerHome.binding.noticeRedDot.isShown }
        click(ownerHome.binding.btnNotice)
        val ownerMessages = start(ClubMessageNoticeActivity::class.java, nextStarted(ownerHome))
        waitUntil("note notice shown") { texts(ownerMessages).any { it.contains("发布了帖子，等待审核") } }
        clickText(ownerMessages, "互动")
        waitUntil("question notice shown") { texts(ownerMessages).any { it.contains("发布了互动：大家都在用什么读书软件") } }
        // The question notice names the member who asked it.
        assertTrue(texts(ownerMessages).contains("书友"))
    }

    /** A banner link "club?id=" opens that club's home with its id as a number. */
    @Test
    fun bannerOpensClub() {
        val owner = login("横幅社长")
        val clubId = club(owner, "横幅俱乐部呀")
        val list = start(ClubListActivity::class.java)
        // jumpAdbBanner returns true when it handles the link, and starts the club from the list
        // screen, so the Intent is read from that screen.
        assertTrue(Constant.jumpAdbBanner("club?id=$clubId"))
        val intent = nextStarted(list)!!
        assertEquals(ClubActivity::class.java.name, intent.component!!.className)
        // With 0 as the default, an id put as a String or Int would read as 0 and fail this check.
        assertEquals(clubId, intent.getLongExtra("TARGET_ID", 0L))
    }

    /** The events tab: the ended tab without events shows the empty view, not the ongoing ones. */
    @Test
    fun endedEventsTabWithoutEvents() {
        val owner = login("徒步社长")
        val clubId = club(owner, "周末徒步俱乐部")
        // Starts 48 hours ahead, so the event counts as ongoing.
        clubEvent(owner, clubId, "周六登山", 48)
        val home = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("tabs") { texts(home).contains("活动") }
        clickText(home, "活动")
        waitUntil("ongoing event") { texts(home).contains("周六登山") }
        clickText(home, "已结束")
        waitUntil("empty view") { texts(home).contains("有什么疑惑别放心里，同频的人秒懂你的问题！") }
        // The ongoing event must not leak into the ended tab.
        assertFalse(texts(home).contains("周六登山"))
    }

    /** An event row shows only its own event's avatars: an ended event nobody joined shows none. */
    @Test
    fun eventRowShowsOnlyItsOwnAvatars() {
        val owner = login("骑行社长")
        val clubId = club(owner, "城市骑行俱乐部")
        val event = clubEvent(owner, clubId, "夜骑外滩", 48)
        // Starts 24 hours back and ends 3 hours after its start, so it has already ended.
        clubEvent(owner, clubId, "上周环湖", -24)
        val rider = login("骑友")
        Backend.locked { Backend.store().user(rider.userId).info.addProperty("headPic", Backend.baseUrl() + "/ppsd/rider.png") }
        // The rider joins only the future event, through its first team's id.
        Constant.apiService.payEventJoin(mapOf("eventId" to event["eventId"].asLong, "payType" to 2,
            "eventTeamId" to event.getAsJsonArray("teamList")[0].asJsonObject["eventTeamId"].asLong)).blockingFirst()
        use(owner)
        val home = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("tabs") { texts(home).contains("活动") }
        clickText(home, "活动")
        // The same RecyclerView is read again after switching tabs, so row 1 then shows the ended
        // event's content.
        val events = home.supportFragmentManager.fragments.filterIsInstance<ClubEventFragment>().first().binding.rv
        // Exactly one avatar, the rider's, on the future event's row.
        waitUntil("avatar shown") { texts(home).contains("夜骑外滩") && row(events, 1).findViewById<LinearLayout>(R.id.lay_avatars).childCount == 1 }
        clickText(home, "已结束")
        waitUntil("ended event") { texts(home).contains("上周环湖") }
        // The ended event has no participants, so avatars left over from the other event's row
        // would fail here.
        assertEquals(0, row(events, 1).findViewById<LinearLayout>(R.id.lay_avatars).childCount)
    }

    /** The club's tabs show its notes, questions and events again once the page is re-created (a rotation). */
    @Test
    fun tabsAfterRecreate() {
        val owner = login("露营社长")
        val clubId = club(owner, "山野露营俱乐部")
        Constant.apiService.createNote(mapOf("title" to "露营装备清单", "pics" to "", "isPublic" to 0, "relationClubId" to clubId)).blockingFirst()
        Constant.apiService.createClubPost(mapOf("question" to "帐篷选几人的", "relationClubId" to clubId)).blockingFirst()
        clubEvent(owner, clubId, "湖边露营", 48)
        // The controller is kept so recreate() can be called; page.get() is read again each time
        // because recreating swaps in a new activity.
        val page = Robolectric.buildActivity(ClubActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ClubActivity::class.java).putExtra("TARGET_ID", clubId)).setup()
        waitUntil("tabs") { texts(page.get()).contains("活动") }
        // Clicks are scoped to magicIndicator so the tab titles are not matched against other
        // texts in the window.
        clickText(page.get().binding.magicIndicator, "活动")
        waitUntil("event") { texts(page.get()).contains("湖边露营") }
        // After recreate, each tab must load its content again: questions, events and notes are
        // all checked.
        page.recreate()
        waitUntil("tabs after recreate") { texts(page.get()).contains("活动") }
        clickText(page.get().binding.magicIndicator, "互动")
        waitUntil("question after recreate") { texts(page.get()).contains("帐篷选几人的") }
        clickText(page.get().binding.magicIndicator, "活动")
        waitUntil("event after recreate") { texts(page.get()).contains("湖边露营") }
        clickText(page.get().binding.magicIndicator, "帖子")
        waitUntil("note after recreate") { texts(page.get()).contains("露营装备清单") }
    }
}
