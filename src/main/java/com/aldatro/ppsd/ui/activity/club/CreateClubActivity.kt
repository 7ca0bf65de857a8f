/*
 * Runs the screen for creating a club: it loads the club config, lets the user pick and crop a
 * square avatar, checks the form, uploads the avatar and submits the club. Data moves like this: a
 * picked image goes to the crop page, and the crop result is compressed into clubAvatarUrl. On
 * submit, an upload is started through UploadFileManager. Its outcome comes back as bus events to
 * registerMessage, which stores the remote url in clubUploadUrl and calls createClub. The create
 * button's selected state acts as an eligibility gate, and only requestClubConfig sets it from the
 * fetched config.
 */
package com.aldatro.ppsd.ui.activity.club

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.databinding.ActivityCreateClubBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideApp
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
import com.aldatro.ppsd.view.dialog.CustomClickableSpan
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.aldatro.ppsd.view.popup.CreateClubTipView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives bus events while created, because onCreate registers it on XEventBus and onDestroy
 * unregisters it.
 */
class CreateClubActivity : BaseActivity(), XEventListener {
    lateinit var binding: ActivityCreateClubBinding
    /**
     * Local path of the compressed, cropped avatar, or null until an image has been cropped.
     */
    var clubAvatarUrl: String? = null
    /**
     * Remote url reported by the upload event. A new crop resets it to null, so the new image is
     * uploaded again. If createClub fails after a successful upload, it is kept, so a retry skips
     * the upload.
     */
    var clubUploadUrl: String? = null
    /**
     * Filled by requestClubConfig and passed to the rules popup; it stays null if that request
     * fails.
     */
    var mClubConfig: Club? = null

    /**
     * Handles the result of the image permission request started for event 12. On success it
     * either posts event 13 or opens the album, depending on Constant.imageSelectViewShow.
     */
    val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            var isAllGranted = true

