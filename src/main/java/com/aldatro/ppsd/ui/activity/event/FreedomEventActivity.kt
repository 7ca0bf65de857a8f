/*
 * Shows one event's detail screen (cover image pager, title, time, place, sign-up avatars) with a
 * paged comment list under it, and lets the user comment, reply, like, delete and attach one
 * image. onCreate reads the event from the intent, builds the views, then requests fresh event
 * data and the first comment page. Comment sending runs in two ways: text goes straight to
 * requestSendComment, while an image is first uploaded through uploadPhoto and the send resumes
 * when registerMessage receives the upload result from XEventBus. The fields replyData,
 * commentContent and commentUploadPics carry one draft across these steps and are reset after a
 * successful send.
 */
package com.aldatro.ppsd.ui.activity.event

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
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
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ActivityFreedomEventBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.aldatro.ppsd.ui.adapter.CommentAdapter
import com.aldatro.ppsd.ui.adapter.ImagePagerAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.fragment.note.CommentDialogFragment
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleFillNavigator
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.SharePopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 普通局界面
class FreedomEventActivity: BaseActivity(), XEventListener {

    /**
     * Assigned in onCreate before any other method reads it, so it must not be touched before
     * setContentView runs.
     */
    lateinit var binding: ActivityFreedomEventBinding

    // 记录上一次键盘是否弹出
    private var lastVisibleStatue = false

    // 局数据
    private var mEventData: EventData.RecordsDTO? = null

    // 局id 修改过来 跳转进来有可能只有id 没有数据
    private var mEventId: Long? = null

    // 是否有请求过局数据
    private var isRequestEventInfo = true

    // 评论
    val mCommentList: MutableList<CommentData.Record> = mutableListOf()
    /**
     * Holds mCommentList by reference, so paging callbacks and adapter inserts both act on the
     * same list that tv_load_more reads by position.
     */
    val adapter = CommentAdapter(mCommentList, true, OriginPage.MATE_FEED)
    /**
     * One-based page index of the top-level comment list; load-more increments it before
     * requesting.
     */
    private var current: Int = 1
    /**
     * The comment being replied to; null means a top-level comment, and its commentId becomes
     * replyCommentId when sending.
     */
    var replyData: CommentData.Record? = null
    private var commentDialog: CommentDialogFragment? = null
    /**
     * Screen rectangle of the view passed to showInputView, kept so the keyboard callback can
     * scroll relative to where it started.
     */
    private val selectedItemRect = Rect()

    // 上传的图片
    private var commentContent: String? = null
    /**
     * Holds the local file path while uploading, then the first element of the upload result list
     * once event 3 arrives.
     */
    private var commentUploadPics: String? = null

