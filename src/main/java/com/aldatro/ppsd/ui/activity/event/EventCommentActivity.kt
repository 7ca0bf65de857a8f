/*
 * Shows the comment thread for one event as a single flat list in which each top-level comment is
 * followed by the replies loaded for it, and lets the user page through comments, expand replies,
 * like, reply and post. onCreate reads the event id and an optional input type, initView wires the
 * list and bottom-bar clicks, and initData loads the first page and may open the input dialog at
 * once. A post starts in the CommentDialogFragment callback: text alone goes straight to
 * requestSendComment, while a picture is first uploaded through uploadPhoto and the outcome comes
 * back through XEventBus into registerMessage, which then sends the comment or reports the
 * failure. replyData, commentContent and commentUploadPics carry the reply target, text and
 * picture across these asynchronous steps and are cleared after a successful send.
 */
package com.aldatro.ppsd.ui.activity.event

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.databinding.ActivityEventCommentBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.adapter.CommentAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.fragment.note.CommentDialogFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.FreedomEventQuestionView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventCommentActivity : BaseActivity(), XEventListener {

    /**
     * Assigned in onCreate before initView runs, so every view access in this class depends on
     * that order.
     */
    lateinit var binding: ActivityEventCommentBinding
    /**
     * Holds -1 when the launching intent has no EVENT_ID; it is sent as targetId for listing and
     * posting and is also used to build the upload path.
     */
    var mEventId: Long? = null
    /**
     * The record a new comment answers; null means a top-level post. Item reply and comment clicks
     * set it, bottom-bar buttons and a successful send clear it, and its commentId is read again
     * when the upload result arrives.
     */
    var replyData: CommentData.Record? = null
    /**
     * Flat list: a top-level record followed by its loaded replies. Reply paging locates rows in
     * it by the adapter position, and it is the list handed to the adapter at construction and on
     * the first page.
     */
    val mCommentList = mutableListOf<CommentData.Record>()
    val adapter: CommentAdapter = CommentAdapter(mCommentList, true, OriginPage.UNKNOWN)
    /**
     * Page number of top-level comments; load more raises it before requesting, and a failed
     * request steps it back.
     */
    var current = 1
    var commentDialog: CommentDialogFragment? = null
    /**
     * Keeps the typed text from dialog submit until the upload finishes, because the send then
     * happens from registerMessage.
     */
    var commentContent: String? = null
    /**
     * Holds the local picture path for uploadPhoto, then is overwritten with the value delivered
     * by upload event 3 before sending.
     */
    var commentUploadPics: String? = null
    /**
     * 0 means no dialog at start; any other value is passed as the dialog type.
     */
    var inputType: Int = 0
    /**
     * Global visible rect of the view given to showInputView; the keyboard callback scrolls by its
     * bottom edge. Every call here passes a null view, so nothing is measured or scrolled.
     */
    val selectedItemRect: Rect = Rect()
    /**
     * Last keyboard visibility seen, so the scroll adjustment runs once per change rather than on
     * every callback.
     */
    var lastVisibleStatue = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Paired with unregister in onDestroy; the upload and permission results reach
        // registerMessage only while registered.
        XEventBus.getDefault().register(this)
        // The -1 default means mEventId is never null after this line; -1 marks a missing id.
        mEventId = intent.getLongExtra("EVENT_ID", -1)
        inputType = intent.getIntExtra("INPUT_TYPE", 0)
        if (mEventId != null && mEventId == -1L) {
            ToastUtils.show("活动信息异常")
            finish()
        }
        initView()
        initData()
    }

    fun initView() {
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.layTitle.tvTitle.text = "泡泡自活动"
        binding.btnQuestion.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(this@EventCommentActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(FreedomEventQuestionView(this@EventCommentActivity))
                    .show()
            }
        })
        // Pull-to-refresh is off; the refresh layout is used only for load-more paging of
        // top-level comments.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            // Pre-increment makes current equal the requested page, which the failure handler
            // compares against to roll it back.
            requestComment(page = ++current)
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Needed for the empty-state view set on an empty first page to be shown.
        adapter.isStateViewEnable = true
        adapter.addOnItemChildClickListener(R.id.reply) { _, _, position ->
            if (Constant.loginInfo == null) {
                // Without login info, this and the same guard on the comment, avatar, name and
                // like clicks post event 23 and stop; the image click has no such guard.
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            replyData = adapter.getItem(position)
            showInputView(0, null)
        }
        adapter.addOnItemChildClickListener(R.id.comment) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            replyData = adapter.getItem(position)
            showInputView(0, null)
        }
        adapter.addOnItemChildClickListener(R.id.avatar) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(adapter.getItem(position)?.userId, adapter.getItem(position)?.headPic, originPage = OriginPage.UNKNOWN)
        }
        adapter.addOnItemChildClickListener(R.id.name) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(adapter.getItem(position)?.userId, adapter.getItem(position)?.headPic, originPage = OriginPage.UNKNOWN)
        }
        adapter.addOnItemChildClickListener(R.id.btn_like) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            // Optimistic toggle: the flag flips, the request is sent, and the count moves by one
            // locally, e.g. isLike 0 and likeCount 5 become isLike 1 and likeCount 6.
            val item = adapter.getItem(position)!!
            item.isLike = if (item.isLike == 1) 0 else 1
            requestLikeComment(item.commentId!!, item.isLike!!)
            val likeCount = if (item.isLike == 1) item.likeCount!! + 1 else item.likeCount!! - 1
            item.likeCount = likeCount
            adapter.notifyItemChanged(position)
        }
        adapter.addOnItemChildClickListener(R.id.comment_image) { _, _, position ->
            val intent = Intent(AppManager.currentActivity(), ImagePreviewActivity::class.java)
            // The single pics string is wrapped as a one-element list for the preview screen.
            intent.putExtra("IMAGE_LIST", arrayListOf(adapter.getItem(position)?.pics))
            AppManager.currentActivity().startActivity(intent)
        }
        adapter.addOnDebouncedChildClick(R.id.tv_load_more) { _, _, position ->
            val item = mCommentList[position]
            // Each reply row remembers the reply page it came from, so a row tagged with current 1
            // requests page 2 of its parent's replies; position lets the result be placed at that
            // row.
            val nextPage = item.current + 1
            requestComment(item.firstCommentId, nextPage, position)
        }
        binding.comment.editComment.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Bottom-bar inputs always start a top-level post, so any earlier reply target is
                // dropped; the four buttons open the dialog with types 0 to 3.
                replyData = null
                showInputView(0, null)
            }
        })
        binding.comment.btnEmoji.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(1, null)
            }
        })
        binding.comment.btnImage.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(2, null)
            }
        })
        binding.comment.btnAt.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(3, null)
            }
        })
    }

    fun initData() {
        // The dialog for a preset input type opens after the first page is requested, with no
        // reply target.
        requestComment(page = current)
        if (inputType != 0) {
            replyData = null
            showInputView(inputType, null)
        }
    }

    /**
     * Runs on an IO coroutine and stops quietly when getOssConfig() yields null. The upload is
     * tagged with this class's simple name, which registerMessage matches to pick up the result;
     * e.g. "/a/b/c.jpg" gives fileName "c.jpg".
     */
    fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
        getOssConfig() ?: return@launch
        UploadFileManager.getInstance().setTaskTotalCount(1)
        val tempData = FileUploadData().apply {
            uploadPageName = this@EventCommentActivity::class.java.simpleName
            filePath = commentUploadPics
            fileName = commentUploadPics?.substring(commentUploadPics?.lastIndexOf("/")!! + 1)
            remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.EventComment, fileName, mEventId)
        }
        UploadFileManager.getInstance().upload(tempData)
    }

    fun showInputView(type: Int, view: View?) {
        // Records the rect only when a view is given; with null the saved rect keeps its earlier
        // value.
        view?.getGlobalVisibleRect(selectedItemRect)
        // A new dialog is built on each call, capturing replyData as it is now; the submit
        // callback shows a non-cancelable progress that only the send or upload-failure paths
        // hide.
        commentDialog = CommentDialogFragment(
            this@EventCommentActivity,
            replyData,
            type,
            { content, pics ->
                showProgress(cancelable = false)
                commentContent = content
                if (pics != null) {
                    commentUploadPics = pics
                    uploadPhoto()
                } else {
                    // replyData is read at submit time, so a reply goes to the comment chosen when
                    // the dialog opened.
                    requestSendComment(content, null, replyData?.commentId)
                }
            },
            { show, keyboardHeight ->
                // Keep the selected item above the keyboard while it is shown
                if (lastVisibleStatue != show) {
                    // On show the list scrolls by the item bottom minus keyboard height, e.g.
                    // bottom 1500 and keyboard 800 scroll by 700; on hide it scrolls by how far
                    // the bottom moved from the saved rect.
                    lastVisibleStatue = show
                    if (show) {
                        val scrollHeight = selectedItemRect.bottom - keyboardHeight
                        view?.scrollBy(0, scrollHeight)
                    } else {
                        val r = Rect()
                        view?.getGlobalVisibleRect(r)
                        view?.scrollBy(0, r.bottom - selectedItemRect.bottom)
                    }
                }
            },
            handler,
            partAlbumLauncher,
        )
        commentDialog?.show(this@EventCommentActivity.supportFragmentManager, "dialogFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    // Without a commentId the top-level comments are loaded, otherwise a page of replies to that comment
    @SuppressLint("CheckResult")
    fun requestComment(commentId: Long? = null, page: Int, position: Int? = null) {
        // Clears a previous no-more-data state so load more works again. Replies are fetched 6 per
        // page and top-level comments 15.
        binding.layRefresh.setNoMoreData(false)
        val pageSize = if (commentId != null) 6 else 15
        val params = linkedMapOf<String, Any?>()
        params["size"] = pageSize
        params["current"] = page
        params["commentId"] = commentId
        params["commentType"] = 1
        params["targetId"] = mEventId
        Constant.apiService.commentList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                val tempList = mutableListOf<CommentData.Record>()
                if (commentId == null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Flattening runs on IO: each top-level record is followed by its preview
                        // replies, each tagged with the parent id; when commentCount exceeds the
                        // preview size, e.g. 5 against 2, every preview reply gets hasNextSecond
                        // so a load-more row can appear.
                        data.content?.records!!.let {
                            it.forEach { record ->
                                tempList.add(record)
                                if (record.commentCount!! > 0) {
                                    record.subList!!.forEach { subRecord ->
                                        subRecord.firstCommentId = record.commentId
                                        if (record.commentCount!! > record.subList!!.size) {
                                            subRecord.hasNextSecond = true
                                        }
                                    }
                                    tempList.addAll(record.subList!!)
                                }
                            }
                        }
                        withContext(Dispatchers.Main) {
                            // The first page seeds mCommentList and hands it to the adapter; an
                            // empty page shows the empty view and turns off load more.
                            if (page == 1) {
                                mCommentList.addAll(tempList)
                                adapter.submitList(mCommentList)
                                if (tempList.isEmpty()) {
                                    val view = layoutInflater.inflate(R.layout.report_result_empty, LinearLayout(this@EventCommentActivity), false)
                                    adapter.stateView = view
                                    binding.layRefresh.setEnableLoadMore(false)
                                }
                            } else {
                                adapter.addAll(tempList)
                            }
                            // Judged on top-level records only, not on the flattened size: e.g. 12
                            // records on a page of 15 marks the end.
                            if (data.content?.records!!.size < pageSize) {
                                binding.layRefresh.finishLoadMoreWithNoMoreData()
                            } else {
                                binding.layRefresh.finishLoadMore()
                            }
                        }
                    }
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        data.content!!.records!!.forEach {
                            it.firstCommentId = commentId
                            // E.g. page 1 of pages 3 sets hasNextSecond true; on the last page it
                            // becomes false, hiding further loading for those rows.
                            it.hasNextSecond = page < data.content?.pages!!
                            it.current = page
                            tempList.add(it)
                        }
                        if (page == 1) {
                            withContext(Dispatchers.Main) {
                                // For page 1 the row at position is removed and the fetched
                                // replies are inserted where it was; later pages are inserted
                                // after position and that row is refreshed.
                                adapter.notifyItemRangeRemoved(position!!, 1)
                                mCommentList.subList(position, position + 1).clear()
                                adapter.addAll(position, tempList)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                adapter.addAll(position!! + 1, tempList)
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }, {
                // Stops both indicators; for a failed top-level load more that is still the latest
                // page, current steps back, e.g. from 3 to 2, so the next attempt asks for page 3
                // again.
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                if (commentId == null && page > 1 && page == current) current--
                Constant.handleApiException(it)
            })
    }

    /**
     * replyCommentId null posts a top-level comment. On success the dialog closes and the returned
     * record is added at the top, or after its parent for a reply; the reply target, text and
     * picture are cleared even when no record is returned. On failure only the progress is hidden,
     * so the dialog and saved input remain.
     */
    @SuppressLint("CheckResult")
    fun requestSendComment(content: String?, pics: String?, replyCommentId: Long?) {
        val params = mutableMapOf<String, Any?>()
        params["commentType"] = 1
        params["targetId"] = mEventId
        params["replyCommentId"] = replyCommentId
        params["content"] = content
        params["pics"] = pics
        Constant.apiService.sendComment(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                hideProgress()
                commentDialog?.dismiss()
                if (data.content != null) {
                    if (replyCommentId == null) {
                        binding.rv.scrollToPosition(0)
                        adapter.add(0, data.content!!)
                    } else {
                        // Insert the reply right below the comment it answers
                        CoroutineScope(Dispatchers.IO).launch {
                            // Scanning on IO finds the first row whose id equals the returned
                            // replyCommentId; if none matches, the reply is not inserted.
                            for ((i, value) in mCommentList.withIndex()) {
                                if (value.commentId == data.content?.replyCommentId) {
                                    withContext(Dispatchers.Main) {
                                        adapter.add(i + 1, data.content!!)
                                        adapter.notifyDataSetChanged()
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
                replyData = null
                commentContent = null
                commentUploadPics = null
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    /**
     * The result is ignored and errors are only printed, so the like state set locally stays as it
     * is.
     */
    @SuppressLint("CheckResult")
    fun requestLikeComment(commentId: Long, isLike: Int) {
        val params = mutableMapOf<String, Any?>()
        params["commentId"] = commentId
        params["isLike"] = isLike
        Constant.apiService.likeComment(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({

            }, {
                it.printStackTrace()
            })
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    val partAlbumLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
        // When every requested permission is granted, or the later image-permission check still
        // passes, event 13 or 10 is posted depending on imageSelectViewShow.
        if (it.values.all { granted -> granted }) {
            if (Constant.imageSelectViewShow) {
                XEventBus.getDefault().post(XEventData(13))
            } else {
                XEventBus.getDefault().post(XEventData(10))
            }
        } else {
            if (!PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                // When the system would show no rationale for any of the three permissions, a
                // dialog offers the app settings, opened only when its result is true.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, this@EventCommentActivity) {
                        if (!it) return@showPermissionDialog
                        PhoneUtils.goAppSetting(AppManager.currentActivity())
                    }
                }
            } else {
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    XEventBus.getDefault().post(XEventData(10))
                }
            }
        }
    }

    /**
     * Handles bus events only while this activity is the current one: 2 starts the upload when its
     * data names this class, 3 sends the comment with the first list item as the uploaded picture,
     * 4 reports an upload failure, and 12 starts the image-permission request.
     */
    override fun registerMessage(data: XEventData?) {
        when (data!!.eventId) {
            2 -> {
                if (AppManager.currentActivity() == this) {
                    // A null payload is compared as an empty string, so it never matches the class
                    // name.
                    if ((data.data ?: "") == "${this::class.java.simpleName}") {
                        uploadPhoto()
                    }
                }
            }
            3 -> {
                if (AppManager.currentActivity() == this) {
                    data.eventName.let { eventName: String? ->
                        if (eventName == "${this::class.java.simpleName}" && data.data is List<*>) {
                            (data.data as List<*>)[0].also {
                                // Only the first list element is used, as exactly one upload task
                                // was set in uploadPhoto.
                                commentUploadPics = it as String
                                requestSendComment(commentContent, commentUploadPics, replyData?.commentId)
                            }
                        }
                    }
                }
            }
            4 -> {
                if (AppManager.currentActivity() == this) {
                    data.eventName.let {
                        // Elvis binds tighter than ==, so a null eventName is compared as an empty
                        // string.
                        if (it ?: "" == "${this::class.java.simpleName}") {
                            hideProgress()
                            ToastUtils.show("上传图片失败，请检查网络~")
                        }
                    }
                }
            }
            12 -> {
                // Returns early when the current activity is of another class, before the identity
                // check for this instance.
                if (AppManager.currentActivity().javaClass.simpleName != this::class.java.simpleName) return
                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
                }
            }
        }
    }

    companion object
}
