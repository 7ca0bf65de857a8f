/*
 * Shows the management dashboard for the club whose id arrives as the TARGET_ID extra, and lets
 * the user replace the club avatar. requestClubInfo fills the counters, red dots and avatar from
 * the clubInfo response, and most buttons open other club screens with targetId. The avatar flow
 * runs in this order: option popup, camera permission or album picker, 1:1 crop, compression on
 * IO, then upload through UploadFileManager. The upload outcome comes back as XEventBus events 3
 * and 4 in registerMessage; on success clubModify is called and event 78 is posted, which makes
 * this screen reload its own club info. clubAvatarUrl, clubUploadUrl and mClubInfo carry state
 * between these steps, and the bus registration lives from onCreate to onDestroy.
 */
package com.aldatro.ppsd.ui.activity.club

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.databinding.ActivityClubInfoSettingBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.mine.BlackListActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import com.aldatro.ppsd.R
import com.yalantis.ucrop.UCrop
import io.reactivex.Observable
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions

class ClubInfoSettingActivity : BaseActivity(), XEventListener {

    companion object {}

    /**
     * Assigned first thing in onCreate, before initView and initData touch any view, so every
     * later use sees it initialized.
     */
    lateinit var binding: ActivityClubInfoSettingBinding
    /**
     * Declared nullable, but onCreate reads it with a default of 0L, so after onCreate it holds
     * the passed id or 0.
     */
    var targetId: Long? = null
    /**
     * Local path of the compressed, cropped image; uploadPhoto reads it as the file to send.
     */
    var clubAvatarUrl: String? = null
    /**
     * Remote path returned by a successful upload; the crop callback resets it to null before each
     * new upload.
     */
    var clubUploadUrl: String? = null
    /**
     * Stays null until the first clubInfo response arrives; the admin button passes it as is.
     */
    var mClubInfo: Club? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubInfoSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registration is needed for registerMessage to receive the permission, upload and
        // club-changed events; onDestroy undoes it.
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // A missing extra yields 0L rather than null, so the clubId sent to the API is then 0.
        targetId = intent.getLongExtra("TARGET_ID", 0L)
        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "俱乐部管理"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.btnToComment.setOnClickListener{
            finish()
        }
        binding.btnCreateNote.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(AppManager.currentActivity(), CreatePostActivity::class.java)
                intent.putExtra("TARGET_ID", targetId)
                startActivity(intent)
            }
        })
        binding.btnModifyClubBg.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                val choseList = listOf("拍一张", "从相册选择")
                // Captured by the popup callback; a null index maps to -1 and is ignored.
                var position = -1
                val commonSettingOptionPopupView =
                    XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
                        .asCustom(
                            CommonSettingOptionView(
                                AppManager.currentActivity(),
                                dpToPx(70),
                                choseList,
                                false,
                                onCompleteClick = { index ->
                                    position = index ?: -1
                                    if (position > -1) {
                                        // Index 0 is the first option (camera); any other index
                                        // opens the album picker.
                                        when (position) {
                                            0 -> {
                                                // With CAMERA already granted the camera opens
                                                // directly and no prompt is shown.
                                                if (EasyPermissions.hasPermissions(
                                                        AppManager.currentActivity(),
                                                        Manifest.permission.CAMERA
                                                    )
                                                ) {
                                                    //有相机权限
                                                    takePicture()
                                                } else {
                                                    // The preference keyed by the permission name
                                                    // defaults to true, so it reads true until the
                                                    // permission result callback first writes false,
                                                    // marking a first-time request.
                                                    if (PreferenceHelper.readBoolean(
                                                            this@ClubInfoSettingActivity,
                                                            Manifest.permission.CAMERA,
                                                            true
                                                        )
                                                    ) {
                                                        //第一次请求权限即将申请相机权限
                                                        Constant.showPermissionTip(
                                                            PermissionTipView.Type.Camera,
                                                            handler,
                                                            AppManager.currentActivity()
                                                        )
                                                        // Property initialization registered this launcher,
                                                        // so it can be launched here from a click.
                                                        requestTaskPicturePermissionLauncher.launch(
                                                            Manifest.permission.CAMERA
                                                        )
                                                    } else {
                                                        //之前已申请过相机权限非第一次
                                                        Constant.showPermissionDialog(
                                                            PermissionTipView.Type.Camera,
                                                            this@ClubInfoSettingActivity
                                                        ) { confirm ->
                                                            if (confirm) {
                                                                // After an earlier denial, Android returns true
                                                                // while the system dialog can still be shown, and
                                                                // false once it will no longer appear; in the false
                                                                // case only the app settings page can grant the
                                                                // permission.
                                                                if (shouldShowRequestPermissionRationale(
                                                                        Manifest.permission.CAMERA
                                                                    )
                                                                ) {
                                                                    Constant.showPermissionTip(
                                                                        PermissionTipView.Type.Camera,
                                                                        handler,
                                                                        AppManager.currentActivity()
                                                                    )
                                                                    requestTaskPicturePermissionLauncher.launch(
                                                                        Manifest.permission.CAMERA
                                                                    )
                                                                } else {
                                                                    // Reached only when the user confirmed the custom
                                                                    // dialog and the system will not prompt again.
                                                                    PhoneUtils.goAppSetting(
                                                                        AppManager.currentActivity()
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            else -> {
                                                openAlbum()
                                            }
                                        }
                                    }
                                })
                        )
                // isDestroyOnDismiss(true) makes each click build and show a fresh popup.
                commonSettingOptionPopupView.show()
            }
        })
        binding.btnModifyClubInfo.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(AppManager.currentActivity(), ClubInfoModifyActivity::class.java)
                intent.putExtra("TARGET_ID", targetId)
                startActivity(intent)
            }
        })
        binding.btnAuditNote.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(AppManager.currentActivity(), ClubAuditNoteActivity::class.java)
                intent.putExtra("TARGET_ID", targetId)
                startActivity(intent)
            }
        })
        binding.btnAuditJoin.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(AppManager.currentActivity(), ClubAuditUserActivity::class.java)
                intent.putExtra("TARGET_ID", targetId)
                startActivity(intent)
            }
        })
        binding.btnAuditAddAdmin.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(AppManager.currentActivity(), ClubAdminSettingActivity::class.java)
                intent.putExtra("Page_Type", "Admin")
                // Unlike the other buttons, this sends the whole Club object rather than targetId,
                // so it carries null if clicked before requestClubInfo succeeds.
                intent.putExtra("DATA", mClubInfo)
                startActivity(intent)
            }
        })
        binding.btnAuditSetTop.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(
                        AppManager.currentActivity(),
                        ClubTopManageActivity::class.java
                    )
                intent.putExtra("TARGET_ID", targetId)
                startActivity(intent)
            }
        })
        binding.btnBlackList.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(this@ClubInfoSettingActivity, BlackListActivity::class.java)
                intent.putExtra("TARGET_ID", targetId)
                startActivity(intent)
            }
        })
    }

    fun initData() {
        requestClubInfo()
    }

    @SuppressLint("CheckResult")
    fun requestClubInfo() {
        // The only request parameter is clubId, which is targetId.
        val param: MutableMap<String, Any?> = mutableMapOf()
        param["clubId"] = targetId
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // response never writes into views of a dead screen.
        val mObservable: Observable<BaseData<Club>> =
            Constant.apiService.clubInfo(param).compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
        mObservable.subscribe({ dataBean ->
            mClubInfo = dataBean.content
            GlideEngine.createGlideEngine()
                .loadImage(
                    this@ClubInfoSettingActivity, mClubInfo?.clubAvatar ?: "",
                    binding.ivAvatar
                )
            binding.name.text = mClubInfo?.clubName ?: ""
            // Null counts fall back to 0 before formatting, so the label always has a number in
            // front of its suffix.
            binding.tvUserCount.text =
                Utils.formatNumber(mClubInfo?.userCount ?: 0) + "成员"
            binding.tvNoteCount.text =
                Utils.formatNumber(mClubInfo?.noteCount ?: 0) + "帖子"
            binding.tvClubContent.text = mClubInfo?.clubIntro ?: ""
            binding.tvTodayCommentCount.text = mClubInfo?.commentCountToday.toString()
            binding.tvYesterdayCommentCount.text = "昨日 ${mClubInfo?.commentCountYesterday}"
            binding.tvTodayNoteCount.text = mClubInfo?.noteCountToday.toString()
            binding.tvYesterdayNoteCount.text = "昨日 ${mClubInfo?.noteCountYesterday}"
            binding.tvTodayUserCount.text = mClubInfo?.userCountToday.toString()
            binding.tvYesterdayUserCount.text = "昨日 ${mClubInfo?.userCountYesterday}"
            // A red dot shows only for a strictly positive pending count; null counts as 0 and
            // hides the dot.
            binding.auditNoteRedDot.visibility =
                if ((mClubInfo?.unDealNoteCount ?: 0) > 0L) View.VISIBLE else View.GONE
            binding.auditUserRedDot.visibility =
                if ((mClubInfo?.unDealUserCount ?: 0) > 0L) View.VISIBLE else View.GONE
        }, { throwable ->
            Constant.handleApiException(throwable)
        })
    }

    /**
     * Registering while the property initializes happens during construction, before the activity
     * starts, which registerForActivityResult requires.
     */
    val requestTaskPicturePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            PreferenceHelper.write(this, Manifest.permission.CAMERA, false)
            if (isGranted) {
                takePicture()
            } else {
                val isShow =
                    shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                // A denial with rationale false means the system will not ask again, so only then
                // does a toast tell the user the camera cannot be used; a plain denial stays
                // silent.
                if (!isShow) {
                    ToastUtils.show("您拒绝了“${getString(R.string.app_name)}”访问您的相机，将无法正常使用拍照功能~")
                }
            }
        }

    fun takePicture() {
        // Only the first captured item is used; an empty result does nothing, and cancelling the
        // camera does nothing either.
        PictureSelector.create(AppManager.currentActivity()).openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    if (result!!.isNotEmpty()) {
                        val localMedia = result[0]
                        // Sends the captured file's realPath to the crop page with a 1:1 aspect
                        // ratio; the crop result comes back through cropActivityResultLauncher.
                        Constant.jumpCropPage(
                            localMedia?.realPath!!,
                            true,
                            cropActivityResultLauncher,
                            1f,
                            1f,
                            "裁剪"
                        )
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * This launcher is started from event 12 in registerMessage through
     * PermissionUtils.requestImagePermissionsByLauncher, not from openAlbum.
     */
    val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Records that the image permission has been asked at least once, in the same
            // preference store the camera flag uses.
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // An empty result map counts as granted, as does a map whose entries are all true.
            val isAllGranted = it.isEmpty() || it.all { map -> map.value }
            if (isAllGranted) {
                // While Constant.imageSelectViewShow is true, event 13 is posted instead of
                // opening a second picker.
                if (Constant.imageSelectViewShow) {
                    val mXEventData = XEventData(13)
                    XEventBus.getDefault().post(mXEventData)
                } else {
                    openAlbum()
                }
            } else {
                // Even when some requested permission was refused, PermissionUtils gets a second
                // say, and if it passes the flow goes on as if all were granted.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow) {
                        val mXEventData = XEventData(13)
                        XEventBus.getDefault().post(mXEventData)
                    } else {
                        openAlbum()
                    }
                } else {
                    val isShow =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                    val isShowNext =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    val isShowNextNext =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    // The settings dialog shows only when none of the three image permissions
                    // would get a system prompt again; if any still would, nothing happens until
                    // the next attempt.
                    if (!isShow && !isShowNext && !isShowNextNext) {
                        Constant.showPermissionDialog(
                            PermissionTipView.Type.Album,
                            this
                        ) { confirm ->
                            if (confirm) {
                                PhoneUtils.goAppSetting(
                                    AppManager.currentActivity()
                                )
                            }
                        }
                    }
                }
            }
        }

    val cropActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // A missing result Intent, or any result code other than RESULT_OK, skips
                // compression and upload.
                data?.let {
                    val resultUri: Uri? = UCrop.getOutput(it)
                    CoroutineScope(Dispatchers.IO).launch {
                        // Compression runs on the IO dispatcher; its output path, not the crop
                        // output, is what uploadPhoto later reads.
                        clubAvatarUrl = BitmapUtil.compressImage(resultUri?.path, true)
                        clubUploadUrl = null
                        // A null or empty compression result skips both the progress indicator and
                        // the upload, but the crop output is still deleted below.
                        if (clubAvatarUrl?.isNotEmpty() == true) {
                            withContext(Dispatchers.Main) {
                                // The progress indicator touches UI, so it runs on Main; the
                                // upload events 3 and 4 later hide it.
                                showProgress("")
                            }
                            uploadPhoto()
                        }
                        // The crop output is deleted right after the upload job starts; the upload
                        // reads clubAvatarUrl, a separate path.
                        resultUri?.path?.let { path ->
                            File(path).delete()
                        }
                    }
                }
            }
        }

    /**
     * Unlike the camera branch, this passes localMedia.path, not realPath, to the same 1:1 crop
     * page.
     */
    fun openAlbum() {
        Constant.showImageSelectPopupView({ result ->
            if (result!!.isNotEmpty()) {
                val localMedia = result[0]
                Constant.jumpCropPage(
                    localMedia.path,
                    true,
                    cropActivityResultLauncher,
                    1f,
                    1f,
                    "裁剪"
                )
            }
        })
    }

    fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
        // Nothing is uploaded when getOssConfig returns null or clubAvatarUrl is null.
        getOssConfig()?.let { ossConfigBean ->
            clubAvatarUrl?.let {
                // Set to one task because a single image is uploaded; event 3 reads only the first
                // remote path.
                UploadFileManager.getInstance().setTaskTotalCount(1)
                val fileUploadBean = FileUploadData()
                // This simple class name is the tag that events 3 and 4 compare against eventName
                // to pick out this screen's uploads.
                fileUploadBean.uploadPageName = this@ClubInfoSettingActivity.javaClass.simpleName
                fileUploadBean.filePath = clubAvatarUrl
                // Takes the text after the last slash, so "/data/cache/abc.jpg" gives "abc.jpg"; a
                // path without a slash gives lastIndexOf -1 plus 1 = 0, the whole string.
                fileUploadBean.fileName =
                    fileUploadBean.filePath!!.substring(fileUploadBean.filePath!!.lastIndexOf("/") + 1)
                fileUploadBean.remotePath =
                    Constant.getOssUploadRemotePath(fileName = fileUploadBean.fileName)
                UploadFileManager.getInstance().upload(fileUploadBean)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the activity stays on the bus until its own teardown is
        // done.
        XEventBus.getDefault().unregister(this)
    }

    @SuppressLint("CheckResult")
    override fun registerMessage(event: XEventData?) {
        // A null event has a null eventId and matches no branch.
        when (event?.eventId) {
            12 -> {
                if (!isCurrentActivity()) {
                    return
                }
                // Both isCurrentActivity and AppManager.currentActivity must report this screen
                // before the image permission request is launched.
                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher,
                        handler,
                        this
                    )
                }
            }

            // club info changed
            78 -> {
                // Reloads only for the club this screen shows, so changes to other clubs are
                // ignored.
                if (event.data as Long? == targetId) {
                    requestClubInfo()
                }
            }

            2 -> {
                if (AppManager.currentActivity() == this) {
                    // Unlike events 3 and 4, this branch matches the class name against
                    // event.data, and it starts uploadPhoto again from the current clubAvatarUrl.
                    if ((event.data ?: "") == ClubInfoSettingActivity::class.java.simpleName) {
                        uploadPhoto()
                    }
                }
            }

            // upload failed
            4 -> {
                if (AppManager.currentActivity() == this) {
                    if ((event.eventName
                            ?: "") == ClubInfoSettingActivity::class.java.simpleName
                    ) {
                        // The progress indicator shown in the crop callback is dismissed here on
                        // failure, and on success after clubModify.
                        hideProgress()
                        ToastUtils.show("上传背景失败，请检查网络~")
                    }
                }
            }

            // upload succeeded, data holds the remote paths
            3 -> {
                if (AppManager.currentActivity() == this) {
                    val eventName = event.eventName
                    val remotePath = event.data
                    if ((eventName ?: "") == ClubInfoSettingActivity::class.java.simpleName) {
                        if (remotePath is List<*>) {
                            // Only the first path is used, matching the single task count set in
                            // uploadPhoto.
                            clubUploadUrl = remotePath[0] as String
                            val param: MutableMap<String, Any?> = mutableMapOf()
                            param["clubId"] = targetId
                            // Only clubId and the new clubAvatar are sent, so no other club fields
                            // are part of this modify request.
                            param["clubAvatar"] = clubUploadUrl
                            val mObservable: Observable<BaseData<Any>> =
                                Constant.apiService.clubModify(param)
                                    .compose(RxUtils.rxSchedulerHelper())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            mObservable.subscribe({
                                hideProgress()
                                // Posting 78 with this targetId reaches the 78 branch above, which
                                // calls requestClubInfo and shows the new avatar; any other
                                // listener for that id gets it too.
                                val mXEventData = XEventData(78, targetId)
                                XEventBus.getDefault().post(mXEventData)
                            }, { throwable ->
                                hideProgress()
                                Constant.handleApiException(throwable)
                            })
                        }
                    }
                }
            }
        }
    }
}
