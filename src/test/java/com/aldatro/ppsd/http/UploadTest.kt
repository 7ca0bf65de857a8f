/*
 * Drives a real upload through UploadFileManager against the Backend and follows its progress
 * through XEventBus. Each test logs in and starts MainActivity. It then waits until OSSWrapper
 * reports an unexpired token, because uploads need the OSS config that start fetches. A listener
 * keeps only events whose eventName equals the uploadPageName set on each FileUploadData, so other
 * pages' events never reach the assertions. The first test follows one file to the server and back
 * over HTTP. The second checks that a failed batch still lets the manager report the next upload.
 */
package com.aldatro.ppsd.http

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.Backend
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * H2 Uploads: MainActivity fetches the OSS config on its start; a file queued in UploadFileManager
 * goes to the stand-in through the OSS client, is served back at the URL the app builds, and the
 * result event (3) carries that URL after the progress events (108).
 */
@RunWith(RobolectricTestRunner::class)
class UploadTest {
    /**
     * The backend must run before anything touches Constant, so it starts once for the whole
     * class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            LoginSupport.backend()
        }
    }

    @Test
    fun anUploadIsStoredServedBackAndReported() {
        // Marks the agreement accepted and stores a fresh login, so MainActivity starts signed in
        // as me, whose userId appears in the asserted URL.
        LoginSupport.agreed()
        val me = LoginSupport.storedLogin()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The check is polled while the main looper runs, since the config request answers on it;
        // Constant.getOssConfig must be set by then.
        waitFor("the OSS config") { !OSSWrapper.getInstance().isTokenExpiration() }
        assertTrue(Constant.getOssConfig() != null)

        // A copy-on-write list lets waitFor and the assertions iterate the events while the
        // listener may still be adding to them.
        val events = CopyOnWriteArrayList<XEventData>()
        XEventBus.getDefault().register(XEventListener { if (it.eventName == "UploadTest") events.add(it) })
        // Each byte is index times 31 truncated to a byte (index 9 gives 279, stored as 23), so a
        // reordered or truncated body fails the byte-for-byte comparison at the end.
        val bytes = ByteArray(300_000) { (it * 31).toByte() }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "h2.jpg").apply { writeBytes(bytes) }
        val data = FileUploadData().apply {
            uploadPageName = "UploadTest"
            filePath = file.path
            fileName = file.name
            // The Avatar type places the file under the user's avatar path, which the URL asserted
            // below spells out as /ppsd/avatar/<userId>/h2.jpg.
            remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.Avatar, fileName)
        }
        // The batch size is set before the upload, so the manager knows the batch holds exactly
        // one file.
        UploadFileManager.getInstance().setTaskTotalCount(1)
        UploadFileManager.getInstance().upload(data)
        // Waiting for either event 3 or 4 ends the wait early on failure; first { eventId == 3 }
        // then throws instead of the test timing out.
        waitFor("the result", 60_000) { events.any { it.eventId == 3 || it.eventId == 4 } }

        val result = events.first { it.eventId == 3 }
        val url = (result.data as List<*>).single() as String
        assertEquals(Backend.baseUrl() + "/ppsd/avatar/${me.userId}/h2.jpg", url)
        // The last progress event must carry 100, so the progress stream ends at completion.
        assertEquals(100, events.last { it.eventId == 108 }.data)
        // The cached local copy is gone once the result is reported.
        assertFalse(file.exists())
        // Fetching the returned URL with a plain OkHttp client proves the bytes were stored and
        // are served back unchanged.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(200, it.code())
            assertArrayEquals(bytes, it.body()!!.bytes())
        }
    }

    @Test
    fun aFailedFileDoesNotStopTheNextUpload() {
        LoginSupport.agreed()
        val me = LoginSupport.storedLogin()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the OSS config") { !OSSWrapper.getInstance().isTokenExpiration() }

        val events = CopyOnWriteArrayList<XEventData>()
        XEventBus.getDefault().register(XEventListener { if (it.eventName == "UploadTest") events.add(it) })
        fun file(name: String) = FileUploadData().apply {
            uploadPageName = "UploadTest"
            filePath = File(RuntimeEnvironment.getApplication().cacheDir, name).path
            fileName = name
            remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.Avatar, fileName)
        }
        // A batch of two whose first photo is gone by the time it is uploaded fails.
        File(RuntimeEnvironment.getApplication().cacheDir, "h2-b.jpg").writeBytes(ByteArray(1000) { it.toByte() })
        UploadFileManager.getInstance().setTaskTotalCount(2)
        // h2-gone.jpg is never written, so the first file of the two-file batch has nothing to
        // read.
        UploadFileManager.getInstance().upload(file("h2-gone.jpg"))
        UploadFileManager.getInstance().upload(file("h2-b.jpg"))
        // Only the failure event is awaited; whether h2-b.jpg reached the server is not checked.
        waitFor("the failure", 60_000) { events.any { it.eventId == 4 } }

        // The next upload is still reported.
        File(RuntimeEnvironment.getApplication().cacheDir, "h2-c.jpg").writeBytes(ByteArray(1000) { it.toByte() })
        // A fresh batch count is set before the next file, since the previous batch ended in
        // failure.
        UploadFileManager.getInstance().setTaskTotalCount(1)
        UploadFileManager.getInstance().upload(file("h2-c.jpg"))
        waitFor("the result", 60_000) { events.any { it.eventId == 3 } }
        // single, unlike first, also proves the failed batch emitted no event 3 of its own,
        // because a second such event would make single throw.
        assertEquals(listOf(Backend.baseUrl() + "/ppsd/avatar/${me.userId}/h2-c.jpg"), events.single { it.eventId == 3 }.data)
    }
}
