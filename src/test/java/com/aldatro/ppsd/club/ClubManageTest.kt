/*
 * Robolectric tests of a club owner's management pages: the club's info, note review, admins,
 * kicks, the blacklist, pins, who may manage, and review paging. Each test builds its state
 * through the API, switching accounts with use(). It then opens ClubActivity or a management page
 * as the owner and walks from page to page. A click starts an activity, nextStarted returns its
 * Intent, and start builds that Intent. Outcomes are read from ClubsApi, NotesApi and the pages'
 * adapters. The checks expect roleOf to give 2 for an admin, 3 for a plain member and 0 for
 * someone removed.
 */
package com.aldatro.ppsd.club

import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.club.ClubSupport.click
import com.aldatro.ppsd.club.ClubSupport.club
import com.aldatro.ppsd.club.ClubSupport.confirmDialog
import com.aldatro.ppsd.club.ClubSupport.login
import com.aldatro.ppsd.club.ClubSupport.member
import com.aldatro.ppsd.club.ClubSupport.nextStarted
import com.aldatro.ppsd.club.ClubSupport.row
import com.aldatro.ppsd.club.ClubSupport.start
import com.aldatro.ppsd.club.ClubSupport.use
import com.aldatro.ppsd.club.ClubSupport.waitUntil
import com.aldatro.ppsd.notes.NotesTesting
import com.aldatro.ppsd.ui.activity.chat.ChatMemberListActivity
import com.aldatro.ppsd.ui.activity.club.ClubActivity
import com.aldatro.ppsd.ui.activity.club.ClubAdminSettingActivity
import com.aldatro.ppsd.ui.activity.club.ClubAuditNoteActivity
import com.aldatro.ppsd.ui.activity.club.ClubInfoModifyActivity
import com.aldatro.ppsd.ui.activity.club.ClubInfoSettingActivity
import com.aldatro.ppsd.ui.activity.club.ClubMemberListActivity
import com.aldatro.ppsd.ui.activity.club.ClubNoteActivity
import com.aldatro.ppsd.ui.activity.club.ClubTopManageActivity
import com.aldatro.ppsd.ui.activity.mine.BlackListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ppsd.backend.ClubsApi
import ppsd.backend.NotesApi

