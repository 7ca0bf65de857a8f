/*
 * Encodes a text into a QR bitmap with a red logo, writes it as a PNG to a TemporaryFolder, and
 * decodes it back from the file path. This tests QRCodeEncoder and QRCodeDecoder through a real
 * picture file. NATIVE graphics mode makes Robolectric draw and compress real pixels, which the
 * decoder has to read.
 */
package com.aldatro.ppsd.view.qrcode

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeDecoder
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A business-card code made by QRCodeEncoder, saved as a picture, reads back through QRCodeDecoder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class QRCodeRoundTripTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun save(bitmap: Bitmap): String {
        val file = File(folder.root, "code.png")
        // PNG is lossless, so the quality value of 100 has no effect on the written file.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    @Test
    fun encodedCardWithLogoDecodesBack() {
        val content = "https://ppsd.example/qrcode?id=10086&n=小明"
        val logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // 400 is the side in pixels, so the 40x40 logo is one tenth of it, and the code must still
        // decode with the logo on it.
        val code = QRCodeEncoder.syncEncodeQRCode(content, 400, Color.BLACK, Color.WHITE, logo)
        assertNotNull(code)
        assertEquals(content, QRCodeDecoder.syncDecodeQRCode(save(code!!)))
    }

    @Test
    fun pictureWithoutCodeOrMissingFileGivesNull() {
        val plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // A blank picture, a file that doesn't exist and an empty path all give null rather than
        // throwing.
        assertNull(QRCodeDecoder.syncDecodeQRCode(save(plain)))
        assertNull(QRCodeDecoder.syncDecodeQRCode(File(folder.root, "none.png").absolutePath))
        assertNull(QRCodeDecoder.syncDecodeQRCode(""))
    }
}
