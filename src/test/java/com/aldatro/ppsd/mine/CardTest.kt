package com.aldatro.ppsd.mine

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.mine.MineSupport.click
import com.aldatro.ppsd.mine.MineSupport.login
import com.aldatro.ppsd.mine.MineSupport.nextStarted
import com.aldatro.ppsd.mine.MineSupport.start
import com.aldatro.ppsd.mine.MineSupport.texts
import com.aldatro.ppsd.mine.MineSupport.use
import com.aldatro.ppsd.mine.MineSupport.waitUntil
import com.aldatro.ppsd.ui.activity.mine.InviteCodeActivity
import com.aldatro.ppsd.ui.activity.mine.InviteListActivity
import com.aldatro.ppsd.ui.activity.mine.PosterActivity
import com.aldatro.ppsd.ui.activity.mine.QRCodeActivity
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** G6 the QR business card, G7 the invite code and the invitee list (real pixels: native graphics). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            MineSupport.backend()
        }
    }

    /** G6: the card's code reads back as the share URL that names this user; 保存图片 and 分享 draw the card. */
    @Test
    fun qrCardNamesTheUser() {
        val me = login("小苏打")
        val card = start(QRCodeActivity::class.java)
        waitUntil("the code") { card.binding.qrCode.drawable is BitmapDrawable }
        val file = File(card.cacheDir, "card.png")
        file.outputStream().use { (card.binding.qrCode.drawable as BitmapDrawable).bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = QRCodeDecoder.syncDecodeQRCode(file.path)
        assertEquals(Constant.getShareQRCodeUrl("小苏打", me.userId!!), url)
        assertTrue(texts(card).contains("小苏打"))
        click(card.binding.btnSavePhoto)
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast())
        click(card.binding.btnShare)
        waitUntil("the share sheet") { card.window.decorView.findViewById<android.view.View>(com.aldatro.ppsd.R.id.btn_cancel)?.isShown == true }
    }

    /** G6: the poster shared to QQ goes out as a content URI the other app may read, not a private file path. */
    @Test
    fun posterSharedToQQGoesOutAsContent() {
        val me = login("海报主")
        val poster = start(PosterActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PosterActivity::class.java)
            .putExtra("data", PersonalHomeInfo().apply { userId = me.userId; nickName = "海报主" }))
        click(poster, R.id.btn_qq)
        val share = nextStarted(poster)!!
        assertEquals("content", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    /** G7: the code shows and is what "copy" copies; a user who enters it is on the invitee list. */
    @Test
    fun inviteCodeAndInvitees() {
        val friend = login("新朋友")
        val me = login("邀请人")
        val page = start(InviteCodeActivity::class.java)
        waitUntil("code") { page.binding.tvInviteCode.text.length == 6 }
        val code = page.binding.tvInviteCode.text.toString()
        click(page.binding.btnCopyCode)
        val clip = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clip.primaryClip!!.getItemAt(0).text.toString())

        use(friend)
        Constant.apiService.inviteCodeSet(mutableMapOf<String, Any>("inviteCode" to code)).blockingFirst()
        use(me)
        click(page.binding.btnJumpInviteList)
        val list = start(InviteListActivity::class.java, nextStarted(page))
        waitUntil("invitee") { texts(list).contains("新朋友") }
    }
}