/** D6: the owner manages the club: its info, a member's note, an admin, a kick. */
@RunWith(RobolectricTestRunner::class)
class ClubManageTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ClubSupport.backend()
        }
    }

    @Test
    fun manageClub() {
        val owner = login("会长")
        val clubId = club(owner, "羽毛球俱乐部")
        val helper = login("老队员")
        member(clubId, helper, owner)
        val leaver = login("捣蛋鬼")
        member(clubId, leaver, owner)
        use(helper)
        Constant.apiService.createNote(mapOf("title" to "周三晚上场地订好了", "pics" to "", "isPublic" to 0, "relationClubId" to clubId)).blockingFirst()
        // The note id is read from NotesApi as the helper's first note, the only one the helper
        // made.
        val noteId = NotesApi.notesOf(helper.userId)[0].noteId
        use(owner)

        // From the club's home: 俱乐部管理 opens the management page.
        val home = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        // The club info must be loaded before btnJoinOrSetClub is clicked; onlyAdminsManage shows
        // that the same button is hidden for a plain member.
        waitUntil("club shown") { home.mClubInfo != null }
        click(home.binding.btnJoinOrSetClub)
        val setting = start(ClubInfoSettingActivity::class.java, nextStarted(home))
        waitUntil("club read") { setting.binding.name.text.toString() == "羽毛球俱乐部" }
        // The dot comes from the helper's note, which still waits for review.
        assertTrue(setting.binding.auditNoteRedDot.isShown)

        // Info.
        click(setting.binding.btnModifyClubInfo)
        val modify = start(ClubInfoModifyActivity::class.java, nextStarted(setting))
        // The form must first be filled from the club, whose slogan is expected to start as
        // "一起玩耍吧".
        waitUntil("texts filled") { modify.binding.editSlogan.text.toString() == "一起玩耍吧" }
        modify.binding.editSlogan.setText("每周三晚上见")
        click(modify.binding.btnComplete)
        waitUntil("info changed") { ClubsApi.clubNamed("羽毛球俱乐部").get("clubSlogan").asString == "每周三晚上见" }

        // The member's note waits; the owner lets it in.
        click(setting.binding.btnAuditNote)
        val notes = start(ClubAuditNoteActivity::class.java, nextStarted(setting))
        waitUntil("note listed") { notes.mAdapter.items.any { it.noteId == noteId } }
        click(row(notes.binding.rv, 0).findViewById(R.id.btn_audit_agree))
        // noteStatus 2 marks the note as let in, the same value that clubAuditNote's auditStatus
        // uses elsewhere.
        waitUntil("note let in") { ClubsApi.noteStatus(noteId) == 2 }

        // An admin from the member list (ChatMemberListActivity hands the pick back).
        click(setting.binding.btnAuditAddAdmin)
        val admins = start(ClubAdminSettingActivity::class.java, nextStarted(setting))
        click(admins.binding.btnAddAdmin)
        // The Intent that started the picker is kept, because it is handed back with the result
        // below.
        val pick = nextStarted(admins)!!
        // The picker lists the plain members (role 3) under their letters; a tap hands one back.
        val picker = start(ChatMemberListActivity::class.java, pick)
        waitUntil("members listed") { picker.mAdapter!!.items.any { (it as? ChatRoomInfo.Member)?.userId == helper.userId } }
        // The owner must not be offered as a pick; only plain members appear.
        assertFalse(picker.mAdapter!!.items.any { (it as? ChatRoomInfo.Member)?.userId == owner.userId })
        val pickAt = picker.mAdapter!!.items.indexOfFirst { (it as? ChatRoomInfo.Member)?.userId == helper.userId }
        click(row(picker.binding.rv, pickAt))
        // Tapping a member finishes the picker with a result.
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker).resultIntent
        // The admins page is given the starting Intent, the picker's result code and its result
        // Intent through its shadow, as onActivityResult would receive them.
        shadowOf(admins).receiveResult(pick, shadowOf(picker).resultCode, result)
        // Once the pick arrives, the helper's role must become 2.
        waitUntil("admin set") { ClubsApi.roleOf(clubId, helper.userId) == 2 }
        waitUntil("admin listed") { admins.binding.rv.adapter!!.itemCount == 1 }

        // Kick a member (the home's member row opens the list).
        click(home.binding.layJumpMemberList)
        val members = start(ClubMemberListActivity::class.java, nextStarted(home))
        waitUntil("members") { members.mMemberAdapter.items.any { it.userId == leaver.userId } }
        // btnEdit must be shown before it is clicked, which happens only after the list has loaded
        // for an owner.
        waitUntil("remove offered") { members.binding.btnEdit.isShown }
        click(members.binding.btnEdit)
        val at = members.mMemberAdapter.items.indexOfFirst { it.userId == leaver.userId }
        // The lay_user view selects the leaver's row, and btnComplete then removes the selected
        // members.
        click(row(members.binding.rv, at).findViewById(R.id.lay_user))
        click(members.binding.btnComplete)
        waitUntil("kicked") { ClubsApi.roleOf(clubId, leaver.userId) == 0 }
    }

    /** D6 too: the owner blacklists a member from a note's options and lets them off again; unpins a note. */
    @Test
    fun blacklistAndPins() {
        val owner = login("店长")
        val clubId = club(owner, "咖啡品鉴俱乐部")
        val noisy = login("刷屏者")
        member(clubId, noisy, owner)
        use(noisy)
        val noteId = Constant.apiService.createNote(mapOf("title" to "快来买我的咖啡豆", "pics" to "", "isPublic" to 0, "relationClubId" to clubId))
            .blockingFirst().content!!.noteId!!
        use(owner)
        Constant.apiService.clubAuditNote(mapOf("noteId" to noteId, "auditStatus" to 2)).blockingFirst()
        // The pin deadline is one day ahead: now plus 86,400,000 ms (24 × 60 × 60 × 1000).
        Constant.apiService.clubSetTop(mapOf("noteId" to noteId, "clubTopDeadline" to System.currentTimeMillis() + 86_400_000L)).blockingFirst()

        val note = start(ClubNoteActivity::class.java, "TARGET_ID" to noteId)
        // The club name shows only once the note page has read the club, so the menu is opened
        // after that.
        waitUntil("club role read") { note.binding.tvClubName.text.toString() == "咖啡品鉴俱乐部" }
        click(note.binding.btnMore)
        // btnBlackList is looked up from the activity window's decor view, where the menu opened
        // by btnMore puts it. confirmDialog then accepts the prompt.
        click(note.window.decorView.findViewById(R.id.btnBlackList))
        confirmDialog()
        waitUntil("blacklisted") { ClubsApi.blacklisted(clubId, noisy.userId) }
        // Blacklisting also ends the membership: the role becomes 0.
        assertEquals(0, ClubsApi.roleOf(clubId, noisy.userId))

        // The home's 俱乐部管理, then 黑名单 and 置顶管理 there.
        val home = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("club shown") { home.mClubInfo != null }
        click(home.binding.btnJoinOrSetClub)
        val setting = start(ClubInfoSettingActivity::class.java, nextStarted(home))
        waitUntil("club read") { setting.binding.name.text.toString() == "咖啡品鉴俱乐部" }
        click(setting.binding.btnBlackList)
        val black = start(BlackListActivity::class.java, nextStarted(setting))
        waitUntil("listed") { black.mAdapter.items.any { it.userId == noisy.userId } }
        // Row 0 of the blacklist is the only blocked member here, and its btnRemove lifts the
        // block.
        click(row(black.findViewById(R.id.rv), 0).findViewById(R.id.btnRemove))
        waitUntil("let off") { !ClubsApi.blacklisted(clubId, noisy.userId) }

        click(setting.binding.btnAuditSetTop)
        val pins = start(ClubTopManageActivity::class.java, nextStarted(setting))
        waitUntil("pinned listed") { pins.mAdapter.items.any { it.noteId == noteId } }
        click(row(pins.binding.rv, 0).findViewById(R.id.btn_delete))
        // After unpinning, pinnedUntil must read 0 for the note.
        waitUntil("unpinned") { ClubsApi.pinnedUntil(noteId) == 0L }
    }

    /** Roles below 3 manage: the home offers management to the owner, and nothing to a member. */
    @Test
    fun onlyAdminsManage() {
        val owner = login("馆主")
        val clubId = club(owner, "围棋俱乐部呀")
        val me = login("棋友")
        member(clubId, me, owner)
        use(me)

        val mine = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("club shown") { mine.mClubInfo != null }
        // A plain member gets no management button at all; it is GONE, not just disabled.
        assertEquals(View.GONE, mine.binding.btnJoinOrSetClub.visibility)
        mine.finish()

        use(owner)
        val home = start(ClubActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("club shown") { home.mClubInfo != null }
        assertEquals("俱乐部管理", home.binding.tvSetClub.text.toString())
        click(home.binding.btnJoinOrSetClub)
        assertEquals(ClubInfoSettingActivity::class.java.name, nextStarted(home)!!.component!!.className)
        // The member's role is 3 or above, so the hidden button above was checked against a real
        // non-manager.
        assertFalse(ClubsApi.roleOf(clubId, me.userId) < 3)
    }

    /** D6 too: notes let in from the review list's first page leave no waiting note out of the next. */
    @Test
    fun auditPagesOn() {
        val owner = login("影社社长")
        val clubId = club(owner, "街头摄影俱乐部")
        val poster = login("投稿人")
        member(clubId, poster, owner)
        use(poster)
        // Twelve notes titled 1 to 12 all wait for review.
        repeat(12) { Constant.apiService.createNote(mapOf("title" to "投稿第${it + 1}篇", "pics" to "", "isPublic" to 0, "relationClubId" to clubId)).blockingFirst() }
        use(owner)
        val notes = start(ClubAuditNoteActivity::class.java, "TARGET_ID" to clubId)
        // The first page holds 10 of the 12 notes.
        waitUntil("first page") { notes.mAdapter.items.size == 10 }
        // Two notes are approved from the top; each must leave the list before the next tap. This
        // leaves 8 on screen and 10 waiting (12 - 2).
        repeat(2) {
            val first = notes.mAdapter.items[0].noteId
            click(row(notes.binding.rv, 0).findViewById(R.id.btn_audit_agree))
            waitUntil("let in") { notes.mAdapter.items.none { it.noteId == first } }
        }
        NotesTesting.loadMore(notes.binding.layRefresh)
        // After loading more, the list must hold all 10 waiting notes, so none is skipped by
        // paging after the two approvals. The wait is given 5000.
        waitUntil("the rest listed", 5000) { notes.mAdapter.items.size == 10 }
    }
}
