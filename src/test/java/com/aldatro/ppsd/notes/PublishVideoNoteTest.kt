/*
 * Tests video-note publishing under Robolectric: the server-side switch that shows the video tab,
 * a direct publish, and a draft that is saved and resumed. The DeviceEncoder shadow stands in for
 * the LiTr MediaTransformer so compression ends at once with a copy of the input. clip() writes a
 * small file and registers its metadata and first frame with ShadowMediaMetadataRetriever, so the
 * app can read the size and a cover. Results are checked on the backend store and in the saved
 * draft preferences.
 */
package com.aldatro.ppsd.notes

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.row
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.activity.video.VideoPlayerActivity
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.linkedin.android.litr.MediaTransformer
import com.linkedin.android.litr.TransformationListener
import com.linkedin.android.litr.TransformationOptions
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import ppsd.backend.Backend
import ppsd.backend.NotesApi
import java.io.File

/**
 * B9 publishing a video note: the video tab shows only to users the server enables video notes
 * for (noteVideoConfig); a picked 15-second video is compressed, its cover and the video go to
 * OSS, and the note is published with both.
 *
 * The phone's video decoder and encoder are the device: ShadowMediaMetadataRetriever answers the
 * clip's size and first frame, and the encoder writes the clip as it is (LiTr's transform).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PublishVideoNoteTest.DeviceEncoder::class])
class PublishVideoNoteTest {
    @Implements(MediaTransformer::class)
    class DeviceEncoder {
        @Implementation
        fun transform(requestId: String, inputUri: Uri, outputFilePath: String, targetVideoFormat: MediaFormat?,
                      targetAudioFormat: MediaFormat?, listener: TransformationListener, options: TransformationOptions?) {
            // Callbacks fire synchronously in the order a real transform reports them: started,
            // full progress, completed.
            listener.onStarted(requestId)
            // Creates the output's directory so the copy cannot fail on a missing parent.
            File(outputFilePath).parentFile?.mkdirs()
            // The "compressed" output is a byte-for-byte copy of the input, overwriting any
            // earlier output. inputUri must carry a file path.
            File(inputUri.path!!).copyTo(File(outputFilePath), overwrite = true)
            listener.onProgress(requestId, 1f)
            listener.onCompleted(requestId, null)
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    /**
     * Builds one 15-second 720×1280 video. The file, its retriever metadata and the returned
     * LocalMedia all describe the same path.
     */
    private fun clip(): LocalMedia {
        // 4096 bytes of a repeating pattern make a non-empty file, whose length becomes the
        // LocalMedia size.
        val file = File(NotesTesting.app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { (it % 251).toByte() }) }
        // The shadow retriever's answers are keyed by this data source, so they apply only to this
        // path.
        val source = DataSource.toDataSource(file.path)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280")
        // The frame at time 0 is what a cover read from the clip gets. 72×128 keeps the video's
        // 9:16 shape.
        ShadowMediaMetadataRetriever.addFrame(source, 0L,
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) })
        // Fields set as the album would report a video: 15 000 ms duration, the same width and
        // height as the metadata, and the file's real length.
        return LocalMedia().apply {
            id = 42L; path = file.path; realPath = file.path; fileName = file.name
            mimeType = "video/mp4"; duration = 15_000L; width = 720; height = 1280; size = file.length()
        }
    }

    @Test
    fun aVideoNoteIsCompressedUploadedAndPublished() {
        val me = user("vlog达人")
        // The video switch is set both in the backend's user record and in the local account's
        // JSON, so the server and the app see the same value.
        store { it.users[me.userId]!!.info.addProperty("noteVideoConfig", 1) }
        me.json.addProperty("noteVideoConfig", 1)
        NotesTesting.use(me)

        // The note tab opens without seeded notes.
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        click(main.binding.btnAddJump)
        val host = NotesTesting.next(main, CommonFragmentActivity::class.java)
        val picker = host.supportFragmentManager.fragments.filterIsInstance<CreateNoteFragment>().single()
        assertEquals(View.VISIBLE, picker.binding.layCanVideoNote.visibility)
        // Switches the picker to its video list before the clip is added to mVideoData.
        click(picker.binding.btnToVideo)
        val video = clip()
        picker.mVideoData.add(video)
        picker.videoAdapter.submitList(picker.mVideoData.toMutableList())
        NotesTesting.idle()
        // A single click on the video row opens the create page; no "next" is needed, unlike
        // pictures.
        click(row(picker.binding.rv, picker.videoAdapter.items.indexOf(video)))

        val create = NotesTesting.next(host, CreateNoteActivity::class.java)
        assertTrue(create.isVideoNote)
        create.binding.editContent.setText("第一次剪的视频")
        click(create.binding.btnSubmit)

        // Allows up to 20 s for the transform, the two uploads and the publish.
        waitFor("the video note published", 20_000) { store { NotesApi.notesOf(me.userId).isNotEmpty() } }
        val note = store { NotesApi.notesOf(me.userId).single() }
        // With no title typed, the note's title is the text entered in the content field.
        assertEquals("第一次剪的视频", note.title)
        // The compressed video is stored as an .mp4 URL on the backend.
        assertTrue(note.video.startsWith(Backend.baseUrl()) && note.video.endsWith(".mp4"))
        // The cover goes into pics as a single .webp URL.
        assertTrue(note.pics.startsWith(Backend.baseUrl()) && note.pics.endsWith(".webp"))
        // A published video note opens the video player.
        NotesTesting.started(VideoPlayerActivity::class.java)
    }

    @Test
    fun withoutTheServersVideoSwitchThereIsNoVideoTab() {
        // A plain user, without the video switch set anywhere.
        NotesTesting.use(user("普通用户"))
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        click(main.binding.btnAddJump)
        val host = NotesTesting.next(main, CommonFragmentActivity::class.java)
        val picker = host.supportFragmentManager.fragments.filterIsInstance<CreateNoteFragment>().single()
        // Without the switch, the video tab's container is GONE, not merely invisible.
        assertEquals(View.GONE, picker.binding.layCanVideoNote.visibility)
    }

    @Test
    fun aVideoDraftResumesAndIsPublished() {
        val me = user("存视频草稿的")
        store { it.users[me.userId]!!.info.addProperty("noteVideoConfig", 1) }
        me.json.addProperty("noteVideoConfig", 1)
        NotesTesting.use(me)
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        val (host, picker) = PublishTesting.picker(main)
        click(picker.binding.btnToVideo)
        val video = clip()
        picker.mVideoData.add(video)
        picker.videoAdapter.submitList(picker.mVideoData.toMutableList())
        NotesTesting.idle()
        click(row(picker.binding.rv, picker.videoAdapter.items.indexOf(video)))
        val create = NotesTesting.next(host, CreateNoteActivity::class.java)
        create.binding.editContent.setText("先存着")
        // Saving a draft stores it locally instead of publishing.
        click(create.binding.btnSaveDraft)
        // Drafts are kept as a JSON array of note records under this preferences key. single()
        // requires exactly one draft.
        val json = com.aldatro.ppsd.utils.PreferenceHelper.readString(NotesTesting.app, "SP_Note_Info_Draft_LIST", "")
        val draft = com.google.gson.Gson().fromJson(json, Array<com.aldatro.ppsd.bean.note.NoteData.RecordsDTO>::class.java).single()
        // The draft keeps the local file's realPath as its video, not an uploaded URL.
        assertEquals(video.realPath, draft.video)

        // The draft box opens it as it opens any draft.
        val resumed = org.robolectric.Robolectric.buildActivity(CreateNoteActivity::class.java,
            android.content.Intent(NotesTesting.app, CreateNoteActivity::class.java).putExtra("OLD_NOTE_DATA", draft)).setup().get()
        // The resumed page is a video note again, rebuilt from the draft's video field.
        assertTrue(resumed.isVideoNote)
        click(resumed.binding.btnSubmit)
        waitFor("the video note published", 20_000) { store { NotesApi.notesOf(me.userId).isNotEmpty() } }
        // Publishing from the draft still uploads the video and stores an .mp4 URL.
        assertTrue(store { NotesApi.notesOf(me.userId).single().video.endsWith(".mp4") })
    }
}

