/*
 * Shows one note in detail: its header, text with mentions and topics, a swipeable image pager,
 * the distance to its location, like, collection and follow controls, and a paged comment list
 * with replies. The note from the intent extra is drawn at once, then requestNoteInfo replaces
 * mNoteData with the server copy and redraws it with body text and topics; bus events 41, 5 and 6
 * in registerMessage bring later refreshes. A text-only comment from CommentDialogFragment goes
 * straight to requestSendComment, while a picture is uploaded by uploadPhoto and the send waits
 * for bus event 3. Fields such as replyData, commentContent and commentUploadPics carry the
 * pending comment across these asynchronous steps, and most actions first post event 23 and stop
 * when Constant.loginInfo is null.
 */
package com.aldatro.ppsd.ui.activity.note

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ActivityNoteDetailBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.aldatro.ppsd.ui.adapter.CommentAdapter
import com.aldatro.ppsd.ui.adapter.ImagePagerAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.fragment.note.CommentDialogFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.SharePopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

/**
 * Registers on XEventBus in onCreate and unregisters in onDestroy; registerMessage is its bus
 * callback.
 */
class NoteDetailActivity : BaseActivity(), XEventListener {
    lateinit var binding: ActivityNoteDetailBinding
    /**
     * Starts as the intent extra and is replaced whole by each successful requestNoteInfo; several
     * methods use !! on it, so it must be non-null before loadLikeStatus, loadCollectionStatus,
     * requestLikeNote, requestCollectionNote or requestSendComment run.
     */
    var mNoteData: NoteData.RecordsDTO? = null
    /**
     * Only ever set to true, in loadNoteContent; once true it blocks liking and collecting, hides
     * the follow button and is passed to the more-menu popup.
     */
    private var isAuthor = false   // 是否是作者
    private var isSelf = false
    /**
     * The comment the next dialog replies to; null means a top-level comment. Every opener sets it
     * before showInputView, and a successful send clears it, because the send reads
     * replyData?.commentId when it runs, not when the dialog opened.
     */
    var replyData: CommentData.Record? = null

    //评论
    val mCommentList = mutableListOf<CommentData.Record>()
    /**
     * Built on mCommentList; the tv_load_more handler reads mCommentList by adapter position, so
     * the list and the adapter must stay in step.
     */
    val adapter = CommentAdapter(mCommentList, originPage = OriginPage.NOTE)
    /**
     * Page number of top-level comments, starting at 1; load-more pre-increments it and a failed
     * top-level page rolls it back in requestComment.
     */
    private var current = 1
    private var commentDialog: CommentDialogFragment? = null
    /**
     * Last keyboard visibility reported by the dialog; the scroll adjustment in showInputView runs
     * only when the new report differs from this value.
     */
    private var lastVisibleStatue = false
    /**
     * Screen rectangle of the view passed to showInputView, captured before the dialog opens and
     * compared with later positions when the keyboard shows or hides.
     */
    private val selectedItemRect = Rect()
    /**
     * commentContent and commentUploadPics hold the pending comment while its picture uploads; the
     * event 3 handler reads them to finish the send, and a successful send clears both.
     */
    private var commentContent: String? = null
    private var commentUploadPics: String? = null
    /**
     * Created at construction with the activity as context; scrollToTop uses it to find the view
     * of the first comment row.
     */
    private val mLinearLayoutManager = LinearLayoutManager(this)
    /**
     * Created only on the first pager setup in loadNoteContent; later loads only replace its
     * noteInfo, so the pages keep their images.
     */
    private var imagePagerAdapter: ImagePagerAdapter? = null

    /**
     * Taken when the activity object is constructed, so the duration reported in onDestroy covers
     * the whole lifetime of this instance.
     */
    private var pageEnterTime = System.currentTimeMillis()
    /**
     * These two flags make trackNoteDetailView report each view event at most once, even though it
     * runs from initData and again after each note fetch.
     */
    private var hasTrackedPageView = false
    private var hasTrackedContentView = false