    // 申请权限
    private val partAlbumLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // An empty result map counts as granted, as does every requested permission being
            // true; otherwise checkImagePermissions gets a second chance, which can accept partial
            // media access.
            val granted = map.isEmpty() || map.values.all { it }
            // AppManager.currentActivity() is checked, not this, so the result depends on whatever
            // activity is in front when the callback fires.
            if (granted || PermissionUtils.checkImagePermissions(AppManager.currentActivity()))  {
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                }
                else {
                    XEventBus.getDefault().post(XEventData(10))
                }
            }
            else {
                // After a denial, no rationale for any of the three media permissions is the
                // platform's state after the user refused with "don't ask again", so only then is
                // the album permission tip shown.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, this) {}
                }
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFreedomEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        XEventBus.getDefault().register(this)
        // Either extra may be missing; an EVENT_ID extra wins over the event object's own id
        // because the object's id is only the default for getLongExtra.
        mEventData = intent.getSerializableExtra("EVENT_DATA") as EventData.RecordsDTO?
        mEventId = intent.getLongExtra("EVENT_ID", mEventData?.eventId ?: -1)
        // 没有传入局id时 getLongExtra 返回 -1
        if (mEventData == null && (mEventId == null || mEventId == -1L)) {
            ToastUtils.showDelayed("找不到该活动")
            finish()
        }
        // The event is logged as JSON only when it came with the intent.
        if (mEventData != null) Logger.e("vvv ${getGson().toJson(mEventData)}")

        // Views are wired before initData so the adapter and refresh layout exist when the first
        // requests return.
        initView()
        initData()
    }

    private fun initView() {
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        // 更多
        binding.btnMore.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The share popup needs the full event, so the button does nothing until event
                // data has arrived.
                if (mEventData == null) return
                XPopup.Builder(this@FreedomEventActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(SharePopupView(this@FreedomEventActivity, SharePopupView.ShareType.Event, false, mEventData?.eventId.toString(), mEventData))
                    .show()
            }
        })

        // 定位 进入详情
        binding.ivEventLocation.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                jumpLocation()
            }
        })
        binding.eventLocation.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                jumpLocation()
            }
        })
        binding.btnLocationInfo.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                jumpLocation()
            }
        })


        // 评论
        binding.layRefresh.setEnableRefresh(false)
        // Refresh is disabled, so load-more is the only paging path; it always advances the
        // top-level page, never a sub-comment page.
        binding.layRefresh.setOnLoadMoreListener {
            current ++
            requestComment(page = current)
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        // 关闭item刷新动画
        ((binding.rv.itemAnimator) as SimpleItemAnimator).supportsChangeAnimations = false
        adapter.isStateViewEnable = true
        // Deleted comments and logged-out users never get the option menu; returning true consumes
        // the long press in every branch.
        adapter.setOnItemLongClickListener { _, _, position ->
            val data = adapter.getItem(position)
            if (data?.isDelete == 1) return@setOnItemLongClickListener true
            if (Constant.loginInfo != null) {
                onLongClickComment(position)
            }
            else {
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnItemLongClickListener true
            }
            true
        }
        // R.id.reply and R.id.comment both open the text input aimed at the tapped comment as the
        // reply target.
        adapter.addOnItemChildClickListener(R.id.reply) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            replyData = adapter.getItem(position)
            showInputView(0)
            Logger.e("vvv 111")
        }
        // 点击进入评论回复界面
        adapter.addOnItemChildClickListener(R.id.comment) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            replyData = adapter.getItem(position)
            showInputView(0)
        }
        // 点击头像 跳转个人主页
        adapter.addOnItemChildClickListener(R.id.avatar) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.userId,
                adapter.getItem(position)?.headPic,
                originPage = OriginPage.MATE_FEED
            )
        }
        adapter.addOnItemChildClickListener(R.id.name) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.userId,
                adapter.getItem(position)?.headPic,
                originPage = OriginPage.MATE_FEED
            )
        }
        // 点赞
        adapter.addOnItemChildClickListener(R.id.iv_like) { _, _, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }

            // Optimistic like: the flag flips and the count moves before the server answers, e.g.
            // isLike 1 and likeCount 5 becomes isLike 0, a request with 0, and likeCount 4.
            val data = adapter.getItem(position)!!
            // 改变UI
            data.isLike = if (data.isLike == 1) 0 else 1
            requestLikeComment(data.commentId!!, data.isLike!!)
            data.likeCount = if (data.isLike == 1) data.likeCount!! + 1 else data.likeCount!! - 1
            adapter.notifyItemChanged(position)
        }
        // 点击图片
        adapter.addOnItemChildClickListener(R.id.comment_image) { _, _, position ->
            AppManager.currentActivity().startActivity(
                Intent(AppManager.currentActivity(), ImagePreviewActivity::class.java)
                .putExtra(
                    "IMAGE_LIST",
                    arrayListOf(adapter.getItem(position)?.pics)
                )
            )
        }
        // 点击展开评论
        adapter.addOnDebouncedChildClick(R.id.tv_load_more) { adapter, view, position ->
            requestComment(
                commentId = mCommentList[position].firstCommentId,
                page = mCommentList[position].current + 1,
                position = position
            )
        }

        // Each bottom-bar button clears any reply target and opens the input dialog in a mode: 0
        // text, 1 emoji, 2 image, 3 @ mention.
        binding.comment.editComment.setOnClickListener(object: OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(0)
            }
        })
        binding.comment.btnEmoji.setOnClickListener(object: OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(1)
            }
        })
        binding.comment.btnImage.setOnClickListener(object: OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(2)
            }
        })
        binding.comment.btnAt.setOnClickListener(object: OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                replyData = null
                showInputView(3)
            }
        })
    }

    private fun initData() {

        // Cached intent data is drawn at once; the network request below redraws everything again
        // when it returns.
        if (mEventData != null) loadEventInfo()
        requestEventInfo(true)
        requestComment(page = current)
    }

    private fun loadEventInfo() {
        // Visibility doubles as a run-once flag, so the image pager and indicator are built only
        // the first time while the text fields below refresh on every call.
        if (binding.imageViewPager.visibility != View.VISIBLE) {
            binding.imageViewPager.visibility = View.VISIBLE

            // Cover images are one string joined by "|||"; a single image hides the dot indicator.
            val imageList = mEventData?.coverImages!!.split("|||")
            // 头图轮播
            val imageAdapter = ImagePagerAdapter(imageList, null, true)
            binding.imageViewPager.adapter = imageAdapter
            binding.imageViewPager.offscreenPageLimit = 2
            binding.layIndicator.visibility = if (imageList.size > 1) View.VISIBLE else View.GONE
            val commonNavigator = CircleFillNavigator(this)
            commonNavigator.circleCount = imageList.size
            commonNavigator.minRadius = dpToPx(3).toFloat()
            commonNavigator.maxRadius = dpToPx(3).toFloat()
            commonNavigator.circleSpacing = dpToPx(8).toFloat()
            commonNavigator.normalCircleColor = ContextCompat.getColor(this, R.color.color_D8D8D8)
            commonNavigator.selectedCircleColor = ContextCompat.getColor(this, R.color.color_A8ABB0)
            binding.layIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(binding.layIndicator, binding.imageViewPager)
        }

        binding.eventTitle.text = mEventData?.title?.let { it } ?: ""
        binding.eventSummary.text = mEventData?.summary?.let { it } ?: ""
        binding.eventSummary.visibility = if (mEventData?.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.eventLocation.text = if (!mEventData?.building.isNullOrEmpty()) mEventData?.building else "自由地点"
        binding.btnLocationInfo.visibility = if (mEventData?.latitude == null) View.INVISIBLE else View.VISIBLE
        binding.eventTime.text = Constant.formatEventTimeStr(
            mEventData?.startTime,
            mEventData?.endTime,
            mEventData?.eventType
        )

        // A null startTime falls back to 0 ms for the year, day and month labels.
        binding.titleTimeYear.text = DateUtils.formatData(mEventData?.startTime?.let { it } ?: 0, "yyyy")
        binding.titleTimeDay.text = DateUtils.formatData(mEventData?.startTime?.let { it } ?: 0, "dd")

        // Month name uses Locale.US short form, so it reads like "Mar" whatever the device
        // language.
        binding.titleTimeMonth.text = Calendar.getInstance().apply { timeInMillis = mEventData?.startTime?.let { it } ?: 0 }.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US)

        // 报名头像
        binding.tvCollectionCount.text = (mEventData?.accumulateCount ?: 0L).toString()
        // Avatars are also "|||"-joined; avatar views are rebuilt only when the list is non-empty,
        // so an empty value leaves any earlier avatars in place.
        val imgList = mEventData?.accumulateAvatars?.split("|||")
        if (!imgList.isNullOrEmpty()) {
            addPicViews(binding.layCollectionHeadPics, imgList as List<String>?)
        }
    }

    // 动态添加控件
    private fun addPicViews(layout: RelativeLayout, list: List<String>?) {
        layout.removeAllViews()
        var isAddMore = false
        if (list != null) {
            for (url in list) {
                val itemView = LayoutInflater.from(this).inflate(R.layout.layout_event_pic, null)
                val layoutParams = FrameLayout.LayoutParams(Utils.dpToPx(26), Utils.dpToPx(26))
                // 设置左边距
                layoutParams.setMargins(Utils.dpToPx(21 * binding.layCollectionHeadPics.childCount), 0, 0, 0)
                itemView.layoutParams = layoutParams

                val iv = itemView.findViewById<ImageView>(R.id.iv_pic)
                GlideEngine.createGlideEngine().loadAvatar(this, url, iv, Utils.dpToPx(40), Utils.dpToPx(40))
                binding.layCollectionHeadPics.addView(itemView)

                // With more than 4 URLs the loop stops after 4 avatars; e.g. 6 URLs give views at
                // 0, 21, 42 and 63dp, and exactly 4 URLs add no more icon.
                if (binding.layCollectionHeadPics.childCount == 4 && list.size > 4) {
                    isAddMore = true
                    break
                }
            }

            // 添加更多
            if (isAddMore) {
                val itemView = LayoutInflater.from(this).inflate(R.layout.layout_event_pic, null)
                val layoutParams = FrameLayout.LayoutParams(Utils.dpToPx(26), Utils.dpToPx(26))
                // 设置左边距
                layoutParams.setMargins(Utils.dpToPx(84), 0, 0, 0)
                itemView.layoutParams = layoutParams

                val iv = itemView.findViewById<ImageView>(R.id.iv_pic)
                iv.setImageResource(R.mipmap.img_more_pic)
                binding.layCollectionHeadPics.addView(itemView)
            }
        }

    }

    private fun onLongClickComment(position: Int) {
        val data = adapter.getItem(position)
        val list = mutableListOf<String>()
        val iconMap = LinkedHashMap<String?, Any?>()
        // Own comments offer only delete; others offer reply and report; the labels and the tapped
        // row go to LongClickCommentAction.
        if (data?.userId == Constant.loginInfo?.userId) {
            list.addAll(mutableListOf("删除").toTypedArray())
        } else {
            list.addAll(mutableListOf("回复").toTypedArray())

            list.addAll(mutableListOf("举报").toTypedArray())
        }

        XPopup.Builder(AppManager.currentActivity())
            .isDestroyOnDismiss(true)
            .asCustom(
                CommonSettingOptionView(
                    AppManager.currentActivity(), dpToPx(63), list,
                    onCompleteClick = LongClickCommentAction(ArrayList(list), data, this, position)
                )
            )
            .show()
    }

    /**
     * The request is tied to the activity's DESTROY event, so results arriving after the screen
     * closes are dropped; DeleteCommentSuccess receives the row position to act on.
     */
    @SuppressLint("CheckResult")
    fun deleteComment(data: CommentData.Record?, position: Int) {
        val map = LinkedHashMap<String?, Any?>()
        map["commentId"] = data?.commentId
        Constant.apiService.deleteComment(map).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(DeleteCommentSuccess(data, this, position), DeleteCommentError)
    }

    // 跳转地图
    private fun jumpLocation() {
        // Without an event or with either coordinate missing, none of the three location views
        // opens the map.
        val data = mEventData ?: return
        if (data.latitude == null || data.longitude == null) return
        Intent(this, LocationInfoActivity::class.java)
            .putExtra("LOCATION_INFO",
                SendMessage.Location(
                    data.latitude,
                    data.longitude,
                    data.location,
                    null
                )
            ).apply {
                startActivity(this)
            }
    }


    /**
     * refreshView decides whether the new data is drawn; the shown callers always pass true.
     */
    @SuppressLint("CheckResult")
    private fun requestEventInfo(refreshView: Boolean) {
        val map = LinkedHashMap<String?, Any?>()
        // Falls back to the id from the intent when no event object exists yet, which is the case
        // for id-only entry.
        map["eventId"] = if (mEventData == null) mEventId else mEventData?.eventId
        Constant.apiService.eventInfo(map).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                mEventData = data.content
                // Set only on success, so onResume starts re-requesting only after a first load
                // worked and never doubles the request made in initData.
                isRequestEventInfo = false
                if (refreshView) loadEventInfo()
            }, FreedomEventActivityRequestEventInfoHandler)
    }


    // 评论
    @SuppressLint("CheckResult")
    private fun requestComment(commentId: Long? = null, page: Int, position: Int? = null) {
        // Resets the no-more-data flag on every request so a later page can still be loaded after
        // the list once ended.
        binding.layRefresh.setNoMoreData(false)
        // Thread expansion (commentId set) fetches 6 replies per page; the top-level list fetches
        // 15.
        val pageSize = if (commentId != null) 6 else 15

        val map = LinkedHashMap<String, Any?>()
        map["size"] = pageSize
        map["current"] = page
        map["commentId"] = commentId
        map["commentType"] = 1
        // Comments are keyed by mEventId, the intent id, not by the id in refreshed event data.
        map["targetId"] = mEventId
        // 请求评论
        Constant.apiService.commentList(map).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(EventCommentPageCallback(commentId, page, this, pageSize, position), { throwable ->
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                Constant.handleApiException(throwable)
            })
    }

    /**
     * parentId null posts a top-level comment; otherwise it is the replyCommentId of the comment
     * being answered.
     */
    @SuppressLint("CheckResult")
    private fun requestSendComment(text: String?, imgList: String?, parentId: Long?) {
        val map = LinkedHashMap<String?, Any?>()
        map["commentType"] = 1
        map["targetId"] = mEventId
        map["replyCommentId"] = parentId
        map["content"] = text
        map["pics"] = imgList
        // 发送评论
        Constant.apiService.sendComment(map).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                hideProgress()
                if (commentDialog != null) commentDialog?.dismiss()
                if (data.content != null) {
                    // New top-level comments go to row 0 with a scroll to the top; replies are
                    // placed by findReplyTarget on an IO coroutine instead.
                    if (parentId == null) {
                        binding.rv.scrollToPosition(0)
                        adapter.add(0, data.content!!)
                    } else CoroutineScope(Dispatchers.IO).launch {
                        // 回复插入到所回复的评论之后（findReplyTarget）
                        findReplyTarget(this@FreedomEventActivity, data)
                    }
                }
                // The draft state is cleared only on success, so after a failure the same content
                // and image path remain for a retry.
                replyData = null
                commentContent = null
                commentUploadPics = null
            }) { t: Throwable ->
                hideProgress()
                Constant.handleApiException(t)
            }
    }

    // 点赞
    @SuppressLint("CheckResult")
    private fun requestLikeComment(commentId: Long, isLike: Int) {
        val map = LinkedHashMap<String, Any?>()
        map["commentId"] = commentId
        map["isLike"] = isLike
        Constant.apiService.likeComment(map).compose(RxUtils.rxSchedulerHelper())
            .subscribe(FreedomEventActivityRequestLikeCommentSuccessHandler, FreedomEventActivityRequestLikeCommentErrorHandler)
    }

    /**
     * Runs on an IO coroutine; if getOssConfig returns null nothing is uploaded and no send
     * follows, which leaves the progress shown until another event hides it.
     */
    private fun uploadPhoto(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val config = getOssConfig()
            if (config != null) {
                UploadFileManager.getInstance().setTaskTotalCount(1)
                val data = FileUploadData()
                // The uploader is tagged with this class's simple name, which registerMessage
                // compares to pick out results meant for this screen.
                data.uploadPageName = this@FreedomEventActivity::class.java.simpleName
                data.filePath = commentUploadPics
                // Keeps the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
                data.fileName = commentUploadPics?.substring(commentUploadPics?.lastIndexOf("/")!! + 1)
                data.remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.EventComment, data.fileName, mEventId)
                UploadFileManager.getInstance().upload(data)
            }
        }
    }

    /**
     * type selects the dialog's starting mode; view, when given, is the item kept visible above
     * the keyboard.
     */
    fun showInputView(type: Int, view: View? = null) {
        view?.getGlobalVisibleRect(selectedItemRect)
        commentDialog = CommentDialogFragment(
            this, replyData, type,
            { text, imgList ->
                showProgress()
                commentContent = text
                // With an image the send is postponed: uploadPhoto starts, and event 3 in
                // registerMessage later calls requestSendComment with the result.
                if (imgList != null) {
                    commentUploadPics = imgList
                    uploadPhoto()
                }
                else requestSendComment(text, null, replyData?.commentId)
            },
            { isVisible, keyboardHeight ->
                if(lastVisibleStatue != isVisible) {
                    lastVisibleStatue = isVisible
                    if(isVisible) {
                        // Scrolls by the item's bottom minus the keyboard height, e.g. bottom 1500
                        // and keyboard 800 scroll by 700.
                        val dy = selectedItemRect.bottom - keyboardHeight
                        view?.scrollBy(0, dy)
                    }
                    else {
                        val rect = Rect()
                        view?.getGlobalVisibleRect(rect)
                        // On hide, scrolls by how far the item's bottom now differs from where it
                        // was recorded.
                        view?.scrollBy(0, rect.bottom - selectedItemRect.bottom)
                    }
                }
            },
            handler,
            partAlbumLauncher, // 申请相册权限
        )
        commentDialog!!.show(supportFragmentManager, "dialogFragment")

    }

    /**
     * Bus events 2, 3, 4 and 12 are handled only while this instance is the foreground activity;
     * 2, 3 and 4 also need this class's simple name in the payload.
     */
    override fun registerMessage(data: XEventData?) {
        when(data!!.eventId) {
            2 -> {
                if (AppManager.currentActivity() == this) {
                    if (data.data?:"" == this::class.java.simpleName)  uploadPhoto()
                }
            }

            4 -> {
                if (AppManager.currentActivity() == this) {
                    if (data.eventName?:"" == this::class.java.simpleName) {
                        hideProgress()
                        ToastUtils.show("上传图片失败，请检查网络~")
                    }
                }
            }
            3 -> {
                if (AppManager.currentActivity() == this) {
                    if (data.eventName?:"" == this::class.java.simpleName) {
                        if (data.data is List<*>) {
                            // Only the first element of the result list is used, matching the
                            // single upload task set in uploadPhoto.
                            commentUploadPics = (data.data as List<*>)[0] as String
                            requestSendComment(commentContent, commentUploadPics, replyData?.commentId)
                        }
                    }
                }
            }
            12 -> {
                // Compares class names first, then identity, so another instance of this screen in
                // front is still skipped by the second check.
                if (AppManager.currentActivity()::class.java.simpleName != FreedomEventActivity::class.java.simpleName) return
                if (AppManager.currentActivity() == this) PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate so the bus drops this activity once it is destroyed.
        XEventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes event data whenever the screen returns, but only after a first request has
        // succeeded.
        if (!isRequestEventInfo) requestEventInfo(true)
    }

    companion object
}
