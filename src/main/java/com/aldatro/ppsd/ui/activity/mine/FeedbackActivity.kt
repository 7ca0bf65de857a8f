/*
 * Collects either a feedback message or a report against a target, plus up to five optional
 * pictures, and submits it to the server. onCreate reads the page type and target id from the
 * intent, and initView sets the labels and wires the picture strip and the submit button.
 * Submitting runs in two passes: requestFeedback first starts an asynchronous upload of the chosen
 * pictures, and then runs again when an event-bus message returns the uploaded paths.
 * imagePathList is shared by the adapter, the album picker and the uploader, and uses a trailing
 * null entry as the add button.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityFeedbackBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 意见反馈
 */
class FeedbackActivity : BaseActivity(), XEventListener {
    companion object
    
    //region 生命周期相关
    
    var pageType: Int = Type.Feedback.value
        /**
         * Only onCreate assigns the page type, from the intent; other classes can read it but not
         * change it.
         */
        private set
    private lateinit var binding: ActivityFeedbackBinding
    /**
     * Holds the chosen report category as the option index plus one, and stays null until the user
     * picks one; the submit button requires it only in report modes.
     */
    var feedbackType: Int? = null
    /**
     * Sent unchanged as targetId for reports and may be null when the intent carries no
     * "TARGET_ID" extra.
     */
    private var targetId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置软键盘模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        
        // Registration here is matched by the unregister in onDestroy, so registerMessage only
        // receives events while the page is alive.
        XEventBus.getDefault().register(this)
        // Type.Feedback is the fallback when the extra is missing, so a bare launch opens plain
        // feedback mode.
        pageType = intent.getIntExtra("TYPE_NAME", Type.Feedback.value)
        targetId = intent.getStringExtra("TARGET_ID")
        
