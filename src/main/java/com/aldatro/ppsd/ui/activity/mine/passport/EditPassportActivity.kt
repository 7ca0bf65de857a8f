/*
 * Edits a user's passport profile. It shows the passport passed in the "DATA" extra, lets the user
 * change avatar, name, age, job, area and their visibility, and then sends the changes to
 * createOrUpdatePassport. Name and avatar edits are written into the PassportViewModel draft,
 * which is observed and re-rendered by loadInfo. Age, job, area and the three visibility types are
 * kept in this activity's own fields, and these override the draft whenever the screen is
 * rendered. The avatar takes several steps: openAlbum, a QR-code check, the crop screen and
 * compression. On submit the file is uploaded, and the upload result comes back through XEventBus
 * events before updatePassport runs.
 */
package com.aldatro.ppsd.ui.activity.mine.passport

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mine.PassportInfo
import com.aldatro.ppsd.databinding.ActivityUserPassportEditInfoBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.viewmodel.PassportViewModel
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.EditNameView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.UserPassportPopupView
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeDecoder
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import com.yalantis.ucrop.UCrop
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements XEventListener so that registerMessage receives the permission and upload events this
 * screen depends on.
 */
class EditPassportActivity : BaseActivity(), XEventListener {
    private lateinit var binding: ActivityUserPassportEditInfoBinding
    /**
     * The passport read from the intent. It is never reassigned. It is the fallback for every
     * displayed value, the source copied into a new draft, and the object handed to the label,
     * intro and social-intent screens.
     */
    private var passportInfo: PassportInfo? = null

    /**
     * 应用作用域
     */
    private val passportModel: PassportViewModel by lazy {
        // Taken from PPApplication's appViewModelStore rather than this activity's store, so the
        // draft outlives the activity. That is why onDestroy clears it.
        PPApplication.instance.run {
            ViewModelProvider(
                appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(this)
            )[PassportViewModel::class.java]
        }
    }

