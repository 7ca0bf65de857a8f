/*
 * Shows one club note or, when the IS_QUESTION extra is true, one club question, with a club
 * header, an author block, like, follow and share controls, and a paged comment list. initData
 * reads the target id and the flag. requestNoteInfo fills mNoteData and then runs requestClubInfo
 * and loadNoteContent, while requestComment fills mCommentList, the list the CommentAdapter draws.
 * Comments are written in CommentDialogFragment. A picked image goes through uploadPhoto, and its
 * outcome comes back as bus events 2, 3 and 4 in registerMessage before requestSendComment posts
 * the comment. Like and follow changes made elsewhere arrive the same way and update mNoteData in
 * place.
 */
package com.aldatro.ppsd.ui.activity.club

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.ActivityClubNoteBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.adapter.CommentAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.fragment.note.CommentDialogFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.aldatro.ppsd.view.popup.ClubNoteOptionView
import com.aldatro.ppsd.view.popup.ClubShareView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered on XEventBus from onCreate until onDestroy, so registerMessage receives upload
 * outcomes, permission requests and like or follow changes for as long as the page lives.
 */
class ClubNoteActivity : BaseActivity(), XEventListener {

    /**
     * Passed to CommentAdapter at construction. The tv_load_more handler and requestSendComment
     * index this list with the same positions the adapter reports.
     */
    val mCommentList: MutableList<CommentData.Record> = arrayListOf()
    /**
     * Chooses the question or note endpoints, commentType 3 or 2, and which text fills the title.
     */
    private var isQuestion: Boolean = false
    /**
     * Taken from TARGET_ID, or -1 when the extra is missing. It is sent as noteId, postId and
     * targetId.
     */
    private var mTargetId: Long? = null
    /**
     * Stays null until requestNoteInfo succeeds, so click handlers check it before use.
     */
    var mNoteData: NoteData.RecordsDTO? = null
    val adapter: CommentAdapter = CommentAdapter(mCommentList)
    /**
     * Keeps the typed text across the asynchronous image upload, so event 3 can send the text and
     * the picture together. It is cleared after a successful send.
     */
    private var commentContent: String? = null
    private var commentUploadPics: String? = null
    /**
     * The comment being answered; null means a top-level comment. Reply and comment taps on a row
     * set it, the bottom-bar buttons clear it, and a successful send resets it.
     */
    private var replyData: CommentData.Record? = null
    /**
     * Page of top-level comments. The first load uses 1, and load-more pre-increments it, so the
     * first swipe asks for page 2.
     */
    private var mCurrent = 1
    /**
     * Only loadNoteContent assigns it, and only to true, so once set it stays true for the life of
     * the page.
     */
    private var isAuthor = false

    /**
     * The view-time log (1026): one id for this page, the milliseconds it stayed open.
     */
    private val pointId = UUID.randomUUID().toString()
    /**
     * The getter recomputes on every read, so onDestroy reports the time since construction. For
     * example, creation at 1000 ms and destroy at 61000 ms send "60000".
     */
    private val openTime = System.currentTimeMillis()
    private val totalTime get() = System.currentTimeMillis() - openTime
    private var commentDialog: CommentDialogFragment? = null
    private var mClubInfo: Club? = null
    /**
     * Last visibility reported by the comment dialog, so the scroll correction runs only when
     * visibility changes, not on every repeated callback.
     */
    private var lastVisibleStatue = false
    /**
     * Screen rectangle of the view passed to showInputView, taken before the dialog opens and
     * compared against later positions.
     */
    private val selectedItemRect = Rect()
    /**
     * Kept as a field so scrollToTop can look up the view of the first comment row.
     */
    private val mLinearLayoutManager = LinearLayoutManager(this)