        initView()
    }
    
    //endregion
    
    @SuppressLint("NotifyDataSetChanged")
    fun initView() {
        // Types Mate, Club, ClubNote and ClubPost match none of the branches below, so they keep
        // this default title and prompt text while still getting the report layout.
        var title = "意见反馈"
        if (pageType == Type.Event.value) {//举报组局
            title = "举报组局"
            binding.tvFeedbackType.text = "请选择举报组局的违规类型"
        } else if (pageType == Type.Note.value) {//举报笔记
            title = "举报笔记"
            binding.tvFeedbackType.text = "请选择举报笔记的违规类型"
        } else if (pageType == Type.User.value) {//举报用户
            title = "举报用户"
            binding.tvFeedbackType.text = "请选择举报账号的违规类型"
        } else if (pageType == Type.Chat.value) {//举报聊天
            title = "举报聊天"
            binding.tvFeedbackType.text = "请选择举报聊天的违规类型"
        } else if (pageType == Type.Chatroom.value) {//举报汽水罐
            title = "举报汽水罐"
            binding.tvFeedbackType.text = "请选择举报汽水罐的违规类型"
        } else if (pageType == Type.Comment.value) {//举报评论
            title = "举报评论"
            binding.tvFeedbackType.text = "请选择举报评论的违规类型"
        }
        
        // Feedback mode shows the optional phone field, and every other type shows the category
        // picker instead.
        if (pageType == Type.Feedback.value) {//意见反馈
            binding.layPhoneNumber.visibility = View.VISIBLE
            binding.editContent.hint = "请输入你要反馈的问题（5-200字以内）"
        } else {
            binding.layFeedbackType.visibility = View.VISIBLE
            binding.editContent.hint = "请详尽的描述可能存在的问题（5-200字以内）"
        }
        
        binding.titleBar.tvTitle.text = title
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        
        binding.btnClearPhoneNumber.setOnClickListener {
            binding.editPhoneNumber.text.clear()
        }
        binding.editPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable) {
            }
        })
        
        binding.layFeedbackType.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    val optionList = listOf(
                        "侮辱谩骂",
                        "传播色情资源",
                        "违法犯罪",
                        "涉嫌欺诈",
                        "政治敏感",
                        "危害人身安全",
                        "以上没有我想举报的类型"
                    )
                    // Each tap builds a new popup that is destroyed when it is dismissed, so no
                    // popup state survives between picks.
                    XPopup.Builder(this@FeedbackActivity)
                        .isDestroyOnDismiss(true)
                        .asCustom(
                            CommonSettingOptionView(
                                AppManager.currentActivity(),
                                dpToPx(56),
                                optionList,
                                textSize = 16,
                                titleTextStr = "举报类型",
                                onCompleteClick = {
                                    binding.tvFeedbackType.text = optionList[it!!]
                                    binding.tvFeedbackType.setTextColor(
                                        ContextCompat.getColor(
                                            this@FeedbackActivity,
                                            R.color.black
                                        )
                                    )
                                    feedbackType = it + 1
                                }
                            )
                        ).show()
                }
            })
        
        // The null entry is the add slot: the adapter renders it as the add button, and openAlbum
        // inserts new pictures just before it.
        imagePathList.add(null)
        //创建适配器并设置点击监听器
        mImageAdapter = ImageAdapter(imagePathList) { position ->
            if (position == -1) {
                openAlbum()
            } else {
                imagePathList.removeAt(position)
                if (!imagePathList.contains(null)) {
                    imagePathList.add(null)
                }
                mImageAdapter?.notifyDataSetChanged()
            }
        }
        
        binding.rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rv.addItemDecoration(
            HorizontalSpaceItemDecoration(
                dpToPx(7)
            )
        )
        // 关闭刷新动画
        val animator = binding.rv.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false// 防止局部刷新时条目闪烁
        binding.rv.adapter = mImageAdapter
        
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The editable's length counts characters, so for example a four-character
                // description fails the next check. Only the 5-character lower bound is enforced
                // here.
                if (binding.editContent.text.isEmpty()) {
                    ToastUtils.show(if (pageType == Type.Feedback.value) "反馈问题描述未填写" else "举报描述未填写")
                    return
                }
                if (binding.editContent.text.length < 5) {
                    ToastUtils.show(if (pageType == Type.Feedback.value) "反馈问题描述字数不足" else "举报描述字数不足")
                    return
                }
                // Reports must carry a category because feedbackType is sent as complaintType.
                // Plain feedback instead sends a fixed feedbackType of 1 in requestFeedback.
                if (pageType != Type.Feedback.value) {//非意见反馈模式
                    if (feedbackType == null) {
                        ToastUtils.show("举报类型未选择")
                        return
                    }
                }
                requestFeedback()
            }
        })
    }
    
    //region 添加选择图片组件相关
    
    //用于在RecyclerView中显示图片的适配器，最后一项为空时作为添加按钮
    class ImageAdapter(
        private var images: List<String?>,
        private val onItemClick: ((position: Int) -> Unit)?
    ) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        
        //包含图片、删除按钮和添加按钮
        class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.iv_cover)
            
            val btnDelete: ImageView = itemView.findViewById(R.id.btn_delete_cover)
            
            val btnAddCover: LinearLayout = itemView.findViewById(R.id.btn_add_cover)
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_image,
                    parent,
                    false
                )
            return ImageViewHolder(itemView)
        }
        
        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val path = images[position]
            if (path != null) {
                GlideEngine.createGlideEngine().loadImage(
                    holder.itemView.context, path, holder.imageView,
                    Utils.dpToPx(160), Utils.dpToPx(160)
                )
            }
            holder.btnDelete.visibility = if (path == null) View.GONE else View.VISIBLE
            holder.imageView.visibility = if (path == null) View.GONE else View.VISIBLE
            
            holder.btnAddCover.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // Only the null slot reacts to taps on the add cover, so taps on picture rows
                    // do not open the album.
                    if (path == null) {
                        onItemClick?.invoke(-1)
                    }
                }
            })
            holder.btnDelete.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    onItemClick?.invoke(position)
                }
            })
        }
        
        /**
         * Includes the null add slot, so an empty selection still shows one row.
         */
        override fun getItemCount() = images.size
    }
    
    //endregion 添加选择图片组件相关
    
    //region 意见反馈相关
    
    @SuppressLint("CheckResult")
    fun requestFeedback() {
        // The progress dialog is not cancelable and stays up across the upload pass; it is hidden
        // only by a request result or by the upload-failure event.
        showProgress(cancelable = false)
        // Submits directly when there are no pictures or when an earlier upload already stored
        // remote paths. Once those paths are stored, later submits reuse them and skip uploading.
        if (imagePathList.filterNotNull().isEmpty() || uploadSuccessPathList.isNotEmpty()) {//执行反馈
            val params: MutableMap<String, Any?> = mutableMapOf()
            params["content"] = binding.editContent.text.toString()
            if (uploadSuccessPathList.isNotEmpty()) {
                // Remote paths are joined with "|||", so two uploads "a.jpg" and "b.jpg" are sent
                // as "a.jpg|||b.jpg".
                params["pic"] = uploadSuccessPathList.filterNotNull().joinToString("|||")
            }
            if (pageType == Type.Feedback.value) {//意见反馈
                params["feedbackType"] = 1
                if (binding.editPhoneNumber.text.isNotEmpty()) {
                    params["mobile"] = binding.editPhoneNumber.text.toString()
                }
                // bindUntilEvent(DESTROY) disposes the request if the page is destroyed first, so
                // the callbacks never run on a destroyed activity.
                Constant.apiService.feedback(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ _ ->
                        hideProgress()
                        finish()
                        ToastUtils.showDelayed("提交成功")
                    }, { error ->
                        hideProgress()
                        Constant.handleApiException(error)
                    })
            } else {//举报功能
                // The numeric value of the Type enum is sent as targetType, so for example a note
                // report sends 2.
                params["complaintType"] = feedbackType
                params["targetType"] = pageType
                params["targetId"] = targetId
                
                Constant.apiService.complaint(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ _ ->
                        hideProgress()
                        finish()
                        ToastUtils.showDelayed("提交成功")
                    }, { error ->
                        hideProgress()
                        Constant.handleApiException(error)
                    })
            }
        } else {
            //开始异步上传
            uploadPhoto()
        }
    }
    
    //endregion
    
    //region 图片上传相关
    
    private val imagePathList = mutableListOf<String?>()
    /**
     * Filled only by upload-completed event 3 with the remote paths, which requestFeedback then
     * sends as "pic".
     */
    private val uploadSuccessPathList = mutableListOf<String>()
    
    //上传照片数据
    @SuppressLint("CheckResult")
    fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
        // 申请oss上传参数
        if (getOssConfig() != null) {
            UploadFileManager.getInstance()
                .setTaskTotalCount(imagePathList.filterNotNull().size)
            for (media: String? in imagePathList) {
                if (media == null) continue
                
                //压缩图片，获取压缩后的文件路径
                val showCompressPath = BitmapUtil.compressImage(media, true)

                // 添加异步上传的内容（文件地址等等信息）
                val uploadData = FileUploadData().apply {
                    // The simple class name tags each upload, and registerMessage matches it
                    // against eventName to accept only the failure and completion events meant for
                    // this page.
                    uploadPageName = this@FeedbackActivity.javaClass.simpleName
                    filePath = showCompressPath
                    // The file name is the text after the last slash, so "/cache/x/img_1.jpg"
                    // becomes "img_1.jpg", which then builds the remote path.
                    fileName = filePath!!.substring(filePath!!.lastIndexOf("/") + 1)
                    remotePath = Constant.getOssUploadRemotePath(fileName = fileName)
                }
                UploadFileManager.getInstance().upload(uploadData)
            }
        }
    }

    //打开图库
    @SuppressLint("NotifyDataSetChanged")
    fun openAlbum() {
        // Only the first selected item is used. It is inserted before the trailing null add slot.
        Constant.showImageSelectPopupView({ it ->
            if (it!!.isNotEmpty()) {
                val item = it[0]
                imagePathList.add(
                    imagePathList.size - 1,
                    item.realPath
                )
                // Five pictures plus the add slot make six entries; dropping the null then caps
                // the selection at five and hides the add button.
                if (imagePathList.size == 6) {
                    imagePathList.remove(null)
                }
                mImageAdapter?.notifyDataSetChanged()
            }
        })
    }
    //endregion 图片上传相关
    
    //region 适配器相关
    
    private var mImageAdapter: ImageAdapter? = null
    //endregion
    
    //region 权限相关
    
    //图库权限申请的回调
    private val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            //(部分图库权限回调)稍微判断一下是点了那个选项，用于高版本SDK获取部分图库权限
            PreferenceHelper.write(
                this, "android.permission.READ_MEDIA_IMAGES",
                false
            )
            // Continues when no permission was refused, or when the permission check passes anyway
            // after a partial grant. It then posts event 13 if the picker popup is showing, or
            // opens the album itself.
            if (result.isEmpty() || !result.containsValue(false) ||
                PermissionUtils.checkImagePermissions(AppManager.currentActivity())
            ) {
                //若权限全部允许了（全部选择和部分选择都到这里）
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(
                        XEventData(13)
                    )
                } else {
                    openAlbum()
                }
                return@registerForActivityResult
            }
            // When none of the three permissions wants a rationale shown, the request will not
            // prompt again. The dialog then offers the app settings screen, and the settings
            // screen opens only when the dialog callback gets true.
            if (!shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES") &&
                !shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") &&
                !shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")
            ) {
                Constant.showPermissionDialog(
                    PermissionTipView.Type.Album,
                    this
                ) {
                    if (it) {
                        PhoneUtils.goAppSetting(AppManager.currentActivity())
                    }
                }
            }
        }
    //endregion
    
    //region 事件总线的接收
    
    override fun registerMessage(bean: XEventData?) {
        // Events 2, 3 and 4 act only when this instance is the foreground activity and the event
        // carries this class's simple name, in data for event 2 and in eventName for 3 and 4.
        when (bean?.eventId) {
            2 -> if (AppManager.currentActivity() == this && (bean.data
                    ?: "") == FeedbackActivity::class.java.simpleName) uploadPhoto()
            
            4 -> if(AppManager.currentActivity() == this && (bean.eventName
                    ?: "") == FeedbackActivity::class.java.simpleName){//上传失败
                hideProgress()
                ToastUtils.show("上传图片失败，请检查网络~")
            }
            3 -> {//上传完成
                if ((AppManager.currentActivity() == this) && (bean.eventName
                        ?: "") == FeedbackActivity::class.java.simpleName
                ) {
                    // Completion data must be a list, otherwise the event is ignored and the
                    // progress dialog stays up.
                    if (bean.data !is List<*>) return
                    val pathList = bean.data as List<String>
                    uploadSuccessPathList.clear()
                    uploadSuccessPathList.addAll(pathList)
                    // Runs the submit pass again; with uploadSuccessPathList now filled it takes
                    // the request branch instead of uploading.
                    requestFeedback()
                }
            }
            12 -> {
                if (AppManager.currentActivity().javaClass.simpleName
                    != FeedbackActivity::class.java.simpleName
                ) {
                    return
                }
                // Asks for image permissions through partAlbumLauncher, whose result callback then
                // continues to the album.
                if (AppManager.currentActivity() == this) PermissionUtils.requestImagePermissionsByLauncher(
                    partAlbumLauncher,
                    handler,
                    this
                )
            }
        }
    }
    
    //endregion
    
    //region 继承父类的一些前置或者回收相关
    
    enum class Type(val value: Int) {
        //意见反馈的不同界面状态
        Feedback(0),

        /**
         * Each value doubles as the targetType sent with a report.
         */
        Event(1),

        Note(2),

        User(3),

        Chat(4),

        Chatroom(5),

        Comment(6),

        Mate(7),

        Club(8),

        ClubNote(9),

        ClubPost(10)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here balances the register call in onCreate, so the bus releases this
        // destroyed activity.
        XEventBus.getDefault().unregister(this)
    }
    
    //endregion
}
