/*
 * Shows one mate post in detail and runs its comment thread. The post is fetched once and drawn
 * into the header, the image pager and the row of collector avatars. Comments load in pages of 15,
 * and reply pages of 6 are inserted below their parent row. A comment is entered in
 * CommentDialogFragment: text alone is sent at once, while a picture is first uploaded through
 * UploadFileManager, and the send resumes only when XEventBus brings the result back to
 * registerMessage. commentContent, commentUploadPics and replyData carry the pending comment
 * across that hop, and actions that need login post event 23 and stop.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.ActivityMateDetailBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.aldatro.ppsd.ui.adapter.CommentAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.fragment.note.CommentDialogFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleFillNavigator
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.viewpager.ViewPagerAdapter
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Listens on XEventBus for upload and permission events; it registers in onCreate and unregisters
 * in onDestroy.
 */
class MateDetailActivity : BaseActivity(),XEventListener {

    lateinit var binding: ActivityMateDetailBinding

    /**
     * Read from the "target_ID" extra. It is -1 when the extra is missing, and that value is then
     * sent as-is in the detail and comment requests.
     */
    var mateId: Long? = null
    /**
     * Null until getMateInfo succeeds. Click handlers that need it either return early or do
     * nothing while it is null.
     */
    private var mateData: MateData.RecordsDTO? = null

    /**
     * Text of a comment waiting for its picture upload. registerMessage reads it again when event
     * 3 arrives, and it is cleared after a successful send.
     */
    private var commentContent: String? = null
    /**
     * Holds the local file path from the dialog at first. registerMessage replaces it with the
     * first uploaded URL before the send request.
     */
    private var commentUploadPics: String? = null

