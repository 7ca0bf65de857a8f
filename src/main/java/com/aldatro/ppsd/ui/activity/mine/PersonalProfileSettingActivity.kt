/*
 * Shows the signed-in user's profile from Constant.loginInfo and opens a page or popup for each
 * row so the user can edit it. Text choices are collected into a params map and sent by
 * modifyUserInfo. On success it stores and persists the returned profile, posts bus event 28 and
 * redraws through initData. A new avatar or background goes through the picker or camera, then a
 * crop or QR-check task, then uploadPhoto. The upload result comes back as bus events 3 or 4,
 * filtered by this class's simple name. isUpdateAvatar is set before a picker opens and read when
 * the upload ends, so it links the two halves of a picture change.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.mine.InterestConfig
import com.aldatro.ppsd.databinding.ActivityPersonalProfileSettingBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.mine.setting.AvatarFrameActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.popup.AreaSelectPopupView
import com.aldatro.ppsd.view.popup.BirthdaySelectPopupView
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.LabelView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.trello.rxlifecycle2.android.ActivityEvent
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements XEventListener so registerMessage receives bus events. It is registered in onCreate
 * and unregistered in onDestroy.
 */
class PersonalProfileSettingActivity : BaseActivity(), XEventListener {
    lateinit var binding: ActivityPersonalProfileSettingBinding

    // 用户信息
    var userInfo: LoginInfo? = null

    // 用于存储进度条宽度
    var progressWidth = 0

    // 记录是否更新头像
    var isUpdateAvatar = true

    // 用于存储加载图片路径
    var updateImagePath: String? = null

    // 生日
    var mBirthDate: Long? = null
    /**
     * Rebuilt on every renderLabelViews call, holding trimmed, distinct, non-blank label names in
     * display order.
     */
    val selectedLabelNames: MutableList<String> = mutableListOf()