    /**
     * Pending local edits. Null means untouched: loadInfo then falls back to the passed data, and
     * updatePassport leaves that key out of the request.
     */
    private var birthYear: String? = null
    private var job: String? = null
    private var area: String? = null
    private var ageVisibleType: Int? = null
    private var jobVisibleType: Int? = null
    private var areaVisibleType: Int? = null
    /**
     * uploadAvatarUrl is the remote URL returned by the upload, and uploadAvatarPath is the
     * compressed local file. A set path with a null URL means an avatar is still waiting to be
     * uploaded.
     */
    private var uploadAvatarUrl: String? = null
    private var uploadAvatarPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserPassportEditInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.title)

        // Registered before any popup can trigger events 12, 2, 3 or 4, and unregistered in
        // onDestroy.
        XEventBus.getDefault().register(this)
        // The nullable cast accepts a missing extra. loadInfo then returns early, and the fields
        // stay empty unless the draft LiveData emits.
        passportInfo = intent.getSerializableExtra("DATA") as PassportInfo?
        initView()
        // Renders the original passport. The draft observer set up in initView renders again
        // whenever the draft has a value.
        loadInfo(passportInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
        // The draft lives in the application-scoped model, so it is reset here when this screen
        // goes away.
        passportModel.clearEditPassportData()
    }

    /**
     * Every field prefers this activity's pending value, then the given data, then an empty
     * string. Because of this, a draft re-render never overwrites pending age, job or area edits.
     */
    private fun loadInfo(data: PassportInfo?) {
        if (data == null) {
            return
        }
        GlideEngine.createGlideEngine().loadImage(this, data.avatar, binding.ivAvatar)
        binding.tvName.text = data.name ?: ""
        // Only the text after the first "@@" of each tag is shown, joined with a full-width comma.
        // For example, "a@@Travel" shows "Travel". A tag without "@@" is shown whole, and a null
        // list gives null text.
        binding.tvLabel.text = data.tagList?.map { it.substringAfter("@@") }?.joinToString("，")
        binding.tvPersonalIntro.text = data.personalIntro ?: ""
        binding.tvSocialIntent.text = data.socialIntent ?: ""
        // A locally chosen birth year is turned into January 1 of that year. Otherwise birthDay is
        // parsed as yyyy-MM-dd. Example: with January 1 the day-of-year check never subtracts, so
        // a year 30 years back shows 30岁.
        binding.tvAge.text = birthYear?.let { "${calculateAgeLegacy("$it-01-01")}岁" }
            ?: data.birthDay?.let { "${calculateAgeLegacy(it)}岁" } ?: ""
        binding.tvJob.text = job ?: data.job ?: ""
        binding.tvAddress.text = area ?: data.area ?: ""
        binding.tvAgeVisible.text = if ((ageVisibleType ?: data.ageVisibleType) == 2) {
            "我关注的/密友"
        } else if ((ageVisibleType ?: data.ageVisibleType) == 3) {
            "仅自己"
        } else {
            "所有人可见"
        }
        binding.tvJobVisible.text = if ((jobVisibleType ?: data.jobVisibleType) == 2) {
            "我关注的/密友"
        } else if ((jobVisibleType ?: data.jobVisibleType) == 3) {
            "仅自己"
        } else {
            "所有人可见"
        }
        binding.tvAddressVisible.text = if ((areaVisibleType ?: data.areaVisibleType) == 2) {
            "我关注的/密友"
        } else if ((areaVisibleType ?: data.areaVisibleType) == 3) {
            "仅自己"
        } else {
            "所有人可见"
        }
    }

    private fun initView() {
        binding.layTitle.tvTitle.text = "编辑护照"
        binding.layTitle.ivBack.setOnClickListener { finish() }
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#E5FFBA"), Color.parseColor("#D7FFF3"))
        )
        // Gives the next button a left-to-right gradient between the two parsed colors.
        binding.btnNext.background = gradientDrawable
        binding.btnNext.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                // When a cropped avatar has no remote URL yet, it is uploaded first. Event 3 later
                // stores the URL and calls updatePassport. Otherwise the request is sent directly.
                if (uploadAvatarPath != null && uploadAvatarUrl == null) {
                    uploadPhoto()
                } else {
                    updatePassport()
                }
            }
        })
        binding.layAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                openAlbum()
            }
        })
        binding.layName.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The popup cannot be dismissed by touching outside it. Its result goes into a
                // copy of the draft, and the observer then re-renders the screen.
                XPopup.Builder(this@EditPassportActivity).isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false).asCustom(
                        EditNameView(
                            this@EditPassportActivity,
                            "设置姓名",
                            binding.tvName.text.toString(),
                            isPassportName = true,
                            onCompleteClick = {
                                //保存草稿
                                val newData = getNewPassportData()
                                newData.name = it
                                passportModel.updateEditPassport(newData)
                            },
                        )
                    ).show()
            }
        })
        binding.layLabel.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(this@EditPassportActivity, UserPassportLabelActivity::class.java)
                // These sub-screens receive the original passportInfo, not the current draft.
                intent.putExtra("DATA", passportInfo)
                startActivity(intent)
            }
        })
        binding.layPersonalIntro.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(this@EditPassportActivity, UserPassportIntroActivity::class.java)
                intent.putExtra("DATA", passportInfo)
                startActivity(intent)
            }
        })
        binding.laySocialIntent.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@EditPassportActivity, SocialIntentActivity::class.java)
                intent.putExtra("DATA", passportInfo)
                startActivity(intent)
            }
        })
        binding.layAge.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The initial year is the pending birthYear, or else the text before the first "-"
                // of birthDay. Visibility defaults to 1.
                XPopup.Builder(this@EditPassportActivity).isDestroyOnDismiss(true).asCustom(
                    UserPassportPopupView(
                        this@EditPassportActivity,
                        UserPassportPopupView.Type.Age,
                        birthYear ?: passportInfo?.birthDay?.split("-")?.first(),
                        ageVisibleType ?: passportInfo?.ageVisibleType ?: 1
                    ) { year, _, visibleType ->
                        try {
                            // The try block catches a year that calculateAgeLegacy cannot parse.
                            // The catch sits after birthYear is assigned, so a bad year is still
                            // kept.
                            birthYear = year
                            binding.tvAge.text = "${calculateAgeLegacy(birthYear + "-01-01")}岁"

                            ageVisibleType = visibleType
                            binding.tvAgeVisible.text = if (ageVisibleType == 2) {
                                "我关注的/密友"
                            } else if (ageVisibleType == 3) {
                                "仅自己"
                            } else {
                                "所有人可见"
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                ).show()
            }
        })
        binding.layJob.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(this@EditPassportActivity).isDestroyOnDismiss(true).asCustom(
                    UserPassportPopupView(
                        this@EditPassportActivity,
                        UserPassportPopupView.Type.JOB,
                        job ?: passportInfo?.job,
                        jobVisibleType ?: passportInfo?.jobVisibleType ?: 1
                    ) { jobName, _, visibleType ->
                        try {
                            // Unlike the name, the job and its visibility are kept only in fields
                            // and never reach the draft.
                            job = jobName
                            binding.tvJob.text = job ?: ""

                            jobVisibleType = visibleType
                            binding.tvJobVisible.text = if (jobVisibleType == 2) {
                                "我关注的/密友"
                            } else if (jobVisibleType == 3) {
                                "仅自己"
                            } else {
                                "所有人可见"
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                ).show()
            }
        })
        binding.layAddress.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The address popup gets an empty initial value, while visibility still starts
                // from the pending or saved type.
                XPopup.Builder(this@EditPassportActivity).isDestroyOnDismiss(true).asCustom(
                    UserPassportPopupView(
                        this@EditPassportActivity,
                        UserPassportPopupView.Type.Address,
                        "",
                        areaVisibleType ?: passportInfo?.areaVisibleType ?: 1,
                    ) { first, second, visibleType ->
                        try {
                            // The two parts returned by the popup are concatenated with no
                            // separator.
                            area = (first + second)
                            binding.tvAddress.text = area ?: ""

                            areaVisibleType = visibleType
                            binding.tvAddressVisible.text = if (areaVisibleType == 2) {
                                "我关注的/密友"
                            } else if (areaVisibleType == 3) {
                                "仅自己"
                            } else {
                                "所有人可见"
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                ).show()
            }
        })

        // Each draft update (name or avatar) re-renders the whole screen through loadInfo.
        passportModel.passportEditData.observe(this) { data ->
            loadInfo(data)
        }
    }

    @SuppressLint("CheckResult")
    private fun updatePassport() {
        // Keys are added only for local values that are non-null. When a draft exists, its name,
        // socialIntent, personalIntro and tagList are always sent, even if unchanged or null.
        val newData = passportModel.passportEditData.value
        val param: Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            birthYear?.let { this["birthYear"] = it }
            job?.let { this["job"] = it }
            area?.let { this["area"] = it }
            ageVisibleType?.let { this["ageVisibleType"] = it }
            jobVisibleType?.let { this["jobVisibleType"] = it }
            areaVisibleType?.let { this["areaVisibleType"] = it }
            uploadAvatarUrl?.let { this["avatar"] = it }
            newData?.let {
                this["name"] = it.name
                this["socialIntent"] = it.socialIntent
                this["personalIntro"] = it.personalIntro
                this["tagList"] = it.tagList
            }
        }
        // An empty map means nothing was edited, so the screen closes without a request. Example:
        // the screen is opened, no draft exists, no field is touched, and next is pressed.
        if (param.isEmpty()) {
            finish()
        } else {
            showProgress()
            // The request runs with RxUtils' schedulers and is disposed when the activity is
            // destroyed.
            Constant.apiService.createOrUpdatePassport(param).compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ data: BaseData<PassportInfo> ->
                    XEventBus.getDefault().post(XEventData(103))
                    // After success, event 103 is posted. PersonalHomeActivity becomes the anchor
                    // for AppManager.finishActivityOpenAfter if it is in the stack, otherwise
                    // MainActivity. Then UserPassportActivity opens with the returned content.
                    hideProgress()
                    if (AppManager.isContainsActivity(PersonalHomeActivity::class.java)) {
                        //存在个人中心主页
                        AppManager.finishActivityOpenAfter(PersonalHomeActivity::class.java)
                    } else {
                        AppManager.finishActivityOpenAfter(MainActivity::class.java)
                    }
                    val intent =
                        Intent(this@EditPassportActivity, UserPassportActivity::class.java)
                    intent.putExtra("DATA", data.content)
                    startActivity(intent)
                }, { throwable: Throwable ->
                    hideProgress()
                    // Failures only hide the progress dialog, and the error is handed to
                    // Constant.handleApiException.
                    Constant.handleApiException(throwable)
                })
        }
    }

    /**
     * Returns the existing draft object itself, which callers mutate and then pass back. With no
     * draft, it returns a Gson round-trip copy of passportInfo, so edits never touch the original.
     */
    private fun getNewPassportData(): PassportInfo {
        return passportModel.passportEditData.value ?: run {
            gson.fromJson(gson.toJson(passportInfo), PassportInfo::class.java)
        }
    }

    /**
     * 计算年龄
     */
    private fun calculateAgeLegacy(birthDateString: String): Int {
        // Parses with the device's default locale. Exceptions are handled in the callers' catch
        // blocks.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val birthDate = sdf.parse(birthDateString)
        val birthCalendar = Calendar.getInstance()
        birthCalendar.time = birthDate

        val todayCalendar = Calendar.getInstance()
        // The age is the year difference, reduced by one when today's day-of-year is still before
        // the birth day-of-year. Example: birth on day 200, today day 150, difference 30 gives 29.
        var age = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR)
        if (todayCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--
        }
        return age
    }

    /**
     * Handles the image-permission request started from event 12. It first writes false under the
     * READ_MEDIA_IMAGES preference key.
     */
    private val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            PreferenceHelper.write(
                this@EditPassportActivity, Manifest.permission.READ_MEDIA_IMAGES, false
            )
            // When every permission is granted, the picker is opened. If
            // Constant.imageSelectViewShow is set, event 13 is posted instead.
            val isPartPermission = result.values.all { it }
            if (isPartPermission) {
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else {
                //判断是否包含READ_MEDIA_IMAGES、READ_MEDIA_VISUAL_USER_SELECTED权限
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        openAlbum()
                    }
                } else {
                    // Despite its name, allNotShow is true when any rationale may still be shown.
                    // The settings dialog appears only when none may be shown, which Android
                    // reports after repeated denials. Confirming the dialog opens the app
                    // settings.
                    val allNotShow =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) || shouldShowRequestPermissionRationale(
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    if (!allNotShow) {
                        Constant.showPermissionDialog(
                            PermissionTipView.Type.Album, this@EditPassportActivity
                        ) {
                            if (it) {
                                PhoneUtils.goAppSetting(AppManager.currentActivity())
                            }
                        }
                    }
                }
            }
        }

    /**
     * Only the first selected image is used. QR decoding runs on the IO dispatcher, and the crop
     * screen is launched back on the main thread.
     */
    private fun openAlbum() {
        Constant.showImageSelectPopupView({ result ->
            if (result!!.isNotEmpty()) {
                val media = result[0]
                CoroutineScope(Dispatchers.IO).launch {
                    // Both realPath and path are decoded, with an empty string used when one is
                    // null. A QR code found in either shows a toast and stops before cropping.
                    val decodeData = QRCodeDecoder.syncDecodeQRCode(media.realPath ?: "")
                    if (decodeData != null) {
                        ToastUtils.show("您上传的图片中包含二维码，请重新上传，感谢你的理解与配合！")
                        return@launch
                    }
                    val decodeData2 = QRCodeDecoder.syncDecodeQRCode(media.path ?: "")
                    if (decodeData2 != null) {
                        ToastUtils.show("您上传的图片中包含二维码，请重新上传，感谢你的理解与配合！")
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        // The crop screen reports back through cropActivityResultLauncher.
                        Constant.jumpCropPage(
                            media.path, true, cropActivityResultLauncher,
                            16f, 9f, "裁剪"
                        )
                    }
                }
            }
        })
    }

    /**
     * 调起裁剪页
     */
    private val cropActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            // Cancelled crops, or results without data, are ignored.
            if (result.resultCode == RESULT_OK && data != null) {
                val resultUri = UCrop.getOutput(data)
                resultUri?.path?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The URL is reset together with the new path, so the next submit uploads
                        // this image instead of reusing an earlier URL.
                        uploadAvatarPath = BitmapUtil.compressImage(it, true)
                        uploadAvatarUrl = null
                        // The draft update runs on the main dispatcher in a separate coroutine.
                        // The draft's avatar then holds the compressed local path.
                        CoroutineScope(Dispatchers.Main).launch {
                            val newData = getNewPassportData()
                            newData.avatar = uploadAvatarPath
                            passportModel.updateEditPassport(newData)
                        }
                        // Removes the crop output once the compressed copy has been made.
                        resultUri.path?.let {
                            //删除裁剪的临时文件
                            File(it).delete()
                        }
                    }
                }
            }
        }

    /**
     * Does nothing if getOssConfig returns null or no path is pending. Its result arrives later as
     * event 3 (success) or event 4 (failure).
     */
    private fun uploadPhoto(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val config = getOssConfig()
            if (config != null && uploadAvatarPath != null) {
                // One task is registered for the single avatar file.
                UploadFileManager.getInstance().setTaskTotalCount(1)
                val fileUploadData = FileUploadData()
                // The page name is what events 2, 3 and 4 compare against to route results back to
                // this screen.
                fileUploadData.uploadPageName = this@EditPassportActivity.javaClass.simpleName
                fileUploadData.filePath = uploadAvatarPath
                // The file name is the text after the last "/". For example, "/x/y/a.jpg" gives
                // "a.jpg". A path without "/" is used whole.
                fileUploadData.fileName =
                    fileUploadData.filePath?.substring(fileUploadData.filePath!!.lastIndexOf("/") + 1)
                fileUploadData.remotePath = Constant.getOssUploadRemotePath(
                    Constant.OssFileType.Avatar, fileUploadData.fileName
                )
                UploadFileManager.getInstance().upload(fileUploadData)
            }
        }
    }

    /**
     * Every branch acts only when this instance is AppManager's current activity. Other event ids
     * are ignored.
     */
    override fun registerMessage(eventData: XEventData?) {
        when (eventData?.eventId) {
            12 -> {
                // Event 12 first compares class names, then checks identity, before requesting
                // image permissions through partAlbumLauncher.
                if (AppManager.currentActivity().javaClass.simpleName != EditPassportActivity::class.java.simpleName) {
                    return
                }
                if (AppManager.currentActivity() == this) {
                    //权限
                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher, handler, this
                    )
                }
            }

            // Event 2 starts the avatar upload for this page.
            2 -> {
                if (AppManager.currentActivity() == this) {
                    if (eventData.data ?: "" == EditPassportActivity::class.java.simpleName) {
                        uploadPhoto()
                    }
                }
            }

            // Event 3 takes the first list element as the avatar URL, then defers updatePassport
            // through handler.post.
            3 -> {
                if (AppManager.currentActivity() == this) {
                    if (eventData.eventName ?: "" == EditPassportActivity::class.java.simpleName && eventData.data is List<*>) {
                        val dataList = eventData.data as List<String?>
                        uploadAvatarUrl = dataList[0]
                        handler.post { updatePassport() }
                    }
                }
            }

            // Event 4 reports a failed avatar upload. It hides the progress dialog and shows a
            // network toast, and the pending path is kept for the next submit.
            4 -> {
                if (AppManager.currentActivity() == this) {
                    if (eventData.eventName ?: "" == EditPassportActivity::class.java.simpleName) {
                        hideProgress()
                        ToastUtils.show("上传头像失败，请检查网络~")
                    }
                }
            }
        }
    }

    companion object
}
