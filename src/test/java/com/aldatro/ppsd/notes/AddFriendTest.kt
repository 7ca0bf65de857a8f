/*
 * Walks one signed-in user through both ways of adding a friend from the mate tab's drawer. Each
 * way must end by requesting the friend's page with the friend's user id in the UID extra. The
 * friend's account exists before the adder signs in. The search path types the friend's
 * identifier, and the scan path renders that same identifier into a QR picture and feeds it to the
 * scanner's album picker. The search page is closed before the drawer is reopened for the scan.
 */
package com.aldatro.ppsd.notes

import android.graphics.Bitmap
import android.graphics.Color
import android.view.inputmethod.EditorInfo
import androidx.core.view.GravityCompat
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.ui.activity.ScanQRCodeActivity
import com.aldatro.ppsd.ui.activity.search.SearchFriendActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.view.popup.ImageSelectView
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeEncoder
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * B15 adding a friend from the drawer: by the account id (SearchFriendActivity) and by a picture of
 * the friend's shared QR card picked in the scanner (ScanQRCodeActivity decodes it); both open
 * the friend's page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddFriendTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    @Test
    fun b15_aFriendIsFoundByAccountIdAndByTheirQrCardPicture() {
        val friend = user("小泡泡")
        // The identifier, not userId, is what gets typed and encoded; userId is only compared
        // against the UID extra.
        val identifier = friend.json["identifier"].asString
        NotesTesting.use(user("加好友的人"))
        val main = DiscoveryTesting.mateTab()

        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        click(main.binding.layDrawerHome.btnAddFriend)
        val search = NotesTesting.next(main, SearchFriendActivity::class.java)
        search.binding.editSearch.setText(identifier)
        // The query is submitted through the editor's DONE action, as the soft keyboard would send
        // it.
        search.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Only the started Intent is read; the friend's page itself is never created.
        val home = DiscoveryTesting.startedIntent(search, PersonalHomeActivity::class.java)
        assertEquals(friend.userId, home.getStringExtra("UID"))
        NotesTesting.close(search)

        // The card the friend shares (QRCodeActivity's content), saved as a picture in the album.
        val card = QRCodeEncoder.syncEncodeQRCode(Constant.getShareQRCodeUrl(friend.nickName, identifier), 400, Color.BLACK, Color.WHITE, null)!!
        val file = File(NotesTesting.app.cacheDir, "card.png")
        // PNG is lossless, so the quality argument of 100 has no effect; the file must exist on
        // disk because the LocalMedia below points at it.
        file.outputStream().use { card.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The width and height given here match the 400 by 400 bitmap encoded above.
        val picture = LocalMedia().apply {
            id = 7
            path = file.path
            realPath = file.path
            mimeType = "image/png"
            width = 400
            height = 400
        }

        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        click(main.binding.layDrawerHome.btnScan)
        val scan = NotesTesting.next(main, ScanQRCodeActivity::class.java)
        click(scan.binding.btnPhotoAlbum)
        // single() throws unless exactly one ImageSelectView is in the scanner's window, so a
        // second popup would fail here.
        val album = NotesTesting.views(scan.window.decorView).filterIsInstance<ImageSelectView>().single()
        // The album answers (as PictureSelector's media query would) with the card.
        album.mData.add(picture)
        album.adapter.submitList(album.mData.toMutableList())
        NotesTesting.idle()
        // The row is found by the picture's position once the list has settled, rather than
        // assuming it comes first.
        click(NotesTesting.row(album.binding.rv, album.adapter.items.indexOf(picture)))
        val friendPage = DiscoveryTesting.startedIntent(scan, PersonalHomeActivity::class.java)
        assertEquals(friend.userId, friendPage.getStringExtra("UID"))
        NotesTesting.waitFor("the scanner closed") { scan.isFinishing }
    }
}
