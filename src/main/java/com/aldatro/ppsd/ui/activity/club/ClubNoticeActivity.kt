/*
 * Shows a club notice and lets an admin edit it, replace its picture or delete it. requestClubInfo
 * fills both the viewing views and the editor from the club data, and showMode switches between
 * the two using isEdit and isAdmin. Saving with no new picture calls modifyNotice at once. With a
 * new picture, uploadPic hands the file to UploadFileManager, and the save continues in
 * registerMessage when bus event 3 arrives for this screen. Event 4 hides the progress dialog, and
 * event 2 starts the upload again.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.databinding.ActivityClubNoticeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 俱乐部公告 (TARGET_ID clubId). IS_EDIT false shows the notice (text, picture, the club owner who
 * posts it); an admin (IS_ADMIN) can edit or delete it there. IS_EDIT true opens the editor: text
 * and one picture, sent with /club/modify as noticeText / noticePic; event 78 tells the club
 * screens to reload.
 */
class ClubNoticeActivity : BaseActivity(), XEventListener {

    lateinit var binding: ActivityClubNoticeBinding
    /**
     * From TARGET_ID with a default of 0; it is sent as clubId in every request.
     */
    var targetId: Long? = null
    /**
     * Set from IS_EDIT and by the edit button; showMode reads it.
     */
    var isEdit = false
    /**
     * Only decides whether the edit and delete buttons show while viewing.
     */
    var isAdmin = false
    /**
     * Replaced by each club load, which then fills the views from it.
     */
    var mClubInfo: Club? = null

    /** The picked picture's local path until it is uploaded. */
    var noticePicPath: String? = null