    /**
     * Whatever the result, false is written under the CAMERA permission key in preferences. Denial
     * only shows a toast when no rationale is due, which on Android means the user chose not to be
     * asked again.
     */
    val requestTaskPicturePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            PreferenceHelper.write(this, Manifest.permission.CAMERA, false)
            if (isGranted) {
                takePicture()
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    ToastUtils.show("您拒绝了“" + getString(R.string.app_name) + "”访问您的相机，将无法正常使用拍照功能~")
                }
            }
        }

    val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // Any single false value sends the flow to the fallback branch, even if some
            // permissions were granted.
            if (permissions.values.all { granted -> granted }) { // 全部授权
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else {
                // This second check lets the album open when the image permissions still pass,
                // even though the launcher reported a denial.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) { // 全部权限
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        openAlbum()
                    }
                } else {
                    // The settings dialog appears only when none of the three image permissions
                    // would show a rationale. If any of them still would, the denial is silent.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Constant.showPermissionDialog(
                            PermissionTipView.Type.Album,
                            this@PersonalProfileSettingActivity,
                            PartAlbumPermissionCallback
                        )
                    }
                }
            }
        }

    /**
     * Only a RESULT_OK result that carries data is handled, so cancelling the crop page does
     * nothing and shows no progress.
     */
    val cropActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val resultUri = UCrop.getOutput(result.data!!)
                showProgress(null, false)
                // CropResultTask compresses the crop into updateImagePath, which uploadPhoto reads.
                // uploadPhoto also starts its own IO coroutine.
                CoroutineScope(Dispatchers.IO).launch { CropResultTask(this@PersonalProfileSettingActivity, resultUri).invoke() }
            }
        }

    /**
     * binding must be inflated before initView and initData, since both touch its views.
     * Registering on the bus here pairs with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalProfileSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        XEventBus.getDefault().register(this)

        binding.scrollView.setHeader(binding.backgroundImg)
        initView()
        initData()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        // Posted so layTop has layout params. The top margin equals the status bar height because
        // the window is made transparent behind the bar.
        binding.layTop.post {
            val layoutParams = (binding.layTop.layoutParams as RelativeLayout.LayoutParams)
            layoutParams.topMargin = DensityUtil.getStatusBarHeight()
            binding.layTop.layoutParams = layoutParams
        }

        binding.btnBack.setOnClickListener { finish() }

        binding.layAvatar.setOnClickListener { v -> jumpSettingPage(v) }

        // 抬起时触点仍在控件内才视为点击
        val onButtonTouchListener = { v: View, event: MotionEvent ->
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            if (event.action == MotionEvent.ACTION_UP && Utils.isTouchPointInView(
                    v,
                    x,
                    y
                )
            ) {
                jumpSettingPage(v)
            }
            true
        }

        binding.layNickname.setOnTouchListener(onButtonTouchListener)
        binding.layContent.setOnTouchListener(onButtonTouchListener)
        binding.layGender.setOnTouchListener(onButtonTouchListener)
        binding.layBirthdate.setOnTouchListener(onButtonTouchListener)
        binding.layAvatarFrame.setOnTouchListener(onButtonTouchListener)
        binding.layRegion.setOnTouchListener(onButtonTouchListener)
        binding.layLabel.setOnTouchListener(onButtonTouchListener)
        binding.layCode.setOnTouchListener(onButtonTouchListener)
        binding.btnEditBackground.setOnTouchListener(onButtonTouchListener)
        // Passes layLabel rather than the container, so the label branch of jumpSettingPage's when
        // matches.
        binding.layLabelContainer.setOnClickListener { jumpSettingPage(binding.layLabel) }
    }

    // 选项对应跳转至具体页面
    fun jumpSettingPage(view: View) {
        // Rapid repeat taps are dropped here, before any popup or page is opened.
        if (!Constant.isNotFastClick()) {
            return
        }

        // Matches on the id of the passed view; a view whose id is not listed does nothing.
        when (view.id) {
            binding.layCode.id -> { // 二维码
                startActivity(
                    Intent(
                        AppManager.currentActivity(),
                        QRCodeActivity::class.java
                    )
                )
            }
            binding.layAvatar.id -> { // 头像
                // isUpdateAvatar decides later which field ("headPic" or "backgroundPic") and
                // which OSS folder the upload uses. It must be set before the picker opens.
                // AvatarChoiceCallback handles the camera, the album and the default avatars.
                isUpdateAvatar = true
                val tempList = listOf("拍一张", "从相册选择", "从默认头像选择")
                val tempType = Ref.IntRef()
                XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
                    .asCustom(
                        CommonSettingOptionView(
                            AppManager.currentActivity(),
                            dpToPx(70),
                            tempList,
                            onCompleteClick = AvatarChoiceCallback(tempType, this)
                        )
                    )
                    .show()
            }

            binding.btnEditBackground.id -> { // 背景图
                // The background has no camera option and goes straight to the album.
                // isUpdateAvatar is cleared first so the upload writes backgroundPic and uses the
                // PersonalCover path.
                isUpdateAvatar = false
                openAlbum()
            }

            binding.layAvatarFrame.id -> { // 头像框
                startActivity(Intent(this, AvatarFrameActivity::class.java))
            }

            binding.layNickname.id -> { // 昵称
                val intent =
                    Intent(this, PersonalEditNameSignatureActivity::class.java)
                intent.putExtra(
                    "PAGE_TYPE", PersonalEditNameSignatureActivity.Type.NickName.value
                )
                startActivity(intent)
            }

            binding.layContent.id -> { // 个性签名
                val intent =
                    Intent(this, PersonalEditNameSignatureActivity::class.java)
                intent.putExtra(
                    "PAGE_TYPE",
                    PersonalEditNameSignatureActivity.Type.Signature.value
                )
                startActivity(intent)
            }

            binding.layGender.id -> { // 性别
                val tempList = listOf("男", "女")
                val map: MutableMap<String, Any?> = mutableMapOf()
                XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
                    .asCustom(
                        CommonSettingOptionView(
                            AppManager.currentActivity(),
                            dpToPx(70),
                            tempList,
                            onCompleteClick = GenderChoiceCallback(map, this)
                        )
                    )
                    .show()
            }

            binding.layBirthdate.id -> { // 生日
                val map: MutableMap<String, Any?> = mutableMapOf()
                // The popup opens at mBirthDate and returns a "yyyy年MM月dd日" string. It is parsed
                // to millis, kept in mBirthDate for the next opening, then formatted for both the
                // request and the row. Example: "1990年05月20日" becomes "1990-05-20".
                val popupView = BirthdaySelectPopupView(this, mBirthDate, true) {
                    mBirthDate = DateUtils.getDataTime(it, "yyyy年MM月dd日")
                    map["birthdate"] = DateUtils.formatData(mBirthDate!!, "yyyy-MM-dd")
                    binding.tvBirthdate.text = map["birthdate"].toString()
                }

                // 弹窗关闭后提交已选择的生日: submitted once, when the popup closes. The map stays
                // empty if no date was confirmed, so nothing is sent.
                XPopup.Builder(this).isDestroyOnDismiss(true)
                    .setPopupCallback(ParamsDismissCallback(map, this))
                    .asCustom(popupView)
                    .show()
            }

            binding.layRegion.id -> { // 地区
                XPopup.Builder(this).isDestroyOnDismiss(true)
                    .asCustom(AreaSelectPopupView(this, RegionChoiceCallback(mutableMapOf(), this)))
                    .show()
            }

            binding.layLabel.id -> { // 标签
                // Ids of the current labels, with nulls and duplicates dropped, preselect the
                // popup's choices.
                val selectedIds = (userInfo?.userLabels ?: emptyList())
                    .mapNotNull { it.labelId }
                    .distinct()
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .autoFocusEditText(false)
                    .moveUpToKeyboard(false)
                    .asCustom(LabelView(this, selectedIds) { selected ->
                        renderLabelViews(selected)
                        // The chips are redrawn before the request, so the row updates at once.
                        // The server reply then redraws it again through initData.
                        val labelIds = selected.mapNotNull { it.labelId }.distinct()
                        val map: MutableMap<String, Any> = mutableMapOf()
                        // Sent as comma-joined ids: ids 3 and 7 become "3,7", and an empty
                        // selection sends "".
                        map["userLabels"] = labelIds.joinToString(",")
                        modifyUserInfo(map)
                    })
                    .show()
            }
        }
    }

    /**
     * Reads the global Constant.loginInfo on every call. It is called from onCreate, after a
     * successful modifyUserInfo, and on event 28, so it must stay safe to repeat.
     */
    fun initData() {
        userInfo = Constant.loginInfo
        Constant.loadAvatar(this, userInfo?.headPic, binding.ivAvatar)
        GlideEngine.createGlideEngine().loadImage(
            this,
            userInfo?.backgroundPic,
            binding.backgroundImg,
            Utils.dpToPx(400),
            Utils.dpToPx(400)
        )

        // 防止重复赋值，重复设置生日时间
        if (!userInfo?.birthdate.isNullOrEmpty() && mBirthDate == null) {
            // Once set, mBirthDate is not overwritten by later calls, so a date picked in the
            // popup survives the redraw.
            mBirthDate = DateUtils.getDataTime(userInfo?.birthdate, "yyyy-MM-dd")
        }

        // Posted so widths are measured after layout. progressWidth is read once from the
        // full-width track view because layProgress's own width is overwritten below. Example: a
        // 300px track at completion 45 gives 135px and "45%". A null completion gives width 0 and
        // "0%".
        binding.layProgress.post {
            if (progressWidth == 0) { // 防止progressWidth重复赋值
                progressWidth = binding.progressWidth.layoutParams.width
            }

            val ratio = (userInfo?.profileCompletion ?: 0) / 100.0f
            val layoutParams = binding.layProgress.layoutParams
            layoutParams.width = (progressWidth * ratio).toInt()
            binding.layProgress.layoutParams = layoutParams
            binding.tvProgress.text = "${userInfo?.profileCompletion ?: 0}%"
        }

        binding.tvNickname.text = userInfo?.nickName ?: ""
        // Empty when the signature is null, empty, or equal to the R.string.str_add placeholder
        // text.
        binding.tvContent.text =
            if (userInfo?.personSignature.isNullOrEmpty()) "" else if (userInfo?.personSignature != getString(
                    R.string.str_add
                )
            ) userInfo?.personSignature else ""
        binding.tvBirthdate.text = userInfo?.birthdate ?: ""
        binding.tvCode.text = userInfo?.identifier ?: ""
        // "M" shows 男 and any other non-empty value shows 女.
        binding.tvGender.text =
            if (userInfo?.gender.isNullOrEmpty()) "" else if (userInfo?.gender == "M") "男" else "女"

        // 地区
        binding.tvRegion.text =
            if (userInfo?.country.isNullOrEmpty()) "" else (if (userInfo?.country == "中国") if (userInfo?.city?.isEmpty() == true) userInfo?.region else "${userInfo?.region}·${userInfo?.city}" else userInfo?.country!!)

        renderLabelViews(userInfo?.userLabels ?: emptyList())

        // 没有填写时候的样式
        binding.tvGender.setTypeface(null, if (binding.tvGender.length() > 0) Typeface.BOLD else Typeface.NORMAL)
        binding.tvContent.setTypeface(null, if (binding.tvContent.length() > 0) Typeface.BOLD else Typeface.NORMAL)
        binding.tvRegion.setTypeface(null, if (binding.tvRegion.length() > 0) Typeface.BOLD else Typeface.NORMAL)
        binding.tvBirthdate.setTypeface(null, if (binding.tvBirthdate.length() > 0) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * Names are trimmed, and nulls are dropped before the duplicates. Blank names are removed
     * last.
     */
    fun renderLabelViews(labels: List<InterestConfig.Label>) {
        selectedLabelNames.clear()
        val names = labels.mapNotNull { it.name?.trim() }
            .distinct()
            .filter { it.isNotBlank() }
        selectedLabelNames.addAll(names)

        // The container is cleared on every call so repeated renders do not stack chips. With no
        // names, the placeholder tvLabel shows instead of the scroll row.
        binding.layLabelContainer.removeAllViews()
        if (selectedLabelNames.isEmpty()) {
            binding.hsvLabel.visibility = View.GONE
            binding.tvLabel.visibility = View.VISIBLE
            return
        }
        binding.tvLabel.visibility = View.GONE
        binding.hsvLabel.visibility = View.VISIBLE

        // Each chip is a single-line pill 28dp tall with an 18dp corner radius. Every chip after
        // the first gets a 4dp left gap, and tapping any chip reopens the label popup.
        selectedLabelNames.forEachIndexed { index, name ->
            val tv = TextView(this).apply {
                text = name
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                textSize = 14f
                setTextColor(getColor(R.color.color_0C0E0F))
                gravity = Gravity.CENTER
                setPadding(dpToPx(10), 0, dpToPx(10), 0)
                background = GradientDrawable().apply {
                    setColor(getColor(R.color.common_bgf7))
                    cornerRadius = dpToPx(18).toFloat()
                }
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(28)).apply {
                    if (index > 0) leftMargin = dpToPx(4)
                }
                setOnClickListener { jumpSettingPage(binding.layLabel) }
            }
            binding.layLabelContainer.addView(tv)
        }
    }

    @SuppressLint("CheckResult")
    fun modifyUserInfo(params: Map<String, Any?>) {
        showProgress()
        Constant.apiService
            .modifyPersonalInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                Constant.loginInfo = it.content
                PreferenceHelper.write(
                    AppManager.currentActivity(),
                    "SP_Login_Info",
                    Gson().toJson(Constant.loginInfo)
                )
                XEventBus.getDefault().post(XEventData(28))
                initData()
            }) {
                hideProgress()
                Constant.handleApiException(it)
            }
    }

    override fun registerMessage(data: XEventData?) {
        // A null data gives a null eventId, which matches no branch.
        when (data?.eventId) {
            // 请求相册权限
            12 -> {
                // Returns early when the top activity is another class. The identity check below
                // also skips a different instance of this class.
                if (AppManager.currentActivity().javaClass.simpleName != PersonalProfileSettingActivity::class.java.simpleName) {
                    return
                }

                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher,
                        handler,
                        this@PersonalProfileSettingActivity
                    )
                }
            }

            // 用户信息更新
            28 -> {
                initData()
            }

            // 上传OSS文件
            2 -> {
                if (AppManager.currentActivity() == this) {
                    // Only an upload request tagged with this class's simple name triggers
                    // uploadPhoto.
                    if ((data.data
                            ?: "") == PersonalProfileSettingActivity::class.java.simpleName
                    ) {
                        uploadPhoto()
                    }
                }
            }

            // OSS文件上传成功
            3 -> {
                if (AppManager.currentActivity() == this) {
                    val fileName = data.eventName ?: ""
                    val pathList = data.data
                    // The result must carry this class's simple name and a list. Since uploadPhoto
                    // sends a single file, the first path is used.
                    if (fileName == PersonalProfileSettingActivity::class.java.simpleName && pathList is List<*>) {
                        hideProgress()
                        val map: MutableMap<String, Any> = mutableMapOf()

                        // 修改头像或背景图
                        @Suppress("UNCHECKED_CAST")
                        val list = data.data as List<String>
                        // isUpdateAvatar, set when the picker opened, decides whether the path
                        // updates the avatar or the background.
                        map[if (isUpdateAvatar) "headPic" else "backgroundPic"] = list[0]

                        modifyUserInfo(map)
                    }
                }
            }

            // OSS文件上传失败
            4 -> {
                if (AppManager.currentActivity() == this) {
                    val fileName = data.eventName ?: ""
                    // The toast names the avatar or the background by the same flag the upload
                    // used.
                    val errMsg = if (isUpdateAvatar) "头像" else "背景"

                    if (fileName == PersonalProfileSettingActivity::class.java.simpleName) {
                        hideProgress()
                        ToastUtils.show("上传${errMsg}失败，请检查网络~")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here means bus events posted after destroy do not reach this instance.
        XEventBus.getDefault().unregister(this)
    }

    fun openAlbum() {
        // Only the first picked item is used; an empty selection does nothing.
        Constant.showImageSelectPopupView({ selectList ->
            if (selectList!!.isNotEmpty()) {
                val media = selectList[0]
                // A picture holding a QR code is refused; the others go to the crop page (started
                // on the main thread by the task).
                CoroutineScope(Dispatchers.IO).launch {
                    OpenAlbumQrCheckTask(media, this@PersonalProfileSettingActivity).run()
                }
            }
        })
    }

    /** Uploads a picked picture as it is, without the crop page (checkPictureAndUpload). */
    fun updatePicture(data: LocalMedia?, activity: PersonalProfileSettingActivity) {
        activity.updateImagePath = data?.realPath
        activity.uploadPhoto()
    }

    fun takePicture() {
        // Only the first captured photo goes to TakePictureCropTask, and cancelling the camera
        // does nothing.
        PictureSelector.create(AppManager.currentActivity())
            .openCamera(SelectMimeType.ofImage())
            .forResult(object :
                OnResultCallbackListener<LocalMedia> {
                override fun onResult(selectList: ArrayList<LocalMedia>?) {
                    if (selectList!!.isNotEmpty()) {
                        TakePictureCropTask(selectList[0], this@PersonalProfileSettingActivity).invoke()
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Runs on IO and returns the Job. Nothing is uploaded when the OSS config or updateImagePath
     * is null.
     */
    fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
        val ossConfig = this@PersonalProfileSettingActivity.getOssConfig()

        if (ossConfig != null && updateImagePath != null) {
            // The task count is set to 1 before the single upload starts.
            UploadFileManager.getInstance().setTaskTotalCount(1)
            val imgUrl = FileUploadData()
            // uploadPageName is the tag that events 2, 3 and 4 match against this class's simple
            // name.
            imgUrl.uploadPageName = this@PersonalProfileSettingActivity.javaClass.simpleName
            imgUrl.filePath = updateImagePath
            // Takes the text after the last "/", e.g. ".../DCIM/IMG_1.jpg" gives "IMG_1.jpg". A
            // path with no slash is used whole, since -1 + 1 is 0.
            imgUrl.fileName =
                imgUrl.filePath!!.substring(imgUrl.filePath!!.lastIndexOf("/") + 1)
            // The remote folder follows isUpdateAvatar: Avatar for the head picture, PersonalCover
            // for the background.
            imgUrl.remotePath = Constant.getOssUploadRemotePath(
                if (isUpdateAvatar) Constant.OssFileType.Avatar else Constant.OssFileType.PersonalCover,
                imgUrl.fileName
            )
            UploadFileManager.getInstance().upload(imgUrl)
        }
    }
}