    /**
     * Kept so requestSendComment can dismiss the dialog once the server accepts the comment.
     */
    private var commentDialog: CommentDialogFragment? = null
    /**
     * Background for the mate-type label, applied in loadMateView. The shadow drawable in initView
     * is a separate local with the same name.
     */
    private val gradientDrawable: GradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Color.parseColor("#EFF9DA"), Color.parseColor("#E2F7F9"))
    )
    //------图片
    private val views: MutableList<View> = mutableListOf()
    /**
     * Built from views. setupViews fills views, then attaches this adapter and sizes the indicator
     * from views.size.
     */
    private var viewPagerAdapter: ViewPagerAdapter = ViewPagerAdapter(views)
    //------评论
    var replyData: CommentData.Record? = null
    /**
     * Backing list of the comment adapter. An index here is used as the same adapter position by
     * the load-more and reply-insert code.
     */
    val mCommentList: MutableList<CommentData.Record> = mutableListOf()
    val adapter: CommentAdapter = CommentAdapter(mCommentList, false, OriginPage.MATE_FEED)
    /**
     * Page number of top-level comments, starting at 1. It is raised before each load-more and
     * lowered again by requestComment if that page fails.
     */
    private var current: Int = 1
    /**
     * Screen rectangle of the view passed to showInputView. It is captured when the dialog opens
     * so later scroll offsets can be measured against it.
     */
    private val selectedItemRect = Rect()
    /**
     * Last album-panel state reported by the dialog. Repeated reports with the same value cause no
     * extra scroll.
     */
    private var lastVisibleStatue: Boolean = false
    /**
     * Shared with scrollToTop, which looks up the first comment row through it.
     */
    private val mLinearLayoutManager = LinearLayoutManager(this)


    /**
     * Registers with the bus before loading anything, so upload and permission events for this
     * screen are received. initView runs before initData so the adapter, listeners and refresh
     * layout exist when the first responses arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMateDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setLightMode(this)
        mateId = intent.getLongExtra("target_ID", -1L)

        initView()
        initData()
    }

    /**
     * Wires the header buttons, the comment list and its row clicks. Handlers that need the post
     * read mateData when clicked, not when they are wired.
     */
    @SuppressLint("CheckResult")
    private fun initView(){
        binding.btnBack.setOnClickListener { finish() }
        binding.btnMore.setOnSingleClickListener { clickBtnMore() }

        //阴影
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#4D000000"), Color.parseColor("#00000000"))
        )
        binding.bgShadow.background = gradientDrawable

        //官方推荐背景色
        val gradientDrawable2 = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#FFFFF5AA"), Color.parseColor("#FFFFDB97"))
        )
        binding.layOfficial.background = gradientDrawable2

        //评论
        binding.rv.layoutManager = mLinearLayoutManager
        binding.rv.adapter = adapter
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter.isStateViewEnable = true
        // Pull-to-refresh is off; only load-more is used, and it pages top-level comments only.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The field is raised first and passed as the page, and requestComment lowers it
                // again on failure. For example, 2 becomes 3; if that page fails it drops back to
                // 2, so the next load-more asks for page 3 again.
                current++
                requestComment(current = current)
            }
        })

        binding.btnComment.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Clearing replyData makes the dialog and the send treat this as a top-level
                // comment, not a reply to the last row tapped.
                replyData = null
                showInputView(0, null)
            }
        })

        binding.btnJumpChat.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                mateData?.let {
                    // Opens a chat with the post's creator; nothing happens before the post has
                    // loaded.
                    Constant.jumpChatMessage("S", it.createUserId, it.createNickName, it.createHeadPic, OriginPage.MATE_FEED)
                }
            }
        })

        binding.layAvatar.setOnSingleClickListener {
            if(mateData == null){
                return@setOnSingleClickListener
            }
            Constant.jumpPersonalHome(mateData?.createUserId, mateData?.createHeadPic, originPage = OriginPage.MATE_FEED)
        }

        binding.nickName.setOnSingleClickListener {
            if(mateData == null){
                return@setOnSingleClickListener
            }
            Constant.jumpPersonalHome(mateData?.createUserId, mateData?.createHeadPic, originPage = OriginPage.MATE_FEED)
        }

        binding.btnCollect.setOnSingleClickListener {
            if(mateData == null){
                return@setOnSingleClickListener
            }
            // Picks the icon from the current isCollection value only. No request is made, and
            // mateData and the count stay unchanged.
            binding.ivCollect.setImageResource(if(mateData?.isCollection == 1) R.mipmap.mate_collection_status else R.mipmap.mate_collection_status_cancel)
        }

        adapter.setOnItemLongClickListener { _, _, position ->
            val comment = adapter.getItem(position)
            // Rows already marked deleted ignore a long press; returning true consumes the event
            // on every path.
            if(comment?.isDelete == 1){return@setOnItemLongClickListener true}
            if(Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@setOnItemLongClickListener true
            }
            onLongClickComment(position)
            true
        }
        adapter.addOnItemChildClickListener(R.id.reply) { _, _, position ->
            if(Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            // The reply target is the tapped row, whether first-level or nested. The dialog and
            // the send then read it through replyData.
            replyData = adapter.getItem(position)
            showInputView(0, null)
        }
        adapter.addOnItemChildClickListener(R.id.tvReplyMsg) { _, _, position ->
            if(Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            replyData = adapter.getItem(position)
            showInputView(0, null)
        }
        adapter.addOnItemChildClickListener(R.id.name) { _, _, position ->
            if(Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(adapter.getItem(position)?.userId, adapter.getItem(position)?.headPic, originPage = OriginPage.MATE_FEED)
        }
        adapter.addOnItemChildClickListener(R.id.avatar) { _, _, position ->
            if(Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            Constant.jumpPersonalHome(adapter.getItem(position)?.userId, adapter.getItem(position)?.headPic, originPage = OriginPage.MATE_FEED)
        }
        adapter.addOnItemChildClickListener(R.id.btn_like) { _, _, position ->
            if(Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnItemChildClickListener
            }
            val comment = adapter.getItem(position)
            // Flips the state first, sends the new value, then moves the count by one. For
            // example, isLike 0 with likeCount 5 becomes isLike 1 with likeCount 6. The row is
            // redrawn without waiting for the request, and the !! operators assume the server
            // filled these fields.
            comment!!.isLike = if(comment.isLike == 1) 0 else 1
            requestLikeComment(comment.commentId!!, comment.isLike!!)
            comment.likeCount = if(comment.isLike == 1) comment.likeCount!!+1 else comment.likeCount!!-1
            adapter.notifyItemChanged(position)
        }
        adapter.addOnItemChildClickListener(R.id.comment_image) { _, _, position ->
            val intent = Intent(AppManager.currentActivity(), ImagePreviewActivity::class.java)
            // Passes only that comment's single pics value, as a one-element list; this row click
            // has no login check.
            val selectedUrls: ArrayList<String?> = arrayListOf(adapter.getItem(position)?.pics)
            intent.putExtra("IMAGE_LIST", selectedUrls)
            AppManager.currentActivity().startActivity(intent)
        }
        adapter.addOnDebouncedChildClick(R.id.tv_load_more) { _, _, position ->
            requestComment(mCommentList[position].firstCommentId,mCommentList[position].current+1, position)
        }

        binding.btnLocationInfo.setOnSingleClickListener {
            // Both coordinates are required. The building name is passed as the location label and
            // may be null.
            if(mateData?.targetLatitude != null && mateData?.targetLongitude != null){
                val location = SendMessage.Location(mateData?.targetLatitude, mateData?.targetLongitude, mateData?.building, null)
                startActivity(Intent(this, LocationInfoActivity::class.java).apply {
                    putExtra("LOCATION_INFO", location)
                })
            }
        }
    }

    private fun initData(){
        // Loads the logged-in user's avatar; loadMateView loads the post author's avatar
        // separately.
        GlideEngine.createGlideEngine().loadAvatar(this, Constant.loginInfo?.headPic, binding.avatar, Utils.dpToPx(40), Utils.dpToPx(40))
        // The detail and the first comment page are requested together. They fill separate views,
        // so the order in which they arrive does not matter.
        getMateInfo()
        requestComment(current = current)
    }

    /**
     * Builds the options from ownership: your own comments get only 删除, and others' get 回复 and 举报.
     * The empty color map is passed as null. CommentLongClickOptionHandler resolves the chosen
     * index against this same list, the row and its position.
     */
    private fun onLongClickComment(position: Int){
        val selectedItem = adapter.getItem(position)
        var cancelTextList = arrayListOf<String>()
        val cancelTextColorMap = mutableMapOf<String, Int>()
        if(selectedItem?.userId == Constant.loginInfo?.userId) {
            cancelTextList.addAll(arrayListOf("删除"))
        }else{
            cancelTextList.addAll(arrayListOf("回复"))
            cancelTextList.addAll(arrayListOf("举报"))
        }
        XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
            .asCustom(
                CommonSettingOptionView(
                    AppManager.currentActivity(),
                    dpToPx(63),
                    cancelTextList,
                    textBold = true,
                    textSize = 14,
                    textStrColorMap = cancelTextColorMap.ifEmpty { null },
                    onCompleteClick = CommentLongClickOptionHandler(cancelTextList, selectedItem, this, position)
                )).show()
    }

    @SuppressLint("CheckResult")
    private fun getMateInfo() {
        val params = mutableMapOf<String, Any?>()
        params["mateId"] = mateId
        val observable = Constant.apiService.mateDetail(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        // Replaces mateData with the response and redraws the header from it. The request is
        // dropped if the activity is destroyed first.
        observable.subscribe({
            mateData = it.content
            loadMateView()
        },{
            Constant.handleApiException(it)
        })
    }

    /**
     * Marks the row deleted instead of removing it. This keeps the positions of rows below valid,
     * and the long-press check treats the row as deleted from then on.
     */
    @SuppressLint("CheckResult")
    fun deleteComment(data: CommentData.Record?, position: Int){
        val params = mutableMapOf<String, Any?>()
        params["commentId"] = data?.commentId
        val observable = Constant.apiService.deleteComment(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        observable.subscribe({
            data?.isDelete = 1
            adapter.notifyItemChanged(position)
        },{
            Constant.handleApiException(it)
        })
    }

    /**
     * Draws mateData into the header. Null or empty fields fall back to defaults, such as 可商议 for
     * place and time and 佛系搭子 for the type label.
     */
    private fun loadMateView(){
        //地点
        binding.tvLocation.text = mateData?.building.orEmpty().ifEmpty { "可商议" }
        //决定是否展示 “私信” 聊天入口
        binding.layJumpChat.visibility = if(mateData?.createUserId == Constant.loginInfo?.userId) GONE else VISIBLE
        //内容
        binding.content.text = mateData?.content ?: ""
        val contentExpand = mateData?.contentExpand ?: ""
        binding.contentExpand.text = contentExpand
        // Hides the secondary text when it is null or empty.
        binding.contentExpand.visibility = if(contentExpand.isEmpty()) GONE else VISIBLE
        //是否展示 “官方推荐”
        if(mateData?.isOfficialRecommend == 1) binding.layOfficial.visibility = VISIBLE
        //姓名
        binding.nickName.text = mateData?.createNickName ?: ""
        //头像
        GlideEngine.createGlideEngine().loadAvatar(this, mateData?.createHeadPic, binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
        //找搭标签
        binding.tvMateName.text = mateData?.mateTypeName.orEmpty().ifEmpty { "佛系搭子" }
        binding.ivMateType.apply {
            // A missing type picture falls back to a bundled image.
            if(mateData?.mateTypePic.isNullOrEmpty()){
                setImageResource(R.mipmap.mate_default_bg)
            }else{
                GlideEngine.createGlideEngine().loadImage(this@MateDetailActivity, mateData?.mateTypePic.orEmpty(), this)
            }
        }
        binding.layMateType.background = gradientDrawable
        //时间
        if(mateData?.scheduleType != null){
            when(mateData?.scheduleType){
                1 -> {   //日期区间
                    binding.tvTime.text = "${Constant.buildMateCustomDateText(mateData?.customStartDate, mateData?.customEndDate)}${mateData?.startTimeStr.orEmpty().let { 
                        if(it.isEmpty()) "可商议" else "（$it）" 
                    }}"
                }
                2 -> {   //每周
                    binding.tvTime.text = "${Constant.buildMateWeeklyDateTextByMask(mateData?.weeklyMask)}${mateData?.startTimeStr.orEmpty().let {
                        if(it.isEmpty()) "可商议" else "（$it）"
                    }}"
                }
                else -> {  //长期
                    binding.tvTime.text = "长期${mateData?.startTimeStr.orEmpty().let {
                        if(it.isEmpty()) "可商议" else "（$it）"
                    }}"
                }
            }
        }
        // Covers a null scheduleType, where no branch ran, and a builder that returned blank text.
        if(binding.tvTime.text.toString().trim().isEmpty()) binding.tvTime.text = "可商议"
        //性别
        binding.ivGender.setImageResource(when(mateData?.mateSex){
            1 -> R.mipmap.male
            2 -> R.mipmap.female
            else -> R.mipmap.unlimited
        })
        binding.tvGender.text = when(mateData?.mateSex){
            1 -> "只限男性"
            2 -> "只限女性"
            else -> "不限性别"
        }
        //评论数量
        binding.tvCommentCount.text = "共${(mateData?.commentCount ?: 0)}条评论"
        //找搭收藏人数
        binding.tvCollectionCount.text = (mateData?.collectionCount ?: 0).toString()
        //设置是否展示排队样式
        binding.layCollectionLine.visibility = if(mateData?.collectionCount != 0L) VISIBLE else GONE
        //刷新状态的收藏按钮
        binding.ivCollect.setImageResource(if(mateData?.isCollection == 1) R.mipmap.mate_collection_status_cancel else R.mipmap.mate_collection_status)
        //绘制收藏card
        binding.layCollectionHeadPics.apply {  //先清掉之前的view
            // Cleared first, so drawing again after another detail load does not stack avatars.
            removeAllViews()
        }
        // Avatars from collectionHeadPics, split on "|||", overlap from left to right. Each is
        // 26dp wide and sits 21dp times the current child count from the left. With 6 URLs the
        // loop draws four at 0, 21, 42 and 63dp, adds the more icon at 84dp and stops. With
        // exactly 4 URLs, no more icon is added.
        if(!mateData?.collectionHeadPics.isNullOrEmpty() && mateData?.collectionHeadPics!!.isNotEmpty() == true){
            run loop@{
                mateData?.collectionHeadPics?.split("|||")?.forEach {
                    //绘制头像
                    val headPicView = LayoutInflater.from(this).inflate(R.layout.item_collection_user, null)
                    //设置外部布局参数
                    val params = FrameLayout.LayoutParams(
                        Utils.dpToPx(26), // 宽度，以像素为单位
                        Utils.dpToPx(26)  // 高度，以像素为单位
                    )
                    val marginLeft = Utils.dpToPx(21 * binding.layCollectionHeadPics.childCount)
                    params.setMargins(marginLeft, 0, 0, 0)
                    headPicView.layoutParams = params
                    //设置头像
                    val ivHeadPic = headPicView.findViewById<ImageView>(R.id.ivHeadPic)
                    GlideEngine.createGlideEngine().loadAvatar(this, it, ivHeadPic, Utils.dpToPx(40), Utils.dpToPx(40))
                    binding.layCollectionHeadPics.addView(headPicView)

                    //超过4人时追加“更多”图标并结束绘制
                    if(binding.layCollectionHeadPics.childCount == 4 && mateData?.collectionHeadPics!!.split("|||").size > 4){
                        val moreView = LayoutInflater.from(this).inflate(R.layout.item_collection_user, null)
                        //设置外部布局参数
                        val params = FrameLayout.LayoutParams(
                            Utils.dpToPx(26), // 宽度，以像素为单位
                            Utils.dpToPx(26)  // 高度，以像素为单位
                        )
                        params.setMargins(Utils.dpToPx(84), 0, 0, 0)
                        moreView.layoutParams = params
                        //设置“更多”图标
                        val ivHeadPic = moreView.findViewById<ImageView>(R.id.ivHeadPic)
                        ivHeadPic?.setImageResource(R.mipmap.collection_more)
                        binding.layCollectionHeadPics.addView(moreView)
                        // Returning to the run label leaves forEach entirely; return@forEach would
                        // only skip to the next URL.
                        return@loop
                    }
                }
            }
        }

        //绘制图片
        var coverImagesS = mateData?.coverImages ?: ""
        // Null cover images become an empty string, so setupViews still attaches the adapter and
        // hides the indicator.
        setupViews(coverImagesS)
    }

    /**
     * Builds one ImageView per "|||"-separated URL and appends it to views, then attaches the
     * pager adapter and indicator. Existing entries in views are kept, not replaced.
     */
    private fun setupViews(coverImagesS: String){
        if(coverImagesS.isNotEmpty()){
            var isFitCenter = false   //图片是否要完整展示
            coverImagesS.split("|||").forEachIndexed { index, s ->
                if(index == 0){
                    // Only the first image sets the pager height and the fit-center choice.
                    // isFitCenter then stays the same for every later page, and when no size is
                    // returned the pager keeps its height and every page crops.
                    val calculateSize = PhotoUtils.calculateScaledSize(s, Constant.screenWidth)
                    if(calculateSize != null){
                        binding.viewPager.layoutParams.height = calculateSize.y.toInt()
                        isFitCenter = calculateSize.fitCenter
                    }else{
                        isFitCenter = false
                    }
                }
                val view = ImageView(this)
                //设置布局参数
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view.scaleType = if(isFitCenter) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
                // Each URL gets a resize query asking for a copy with width 720.
                GlideEngine.createGlideEngine().loadImage(this, "${s}?x-oss-process=image/resize,m_lfit,w_720", view)
                // The list is split again at click time, and the index is checked against it
                // before the preview opens.
                view.setOnSingleClickListener {
                    val selectedUrls: List<String> = coverImagesS.split("|||")
                    if (index < selectedUrls.size) {
                        showImagePreview(selectedUrls, index)
                    }
                }
                //添加视图到列表
                views.add(view)
            }
        }

        // Zero or one page hides the dots.
        binding.magicIndicator.visibility = if(views.size<=1) GONE else VISIBLE
        initMagicIndicator()
        binding.viewPager.adapter = viewPagerAdapter
    }

    /**
     * Joins the URLs again with the same "|||" separator. It hands them and the tapped index to
     * CoverImageClickListener, which is invoked with the pager.
     */
    private fun showImagePreview(urls: List<String>, index: Int) = CoverImageClickListener(urls.joinToString("|||"), index).invoke(binding.viewPager)

    private fun initMagicIndicator(){
        val magicIndicator = binding.magicIndicator
        val circleNavigator = CircleFillNavigator(this)
        circleNavigator.normalCircleColor = Color.parseColor("#E1E1E1")
        circleNavigator.selectedCircleColor = Color.parseColor("#B6ED5B")
        //这里的count为要展示的图片的数量
        circleNavigator.circleCount = views.size
        circleNavigator.maxRadius = UIUtil.dip2px(this, 3.0).toFloat()
        circleNavigator.minRadius = UIUtil.dip2px(this,3.0).toFloat()
        circleNavigator.setCircleClickListener {
            //点击事件，实现点击跳转到指定页面，位置处于item的位置
            binding.viewPager.currentItem = it
        }
        magicIndicator.navigator = circleNavigator
        // Binding makes the dots follow page swipes, while the click listener above moves the
        // pager when a dot is tapped.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    @SuppressLint("CheckResult")
    private fun clickBtnMore() {
        if(Constant.loginInfo == null) {
            XEventBus.getDefault().post(XEventData(23, false))
            return
        }
        val selectedItem = mateData
        var cancelTextList = arrayListOf<String>()
        val cancelTextColorMap = mutableMapOf<String, Int>()
        if(selectedItem?.createUserId == Constant.loginInfo?.userId) {
            cancelTextList.addAll(arrayListOf("删除找搭子⎨将永久删除无法找回"))
            cancelTextColorMap["删除找搭子⎨将永久删除无法找回"] = R.color.colorECBB6B
        } else {
            cancelTextList.addAll(arrayListOf("举报"))
            cancelTextColorMap["举报"] = R.color.colorECBB6B

        }
        XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
            .asCustom(
                CommonSettingOptionView(
                    AppManager.currentActivity(),
                    dpToPx(50),
                    cancelTextList,
                    textBold = true,
                    textSize = 14,
                    textStrColorMap = cancelTextColorMap.ifEmpty { null },
                    onCompleteClick = { index->
                        onClickBtnMoreAction(cancelTextList, index)
                    }
                )).show()
    }

    /**
     * Delegates to MateMoreOptionClickListener, built with the option list and this activity.
     */
    fun onClickBtnMoreAction(options: ArrayList<String>, index: Int) = MateMoreOptionClickListener(options, this).invoke(index)

    //index：传给评论输入框的位置
    fun showInputView(index: Int, recyclerView: View?){
        if(Constant.loginInfo == null) {
            XEventBus.getDefault().post(XEventData(23, false))
            return
        }
        // With a null view the rect is not updated and the scroll callbacks below do nothing;
        // every call in this class passes null.
        recyclerView?.getGlobalVisibleRect(selectedItemRect)
        val lastReplyData = replyData
        val partAlbumLauncher1 = partAlbumLauncher
        val handler1 = handler
        commentDialog = CommentDialogFragment(this, lastReplyData, index,
            onCompleteClick = { content, picUrl ->
                showProgress(cancelable = false)
                commentContent = content
                if(picUrl != null){
                    commentUploadPics = picUrl
                    uploadPhoto()
                }else{
                    requestSendComment(content, null, replyData?.commentId)
                }
            },
            onDialogStatus = { isAlbumPermissionGranted, realPhotoHeight ->
                if(lastVisibleStatue != isAlbumPermissionGranted){
                    lastVisibleStatue = isAlbumPermissionGranted
                    if(isAlbumPermissionGranted){
                        recyclerView?.scrollBy(0, (selectedItemRect.bottom - realPhotoHeight))
                    }else{
                        val newItemRect = Rect()
                        recyclerView?.getGlobalVisibleRect(newItemRect)
                        recyclerView?.scrollBy(0, newItemRect.bottom - selectedItemRect.bottom)
                    }
                }
            },handler1, partAlbumLauncher1)
        commentDialog?.show(supportFragmentManager, "dialogFragment")
    }

    /**
     * Runs on an IO coroutine that is not tied to the activity, and nothing is queued when
     * getOssConfig returns null. The file name is the text after the last slash of the local path,
     * so /a/b/c.jpg gives c.jpg. The page name lets registerMessage pick out results meant for
     * this class.
     */
    private fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch{
        val mOssConfig = getOssConfig()
        if (mOssConfig != null) {
            UploadFileManager.getInstance().setTaskTotalCount(1)  //上传文件的总数
            val fileUploadData = FileUploadData().apply {
                uploadPageName = this@MateDetailActivity.javaClass.simpleName   //用于哪个页面上传文件成功后回调处理
                filePath = commentUploadPics
                fileName = commentUploadPics?.substring(commentUploadPics?.lastIndexOf("/")!!+1)
                remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.MateComment, fileName, mateId)
            }
            UploadFileManager.getInstance().upload(fileUploadData)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        XEventBus.getDefault().unregister(this)
    }

    /**
     * Has two modes. With no commentId it loads top-level page current at 15 per page, appends it,
     * and marks no more data when fewer than 15 arrive, for example 9. With a commentId it loads
     * reply page current at 6 per page, stores that page on the parent row and inserts the replies
     * right after it. commentType 4 and targetId select this post's comments.
     */
    @Suppress("SameParameterValue")
    @SuppressLint("CheckResult")
    private fun requestComment(commentId: Long? = null, current: Int, replyPosition: Int? = null){
        //重置加载更多控件状态
        binding.layRefresh.setNoMoreData(false)
        var size = if(commentId != null) 6 else 15
        val params = mutableMapOf<String, Any?>()
        params["size"] = size
        params["current"] = current
        params["commentId"] = commentId
        params["commentType"] = 4
        params["targetId"] = mateId
        val observable = Constant.apiService.commentList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        observable.subscribe({
            binding.layRefresh.finishRefresh()
            binding.layRefresh.finishLoadMore()
            val records = it.content?.records ?: listOf()
            if(commentId == null){
                adapter.addAll(records)
                if(records.size < size) binding.layRefresh.setNoMoreData(true)
            }else if(replyPosition != null){
                mCommentList[replyPosition].current = current
                adapter.addAll(replyPosition + 1, records)
            }
        },{
            binding.layRefresh.finishRefresh(false)
            binding.layRefresh.finishLoadMore(false)
            // Only top-level pages after the first lower the counter. A reply row's counter is
            // written only on success, so a retry asks for the same reply page.
            if (commentId == null && current > 1) this.current--
            Constant.handleApiException(it)
        })
    }

    /**
     * Sends the comment, with picUrl null for text alone or set to the uploaded URL. On success it
     * hides progress, dismisses the dialog and, when the server returns the new comment, raises
     * the count and inserts the comment. A top-level comment goes at the top and a reply goes
     * right after its first-level parent. The pending fields are cleared even when no comment
     * comes back; on failure they stay set.
     */
    @SuppressLint("CheckResult")
    private fun requestSendComment(content: String?, picUrl: String?, replyId: Long?){
        val params = mutableMapOf<String, Any?>()
        params["commentType"] = 4
        params["targetId"] = mateId
        params["replyCommentId"] = replyId
        params["content"] = content
        params["pics"] = picUrl

        val observable = Constant.apiService.sendComment(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        observable.subscribe({
            hideProgress()
            if(commentDialog != null){
                commentDialog?.dismiss()
            }
            if(it.content != null){
                // Updates the count locally instead of fetching the detail again.
                mateData?.commentCount = (mateData?.commentCount ?: 0L) + 1L
                binding.tvCommentCount.text = "共${Utils.formatNumber(mateData?.commentCount ?: 0L)}条评论"
                if(replyId == null){
                    // Scrolls before inserting, using the position of the current first row.
                    scrollToTop()
                    adapter.add(0, it.content!!)
                    adapter.notifyDataSetChanged()
                }else{
                    val reply = it.content
                    // The parent is found by the reply's firstCommentId. If that parent is not in
                    // the loaded list, the reply is not shown.
                    CoroutineScope(Dispatchers.IO).launch {
                        //查找回复所属的一级评论
                        val parentIndex = mCommentList.indexOfFirst { record -> record.commentId == reply?.firstCommentId }
                        withContext(Dispatchers.Main) {
                            if(parentIndex >= 0 && reply != null){
                                adapter.add(parentIndex + 1, reply)
                            }
                        }
                    }
                }
            }
            // Runs right after the coroutine is launched, not after the insert; the insert only
            // needs the local reply.
            replyData = null
            commentContent = null
            commentUploadPics = null
        },{
            hideProgress()
            Constant.handleApiException(it)
        })
    }

    /**
     * Scrolls the outer scroll view to row 0's top offset. If row 0 is not laid out, nothing
     * moves.
     */
    private fun scrollToTop() {
        val firstChild = mLinearLayoutManager.findViewByPosition(0)
        if (firstChild != null) {
            binding.scrollView.scrollTo(0, firstChild.top)
        }
    }

    /**
     * Handles events only while this is the activity AppManager reports as current. Upload events
     * also need a page name equal to this class's simple name: event 2 carries it in data, and
     * events 3 and 4 carry it in eventName. Event 3 swaps the local path for the first uploaded
     * URL and sends the pending comment. Event 4 ends the progress and shows a toast, leaving the
     * pending fields set.
     */
    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            //开始上传图片
            2 -> {
                if(AppManager.currentActivity() == this){
                    val classSimpleName = event?.data ?: ""
                    if(classSimpleName == this::class.java.simpleName){
                        uploadPhoto()
                    }
                }
            }
            //上传图片成功
            3 -> {
                if(AppManager.currentActivity() == this){
                    val classSimpleName = event?.eventName ?: ""
                    if(classSimpleName != this::class.java.simpleName){return}
                    if(event?.data is List<*>){
                        val eventDataS = event?.data as List<String>
                        commentUploadPics = eventDataS[0]
                        requestSendComment(commentContent, commentUploadPics, replyData?.commentId)
                    }
                }
            }
            //上传图片失败
            4 -> {
                if(AppManager.currentActivity() == this){
                    val classSimpleName = event?.eventName ?: ""
                    if(classSimpleName == this::class.java.simpleName){
                        hideProgress()
                        ToastUtils.show("上传图片失败，请检查网络~")
                    }
                }
            }
            //申请相册权限
            12 -> {
                // Checks the class name of the current activity first, then identity; the request
                // goes through partAlbumLauncher.
                if(AppManager.currentActivity().javaClass.simpleName != this::class.java.simpleName){return}
                if(AppManager.currentActivity() == this){
                    PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
                }
            }
        }

    }

    /**
     * Success needs no handling, because the row was updated before the call. Errors go only to
     * handleApiException and do not undo the toggle, and this request is not bound to the
     * activity's lifecycle.
     */
    @SuppressLint("CheckResult")
    private fun requestLikeComment(commentId: Long, isLike: Int){
        val params = mutableMapOf<String, Any?>()
        params["commentId"] = commentId
        params["isLike"] = isLike

        val observable = Constant.apiService.likeComment(params)
            .compose(RxUtils.rxSchedulerHelper())
        observable.subscribe({
        },{
            Constant.handleApiException(it)
        })
    }

    /**
     * Registered while the activity is constructed, since registerForActivityResult must be called
     * before the activity starts. If every permission is granted or checkImagePermissions still
     * passes, it posts event 13 or 10 depending on Constant.imageSelectViewShow.
     */
    private val partAlbumLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
        val isGranted = permissions.all { it.value }
        if(isGranted){
            if(Constant.imageSelectViewShow){
                XEventBus.getDefault().post(XEventData(13))
            }else{
                XEventBus.getDefault().post(XEventData(10))
            }
        }else if(PermissionUtils.checkImagePermissions(AppManager.currentActivity())){
            if(Constant.imageSelectViewShow){
                XEventBus.getDefault().post(XEventData(13))
            }else{
                XEventBus.getDefault().post(XEventData(10))
            }
        }
        // 当用户已拒绝或根本不被允许时，需要通知用户需要手动打开访问照片权限
        else if (!this.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
            && !this.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            && !this.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // shouldShowRequestPermissionRationale returns false after a permanent denial, so only
            // then is the album permission dialog shown. After an ordinary denial a rationale is
            // still offered, and nothing is shown.
            Constant.showPermissionDialog(PermissionTipView.Type.Album, this) { }
        }
    }

    companion object
}