    /**
     * Binds the layout, makes the status bar transparent with dark icons, pads the title below it
     * and registers for bus events, then wires the listeners before loading data, so the callbacks
     * exist when the first responses arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWindowNavigationBar(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.title)
        XEventBus.getDefault().register(this)
        initView()
        initData()
    }

    private fun initView() {
        binding.rv.layoutManager = mLinearLayoutManager
        binding.rv.adapter = adapter
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter.isStateViewEnable = true
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        // Pull-to-refresh is off and only load-more is used; it asks for the next top-level page
        // by pre-incrementing current, e.g. from 1 to 2.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener { refreshLayout ->
            requestComment(i = ++current)
        }

        // Opens the creator's home page; a missing createUserId is sent as an empty string.
        binding.body.layInfo.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val data = mNoteData ?: return
                Constant.jumpPersonalHome(userId = data.createUserId ?: "", avatar = data.createHeadPic, originPage = OriginPage.NOTE)
            }
        })
        binding.btnMore.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Posts event 23 and stops when nobody is logged in; the same guard opens most of
                // the handlers below.
                val info = Constant.loginInfo
                if (info == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                // Passes isAuthor as the popup's author flag; noteId!! throws if the note has no
                // id.
                XPopup.Builder(this@NoteDetailActivity).isDestroyOnDismiss(true).asCustom(
                    SharePopupView(
                        this@NoteDetailActivity,
                        SharePopupView.ShareType.Note,
                        isAuthor,
                        mNoteData?.noteId!!.toString(),
                        data = mNoteData
                    )
                ).show()
                trackSharePopupClick("more")
            }
        })
        binding.body.btnFollow.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                val info = Constant.loginInfo
                if (info == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                // Always sends isFollow 1, so this button only follows; NoteDetailFollowSuccess
                // handles the response, and the request is dropped if the activity is destroyed
                // first.
                val map: MutableMap<String, Any?> = mutableMapOf()
                map["followUserId"] = mNoteData?.createUserId
                map["isFollow"] = 1
                Constant.apiService.followUser(map).compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(NoteDetailFollowSuccess(this@NoteDetailActivity), NoteDetailFollowError)
            }
        })
        binding.body.btnLike.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val info = Constant.loginInfo
                if (info == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                // Authors may not like their own note; a toast explains and no request is sent.
                if (isAuthor) {
                    ToastUtils.show("泡泡也为你点赞，但是程序员不允许自己给自己点赞！")
                    return
                }
                // Redraws the like icon and count from the still unchanged mNoteData before the
                // request; the toggled state shows only once event 5 arrives.
                loadLikeStatus()
                requestLikeNote()
            }
        })
        binding.body.btnCollection.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val info = Constant.loginInfo
                if (info == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                // Authors cannot collect their own note; a toast says so and nothing is sent.
                if (isAuthor) {
                    ToastUtils.show("不能收藏自己笔记，可在个人主页找到哦！")
                    return
                }
                requestCollectionNote()
            }
        })
        binding.body.btnShare.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val info = Constant.loginInfo
                if (info == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                // Unlike the more button, the author flag here comes only from comparing
                // createUserId with the logged-in userId, so isCreate and IS_SELF do not count.
                XPopup.Builder(this@NoteDetailActivity).isDestroyOnDismiss(true).asCustom(
                    SharePopupView(
                        this@NoteDetailActivity,
                        SharePopupView.ShareType.Note,
                        mNoteData?.createUserId == Constant.loginInfo?.userId,
                        mNoteData?.noteId.toString(),
                        data = mNoteData
                    )
                ).show()
                trackSharePopupClick("share")
            }
        })

        // A long press on a deleted comment (isDelete 1) is consumed with no menu; every branch
        // returns true, so no click follows the long press.
        adapter.setOnItemLongClickListener { _, _, position: Int ->
            val item = adapter.getItem(position)
            if (item?.isDelete == 1) {
                return@setOnItemLongClickListener true
            }
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnItemLongClickListener true
            }
            onLongClickComment(position)
            true
        }
        //笔记底部点评论图标 弹出评论框
        binding.body.btnComment.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Clears replyData so the dialog posts a top-level comment; the first argument of
                // showInputView tells the dialog which button opened it: 0 here and for the text
                // field, 1 for emoji, 2 for image, 3 for @.
                replyData = null
                showInputView(0, null)
            }
        })
        //输入框+评论区 弹出评论框
        binding.comment.editComment.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(p0: View?) {
                replyData = null
                showInputView(0, null)
            }
        })
        //评论区表情按钮 弹出评论框
        binding.comment.btnEmoji.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(1, null)
            }
        })
        //评论区图片按钮 弹出评论框
        binding.comment.btnImage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(2, null)
            }
        })
        //评论区@按钮 弹出评论框
        binding.comment.btnAt.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(3, null)
            }
        })
        // Tapping a row's comment or reply view makes that comment the reply target before the
        // dialog opens.
        adapter.addOnItemChildClickListener(R.id.comment) { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            replyData = adapter.getItem(position)
            showInputView(0, null)
        }
        adapter.addOnItemChildClickListener(R.id.reply) { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            replyData = adapter.getItem(position)
            showInputView(0, null)
        }
        // Avatar and name taps both open the commenter's home page with the commenter's head
        // picture.
        adapter.addOnItemChildClickListener(R.id.avatar) { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.userId,
                avatar = adapter.getItem(position)?.headPic,
                originPage = OriginPage.NOTE
            )
        }
        adapter.addOnItemChildClickListener(R.id.name) { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.userId,
                avatar = adapter.getItem(position)?.headPic,
                originPage = OriginPage.NOTE
            )
        }
        // Updates the row optimistically: the flag flips first and is sent, then the count moves
        // by one, e.g. isLike 0 with likeCount 4 becomes isLike 1 with likeCount 5.
        adapter.addOnItemChildClickListener(R.id.btn_like) { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            val item = adapter.getItem(position)!!
            item.isLike = if (item.isLike == 1) 0 else 1
            requestLikeComment(item.commentId!!, item.isLike!!)
            val likeNum = if (item.isLike == 1) item.likeCount!! + 1 else item.likeCount!! - 1
            item.likeCount = likeNum
            adapter.notifyItemChanged(position)
        }
        // Starts the preview from whatever activity AppManager reports as current, with a
        // one-element list holding the comment's whole pics string.
        adapter.addOnItemChildClickListener(R.id.comment_image) { ba: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            AppManager.currentActivity().apply {
                startActivity(
                    Intent(
                        this,
                        ImagePreviewActivity::class.java
                    ).apply {
                        putExtra("IMAGE_LIST", arrayListOf(adapter.getItem(position)?.pics))
                    })
            }
        }
        // Loads the next page of replies under a top-level comment, using its firstCommentId, the
        // row's own current page plus one and the row position.
        adapter.addOnDebouncedChildClick(R.id.tv_load_more) { _, view, position ->
            requestComment(
                mCommentList[position].firstCommentId,
                mCommentList[position].current + 1,
                position
            )
        }
        binding.layRefresh.setOnMultiListener(NoteDetailFooterListener())
        binding.body.btnLocationInfo.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The place name falls back from building to location to an empty string, each
                // step taken when the value is null or empty; LocationInfoActivity receives it
                // under LOCATION_INFO.
                val location = SendMessage.Location(
                    mNoteData?.latitude, mNoteData?.longitude,
                    mNoteData?.building.let { if (it?.isNotEmpty() == true) it else mNoteData?.location.let { if (it?.isNotEmpty() == true) it else "" } },
                    mNoteData?.locationInfo
                )
                AppManager.currentActivity().startActivity (Intent(AppManager.currentActivity(), LocationInfoActivity::class.java).apply {
                    putExtra("LOCATION_INFO", location)
                })
            }
        })
    }

    /**
     * Scrolls the outer scroll view so the first comment row sits at the top, offset by the body
     * height; if row 0 has no view laid out, findViewByPosition returns null and nothing scrolls.
     */
    private fun scrollToTop() {
        val pos = 0
        // 获取目标位置的 View
        val view: View? = mLinearLayoutManager.findViewByPosition(pos)
        if (view != null) {
            // 滚动使目标位置的顶部对齐
            binding.scrollView.scrollTo(0, view.top + binding.body.lay.height)
        }
    }

