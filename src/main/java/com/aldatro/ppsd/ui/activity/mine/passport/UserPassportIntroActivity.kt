/*
 * Collects a self-introduction of up to 200 characters, either as the last step of creating a
 * passport or to edit an existing one. A PassportInfo in the "DATA" extra selects edit mode: the
 * text is merged into the shared view model's edit data and the screen closes without a server
 * call. Without it, the screen runs in create mode. The avatar chosen earlier is compressed on an
 * IO coroutine and handed to UploadFileManager. The screen then waits for event-bus events 2, 3
 * and 4 tagged with this class's simple name, and on success builds the create request from the
 * uploaded URL plus the view model's create map.
 */
package com.aldatro.ppsd.ui.activity.mine.passport

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mine.PassportInfo
import com.aldatro.ppsd.databinding.ActivityUserPassportIntroBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.viewmodel.PassportViewModel
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * 个人资料-自我介绍页面
 */
class UserPassportIntroActivity : BaseActivity(), XEventListener {

    lateinit var binding: ActivityUserPassportIntroBinding
    // 个人资料
    var passportInfo: PassportInfo? = null
    /**
     * The view model comes from the application-wide store rather than this activity, so earlier
     * passport screens and this one share one instance; that is how createPassportData and
     * passportEditData reach here.
     */
    val passportModel: PassportViewModel by lazy {
        val application = PPApplication.instance
        ViewModelProvider(application.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(PassportViewModel::class.java)
    }

    /**
     * Holds the compressed avatar path; it stays null in edit mode, and uploadPhoto does nothing
     * while it is null.
     */
    var updateImagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserPassportIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.title)