            // Clears the preference flag stored under the READ_MEDIA_IMAGES key, whatever the
            // outcome of the request.
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)

            for ((_, isGranted) in it) {
                if (!isGranted) {
                    //只要有一个权限被拒绝，就认为没有全部授权
                    isAllGranted = false
                    break
                }
            }

            if (isAllGranted) {
                if (Constant.imageSelectViewShow) {

                    val eNew = XEventData(13)
                    XEventBus.getDefault().post(eNew)
                } else {
                    openAlbum()
                }
            } else {
                // Even with a denial in the result map, PermissionUtils may still report enough
                // image access, and then the album path runs as if all were granted.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {

                    if (Constant.imageSelectViewShow) {

                        val eNew = XEventData(13)
                        XEventBus.getDefault().post(eNew)
                    } else {
                        openAlbum()
                    }
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {

                    Constant.showPermissionDialog(
                        PermissionTipView.Type.Album, this
                    ) { isTrue ->
                        if (isTrue) {

                            PhoneUtils.goAppSetting(AppManager.currentActivity())
                        }
                    }
                }
            }
        }

    /**
     * Receives the crop page's result. Only RESULT_OK with data is handled; a cancel leaves the
     * previous avatar in place.
     */
    val cropActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                if (it.data != null) {
                    val resultUri = UCrop.getOutput(it.data!!)
                    // Compressing runs on the IO dispatcher, and the Glide load is switched to
                    // Main because it targets a view.
                    CoroutineScope(Dispatchers.IO).launch {

                        clubAvatarUrl =
                            BitmapUtil.compressImage(resultUri?.path, true)
                        // The new local image invalidates any earlier upload, so the next submit
                        // uploads again.
                        clubUploadUrl = null
                        withContext(Dispatchers.Main) {

                            GlideApp.with(this@CreateClubActivity)
                                .load(File(clubAvatarUrl))
                                .into(binding.ivAvatar)
                        }

                        // Runs after compressImage has read the crop output, then deletes the crop
                        // file.
                        if (resultUri != null) {
                            val path = resultUri.path
                            if (path != null) {
                                File(path).delete()
                            }
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ADJUST_PAN moves the window instead of resizing it when the keyboard opens over the text
        // fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = ActivityCreateClubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered before initView so events caused by its requests are not missed.
        XEventBus.getDefault().register(this)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()

        XEventBus.getDefault().unregister(this)
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "创建俱乐部"
        binding.titleBar.ivBack.setOnClickListener {

            finish()
        }

        val spannableStringBuilderTitle = SpannableStringBuilder("俱乐部名称 *")
        val spannableStringBuilderSlogan = SpannableStringBuilder("成员口号 *")
        // The title label has five characters, a space and an asterisk, so indices 6 to 7 cover
        // only the asterisk. The slogan label has one character less, hence the same indices minus
        // one.
        val startIndexTitle = 6
        val endIndexTitle = 7
        spannableStringBuilderTitle.setSpan(
            CustomClickableSpan(
                false,
                ContextCompat.getColor(this@CreateClubActivity, R.color.redFF2538),
                null
            ),
            startIndexTitle,
            endIndexTitle,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilderSlogan.setSpan(
            CustomClickableSpan(
                false,
                ContextCompat.getColor(this@CreateClubActivity, R.color.redFF2538),
                null
            ),
            startIndexTitle - 1,
            endIndexTitle - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTipTitle.text = spannableStringBuilderTitle
        binding.tvTipSlogan.text = spannableStringBuilderSlogan

        // When the empty title field gains focus, a fixed default text is inserted after a 100 ms
        // delay through handler.
        binding.editTitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {

                if (binding.editTitle.getText().length == 0) {

                    handler.postDelayed({
                        binding.editTitle.setText("俱乐部")
                    }, 100)
                }
            }
        }
        binding.editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Replaces the title with the result of Utils.removeNonAlphanumeric and moves the
                // cursor to the end. The setText call fires this watcher again, but the text then
                // matches the filtered text, so the loop ends after one pass.
                val str = Utils.removeNonAlphanumeric(binding.editTitle.text.toString())
                if (s.toString() != str) {
                    binding.editTitle.setText(str)
                    binding.editTitle.setSelection(str.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.editSlogan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The counter shows the length against 20. For example, an 8-character slogan
                // shows "8/20"; the watcher itself does not limit the length.
                binding.tvSloganCount.text = "${binding.editSlogan.text.length}/20"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                binding.tvContentCount.text = "${binding.editContent.text.length}/200"
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Starts as not selected, so clicks do nothing until requestClubConfig finds the user
        // eligible.
        binding.btnCreate.setSelected(false)
        binding.btnCreate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {

                if (!binding.btnCreate.isSelected()) {

                    return
                }

                // Checks run in this order and stop at the first failure: avatar, empty title,
                // empty slogan, title length below 4 or above 10 by Utils.isStringLength, then
                // slogan length below 4. The slogan has no upper check here.
                if (clubAvatarUrl == null && clubUploadUrl == null) {

                    ToastUtils.show("请添加背景")
                    return
                }

                if (binding.editTitle.text.isEmpty()) {

                    ToastUtils.show("请为俱乐部取个响亮的名号，4-10字")
                    Utils.shake(binding.editTitle).start()
                    return
                }

                if (binding.editSlogan.text.isEmpty()) {

                    ToastUtils.show("请为俱乐部来一句有趣的代言口号, 4-20字")
                    Utils.shake(binding.editSlogan).start()
                    return
                }

                if (Utils.isStringLength(binding.editTitle.text.toString()) < 4) {

                    ToastUtils.show("4-10字的名称，是最棒哒")
                    return
                }

                if (Utils.isStringLength(binding.editTitle.text.toString()) > 10) {

                    ToastUtils.show("4-10字的名称，是最棒哒")
                    return
                }

                if (Utils.isStringLength(binding.editSlogan.text.toString()) < 4) {

                    ToastUtils.show("4-20字的口号，是最棒哒")
                    return
                }

                // The progress dialog stays up until createClub finishes or event 4 reports a
                // failed upload.
                showProgress(null, false)
                if (clubUploadUrl == null) {

                    uploadPhoto()
                } else {
                    createClub()
                }
            }
        })

        binding.btnAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {

                openAlbum()
            }
        })

        // Placeholder text shown before the config arrives. The four characters at indices 28 to
        // 32 are the last four characters of the text, which form the rules link.
        val spannableStringBuilderCreate = SpannableStringBuilder()
        spannableStringBuilderCreate.append("满足“粉丝量达到500，活动超过10次”可创建俱乐部  查看规则")
        val startIndexCreate = 28
        val endIndexCreate = 32
        spannableStringBuilderCreate.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

                XPopup.Builder(this@CreateClubActivity).dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        CreateClubTipView(this@CreateClubActivity, mClubConfig)
                    )
                    .show()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                ds.setColor(ContextCompat.getColor(this@CreateClubActivity, R.color.FF886D))
                ds.setUnderlineText(false)
            }
        }, startIndexCreate, endIndexCreate, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The custom movement method is set so clicks on the span reach onClick.
        binding.tvTipCreate.setMovementMethod(CustomMovementMethod())
        binding.tvTipCreate.setText(spannableStringBuilderCreate)

        // Started last, after tvTipCreate holds the placeholder text that the response will
        // replace.
        requestClubConfig()
    }

    /**
     * Starts a single-file upload on the IO dispatcher. The result is not returned here; it comes
     * back later as event 3 or 4.
     */
    fun uploadPhoto(): Job {

        return CoroutineScope(Dispatchers.IO).launch {

            // Does nothing unless getOssConfig() returns a value and a cropped image exists.
            if (getOssConfig() != null && clubAvatarUrl != null) {

                UploadFileManager.getInstance().taskTotalCount = 1

                val fileUploadData = FileUploadData()
                // The page name is set to this class's simple name, and registerMessage uses it to
                // pick out its own upload events from others on the bus.
                fileUploadData.uploadPageName = this@CreateClubActivity::class.java.simpleName
                fileUploadData.filePath = clubAvatarUrl
                // Takes the text after the last slash, for example "/cache/a/img.jpg" gives
                // "img.jpg".
                fileUploadData.fileName =
                    fileUploadData.filePath!!.substring(fileUploadData.filePath!!.lastIndexOf("/") + 1)
                fileUploadData.remotePath =
                    Constant.getOssUploadRemotePath(false, fileUploadData.fileName)

                UploadFileManager.getInstance().upload(fileUploadData)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun createClub() {

        val params = LinkedHashMap<String, Any?>()
        params["clubAvatar"] = clubUploadUrl
        params["clubName"] = binding.editTitle.text.toString()
        params["clubSlogan"] = binding.editSlogan.text.toString()
        params["clubIntro"] = binding.editContent.text.toString()
        // The subscription is tied to ActivityEvent.DESTROY, so callbacks stop once the activity
        // is destroyed.
        Constant.apiService.createClub(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({

                hideProgress()

                // On success the screen finishes and then posts event 75 on the bus.
                finish()

                XEventBus.getDefault().post(XEventData(75))
            }, {

                hideProgress()

                // On failure the progress is hidden and the error goes to
                // Constant.handleApiException; the form stays filled for a retry.
                Constant.handleApiException(it)
            })
    }

    fun initData() {

    }

    @SuppressLint("CheckResult")
    fun requestClubConfig() {

        Constant.apiService.clubConfig()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({

                mClubConfig = (it as BaseData<Club>).content
                val spannableStringBuilderCreate = SpannableStringBuilder()
                spannableStringBuilderCreate.append("满足“粉丝量达到${mClubConfig?.needFansCount}，活动超过${mClubConfig?.needEventCount}次”可创建俱乐部  ")
                // The link start is taken from the current length, so it stays correct for
                // thresholds of any digit count; the link text has four characters.
                val startIndexCreate = spannableStringBuilderCreate.length
                Logger.e("vvv ${startIndexCreate}")
                spannableStringBuilderCreate.append("查看规则")
                val endIndexCreate = startIndexCreate + 4
                spannableStringBuilderCreate.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {

                        XPopup.Builder(this@CreateClubActivity).dismissOnTouchOutside(false)
                            .isDestroyOnDismiss(true)
                            .asCustom(
                                CreateClubTipView(this@CreateClubActivity, mClubConfig)
                            )
                            .show()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)

                        ds.setColor(ContextCompat.getColor(this@CreateClubActivity, R.color.FF886D))
                        ds.setUnderlineText(false)
                    }
                }, startIndexCreate, endIndexCreate, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvTipCreate.setMovementMethod(CustomMovementMethod())
                binding.tvTipCreate.setText(spannableStringBuilderCreate)

                // Missing counts and thresholds are treated as 0. For example, fansCount 300 with
                // needFansCount 500 fails; fansCount 600 with needFansCount 500 and eventCount 12
                // with needEventCount 10 passes.
                if ((mClubConfig?.fansCount
                        ?: 0) >= (mClubConfig?.needFansCount ?: 0) && (mClubConfig?.eventCount
                        ?: 0) >= (mClubConfig?.needEventCount ?: 0)
                ) {

                    binding.btnCreate.setSelected(true)
                } else {

                    binding.btnCreate.setSelected(false)
                }
            }, {

                it.printStackTrace()
            })
    }

    /**
     * Shows the image picker and sends the first selected item's path to the crop page. The crop
     * result returns through cropActivityResultLauncher. An empty selection does nothing.
     */
    fun openAlbum() {

        Constant.showImageSelectPopupView({

            if (it!!.isNotEmpty()) {

                val media = it[0]

                Constant.jumpCropPage(
                    media.path,
                    false,
                    cropActivityResultLauncher,
                    1F,
                    1F,
                    "裁剪"
                )
            }
        })
    }

    /**
     * Handles bus events. Each case first checks that this activity is the one on top, so a copy
     * in the background does not react.
     */
    override fun registerMessage(event: XEventData?) {
        if (event == null) {
            return
        }

        when (event.eventId) {

            // Request album permission
            12 -> {

                if (!isCurrentActivity()) {
                    return
                }

                if (AppManager.currentActivity() === this) {

                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher,
                        handler,
                        this
                    )
                }
            }

            // Upload finished, data holds the remote urls
            3 -> {

                if (AppManager.currentActivity() === this) {

                    // Both url and failure events are ignored unless eventName equals this class's
                    // simple name, the same page name that uploadPhoto set.
                    if ((event.eventName ?: "") == CreateClubActivity::class.java.simpleName) {

                        if (event.data is List<*>) {

                            // Takes the first url, because uploadPhoto sends exactly one file.
                            clubUploadUrl = (event.data as List<String>)[0]
                            createClub()
                        }
                    }
                }
            }

            // Upload failed
            4 -> {

                if (AppManager.currentActivity() === this) {

                    if ((event.eventName ?: "") == CreateClubActivity::class.java.simpleName) {

                        hideProgress()
                        ToastUtils.show("上传背景失败，请检查网络~")
                    }
                }
            }

            // Start the upload
            2 -> {

                if (AppManager.currentActivity() === this) {

                    // For this event the page name arrives in data rather than in eventName.
                    if ((event.data ?: "") == CreateClubActivity::class.java.simpleName) {

                        uploadPhoto()
                    }
                }
            }
        }
    }
}
