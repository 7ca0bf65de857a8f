/*
 * Shows the comments on one note in a bottom popup and lets a logged-in user post, reply, like
 * comments and attach an image. onCreate binds the layout, wires every listener in initView, then
 * initData schedules the first page fetch. Top-level pages are flattened (each comment followed by
 * its returned replies) into mCommentList, which the adapter displays; an "expand more" row
 * fetches a reply page and splices it in at that row. Sending runs through the
 * CommentDialogFragment's onSend callback, which either posts text directly or starts uploadPhoto
 * for an image. replyData, commentContent and commentUploadPics are shared between these steps and
 * cleared after a successful send.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.databinding.PopupCommentBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.adapter.CommentAdapter
import com.aldatro.ppsd.ui.fragment.note.CommentDialogFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.lxj.xpopup.core.BottomPopupView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 评论弹框
 */
class CommentPopupView : BottomPopupView {
    /**
     * Assigned in onCreate; being lateinit, any use before onCreate throws.
     */
    lateinit var binding: PopupCommentBinding
    /**
     * Note id, sent as targetId in every list and send request and used to build the upload remote
     * path.
     */
    private val id: Long
    /**
     * Handed to the adapter as authorId.
     */
    private val createId: String
    private val fragmentManager: FragmentManager
    private val onCompleteClick: ((Int) -> Unit)?
    private var emptyView: View? = null


    /**
     * Passed through to each CommentDialogFragment it creates.
     */
    private val partAlbumLauncher: ActivityResultLauncher<Array<String>>?

    private val mCommentList: MutableList<CommentData.Record> = mutableListOf()
    /**
     * Built over mCommentList; the first top-level page submits that same list, so later edits to
     * mCommentList and adapter calls act on one list.
     */
    private val adapter = CommentAdapter(mCommentList, true, OriginPage.NOTE)

    /**
     * Shown by onSend and hidden by hideProgress on send success, send failure, or a missing
     * upload config.
     */
    private var loadingDialog = LoadingDialog(context)
    /**
     * Kept so a successful send can dismiss the dialog that produced it.
     */
    private var commentDialog: CommentDialogFragment? = null

    /**
     * Placeholder rows shown until the first list response arrives, whether it succeeds or fails.
     */
    private var skeleton: Skeleton? = null

    /*************************评论 */
    private val selectedItemRect = Rect()
    /**
     * Null means a new top-level comment; set from a tapped row, its commentId becomes
     * replyCommentId when sending.
     */
    private var replyData: CommentData.Record? = null//被评论的动态
    private var commentContent: String? = null
    private var commentUploadPics: String? = null//评论上传的图片
    /**
     * Last keyboard visibility reported by the dialog, so scroll adjustments run only when
     * visibility changes.
     */
    private var lastVisibleStatue = false
    private var commentCount = 0 //评论数量
    /**
     * Top-level page last requested, starting at 1; bumped before each load more and rolled back
     * when that request fails.
     */
    private var current = 1

    constructor(
        activity: Activity,
        id: Long,
        createId: String,
        fragmentManager: FragmentManager,
        partAlbumLauncher: ActivityResultLauncher<Array<String>>?,
        onCompleteClick: ((Int) -> Unit)? = null
    ) : super(activity) {
        this.id = id
        this.createId = createId
        this.fragmentManager = fragmentManager
        this.partAlbumLauncher = partAlbumLauncher
        this.onCompleteClick = onCompleteClick
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_comment
    }