    lateinit var binding: ActivityClubNoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Pads the title below the transparent status bar set just above.
        StatusBarUtil.setPaddingTop(this, binding.title)
        // Registration comes before initData, so bus events posted while the first requests run
        // already reach registerMessage.
        XEventBus.getDefault().register(this)
        initView()
        initData()
    }

    fun initView() {
        binding.rv.layoutManager = mLinearLayoutManager
        binding.rv.adapter = adapter
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter.isStateViewEnable = true
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // Pull-to-refresh is off; only load-more at the bottom pages through top-level comments.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            requestComment(current = ++mCurrent)
        }
        binding.body.layUserInfo.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mNoteData == null) return
                Constant.jumpPersonalHome(mNoteData?.createUserId ?: "", mNoteData?.createHeadPic)
            }
        })
        binding.layClub.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Uses the club id from the loaded club first, then the note's relationClubId,
                // then its clubId. The result may still be null.
                Constant.jumpClubInfo(mClubInfo?.clubId ?: mNoteData?.relationClubId ?: mNoteData?.clubId)
            }
        })
        if (isQuestion) binding.btnMore.visibility = View.GONE
        binding.btnMore.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Without a logged-in user the handler posts event 23 with false and stops. The
                // same guard repeats in the handlers below.
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                // The options popup needs both the note and the club, so it stays silent until
                // both requests have returned.
                if (mNoteData == null || mClubInfo == null) return
                XPopup.Builder(this@ClubNoteActivity)
                    .atView(v)
                    .offsetY(dpToPx(-8))
                    .offsetX(dpToPx(20))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .isDestroyOnDismiss(true)
                    .asCustom(ClubNoteOptionView(this@ClubNoteActivity, mNoteData, isQuestion, mClubInfo))
                    .show()
            }
        })
        binding.body.btnFollow.setOnClickListener(object : OnSingleClickListener() {
            // Follows the note's author with isFollow always 1. The result goes to
            // FollowResultHandler, and the subscription ends when the activity reaches DESTROY.
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                val params = mutableMapOf<String, Any?>()
                params["followUserId"] = mNoteData?.createUserId
                params["isFollow"] = 1
                Constant.apiService.followUser(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(FollowResultHandler(this@ClubNoteActivity), { Constant.handleApiException(it) })
            }
        })
        binding.body.btnLike.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                // Authors cannot like their own item. The toast word is chosen by isQuestion.
                if (isAuthor) {
                    val type = if (isQuestion) "互动" else "帖子"
                    ToastUtils.show("不可以给自己的${type}点赞~")
                    return
                }
                // Redraws from mNoteData, which still holds the old state. The new state is drawn
                // once requestLikeNote returns, directly for questions and through event 5 for
                // notes.
                loadLikeStatus()
                requestLikeNote()
            }
        })
        // One listener serves both the share icon and its label.
        val commonClickListener = object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                if (mClubInfo == null || mNoteData == null) return
                XPopup.Builder(this@ClubNoteActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(ClubShareView(this@ClubNoteActivity, mNoteData, mClubInfo))
                    .show()
            }
        }
        binding.body.btnShare.setOnClickListener(commonClickListener)
        binding.body.tvShare.setOnClickListener(commonClickListener)
        binding.body.btnComment.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The bottom-bar inputs always start a top-level comment. showType follows the
                // button: 0 for the comment button and text field, 1 for emoji, 2 for image and 3
                // for at.
                replyData = null
                showInputView(0, null)
            }
        })
        binding.comment.editComment.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(0, null)
            }
        })
        binding.comment.btnEmoji.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(1, null)
            }
        })
        binding.comment.btnImage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(2, null)
            }
        })
        binding.comment.btnAt.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(3, null)
            }
        })
        // Reply and comment taps set replyData to the tapped row, so the sent comment carries that
        // row's commentId as replyCommentId.
        adapter.addOnItemChildClickListener(R.id.reply) { _, _, position ->
            if (Constant.loginInfo == null) {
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
            // Avatar and name taps open the commenter's personal page.
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.userId,
                adapter.getItem(position)?.headPic
            )
        }
        adapter.addOnItemChildClickListener(R.id.name) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.userId,
                adapter.getItem(position)?.headPic
            )
        }
        adapter.addOnItemChildClickListener(R.id.btn_like) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            // Toggles the like before the request returns. For example, isLike 0 with likeCount 4
            // becomes isLike 1 with likeCount 5, and isLike=1 is sent.
            val item = adapter.getItem(position)!!
            item.isLike = if (item.isLike == 1) 0 else 1
            requestLikeComment(commentId = item.commentId!!, isLike = item.isLike!!)
            val count = item.likeCount!!
            item.likeCount = if (item.isLike == 1) count + 1 else count - 1
            adapter.notifyItemChanged(position)
        }
        adapter.addOnItemChildClickListener(R.id.comment_image) { _, _, position ->
            val intent = Intent(
                AppManager.currentActivity(),
                ImagePreviewActivity::class.java
            )
            // Passes a one-element list holding the row's whole pics string.
            intent.putExtra("IMAGE_LIST", arrayListOf(adapter.getItem(position)?.pics))
            AppManager.currentActivity().startActivity(intent)
        }
        // Debounced so that repeated taps do not fire duplicate requests. It asks for the next
        // reply page of the row's top-level comment, and passes the row position so the results
        // land after that row.
        adapter.addOnDebouncedChildClick(R.id.tv_load_more) { _, _, position ->
            requestComment(
                commentId = mCommentList[position].firstCommentId,
                current = mCommentList[position].current + 1,
                position = position
            )
        }
        binding.layRefresh.setOnMultiListener(FooterMovingListener())
    }

    /**
     * Scrolls the outer scroll view to the first comment row's top plus the height of the note
     * body. It does nothing when row 0 has no view, such as when the list is empty or not yet laid
     * out.
     */
    fun scrollToTop() {
        val firstItemView = mLinearLayoutManager.findViewByPosition(0)
        if (firstItemView != null) {
            binding.scrollView.scrollTo(0, firstItemView.top + binding.body.lay.height)
        }
    }

    fun initData() {
        // Both requests start together, so comments load without waiting for the note body.
        mTargetId = intent.getLongExtra("TARGET_ID", -1)
        isQuestion = intent.getBooleanExtra("IS_QUESTION", false)
        requestNoteInfo()
        requestComment(current = mCurrent)
    }

    /**
     * Fills the club header and sets mClubInfo, which the options and share popups need before
     * they open.
     */
    @SuppressLint("CheckResult")
    fun requestClubInfo(clubId: Long) {
        val params = mutableMapOf<String, Any>()
        params["clubId"] = clubId
        Constant.apiService.clubSimpleInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                mClubInfo = it.content
                GlideEngine.createGlideEngine().loadImage(this, mClubInfo?.clubAvatar ?: "", binding.ivClubAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
                binding.tvClubName.text = mClubInfo?.clubName ?: ""
            }, { Constant.handleApiException(it) })
    }

    /**
     * Called with true after the note is fetched and with false after a follow change. Only the
     * first call turns the note title into an emoji spannable.
     */
    fun loadNoteContent(firstLoad: Boolean) {
        GlideEngine.createGlideEngine().loadAvatar(
            this,
            mNoteData?.createHeadPic ?: "",
            binding.body.ivAvatar,
            Utils.dpToPx(40),
            Utils.dpToPx(40)
        )
        binding.body.tvNickname.text = mNoteData?.createNickName
        // Kotlin's == treats two nulls as equal, so a note without createUserId, viewed while
        // logged out, also sets isAuthor.
        if (mNoteData?.createUserId == Constant.loginInfo?.userId) {
            isAuthor = true
        }
        binding.body.btnFollow.visibility =
            if (mNoteData?.isFollow == 0 && !isAuthor && !Utils.isFirstNCharsAllZero(mNoteData?.createUserId, 4)) View.VISIBLE else View.GONE
        binding.body.tvTitle.text = if (isQuestion) mNoteData?.question else mNoteData?.title.toString()
        binding.body.tvTitle.visibility = if (mNoteData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.body.tvTitle.movementMethod = CustomMovementMethod()
        binding.body.tvTitle.parserConverter = MentionTextParser(mNoteData?.atList ?: listOf(), mNoteData?.relationEventName) { _nickname, _type ->
            Constant.jumpTagPage(mNoteData?.atList ?: listOf(), _nickname, _type, mNoteData?.relationEventId)
        }
        if (firstLoad && !isQuestion) {
            val title = mNoteData?.title ?: ""
            // Converts the title at size 15 and replaces the plain text set above once the
            // callback delivers the spannable. It runs only for notes.
            Constant.convertTextToEmoji(this, title, 15) { spannable: SpannableStringBuilder ->
                binding.body.tvTitle.text = spannable
            }
        }
        // Questions take the club avatar, club name and title text from the post itself and never
        // show the image grid.
        if (isQuestion) {
            binding.body.nineGridView.visibility = View.GONE
            GlideEngine.createGlideEngine().loadImage(this, mNoteData?.clubAvatar ?: "", binding.ivClubAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
            binding.tvClubName.text = mNoteData?.clubName ?: ""
            binding.body.tvTitle.text = mNoteData?.question ?: ""
            binding.body.tvTitle.visibility = if (mNoteData?.question.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.tvCommentTitleCount.text = "${if (isQuestion) "全部回答" else "评论详情"}（${Utils.formatNumber(mNoteData?.commentCount ?: 0L)}）"
        binding.body.tvCommentCount.text = Utils.formatNumber(mNoteData?.commentCount ?: 0L)
        // The !! needs mNoteData to be set, which holds because both callers run after
        // requestNoteInfo assigns it.
        binding.body.tvTime.text = "${Utils.formatTimeTextByComment(mNoteData!!.createTimestamp)}发布"
        if (mNoteData?.createUserId != null) adapter.authorId = mNoteData?.createUserId!!
        // Pictures come as one string joined by "|||". For example, "a.jpg|||b.jpg" renders two
        // grid cells.
        val pics = mNoteData?.pics?.split("|||")
        if (mNoteData?.pics.isNullOrEmpty()) binding.body.nineGridView.visibility = View.GONE
        if (!isQuestion && !mNoteData?.pics.isNullOrEmpty()) {
            binding.body.nineGridView.render(pics)
        }
        loadLikeStatus()
    }

    /**
     * Draws the like icon, count and grey tint from mNoteData.isLike. Clearing the colorFilter
     * removes the tint when the item is liked.
     */
    fun loadLikeStatus() {
        binding.body.btnLike.setImageResource(if (mNoteData?.isLike == 1) R.mipmap.icon_like else R.mipmap.icon_like_grey)
        binding.body.tvLikeCount.text = Utils.formatNumber(mNoteData?.likeCount ?: 0L)
        if (mNoteData?.isLike == 1) {
            binding.body.btnLike.colorFilter = null
        } else {
            binding.body.btnLike.setColorFilter(ContextCompat.getColor(this, R.color.color_999999))
        }
    }

    @SuppressLint("CheckResult")
    fun requestNoteInfo() {
        val params = mutableMapOf<String, Any?>()
        // The same id goes under both keys, so either endpoint finds its parameter.
        params["noteId"] = mTargetId
        params["postId"] = mTargetId
        (if (isQuestion) Constant.apiService.clubPostInfo(params) else Constant.apiService.noteInfo(params))
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                mNoteData = it.content
                // Falls back to 0 when the note names no club.
                val relationClubId = mNoteData?.relationClubId ?: mNoteData?.clubId ?: 0L
                requestClubInfo(relationClubId)
                loadNoteContent(true)
            }, { Constant.handleApiException(it) })
    }

    /**
     * Works in two modes. Without commentId it loads a page of 15 top-level comments. With
     * commentId it loads page current of that comment's replies, 6 at a time, and places them
     * relative to position.
     */
    @SuppressLint("CheckResult")
    fun requestComment(commentId: Long? = null, current: Int, position: Int? = null) {
        // Clears any earlier no-more-data state, so the footer can load again after this request.
        binding.layRefresh.setNoMoreData(false)
        val size = if (commentId != null) 6 else 15
        val params = mutableMapOf<String, Any?>()
        params["size"] = size
        params["current"] = current
        params["commentId"] = commentId
        params["commentType"] = if (isQuestion) 3 else 2
        params["targetId"] = mTargetId
        Constant.apiService.commentList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                binding.layRefresh.finishRefresh()
                // Stops the footer spinner on success before the records are processed.
                binding.layRefresh.finishLoadMore()
                val tempList = mutableListOf<CommentData.Record>()
                // Records are processed on an IO coroutine, and adapter changes switch back to
                // Main.
                CoroutineScope(Dispatchers.IO).launch {
                    if (commentId == null) {
                        // Top-level comments, each followed by its first replies
                        onCommentsLoaded(data, tempList, current, size)
                    } else {
                        data.content?.records?.forEach { record ->
                            record.firstCommentId = commentId
                            // More replies exist while current is below the total pages.
                            record.hasNextSecond = current < (data.content?.pages ?: 0)
                            // Kept on each reply so the next tap asks for current + 1. For
                            // example, replies from page 2 of 3 keep hasNextSecond true, and the
                            // tap asks for page 3.
                            record.current = current
                            tempList.add(record)
                        }
                        withContext(Dispatchers.Main) {
                            // Page 1 takes the place of the replies shown under the comment;
                            // later pages follow the row whose "load more" was tapped.
                            if (current == 1) replaceCommentWithReplies(position, tempList)
                            else adapter.addAll(position!! + 1, tempList)
                        }
                    }
                }
            }) {
                // Passing false ends the refresh and the load-more as unsuccessful.
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                Constant.handleApiException(it)
            }
    }

    /**
     * Posts a comment. With no replyCommentId it is top-level; otherwise it is a reply to that
     * comment. On success it raises the shown count, inserts the new row, and clears the draft
     * state.
     */
    @SuppressLint("CheckResult")
    fun requestSendComment(content: String?, uploadPicUrl: String?, replyCommentId: Long?) {
        val params = mutableMapOf<String, Any?>()
        params["commentType"] = if (isQuestion) 3 else 2
        params["targetId"] = mTargetId
        params["replyCommentId"] = replyCommentId
        params["content"] = content
        params["pics"] = uploadPicUrl
        Constant.apiService.sendComment(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                commentDialog?.dismiss()
                if (it.content != null) {
                    if (mNoteData != null) {
                        // The !! requires commentCount to be non-null once a note is loaded.
                        mNoteData!!.commentCount = mNoteData!!.commentCount!! + 1
                    }
                    binding.tvCommentTitleCount.text = "${if (isQuestion) "全部回答" else "评论详情"}（${Utils.formatNumber(mNoteData?.commentCount ?: 0L)}）"
                    binding.body.tvCommentCount.text = Utils.formatNumber(mNoteData?.commentCount ?: 0L)
                    if (replyCommentId == null) {
                        scrollToTop()
                        adapter.add(0, it.content!!)
                        adapter.notifyDataSetChanged()
                    } else {
                        CoroutineScope(Dispatchers.IO).launch {
                            val reply = it.content!!
                            // Finds the last row of the same thread: the parent, whose commentId
                            // matches, or an earlier reply, whose firstCommentId matches. For
                            // example, in [A(7), r(7), r(7), B] the index is 2, so the reply goes
                            // in at 3. When nothing matches, nothing is inserted.
                            val index = mCommentList.indexOfLast { record ->
                                record.commentId == reply.firstCommentId || record.firstCommentId == reply.firstCommentId
                            }
                            withContext(Dispatchers.Main) {
                                if (index >= 0) adapter.add(index + 1, reply)
                            }
                        }
                    }
                }
                // The draft and reply target are cleared after every successful response, even one
                // without content. Event 82 is then posted.
                replyData = null
                commentContent = null
                commentUploadPics = null
                XEventBus.getDefault().post(XEventData(82))
            }) {
                hideProgress()
                Constant.handleApiException(it)
            }
    }

    /**
     * Sends a comment like or unlike without a lifecycle binding and ignores the result, because
     * the row was already updated.
     */
    @SuppressLint("CheckResult")
    fun requestLikeComment(commentId: Long, isLike: Int) {
        val params = mutableMapOf<String, Any?>()
        params["commentId"] = commentId
        params["isLike"] = isLike
        Constant.apiService.likeComment(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ }, { Constant.handleApiException(it) })
    }

    @SuppressLint("CheckResult")
    fun requestLikeNote() {
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["noteId"] = mTargetId
        params["postId"] = mTargetId
        // Toggles the like: 0 becomes 1, and any other value, including null when no note is
        // loaded, becomes 0.
        params["isLike"] = if (mNoteData?.isLike == 0) 1 else 0
        (if (isQuestion) Constant.apiService.likePost(params) else Constant.apiService.likeNote(params))
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Questions apply the new like state here. Notes post event 5 with the same
                // params, and registerMessage case 5 on this page updates the state and the count.
                if (isQuestion) {
                    mNoteData?.isLike = params["isLike"] as Int
                    loadLikeStatus()
                } else XEventBus.getDefault().post(XEventData(5, params))
            }, { Constant.handleApiException(it) })
    }

    /**
     * Uploads the picture path kept in commentUploadPics on an IO coroutine, after a non-null
     * getOssConfig(). The upload is tagged with this class's simple name, which registerMessage
     * checks before acting on events 2, 3 and 4.
     */
    fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
        if (getOssConfig() == null) return@launch
        UploadFileManager.getInstance().taskTotalCount = 1
        var uploadFileData = FileUploadData().apply {
            uploadPageName = this@ClubNoteActivity::class.java.simpleName
            filePath = commentUploadPics
            // Takes the text after the last "/". For example, "/dcim/a.jpg" gives "a.jpg"; a path
            // without "/" gives lastIndexOf -1, so the whole string is used.
            fileName = commentUploadPics?.let { it.substring(it.lastIndexOf("/") + 1) }
            remotePath = Constant.getOssUploadRemotePath(fileName = fileName)
        }
        UploadFileManager.getInstance().upload(uploadFileData)
    }

    /**
     * Opens the comment dialog for replyData with the given showType. Its send callback shows an
     * uncancelable progress and either uploads the picture first, with event 3 sending later, or
     * sends at once.
     */
    fun showInputView(showType: Int, view: View?) {
        if (Constant.loginInfo == null) {
            XEventBus.getDefault().post(XEventData(23, false))
            return
        }
        // With a view, its on-screen rectangle is saved so the keyboard callback can scroll it.
        // For example, a bottom of 1500 with a bar height of 900 scrolls by 600.
        view?.getGlobalVisibleRect(selectedItemRect)
        commentDialog = CommentDialogFragment(
            this,
            replyData,
            showType,
            { content: String?, uploadPicUrl: String? ->
                showProgress(cancelable = false)
                commentContent = content
                if (uploadPicUrl != null) {
                    commentUploadPics = uploadPicUrl
                    uploadPhoto()
                } else requestSendComment(content, null, replyData?.commentId)
            },
            { isVisible: Boolean, bottomNavigationHeight: Int ->
                if (lastVisibleStatue != isVisible) {
                    lastVisibleStatue = isVisible
                    if (isVisible) {
                        val deltaY = selectedItemRect.bottom - bottomNavigationHeight
                        view?.scrollBy(0, deltaY)
                    } else {
                        val rect = Rect()
                        view?.getGlobalVisibleRect(rect)
                        view?.scrollBy(0, rect.bottom - selectedItemRect.bottom)
                    }
                }
            },
            handler,
            partAlbumLauncher
        )
        commentDialog?.show(supportFragmentManager, "dialogFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
        // Reports log 1026 with the open time as a string.
        Constant.uploadPoint(PointLog(pointId, 1026, totalTime.toString()))
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean>? ->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // all on an empty map returns true, so an empty result counts as fully granted.
            val isGrantedAll = permissions!!.values.all { it }
            if (isGrantedAll || PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                // Granted access posts event 13 when Constant.imageSelectViewShow is set, and
                // event 10 otherwise.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    XEventBus.getDefault().post(XEventData(10))
                }
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    // 权限弹窗未弹出，进行引导弹窗
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, this, PermissionResultHandler)
                }
            }
        }

    /**
     * 商协社团相关通知
     */
    override fun registerMessage(data: XEventData?) {
        // A null event is ignored. Cases 2, 3, 4 and 12 act only when this instance is the current
        // activity, so other open pages of the same class do not react.
        if (data == null) return
        when (data.eventId) {
            2 -> if (AppManager.currentActivity() == this && data.data ?: "" == ClubNoteActivity::class.java.simpleName) uploadPhoto()//上传图片响应
            3 -> {//发评论
                if (AppManager.currentActivity() != this || data.eventName ?: "" != ClubNoteActivity::class.java.simpleName || data.data !is List<*>) return
                // Uses the first list element as the uploaded picture's URL and sends it with the
                // text saved before the upload.
                commentUploadPics = (data.data as List<*>)[0] as String?
                requestSendComment(commentContent, commentUploadPics, replyData?.commentId)
            }

            4 -> {//上传图片失败
                // The progress shown at send time is hidden here, because the send will not
                // follow.
                if (AppManager.currentActivity() != this || data.eventName ?: "" != ClubNoteActivity::class.java.simpleName) return
                hideProgress()
                ToastUtils.show("上传图片失败，请检查网络~")
            }

            12 -> {
                // Both the class name and this exact instance must match before the image
                // permissions are requested through partAlbumLauncher.
                if (AppManager.currentActivity().javaClass.simpleName != ClubNoteActivity::class.java.simpleName) return
                if (AppManager.currentActivity() == this) PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
            }

            41 -> {
                // A like or collection elsewhere (noteId with isLike / isCollection) is applied in
                // place; an edited note is read again.
                if (data.data is Map<*, *>) CoroutineScope(Dispatchers.IO).launch { onNoteEvent(data) }
                else requestNoteInfo()
            }

            5, 6 -> {
                if (mNoteData == null) return
                CoroutineScope(Dispatchers.IO).launch {
                    val params = data.data as? Map<*, *> ?: return@launch
                    withContext(Dispatchers.Main) {
                        if (data.eventId == 5) {
                            val isLike = params["isLike"] as? Int ?: return@withContext
                            // The count changes only when the state actually changes, so a
                            // repeated event does not count twice. For example, isLike 0 with
                            // count 10 and an event with isLike 1 gives 11, and a second identical
                            // event leaves 11.
                            if (mNoteData?.isLike != isLike) {
                                mNoteData?.isLike = isLike
                                mNoteData?.likeCount = (mNoteData?.likeCount ?: 0L) + if (isLike == 1) 1 else -1
                            }
                            loadLikeStatus()
                        } else {
                            val isFollow = params["isFollow"] as? Int ?: return@withContext
                            // Redraws without the emoji pass, so the follow button hides once
                            // isFollow is no longer 0.
                            mNoteData?.isFollow = isFollow
                            loadNoteContent(false)
                        }
                    }
                }
            }
        }
    }

    companion object
}