        // Registration must happen before any upload can start, or the OSS-ready and upload-result
        // events could be missed.
        XEventBus.getDefault().register(this)
        // Null means create mode and non-null means edit mode; both initData and the button
        // handler branch on this.
        passportInfo = intent.getSerializableExtra("DATA") as PassportInfo?
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    fun initView() {
        val ccGrad = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.parseColor("#FEFEFA"), Color.parseColor("#F9FFFD")))
        binding.lay.background = ccGrad
        binding.layTitle.ivBack.setOnClickListener { finish() }

        binding.btnNext.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.parseColor("#E5FFBA"), Color.parseColor("#D7FFF3")))
        binding.btnNext.setOnClickListener(object : OnSingleClickListener(){
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                val introduction = binding.editIntro.text
                // Only an empty field is rejected; text made only of spaces passes.
                if (introduction.isEmpty()) {
                    ToastUtils.show("请填写你的自我介绍")
                    return
                }
                if (passportInfo == null) {
                    // The create map is read once on the main thread before work moves to the IO
                    // dispatcher.
                    val createData = passportModel.createPassportData.value
                    showProgress()
                    CoroutineScope(Dispatchers.IO).launch {
                        // Create mode compresses the avatar; the uncompressed file is deleted once
                        // the passport is created. The server call waits for the upload result in
                        // event 3.
                        val avatar = createData?.get("avatar") as String
                        updateImagePath = BitmapUtil.compressImage(avatar, true)
                        // If getOssConfig() returns null nothing is uploaded here; a later event 2
                        // whose data names this class calls uploadPhoto again.
                        uploadPhoto()
                    }
                } else {
                    // Edits already pending in the view model take priority. Otherwise a Gson JSON
                    // round trip builds a separate copy, so the intent's passportInfo object is
                    // not changed.
                    val editData = passportModel.passportEditData.value ?: gson.fromJson(gson.toJson(passportInfo), PassportInfo::class.java)
                    editData.personalIntro = binding.editIntro.text.toString()
                    // The change only goes into the view model; saving to the server is left to
                    // whichever screen reads passportEditData.
                    passportModel.updateEditPassport(editData)
                    finish()
                }
            }
        })
        // The length filter and the "/200" counter below use the same limit.
        binding.editIntro.filters = arrayOf(InputFilter.LengthFilter(200))
        binding.editIntro.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // With 37 characters the counter shows a bold green "37" followed by "/200".
                val count = "<font color='#99CD43'><b>${binding.editIntro.text.length}</b></font>/200"
                binding.tvContentCount.text = Html.fromHtml(count, Html.FROM_HTML_MODE_COMPACT)
            }

        })

    }

    fun initData() {
        if (passportInfo != null) {
            binding.tvNext.text = "保存"
            val editData = passportModel.passportEditData.value
            // The fallback order is the pending edit, then the passport's stored intro, then an
            // empty string; setText fires afterTextChanged, so the counter updates too.
            binding.editIntro.setText(editData?.personalIntro?: passportInfo?.personalIntro ?: "")
        }
    }

    @SuppressLint("CheckResult")
    override fun registerMessage(event: XEventData?) {
        // Every branch first checks that this activity is the current one. Event 2 matches its tag
        // against data, while events 3 and 4 match against eventName, so only uploads started by
        // this screen are handled.
        when (event?.eventId) {
            // OSS 配置已获取
            2 -> {
                if (AppManager.currentActivity() == this) {
                    if ((event.data ?: "") == this@UserPassportIntroActivity::class.java.simpleName) {
                        uploadPhoto()
                    }
                }
            }
            // 文件上传成功
            3 -> {
                if (AppManager.currentActivity() == this) {
                    if ((event.eventName ?: "") == this@UserPassportIntroActivity::class.java.simpleName) {
                        // A non-list payload is ignored, and the progress indicator then stays
                        // visible.
                        if (event.data is List<*>) {
                            hideProgress()
                            val data = event.data as List<String>
                            val params = mutableMapOf<String, Any?>()
                            val createData = passportModel.createPassportData.value
                            // avatar
                            params["avatar"] = data[0]
                            params["name"] = createData?.get("name")
                            params["birthYear"] = createData?.get("birthYear")
                            params["job"] = createData?.get("job")
                            params["area"] = createData?.get("area")
                            params["socialIntent"] = createData?.get("socialIntent")
                            // The intro is read from the field when the upload finishes, not when
                            // the button was tapped.
                            params["personalIntro"] = binding.editIntro.text.toString()
                            params["ageVisibleType"] = createData?.get("ageVisibleType")
                            params["jobVisibleType"] = createData?.get("jobVisibleType")
                            params["areaVisibleType"] = createData?.get("areaVisibleType")
                            params["tagList"] = createData?.get("tagList")
                            // Binding to DESTROY drops the callbacks if the activity is destroyed
                            // before the response arrives.
                            Constant.apiService.createOrUpdatePassport(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe({
                                    (createData?.get("avatar") as? String)?.let { avatar -> File(avatar).delete() }
                                    XEventBus.getDefault().post(XEventData(103))
                                    hideProgress()
                                    // PersonalHomeActivity is used as the anchor when it is on the
                                    // stack, otherwise MainActivity, before UserPassportActivity
                                    // opens with the returned content.
                                    if (AppManager.isContainsActivity(PersonalHomeActivity::class.java)) {
                                        AppManager.finishActivityOpenAfter(PersonalHomeActivity::class.java)
                                    } else {
                                        AppManager.finishActivityOpenAfter(MainActivity::class.java)
                                    }
                                    val intent = Intent(this, UserPassportActivity::class.java)
                                    intent.putExtra("DATA", it.content)
                                    startActivity(intent)
                                }, {
                                    hideProgress()
                                    Constant.handleApiException(it)
                                })
                        }
                    }
                }
            }
            // 文件上传失败
            4 -> {
                if (AppManager.currentActivity() == this) {
                    if ((event.eventName ?: "") == this@UserPassportIntroActivity::class.java.simpleName) {
                        hideProgress()
                        // The create data is left as it was, so tapping the button again retries
                        // the whole compress-and-upload path.
                        ToastUtils.show("上传头像失败，请检查网络~")
                    }
                }
            }
        }
    }

    /**
     * 上传图片
     */
    fun uploadPhoto() = CoroutineScope(Dispatchers.IO).launch {
        // Runs on the IO dispatcher; both the OSS configuration and a compressed path are
        // required, otherwise the call returns without uploading.
        if (getOssConfig() != null && updateImagePath != null) {
            UploadFileManager.getInstance().setTaskTotalCount(1)
            val data = FileUploadData()
            // This tag is what events 3 and 4 are compared against in registerMessage.
            data.uploadPageName = this@UserPassportIntroActivity::class.java.simpleName
            data.filePath = updateImagePath
            // The file name is whatever follows the last slash, so "/a/b/img.jpg" gives "img.jpg";
            // with no slash lastIndexOf returns -1 and the whole path is kept.
            data.fileName = data.filePath?.substring(data.filePath!!.lastIndexOf("/") + 1)
            data.remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.Avatar, data.fileName)
            UploadFileManager.getInstance().upload(data)
        }
    }

    companion object

}