    /**
     * binding must exist before initView and initData touch it, so this order is required.
     */
    override fun onCreate() {
        super.onCreate()
        binding = PopupCommentBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * 请求评论列表
     */
    fun initData() {
        // The first page is requested 300 ms later, posted on layRefresh, with current still 1.
        binding.layRefresh.postDelayed({
            requestComment(page = current)
        }, 300)
    }

    fun initView() {
        // Six placeholder rows from the skeleton layout stand in for the list while loading.
        skeleton = binding.rv.applySkeleton(R.layout.layout_skeleton_comment_list, 6)
        skeleton?.showSkeleton()
        //评论列表
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = adapter
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Needed for stateView = emptyView to appear when the first page is empty.
        adapter.isStateViewEnable = true
        adapter.authorId = createId
        binding.btnBack.setOnClickListener { dismiss() }

        // Pull-to-refresh is off; only load more pages, each time advancing current before
        // requesting.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            current += 1
            requestComment(page = current)
        }
        // A throwaway LinearLayout supplies layout params during inflation without attaching the
        // view; MATCH_PARENT params are then set explicitly.
        emptyView =
            activity.layoutInflater.inflate(R.layout.layout_comment_empty, LinearLayout(context), false)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        emptyView?.layoutParams = params

        //底部点击事件
        binding.comment.editComment.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Each input-bar button clears replyData so the comment is top-level, and passes a
                // type from 0 to 3 matching the button pressed.
                replyData = null
                showInputView(0)
            }
        })
        //表情
        binding.comment.btnEmoji.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(1)
            }
        })
        //图片
        binding.comment.btnImage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(2)
            }
        })
        //@好友
        binding.comment.btnAt.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(3)
            }
        })
        //回复评论
        adapter.addOnItemChildClickListener(R.id.reply) { adapter, _, position: Int ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault()
                    .post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            // The tapped row becomes the reply target for the dialog opened next.
            replyData = adapter.getItem(position)
            showInputView(0)
        }
        adapter.addOnItemChildClickListener(R.id.comment) { adapter, view, position: Int ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault()
                    .post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            replyData = adapter.getItem(position)
            showInputView(0)
        }
        //展示用户详情
        adapter.addOnItemChildClickListener(R.id.avatar) { adapter: BaseQuickAdapter<CommentData.Record, *>, view: View, position: Int ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault()
                    .post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            // Avatar and name taps both open the commenter's home with its userId and headPic.
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.userId, adapter.getItem(position)?.headPic,
                originPage = OriginPage.NOTE
            )
        }
        //展示用户详情
        adapter.addOnItemChildClickListener(R.id.name) { adapter: BaseQuickAdapter<CommentData.Record, *>,
                                                                view: View,
                                                                position: Int ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault()
                    .post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.userId, adapter.getItem(position)?.headPic,
                originPage = OriginPage.NOTE
            )
        }
        //评论点赞
        adapter.addOnItemChildClickListener(R.id.btn_like) { adapter, view, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault()
                    .post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            // Optimistic toggle: the row is flipped and counted locally, and the request's result
            // never changes it. Example: isLike 0, likeCount 4 becomes isLike 1, likeCount 5.
            val data = adapter.getItem(position) as CommentData.Record
            data.isLike = if (data.isLike == 1) 0 else 1
            requestLikeComment(data.commentId!!, data.isLike!!)
            data.likeCount = if (data.isLike == 1) data.likeCount!! + 1 else data.likeCount!! - 1
            adapter.notifyItemChanged(position)
        }
        //点击图片
        adapter.addOnItemChildClickListener(R.id.comment_image) { adapter, view, position ->
            val intent = Intent(AppManager.currentActivity(), ImagePreviewActivity::class.java)
            // The preview receives a one-element list holding the row's pics string.
            intent.putExtra("IMAGE_LIST", arrayListOf(adapter.getItem(position)?.pics))
            AppManager.currentActivity().startActivity(intent)
        }
        //展开更多
        adapter.addOnDebouncedChildClick(R.id.tv_load_more) { adapter, view, position ->
            requestComment(
                mCommentList[position].firstCommentId,
                page = mCommentList[position].current + 1,
                position = position
            )
        }
    }


    /*****************************评论************************************/
    /**
     * 弹出评论输入框
     */
    fun showInputView(type: Int, v: View? = null) {
        // Same login guard as the row actions; no dialog opens without loginInfo.
        if (Constant.loginInfo == null) {
            XEventBus.getDefault()
                .post(XEventData(23, false))
            return
        }
        // Saves v's on-screen rectangle for the keyboard callback; with v null (the default) the
        // rectangle keeps its old value and every scrollBy call is skipped.
        v?.getGlobalVisibleRect(selectedItemRect)

        // Text only goes straight to requestSendComment with replyData's id; with an image, the
        // path is stored and uploadPhoto starts instead, and no send request is made here.
        val onSend: (content: String?, image: String?) -> Unit = { content, image ->
            loadingDialog.showProgress(null, false)
            commentContent = content
            if (image != null) {
                commentUploadPics = image
                uploadPhoto()
            } else {
                requestSendComment(content, null, replyData?.commentId)
            }
        }
        // On a shown-to-hidden change the soft input is also hidden from rv's window after 50 ms.
        // Scrolling uses the saved rect: e.g. saved bottom 1500 and keyboard 800 scroll v by 700
        // when shown; when hidden, v scrolls by the new bottom minus the saved one.
        val onKeyboard: (isShow: Boolean, keyboardHeight: Int) -> Unit = { isShow, keyboardHeight ->
            if (lastVisibleStatue && !isShow) {
                handler.postDelayed({
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.rv.windowToken, 0)
                }, 50)
            }
            if (lastVisibleStatue != isShow) {
                lastVisibleStatue = isShow
                if (isShow) {
                    val offScroll = (selectedItemRect.bottom - keyboardHeight)
                    v?.scrollBy(0, offScroll)
                } else {
                    val rectNew = Rect()
                    v?.getGlobalVisibleRect(rectNew)
                    val offScroll = (rectNew.bottom - selectedItemRect.bottom)
                    v?.scrollBy(0, offScroll)
                }
            }
        }
        // A fresh dialog is built on each call with the current replyData and type, replacing the
        // stored reference.
        commentDialog = CommentDialogFragment(
            activity!!,
            replyData,
            type,
            onSend,
            onKeyboard,
            handler = handler!!,
            launcher = partAlbumLauncher
        )
        commentDialog?.show(fragmentManager, "dialogFragment")
    }

    fun hideProgress() {
        loadingDialog.hideProgress()
    }

    /**
     * 获取评论列表
     */
    @SuppressLint("CheckResult")
    fun requestComment(commentId: Long? = null, page: Int, position: Int? = null) {
        // Clears a previous no-more-data state so load more can fire again.
        binding.layRefresh.setNoMoreData(false)
        // Top-level pages hold 15 comments, reply pages 6.
        val pageSize = if (commentId == null) {
            15
        } else {
            6
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["size"] = pageSize
        params["current"] = page
        params["commentId"] = commentId
        // commentType 2 together with targetId selects this note's comments.
        params["commentType"] = 2 //评论类型：笔记评论
        params["targetId"] = id
        val call = Constant.apiService.commentList(params).compose(RxUtils.rxSchedulerHelper())
        call.subscribe({
            if (skeleton?.isSkeleton() == true) {
                skeleton?.showOriginal()
            }
            // Only top-level responses set the total and the title.
            if (commentId == null) {
                commentCount = it.content?.total ?: 0
                binding.title.visibility = VISIBLE
                binding.title.text = "${commentCount}条评论"
            }
            val tempList = mutableListOf<CommentData.Record>()
            //请求评论
            if (commentId == null) {
                // Flattening happens on IO into tempList. Each reply gets its top comment's id,
                // and the last returned reply is flagged when more replies exist: commentCount 5
                // with two returned replies flags the second one.
                CoroutineScope(Dispatchers.IO).launch {
                    if (it.content?.records?.size!! > 0) {
                        it.content!!.records!!.forEach { comment ->
                            tempList.add(comment)
                            //处理多条评论
                            if (comment.commentCount!! > 0) {
                                //子评论记录所属的一级评论id
                                comment.subList!!.forEach { subList ->
                                    subList.firstCommentId = comment.commentId
                                    //回复数多于已返回的子评论时,底部展示展开更多
                                    if (comment.commentCount!! > comment.subList!!.size && subList === comment.subList!!.last()) {
                                        subList.hasNextSecond = true
                                    }
                                }
                                tempList.addAll(comment.subList!!)
                            }
                        }
                    }
                    // List and refresh-layout changes go back to the main thread.
                    withContext(Dispatchers.Main) {
                        // The first page fills mCommentList and submits it; an empty first page
                        // shows emptyView and disables load more. Later pages are appended through
                        // the adapter.
                        if (page == 1) {
                            mCommentList.addAll(tempList)
                            adapter.submitList(mCommentList)
                            if (tempList.size == 0) {
                                adapter.stateView = emptyView
                                binding.layRefresh.setEnableLoadMore(false)
                            }
                        } else {
                            adapter.addAll(tempList)
                        }
                        // A short page ends paging: size 15 with 9 records marks no more data.
                        if (it.content!!.records!!.size < pageSize) { //没数据了
                            binding.layRefresh.finishLoadMoreWithNoMoreData()
                        } else {
                            binding.layRefresh.finishLoadMore()
                        }
                    }
                }
            } else {
                //请求指定commentId的子评论
                CoroutineScope(Dispatchers.IO).launch {
                    // Each reply is tagged with its thread, its page, and whether more pages
                    // follow: page 2 of 3 sets hasNextSecond, page 3 of 3 clears it.
                    it.content!!.records!!.forEach { comment ->
                        comment.firstCommentId = commentId
                        comment.hasNextSecond = page < it.content!!.pages!!
                        comment.current = page
                        tempList.add(comment)
                    }
                    // For page 1 the row at position is removed and the replies take its place;
                    // for later pages that row loses its flag and the replies are inserted right
                    // after it.
                    if (page == 1) {   //从第一页开始展示
                        withContext(Dispatchers.Main) {
                            adapter.notifyItemRangeRemoved(position!!, 1)
                            mCommentList.subList(position, position + 1).clear()
                            adapter.addAll(position, tempList)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            mCommentList[position!!].hasNextSecond = false
                            adapter.addAll(position + 1, tempList)
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }, {
            // On failure the skeleton is removed, both refresh states finish as failed, and a
            // failed later top-level page rolls current back: page 3 failing leaves current at 2,
            // so the next load more asks for 3 again.
            if (skeleton?.isSkeleton() == true) {
                skeleton?.showOriginal()
            }
            binding.layRefresh.finishRefresh(false)
            binding.layRefresh.finishLoadMore(false)
            if (commentId == null && page > 1) current = page - 1
            Constant.handleApiException(it)
        })
    }

    /**
     * 发送评论
     */
    @SuppressLint("CheckResult")
    fun requestSendComment(content: String?, pics: String?, replyCommentId: Long? = null) {
        // commentType and targetId match the list request; replyCommentId null posts a top-level
        // comment.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["commentType"] = 2
        params["targetId"] = id
        params["replyCommentId"] = replyCommentId
        params["content"] = content
        params["pics"] = pics
        val call = Constant.apiService.sendComment(params).compose(RxUtils.rxSchedulerHelper())
        call.subscribe({
            // Progress and dialog close on any successful response; the count and list change only
            // when content is returned.
            hideProgress()
            commentDialog?.dismiss()
            if (it.content != null) {
                commentCount += 1
                binding.title.setText("${commentCount}条评论")
                // A top-level comment goes to index 0 after scrolling to the top; a reply goes
                // right after the first row whose commentId equals the new comment's
                // replyCommentId, found by scanning mCommentList on IO, and nothing is inserted if
                // no row matches.
                if (replyCommentId == null) {//新增一级评论
                    binding.rv.scrollToPosition(0)
                    adapter.add(0, it.content!!)
                } else {  //新增二级评论
                    CoroutineScope(Dispatchers.IO).launch {
                        for ((index, comment) in mCommentList.withIndex()) {
                            if (comment.commentId == it.content?.replyCommentId) {
                                withContext(Dispatchers.Main) {
                                    adapter.add(index + 1, it.content!!)
                                    adapter.notifyDataSetChanged()
                                }
                                break
                            }
                        }
                    }
                }
            }
            // Draft state is cleared after any successful response, even when content is null; on
            // failure it is kept.
            replyData = null
            commentContent = null
            commentUploadPics = null
        }, {
            hideProgress()
            Constant.handleApiException(it)
        })
    }

    /**
     * 对评论进行点赞
     */
    @SuppressLint("CheckResult")
    fun requestLikeComment(commentId: Long, isLike: Int) {
        // Fire-and-forget: success does nothing and errors are only printed.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["commentId"] = commentId
        params["isLike"] = isLike
        val call = Constant.apiService.likeComment(params).compose(RxUtils.rxSchedulerHelper())
        call.subscribe({

        }, {
            it.printStackTrace()
        })
    }

    /**
     * Runs on IO. With an OSS config, one upload task is registered and handed to
     * UploadFileManager, and the file name is the path after the last "/", e.g. "/a/b/c.jpg" gives
     * "c.jpg". Without a config, only the progress dialog is hidden, on the main thread.
     */
    fun uploadPhoto() = CoroutineScope(Dispatchers.IO).launch {
        if (Constant.getOssConfig() != null) {
            UploadFileManager.getInstance().setTaskTotalCount(1)
            val uploadData = FileUploadData().apply {
                uploadPageName = this@CommentPopupView.javaClass.simpleName
                filePath = commentUploadPics
                fileName = commentUploadPics?.substring((commentUploadPics?.lastIndexOf("/")!! + 1))
                remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.NoteComment, fileName, this@CommentPopupView.id)
            }
            UploadFileManager.getInstance().upload(uploadData)
        } else {
            withContext(Dispatchers.Main) { hideProgress() }
        }
    }
}