    /** The picture's remote url: the current one, or the uploaded pick. */
    var noticePicUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Registered before any upload can start, so events 2, 3 and 4 reach registerMessage.
        XEventBus.getDefault().register(this)
        targetId = intent.getLongExtra("TARGET_ID", 0L)
        isEdit = intent.getBooleanExtra("IS_EDIT", false)
        isAdmin = intent.getBooleanExtra("IS_ADMIN", false)
        initView()
        requestClubInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "俱乐部公告"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // Runs once with the IS_EDIT value; the edit button runs it again after setting isEdit.
        showMode()
        binding.btnEditNotice.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                isEdit = true
                showMode()
            }
        })
        binding.btnDeleteNotice.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Deleting sends empty text and an empty picture through the same modify call; on
                // success the screen closes.
                modifyNotice("", "")
            }
        })
        binding.btnImage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Only the first picked image is used, and an empty pick keeps the previous
                // choice. The path is stored now and uploaded only when the notice is saved.
                Constant.showImageSelectPopupView({ list ->
                    val path = list?.firstOrNull()?.realPath ?: return@showImageSelectPopupView
                    noticePicPath = path
                    binding.ivPic.visibility = View.VISIBLE
                    GlideEngine.createGlideEngine().loadImage(this@ClubNoticeActivity, path, binding.ivPic)
                })
            }
        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                val text = binding.editNotice.text.toString()
                // Blank text blocks the save even when a picture has been picked.
                if (text.isBlank()) {
                    ToastUtils.show("请输入公告内容")
                    return
                }
                showProgress(null, false)
                // A pending local path means the upload must finish first. Otherwise the text is
                // sent with the current url, or with an empty string when there is none.
                if (noticePicPath != null) uploadPic() else modifyNotice(text, noticePicUrl ?: "")
            }
        })
    }

    /** Viewing shows the notice (and the admin's buttons); editing shows the editor. */
    fun showMode() {
        // For example, with isEdit false and isAdmin true, the notice and its buttons show while
        // the editor, complete button and tip are hidden.
        binding.layEdit.visibility = if (isEdit) View.VISIBLE else View.GONE
        binding.btnComplete.visibility = if (isEdit) View.VISIBLE else View.GONE
        binding.layNotice.visibility = if (isEdit) View.GONE else View.VISIBLE
        binding.layButton.visibility = if (!isEdit && isAdmin) View.VISIBLE else View.GONE
        binding.tipNotice.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    @SuppressLint("CheckResult")
    fun requestClubInfo() {
        val param: MutableMap<String, Any?> = mutableMapOf()
        param["clubId"] = targetId
        // Fills both modes at once, so switching to edit shows the current text and picture
        // without another request. A failure leaves the views empty and goes to
        // handleApiException.
        Constant.apiService.clubInfo(param).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                mClubInfo = data.content
                val club = mClubInfo
                GlideEngine.createGlideEngine().loadImage(this, club?.createHeadPic ?: "", binding.ivAvatar)
                binding.tvNickname.text = club?.createNickName ?: ""
                binding.tvTime.text = club?.createTimestamp?.let { Utils.formatTimeTextByComment(it) } ?: ""
                binding.tvNotice.text = club?.noticeText ?: ""
                // An empty or missing noticePic hides the picture view; the load below still runs
                // with an empty string.
                binding.ivNoticePic.visibility = if (club?.noticePic.isNullOrEmpty()) View.GONE else View.VISIBLE
                GlideEngine.createGlideEngine().loadImage(this, club?.noticePic ?: "", binding.ivNoticePic)
                binding.editNotice.setText(club?.noticeText ?: "")
                // Keeps the existing picture's url, so saving without a new pick sends it back
                // instead of clearing it.
                noticePicUrl = club?.noticePic
                binding.ivPic.visibility = if (club?.noticePic.isNullOrEmpty()) View.GONE else View.VISIBLE
                GlideEngine.createGlideEngine().loadImage(this, club?.noticePic ?: "", binding.ivPic)
            }, { Constant.handleApiException(it) })
    }

    /**
     * Runs on an IO coroutine and only queues the upload; the outcome comes back as bus events. If
     * getOssConfig returns null, nothing is queued here, and event 2 naming this screen calls
     * uploadPic again later.
     */
    fun uploadPic() = CoroutineScope(Dispatchers.IO).launch {
        if (getOssConfig() != null && noticePicPath != null) {
            // The single upload is set as the whole task count.
            UploadFileManager.getInstance().taskTotalCount = 1
            val fileUploadData = FileUploadData()
            // The page name tags the upload, so registerMessage can match event 3 by eventName.
            fileUploadData.uploadPageName = this@ClubNoticeActivity::class.java.simpleName
            fileUploadData.filePath = noticePicPath
            // The file name is the text after the last '/'; for example, /a/b/p.jpg gives p.jpg. A
            // path with no '/' is used whole, since -1 + 1 is 0.
            fileUploadData.fileName = noticePicPath!!.substring(noticePicPath!!.lastIndexOf("/") + 1)
            fileUploadData.remotePath = Constant.getOssUploadRemotePath(false, fileUploadData.fileName)
            UploadFileManager.getInstance().upload(fileUploadData)
        }
    }

    /** Empty text and picture delete the notice. */
    @SuppressLint("CheckResult")
    fun modifyNotice(text: String, pic: String) {
        val param: MutableMap<String, Any?> = mutableMapOf()
        param["clubId"] = targetId
        param["noticeText"] = text
        param["noticePic"] = pic
        // On success the screen closes after event 78 is posted. On failure it stays open with the
        // progress hidden, so the user can save again.
        Constant.apiService.clubModify(param).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                XEventBus.getDefault().post(XEventData(78, targetId))
                finish()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    override fun registerMessage(data: XEventData?) {
        // Events arrive from the bus; any UI work or request is posted through handler.
        when (data?.eventId) {
            // Upload finished: data holds the remote urls
            3 -> {
                // Both checks must pass: this screen has to be in front and the upload must be
                // tagged with this class's name, so uploads from other screens are ignored.
                if (AppManager.currentActivity() === this && data.eventName == ClubNoticeActivity::class.java.simpleName) {
                    // The first url in the list becomes the picture. A value that is not a list,
                    // or an empty list, gives null, which is sent as an empty string.
                    @Suppress("UNCHECKED_CAST")
                    noticePicUrl = (data.data as? List<String>)?.firstOrNull()
                    // Clearing the path makes a later save send the url instead of uploading
                    // again.
                    noticePicPath = null
                    // The text is read when the posted block runs, so edits made in the meantime
                    // are included.
                    handler.post { modifyNotice(binding.editNotice.text.toString(), noticePicUrl ?: "") }
                }
            }
            // Upload failed
            4 -> {
                // Not matched by eventName, so any failed upload while this screen is in front
                // hides its progress; the picked path stays, so saving again retries the upload.
                if (AppManager.currentActivity() === this) handler.post { hideProgress() }
            }
            // OSS config arrived: upload again
            2 -> {
                // Retries only when data names this screen and a picked picture is still waiting.
                if (data.data == ClubNoticeActivity::class.java.simpleName && noticePicPath != null) uploadPic()
            }
        }
    }
}