    /**
     * Draws the intent copy at once, then starts the note fetch and the first comment page;
     * loadNoteContent runs without intoContent here, so body text and topics wait for the server
     * copy. The extra is read first because both requests use mNoteData?.noteId.
     */
    private fun initData() {
        binding.titleBar.tvTitle.text = "笔记详情"
        // A missing or differently typed extra leaves mNoteData null; loadNoteContent then returns
        // at once and the requests send a null noteId.
        mNoteData = intent.getSerializableExtra("NOTE_DATA") as? NoteData.RecordsDTO
        isSelf = intent.getBooleanExtra("IS_SELF", false)
        trackNoteDetailView()
        requestNoteInfo()
        requestComment(i = current)

        Logger.e("ff " + gson.toJson(mNoteData))
        loadNoteContent()
    }

    /**
     * Redraws the page from mNoteData and may run many times: initData calls it, and so does each
     * successful fetch with intoContent true, which also fills the body text and topic chips.
     */
    private fun loadNoteContent(intoContent: Boolean = false) {
        if (mNoteData == null) return
        GlideEngine.createGlideEngine().loadImage(
            this,
            mNoteData?.createHeadPic ?: "",
            binding.body.ivAvatar,
            Utils.dpToPx(40),
            Utils.dpToPx(40)
        )
        binding.body.name.text = mNoteData?.createNickName
        // isAuthor becomes true when the note has isCreate 1, when createUserId equals the
        // logged-in userId, or when IS_SELF was passed; when both ids are null that comparison is
        // true as well.
        if (mNoteData?.isCreate == 1) {
            isAuthor = true
        }
        if (mNoteData?.createUserId == Constant.loginInfo?.userId || isSelf) {
            isAuthor = true
        }
        // Follow shows only for a creator not yet followed, when the viewer is not the author and
        // Utils.isFirstNCharsAllZero(createUserId, 4) is false.
        binding.body.btnFollow.visibility =
            if (mNoteData?.isFollow == 0 && !isAuthor && !Utils.isFirstNCharsAllZero(mNoteData?.createUserId, 4)) View.VISIBLE else View.GONE
        binding.body.title.visibility = if (mNoteData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val text = mNoteData?.title ?: ""
        // Titles carrying the default-emoji marker are converted by Constant.convertTextToEmoji at
        // size 15 and set in its callback; other titles are set as plain text.
        if (text.contains("⎨default|")) {
            Constant.convertTextToEmoji(this, text, 15) {
                binding.body.title.text = it
            }
        } else {
            binding.body.title.text = text
        }
        binding.body.layTitle10Dp.visibility = if ((!mNoteData?.title.isNullOrEmpty()) && (!mNoteData?.content.isNullOrEmpty())) View.VISIBLE else View.GONE  //标题和正文都有的时候标题下面有10dp
        // The content's movement method and parser must be set before its text, so taps on
        // mentions and topics reach the parser's callback, which passes the same atList and
        // relationEventId to Constant.jumpTagPage.
        binding.body.content.movementMethod = CustomMovementMethod()
        binding.body.content.setParserConverter(
            MentionTextParser(
                mNoteData?.atList ?: emptyList(),
                mNoteData?.relationEventName
            ) { keyword, id ->
                // 处理 @ 人或者话题的点击事件
                Constant.jumpTagPage(
                    mNoteData?.atList ?: emptyList(),
                    keyword,
                    id,
                    mNoteData?.relationEventId,
                    OriginPage.NOTE
                )
            })
        if (intoContent) {
            binding.body.content.text = mNoteData?.content.toString()
        }
        binding.body.content.visibility = if (mNoteData?.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (intoContent) {
            if (!mNoteData?.tagList.isNullOrEmpty()) {
                binding.body.layFlex.visibility = View.VISIBLE
                // Views are cleared before the topics are added again, so a second fetch does not
                // duplicate chips; an empty tagList leaves the layout as it was.
                binding.body.layFlex.removeAllViews()
                mNoteData?.tagList?.forEach {
                    Constant.insertTopic(this, binding.body.layFlex, it, false)
                }
            }
        }
        binding.body.state.visibility = View.GONE
        // commentCount and createTimestamp default to 0 when null.
        binding.tvCommentCount.text = "评论详情（${Utils.formatNumber(mNoteData?.commentCount ?: 0L)}）"
        binding.body.time.text = Utils.formatTimeTextByComment(mNoteData?.createTimestamp ?: 0L) + "发布"
        // Passes the creator id to the adapter only when it is known, so a later null does not
        // clear it.
        if (mNoteData?.createUserId != null) {
            adapter.authorId = mNoteData?.createUserId
        }
        // The pager is set up once: pics is split on "|||", the first image sizes the pager, and
        // each URL gets a resize query; later calls only refresh imagePagerAdapter.noteInfo. A
        // null pics throws here through !!.
        if (binding.body.imageViewPager.adapter == null) {
            // split always returns at least one element, so "a|||b" gives two pages and a pics
            // string without the separator gives one.
            val images = mNoteData!!.pics!!.split("|||").toMutableList()
            val fitCenter = if (images.isNotEmpty()) {
                // The first image decides the pager height and fitCenter; when calculateScaledSize
                // returns null, the layout height stays as it was and fitCenter is false.
                PhotoUtils.calculateScaledSize(images[0], Constant.screenWidth)?.let {
                    binding.body.layImages.layoutParams.height = it.y.toInt()
                    it.fitCenter
                } ?: false
            } else true
            // Each URL gets a query asking for a resize to width 1080 with m_lfit.
            imagePagerAdapter = ImagePagerAdapter(images.map { "$it?x-oss-process=image/resize,m_lfit,w_1080" }, mNoteData, true, fitCenter, isSelf)
            // The indicator and swiping are enabled only with two or more images; the page
            // listener shows a 1-based count, so the third of five pages reads "3/5".
            binding.body.layIndicator.visibility = if (images.size <= 1) View.GONE else View.VISIBLE
            binding.body.imageViewPager.adapter = imagePagerAdapter
            binding.body.imageViewPager.isUserInputEnabled = images.size > 1
            binding.body.imageViewPager.offscreenPageLimit = 2
            binding.body.imageViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.body.indicatorCount.text = "${position + 1}/${images.size}"
                }
            })
        } else {
            // 收藏, 点赞等信息改变时更新对象
            imagePagerAdapter?.noteInfo = mNoteData
        }
        // The location row appears only when location is non-empty and latitude is set; the shown
        // name prefers building over location.
        if (!mNoteData?.location.isNullOrEmpty() && mNoteData?.latitude != null) {
            binding.body.btnLocationInfo.visibility = View.VISIBLE
            binding.body.tvLocationName.text =
                if (!mNoteData?.building.isNullOrEmpty()) mNoteData?.building else (mNoteData?.location.let { if (it?.isNotEmpty() == true) it else "" })
            // A zero latitude on either side shows "999km" in place of a measured distance.
            if (Constant.lat == 0.0 || (mNoteData?.latitude ?: 0.0) == 0.0) {
                binding.body.tvLocationDistance.text = "999km"
            } else {
                // The note's coordinates go through CoordinateConvert.wgs2GCJ before AMapUtils
                // measures the straight-line distance in metres from Constant.lat and
                // Constant.lng.
                val transToGps84 = CoordinateConvert.wgs2GCJ(mNoteData?.latitude!!, mNoteData?.longitude!!)
                val curLatLng = LatLng(Constant.lat, Constant.lng)
                val otherLatLng = LatLng(transToGps84[0], transToGps84[1])
                val luDistance = AMapUtils.calculateLineDistance(curLatLng, otherLatLng)
                // From 1000 m up the text shows kilometres with one decimal, so 2345.6 m reads
                // "2.3km"; below that the metres are truncated, so 999.9 m reads "999m".
                if (luDistance >= 1000) {
                    // 大于等于1000，单位换算
                    val value = luDistance / 1000
                    val df = DecimalFormat("0.0")
                    val str = df.format(value)
                    binding.body.tvLocationDistance.text = "${str}km"
                } else {
                    binding.body.tvLocationDistance.text = "${luDistance.toInt()}m"
                }
            }
        }
        // Both icon redraws use mNoteData!!, which holds here because of the early return at the
        // top.
        loadLikeStatus()
        loadCollectionStatus()

    }

    /**
     * Reads isLike and likeCount from mNoteData, with a null count shown as 0; throws if mNoteData
     * is null.
     */
    fun loadLikeStatus() {
        binding.body.btnLike.setImageResource(if (mNoteData!!.isLike == 1) R.mipmap.icon_movie_like_on else R.mipmap.icon_movie_like_off)
        binding.body.likeCount.text = Utils.formatNumber(mNoteData?.likeCount ?: 0L)
    }

    fun loadCollectionStatus() {
        binding.body.btnCollection.setImageResource(if (mNoteData!!.isCollection == 1) R.mipmap.icon_movie_collection_on else R.mipmap.icon_movie_collection_off)
    }

    /**
     * The viewer's own comment gets a one-option menu and anyone else's gets two;
     * NoteDetailCommentMenu receives the labels, the comment and its position to act on the
     * choice.
     */
    private fun onLongClickComment(position: Int) {
        val commentData = adapter.getItem(position)
        val operate = ArrayList<String>()
        val drawables = mutableMapOf<String, Any?>()
        if (commentData?.userId == Constant.loginInfo?.userId) {
            operate.addAll(arrayListOf("删除"))
        } else {
            operate.addAll(arrayListOf("回复"))
            operate.addAll(arrayListOf("举报"))
        }
        XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true).asCustom(
            CommonSettingOptionView(
                AppManager.currentActivity(), dpToPx(63), operate,
                textSize = 14,
                textColor = null,
                onCompleteClick = NoteDetailCommentMenu(operate, commentData, this, position)
            )
        ).show()
    }

    @SuppressLint("CheckResult")
    fun deleteComment(data: CommentData.Record?, position: Int) {
        val params = mutableMapOf<String, Any?>()
        params["commentId"] = data?.commentId
        Constant.apiService.deleteComment(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
                if (data != null) {
                    mNoteData?.commentCount = (mNoteData?.commentCount ?: 1L) - 1
                    binding.tvCommentCount.text = "评论详情（${Utils.formatNumber(mNoteData?.commentCount ?: 0L)}）"
                    adapter.removeAt(position)
                }
            }, NoteDetailDeleteCommentError)
    }

    @SuppressLint("CheckResult")
    private fun requestNoteInfo() {
        val params = mutableMapOf<String, Any?>()
        params["noteId"] = mNoteData?.noteId
        Constant.apiService.noteInfo(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
                mNoteData = (it as BaseData<NoteData.RecordsDTO>).content
                loadNoteContent(true)
                trackNoteDetailView()
            }) { throwable: Throwable? ->
                // 3016: 无权限查看该笔记
                if (throwable is ApiException) {
                    // Status 3016 shows the no-permission layout and hides the more button; every
                    // other failure goes to Constant.handleApiException.
                    if (throwable.statusCode == 3016) {
                        binding.layNoPermission.visibility = View.VISIBLE
                        binding.btnMore.visibility = View.GONE
                    } else Constant.handleApiException(throwable)
                } else Constant.handleApiException(throwable!!)
            }
    }

    @SuppressLint("CheckResult")
    private fun requestComment(commentId: Long? = null, i: Int, pos: Int? = null) {
        // Resets the footer's no-more flag before each request so load-more works again.
        binding.layRefresh.setNoMoreData(false)
        val size = if (commentId != null) 6 else 15
        val params = mutableMapOf<String, Any?>()
        params["size"] = size
        params["current"] = i
        params["commentId"] = commentId
        params["commentType"] = 2
        params["targetId"] = mNoteData?.noteId
        Constant.apiService.commentList(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
                binding.layRefresh.finishRefresh()
                // A non-null commentId means expanding replies under the row at pos; the rows are
                // built from the answer's content by RequestCommentCallback.
                RequestCommentCallback(commentId, i, this, size, pos).invoke(it)
            }) {
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                // Only top-level paging rolls back: if page 3 fails, current returns to 2 and the
                // next load-more retries page 3. Reply pages are counted in each row's own
                // current.
                if (commentId == null && i > 1) current = i - 1
                Constant.handleApiException(it)
            }
    }

    @SuppressLint("CheckResult")
    private fun requestSendComment(content: String?, pics: String?, commentId: Long?) {
        val params = mutableMapOf<String, Any?>()
        params["commentType"] = 2
        params["targetId"] = mNoteData!!.noteId
        params["replyCommentId"] = commentId
        params["content"] = content
        params["pics"] = pics
        Constant.apiService.sendComment(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
                val data = it as BaseData<CommentData.Record>
                // Matches the showProgress in the dialog's submit callback, so it runs on success
                // and on failure.
                hideProgress()
                if (commentDialog != null) {
                    commentDialog?.dismiss()
                }
                // Only a non-null result changes the list; commentCount!! throws if the count is
                // null.
                if (data.content != null) {
                    mNoteData?.commentCount = mNoteData?.commentCount!! + 1
                    binding.tvCommentCount.text = "评论详情（${Utils.formatNumber(mNoteData?.commentCount ?: 0L)}）"
                    // A new top-level comment goes to index 0 after scrolling to the first row,
                    // and the whole list is rebound.
                    if (commentId == null) {
                        scrollToTop()
                        adapter.add(0, data.content!!)
                        adapter.notifyDataSetChanged()
                    } else {
                        // 回复插入到所属一级评论之后
                        CoroutineScope(Dispatchers.IO).launch {
                            val reply = data.content ?: return@launch
                            val index = mCommentList.indexOfFirst { c -> c.commentId == reply.firstCommentId }
                            withContext(Dispatchers.Main) {
                                if (index >= 0) addSentComment(index, data)
                            }
                            scrollToReplyComment(data)
                        }
                    }
                }
                // Cleared only on success, so after a failure the text, picture path and reply
                // target are still held.
                replyData = null
                commentContent = null
                commentUploadPics = null
            }) {
                hideProgress()
                Constant.handleApiException(it)
            }
    }

    @SuppressLint("CheckResult")
    private fun requestLikeComment(commentId: Long, isLike: Int) {
        val params = mutableMapOf<String, Any?>()
        params["commentId"] = commentId
        params["isLike"] = isLike
        Constant.apiService.likeComment(params).compose(RxUtils.rxSchedulerHelper())
            .subscribe(LikeCommentSuccessCallback, LikeCommentErrorCallback)
    }

    @SuppressLint("CheckResult")
    private fun requestLikeNote() {
        val params = mutableMapOf<String, Any?>()
        params["noteId"] = mNoteData!!.noteId
        // Sends the opposite of the current isLike without changing local state. The displayed
        // state changes through event 5 (the request's map), which this page and the lists handle.
        params["isLike"] = if (mNoteData!!.isLike == 0) 1 else 0
        Constant.apiService.likeNote(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(LikeNoteSuccessCallback(Ref.ObjectRef<Map<String, Any>>().apply { element = params as Map<String, Any> }), LikeNoteErrorCallback)
    }

    @SuppressLint("CheckResult")
    private fun requestCollectionNote() {
        val params = mutableMapOf<String, Any?>()
        params["noteId"] = mNoteData!!.noteId
        // Same as for likes: sends the inverse flag, and the display waits for event 6.
        params["isCollection"] = if (mNoteData!!.isCollection == 0) 1 else 0
        Constant.apiService.collectionNote(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(NoteDetailCollectionNoteSuccess(Ref.ObjectRef<MutableMap<String, Any>>().apply { element = params as MutableMap<String, Any> }), NoteDetailCollectionNoteError)
    }

    /**
     * Uploads the one pending picture on an IO coroutine and does nothing if getOssConfig returns
     * null. registerMessage finishes the send on event 3 and reports failure on event 4 when the
     * event name equals this class's simple name, the same value set here as uploadPageName.
     */
    private fun uploadPhoto() = CoroutineScope(Dispatchers.IO).launch {
        getOssConfig() ?: return@launch
        UploadFileManager.getInstance().setTaskTotalCount(1)
        val ossData = FileUploadData()
        ossData.uploadPageName = this@NoteDetailActivity::class.java.simpleName
        ossData.filePath = commentUploadPics
        // The file name is the text after the last slash, e.g. "/a/b/c.jpg" gives "c.jpg"; without
        // a slash lastIndexOf gives -1, so the whole path is used.
        ossData.fileName = ossData.filePath?.substring((ossData.filePath?.lastIndexOf("/") ?: 0) + 1)
        ossData.remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.NoteComment, ossData.fileName)
        UploadFileManager.getInstance().upload(ossData)
    }

    /**
     * Opens the comment dialog for replyData after the login check; the submit callback shows a
     * progress view that cannot be cancelled, and the second callback adjusts scrolling when the
     * keyboard shows or hides.
     */
    fun showInputView(type: Int, view: View?) {
        if (Constant.loginInfo == null) {
            XEventBus.getDefault().post(XEventData(23, false))
            return
        }
        // A null view leaves selectedItemRect unchanged and turns both scrollBy calls into no-ops;
        // every caller in this class passes null.
        view?.getGlobalVisibleRect(selectedItemRect)
        commentDialog = CommentDialogFragment(this, replyData, type, { content, pic ->
            showProgress(cancelable = false)
            commentContent = content
            // A picture path goes through uploadPhoto first, and the send then waits for event 3;
            // plain text goes out at once with replyData's id.
            if (pic != null) {
                commentUploadPics = pic
                uploadPhoto()
            } else {
                requestSendComment(content, null, replyData?.commentId)
            }
        }, { visibility, softInputH ->
            if (lastVisibleStatue != visibility) {
                lastVisibleStatue = visibility
                if (visibility) {
                    // 定位
                    val softHeight = selectedItemRect.bottom - softInputH
                    view?.scrollBy(0, softHeight)
                } else {
                    val currentVisibleRect = Rect()
                    view?.getGlobalVisibleRect(currentVisibleRect)
                    val softHeight = (currentVisibleRect.bottom - selectedItemRect.bottom)
                    view?.scrollBy(0, softHeight)
                }
            }
        }, handler, partAlbumLauncher)
        commentDialog?.show(supportFragmentManager, "dialogFragment")
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts. It
     * writes false under the READ_MEDIA_IMAGES preference key before judging the result.
     */
    private val partAlbumLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
        PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
        // An empty result counts as granted; otherwise every requested permission must be granted.
        // Then event 13 is posted if Constant.imageSelectViewShow is set, and event 10 otherwise.
        val granted: Boolean = if (result.isEmpty()) true else result.values.all { it }
        if (granted) {
            if (Constant.imageSelectViewShow) XEventBus.getDefault().post(XEventData(13)) else XEventBus.getDefault().post(XEventData(10))
        } else {
            // A denial still counts when PermissionUtils.checkImagePermissions passes; if it fails
            // and shouldShowRequestPermissionRationale is false for all three image permissions,
            // the album permission dialog is shown, and if any is true nothing happens.
            if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                if (Constant.imageSelectViewShow) XEventBus.getDefault().post(XEventData(13)) else XEventBus.getDefault().post(XEventData(10))
            } else if (!(shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) || shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
            ) Constant.showPermissionDialog(PermissionTipView.Type.Album, this, NoteDetailPartAlbumPermission)
        }
    }

    /**
     * Reports the time since construction together with the note's content type, then leaves the
     * bus.
     */
    override fun onDestroy() {
        super.onDestroy()
        val duration = System.currentTimeMillis() - pageEnterTime
        TrackingManager.pageDuration(
            durationMs = duration,
            props = mapOf("content_type" to noteContentType())
        )
        XEventBus.getDefault().unregister(this)
    }

    /**
     * Returns without setting either flag while the note or its id is missing, so a note that
     * arrives only through the fetch is still tracked then. The content-view source is
     * video_note_detail for video notes.
     */
    private fun trackNoteDetailView() {
        val note = mNoteData ?: return
        val noteId = note.noteId?.toString() ?: return
        val contentType = noteContentType()
        if (!hasTrackedPageView) {
            TrackingManager.pageView(
                pageCode = "note_detail",
                pageName = "笔记详情",
                source = "view_will_appear",
                targetType = "note",
                targetId = noteId,
                props = mapOf("content_type" to contentType)
            )
            hasTrackedPageView = true
        }
        if (!hasTrackedContentView) {
            TrackingManager.contentView(
                targetType = "note",
                targetId = noteId,
                pageCode = "note_detail",
                pageName = "笔记详情",
                source = if (contentType == "video_note") "video_note_detail" else "note_detail",
                contentType = contentType,
                legacyType = 1024
            )
            hasTrackedContentView = true
        }
    }

    /**
     * Tags the pressed button ("more" or "share") with action open_share; noteId is sent as null
     * when unknown.
     */
    private fun trackSharePopupClick(eventCode: String) {
        val noteId = mNoteData?.noteId?.toString()
        TrackingManager.buttonClick(
            pageCode = "note_detail",
            pageName = "笔记详情",
            source = "note_detail",
            targetType = "note",
            targetId = noteId,
            button = eventCode,
            action = "open_share",
            props = mapOf("content_type" to noteContentType())
        )
    }

    /**
     * A note counts as a video note when its video field is non-empty; this sets content_type in
     * every tracking call here.
     */
    private fun noteContentType(): String {
        return if (mNoteData?.video.isNullOrEmpty()) "note" else "video_note"
    }

    /**
     * Ignores null events. Events 2, 3, 4 and 12 act only while this instance is the current
     * activity, so another open note detail page does not react to them.
     */
    override fun registerMessage(data: XEventData?) {
        if (data == null) return
        when (data.eventId) {
            // Any event 41 (an edited note) refetches the note.
            41 -> {
                requestNoteInfo()
            }

            // Likes and collections made on other screens (the request's map) update this note
            // when its noteId matches, on the main thread.
            5, 6 -> CoroutineScope(Dispatchers.IO).launch {
                handleRegisterMessage(data)
            }

            2 -> {
                if (AppManager.currentActivity() != this@NoteDetailActivity) return
                // Event 2 whose data is this class's simple name starts uploadPhoto again with the
                // pending commentUploadPics.
                if ((data.data ?: "") == NoteDetailActivity::class.java.simpleName) uploadPhoto()
            }

            3 -> {
                if (AppManager.currentActivity() != this@NoteDetailActivity) return
                if ((data.eventName ?: "") == NoteDetailActivity::class.java.simpleName) {
                    data.data.let {
                        if (it is List<*>) {
                            // The first list element is taken as the uploaded picture's path, and
                            // the comment is sent with the saved text and the current reply
                            // target.
                            commentUploadPics = it[0] as String
                            requestSendComment(commentContent, commentUploadPics, replyData?.commentId)
                        }
                    }
                }
            }

            4 -> {
                if (AppManager.currentActivity() != this@NoteDetailActivity) return
                if ((data.eventName ?: "") == NoteDetailActivity::class.java.simpleName) {
                    // An upload failure hides the progress view and shows a network toast; the
                    // pending text and picture stay set.
                    hideProgress()
                    ToastUtils.show("上传图片失败，请检查网络~")
                }
            }

            12 -> {
                // Event 12 requires the current activity's class to be this one and then the exact
                // instance, before requesting image permissions through partAlbumLauncher.
                if (AppManager.currentActivity()::class.java.simpleName != NoteDetailActivity::class.java.simpleName) return
                if (AppManager.currentActivity() == this@NoteDetailActivity) PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
            }
        }
    }

    companion object
}
