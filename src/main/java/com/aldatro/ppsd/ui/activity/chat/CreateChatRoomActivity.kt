/*
 * Creates a new chat room or edits an existing one, depending on whether a room id came with the
 * launching intent. The user picks a type in a three-column grid, sets an avatar by camera or
 * album followed by a crop step, and edits the name and intro through popups. Submitting validates
 * the input and uploads the avatar only if it has no remote URL yet. The upload result arrives
 * later as an XEventBus event, which then calls the create or update API. The avatar and upload
 * URL fields carry state between these steps, and the bus registration made in onCreate is undone
 * in onDestroy.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.databinding.ActivityCreateChatroomBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.adapter.chat.ChatRoomTypeAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.EditNameView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import com.aldatro.ppsd.R
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

/**
 * Listens to XEventBus, so upload results and permission requests posted elsewhere are routed back
 * into this screen through registerMessage.
 */
class CreateChatRoomActivity : BaseActivity(), XEventListener {
    lateinit var binding: ActivityCreateChatroomBinding
    val mAdapter = ChatRoomTypeAdapter()
    /**
     * -1 is the "no room" sentinel; onCreate replaces it with the intent extra, whose default is
     * also -1, so a launch without CHATROOM_ID means create mode.
     */
    var chatroomId: Long? = -1
    /**
     * Holds the avatar to show and upload: a local compressed file path after cropping, or the
     * room's existing remote avatar after loadChatroomInfo.
     */
    var chatroomAvatarUrl: String? = null
    /**
     * Remote URL of an uploaded avatar. Null means the current avatar still needs uploading, so
     * the create button goes through uploadPhoto instead of calling the API directly.
     */
    var chatroomUploadUrl: String? = null
    /**
     * Server copy of the edited room. setChatroomInfo compares it with the response to decide on a
     * local Realm update, and getConstantConfig uses it to reselect the room type.
     */
    var chatroomInfo: ChatRoomInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //1.调用layout方法
        binding = ActivityCreateChatroomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Must pair with the unregister in onDestroy, or the bus keeps a reference to this
        // finished activity.
        XEventBus.getDefault().register(this)

        // The id must be read before initView and initData, because both branch on isEditChatroom.
        chatroomId = intent.getLongExtra("CHATROOM_ID", -1)
        initView()
        initData()
    }

    val isEditChatroom: Boolean get() {
        // Edit mode is any id other than the -1 sentinel; for example, an extra of 42 gives true,
        // and no extra gives -1 and false.
        return (chatroomId == null || chatroomId != -1L)
    }

    fun initView() {
        binding.titleBar.tvTitle.text = if (isEditChatroom) "修改汽水罐" else "创建汽水罐"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.tvCreate.text = if (isEditChatroom) "完成" else "立即创建"

        //1.设置chatroom type列表
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        // Spacing of 16dp between the three columns, matching the span count passed to the layout
        // manager.
        binding.rv.addItemDecoration(GridSpaceItemDecoration(dpToPx(16), 3))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.updateSelectIndex(position)
        }
        //2.选择头像
        binding.btnAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val mCommonSettingDatas = listOf("拍一张", "从相册选择")
                // Set from the popup's choice, where a null choice becomes -1 and nothing happens.
                // Index 0 is the camera and any other index is the album.
                var mGroupPrivacyOption = -1
                XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true).asCustom(
                    CommonSettingOptionView(AppManager.currentActivity(), dpToPx(70),
                        mCommonSettingDatas, onCompleteClick = {
                            mGroupPrivacyOption = it ?: -1
                            if (mGroupPrivacyOption > -1) {
                                // 拍一张
                                if (mGroupPrivacyOption == 0) {
                                    if (EasyPermissions.hasPermissions(AppManager.currentActivity(), android.Manifest.permission.CAMERA)) {
                                        takePicture()
                                    } else {
                                        // The preference defaults to true, so the first request
                                        // shows a tip and asks in-app. The permission callback
                                        // then writes false, so later denials go to the settings
                                        // dialog branch.
                                        if (PreferenceHelper.readBoolean(this@CreateChatRoomActivity, Manifest.permission.CAMERA, true)) {
                                            Constant.showPermissionTip(PermissionTipView.Type.Camera, handler, AppManager.currentActivity())
                                            requestTaskPicturePermissionLauncher.launch(android.Manifest.permission.CAMERA)
                                        } else {
                                            Constant.showPermissionDialog(PermissionTipView.Type.Camera, this@CreateChatRoomActivity) { goSetting ->
                                                if (goSetting) {
                                                    // If the system will still show its rationale, the
                                                    // app can ask again in-app. Otherwise the request
                                                    // would be silently refused, so the app settings
                                                    // page is opened instead.
                                                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                                                        Constant.showPermissionTip(PermissionTipView.Type.Camera, handler, AppManager.currentActivity())
                                                        requestTaskPicturePermissionLauncher.launch(android.Manifest.permission.CAMERA)
                                                    } else {
                                                        PhoneUtils.goAppSetting(AppManager.currentActivity())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    openAlbum()
                                }
                            }
                        })
                ).show()
            }
        })
        //3.编辑名称
        binding.btnEditName.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(this@CreateChatRoomActivity).isDestroyOnDismiss(true).dismissOnTouchOutside(false).asCustom(
                    EditNameView(this@CreateChatRoomActivity, "设置汽水罐名称", binding.editTitle.text.toString(), null, 0,
                        0, 20, false, false, onCompleteClick = {
                            binding.editTitle.setText(it)
                        })
                ).show()
            }
        })
        //4.编辑介绍
        binding.btnEditContent.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(this@CreateChatRoomActivity).isDestroyOnDismiss(true).dismissOnTouchOutside(false).asCustom(
                    EditNameView(this@CreateChatRoomActivity, "设置汽水罐简介", binding.editContent.text.toString(), "该汽水罐暂时还没有简介", 4,
                        0, 200, false, false, onCompleteClick = {
                            binding.editContent.setText(it)
                        })
                ).show()
            }
        })
        //5.输入后加粗
        binding.editTitle.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Bold only while text exists. For example, clearing the last character switches
                // back to normal weight.
                binding.editTitle.setTypeface(null, if (binding.editTitle.text.length > 0) Typeface.BOLD else Typeface.NORMAL)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding.editContent.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding.editContent.setTypeface(null, if (binding.editContent.text.length > 0) Typeface.BOLD else Typeface.NORMAL)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        //6.创建汽水罐
        binding.btnCreate.setOnClickListener(object: OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                //1.检查头像是否为空
                if (chatroomAvatarUrl.isNullOrEmpty()) {
                    ToastUtils.show("汽水罐头像不能为空")
                    return
                }
                //2.检查汽水罐名称是否为空
                if (binding.editTitle.text.isEmpty()) {
                    ToastUtils.show("汽水罐名称不能为空")
                    return
                }
                // createChatroom and setChatroomInfo index Constant.mChatroomTypeList with
                // selectIndex. An out-of-range index, such as one left over while the list is
                // still empty, is rejected here, and the config is refetched.
                if (mAdapter.selectIndex !in Constant.mChatroomTypeList.indices) {
                    ToastUtils.show("汽水罐类型加载失败，请稍后重试")
                    getConstantConfig()
                    return
                }
                //3.上传数据
                showProgress(cancelable = false)
                // In edit mode loadChatroomInfo fills this with the existing avatar, so an
                // unchanged avatar skips the upload. A new crop resets it to null and forces one.
                if (chatroomUploadUrl == null) {
                    uploadPhoto()
                } else {
                    if (isEditChatroom) {
                        setChatroomInfo()
                    } else {
                        createChatroom()
                    }
                }
            }
        })
    }

    fun initData() {
        // Reads the cached type config as JSON. A null parse result falls back to an empty list.
        val chatroomTypeConfig = Gson().fromJson<List<EventTypeConfig>?>(PreferenceHelper.readString(AppManager.currentActivity(), "SP_Event_Type_Config"), object : TypeToken<List<EventTypeConfig>>() {}.type) ?: arrayListOf()
        // Both the cache and the in-memory list must be non-empty to skip the network. Otherwise
        // getConstantConfig refills both and submits the list.
        if (chatroomTypeConfig.isEmpty() || Constant.mChatroomTypeList.isEmpty()) {
            getConstantConfig()
        } else {
            mAdapter.submitList(Constant.mChatroomTypeList)
        }
        if (isEditChatroom) {
            // Runs in parallel with any config fetch. Whichever finishes last performs the type
            // selection.
            loadChatroomInfo()
        }
    }

    //----------------- 汽水罐 Api ----------------

    @SuppressLint("CheckResult")
    fun loadChatroomInfo() {
        val params = mutableMapOf<String, Any?>()
        params["chatroomId"] = chatroomId
        Constant
            .apiService
            .chatroomInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe( {
                chatroomInfo = it.content
                binding.editTitle.setText(chatroomInfo?.chatroomName)
                binding.editContent.setText(chatroomInfo?.chatroomIntro)
                Constant.loadAvatar(this, chatroomInfo?.chatroomAvatar, binding.ivAvatar)

                chatroomAvatarUrl = chatroomInfo?.chatroomAvatar
                // Both URLs point at the existing remote avatar, so submitting without choosing a
                // new image sends that same URL back.
                chatroomUploadUrl = chatroomInfo?.chatroomAvatar

                // Searches the adapter's current items. If the config has not arrived yet, there
                // is nothing to match, and getConstantConfig repeats the search later.
                for ((index, eventTypeConfig) in mAdapter.items.withIndex()) {
                    if (eventTypeConfig.id == chatroomInfo?.chatroomType) {
                        mAdapter.updateSelectIndex(index)
                        break
                    }
                }
            }, {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun createChatroom() {
        val params = mutableMapOf<String, Any?>()
        params["chatroomName"] = binding.editTitle.text.toString()
        params["chatroomIntro"] = binding.editContent.text.toString()
        params["chatroomAvatar"] = chatroomUploadUrl
        // Safe to index only because the create button checked selectIndex against this list
        // first.
        params["chatroomType"] = Constant.mChatroomTypeList[mAdapter.selectIndex].id
        // Always sent as 1 for new rooms.
        params["visibilityFlag"] = 1
        Constant
            .apiService
            .createChatroom(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe( {
                hideProgress()
                finish()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    fun setChatroomInfo() {
        val params = mutableMapOf<String, Any?>()
        params["chatroomId"] = chatroomId
        params["chatroomAvatar"] = chatroomUploadUrl
        params["chatroomName"] = binding.editTitle.text.toString()
        params["chatroomIntro"] = binding.editContent.text.toString()
        params["chatroomType"] = Constant.mChatroomTypeList[mAdapter.selectIndex].id
        Constant
            .apiService
            .chatroomMemberSet(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe( {
                hideProgress()
                // The activity finishes before the local update and bus post. Those steps use only
                // the response and fields, not views.
                finish()
                // Only a change in name or avatar triggers the local Realm chat record update, so
                // an intro-only or type-only edit skips it.
                if (chatroomInfo?.chatroomName != it.content?.chatroomName || chatroomInfo?.chatroomAvatar != it.content?.chatroomAvatar) {
                    RealmUtil.updateChatModelSetting(Constant.loginInfo?.userId!!, chatroomId.toString(), "C",
                        chatName = it.content?.chatroomName, chatAvatar = it.content?.chatroomAvatar)
                }
                // Event 27 is posted after every successful save, whether or not the name or
                // avatar changed.
                XEventBus.getDefault().post(XEventData(27))
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    //-----------------  获取配置信息 Api ----------------
    /**
     * 方法介绍： 获取活动类型配置
     */
    @SuppressLint("CheckResult")
    fun getConstantConfig() {
        Constant.apiService.eventTypeConfig().compose(
            RxUtils.rxSchedulerHelper()
        )
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ res ->
                PreferenceHelper.write(this, "SP_Event_Type_Config", Gson().toJson(res.content))
                // Clears before adding, so repeated fetches replace the shared list instead of
                // appending duplicates.
                Constant.mChatroomTypeList.clear()
                Constant.mChatroomTypeList.addAll(res.content!!)
                mAdapter.submitList(Constant.mChatroomTypeList)
                // When the room info arrived first, its type is selected now that the list exists.
                if (chatroomInfo != null) {
                    for ((index, eventTypeConfig) in Constant.mChatroomTypeList.withIndex()) {
                        if (eventTypeConfig.id == chatroomInfo?.chatroomType) {
                            mAdapter.updateSelectIndex(index)
                            break
                        }
                    }
                }
            }) { e ->
                Constant.handleApiException(e)
            }
    }

    /**相册权限请求结果回调*/
    val partAlbumLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Records that the album permission has been asked at least once. This mirrors the camera
        // flag.
        PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
        // Granted when no entry was denied. For example, a map with one denied entry gives false,
        // and an empty map counts as granted.
        val isAllGranted = it.isEmpty() || !it.entries.any { perm -> !perm.value }
        if (isAllGranted) {
            if(Constant.imageSelectViewShow) {
                XEventBus.getDefault().post(XEventData(13))
            } else {
                openAlbum()
            }
        } else {
            // A partial grant can still satisfy checkImagePermissions, and then the album opens
            // anyway.
            if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                if(Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else {
                // The settings dialog appears only when none of the three permissions would show a
                // system rationale, that is, when asking again in-app would not prompt.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    Constant.showPermissionDialog(
                        PermissionTipView.Type.Album, this@CreateChatRoomActivity
                    ) { goSetting: Boolean ->
                        if (goSetting == true) {
                            PhoneUtils.goAppSetting(AppManager.currentActivity())
                        }
                    }
                }
            }
        }
    }
    //裁剪结果回调
    val cropActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            // UCrop supplies the cropped file's URI from the result intent.
            val output = UCrop.getOutput(result.data!!)
            CoroutineScope(Dispatchers.IO).launch{
                // Compression runs on the IO dispatcher. Clearing the upload URL makes the next
                // submit upload this new image.
                chatroomAvatarUrl = BitmapUtil.compressImage(output?.path, true)
                chatroomUploadUrl = null
                // Glide must load into the view on the main thread, so the preview switches
                // dispatchers. It reads the compressed path, not the crop output.
                CoroutineScope(Dispatchers.Main).launch{
                    binding.ivAvatar?.let {
                        GlideApp.with(this@CreateChatRoomActivity).load(File(chatroomAvatarUrl!!)).into(it)
                    }
                }
                // The crop output file is deleted after compression has produced the file used for
                // upload.
                output?.path?.let { File(it).delete() }
            }
        }
    }

    /**
     * 权限请求授权结果回调
     */
    val requestTaskPicturePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        PreferenceHelper.write(this, Manifest.permission.CAMERA, false)
        // The CAMERA flag is written false first, so every later denial from the avatar button
        // takes the settings dialog path.
        if (isGranted) {
            takePicture()
        } else {
            // The toast appears only when the system will no longer show a rationale.
            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                ToastUtils.show("您拒绝了“" + getString(R.string.app_name) + "”访问您的相机，将无法正常使用拍照功能~")
            }
        }
    }

    //点击了拍摄
    fun takePicture() {
        // Camera capture goes through PictureSelector. The first result's real path is passed to
        // the same crop launcher as the album path.
        PictureSelector.create(AppManager.currentActivity()).openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia?>?) {
                    if (list!!.isNotEmpty()) {
                        Constant.jumpCropPage(list[0]?.realPath!!, true, cropActivityResultLauncher, 16f, 9f, "裁剪")
                    }
                }
                override fun onCancel() {}
            })
    }

    fun openAlbum() {
        // The selection popup's first item is sent to cropping. The crop launcher callback then
        // takes over.
        Constant.showImageSelectPopupView { result: List<LocalMedia>? ->
            if (result!!.isNotEmpty()) {
                val localMedia = result[0]
                Constant.jumpCropPage(localMedia.path, true, cropActivityResultLauncher, 16f, 9f, "裁剪")
            }
        }
    }

    //----------------------- 上传图片 ----------------------------

    /**
     * 方法介绍：上传图片到oss
     */
    fun uploadPhoto(): Job {
        // Runs on an IO coroutine and does nothing unless getOssConfig() returns a config and an
        // avatar path exists. The result is reported later through events 3 and 4, not through the
        // returned Job.
        return CoroutineScope(Dispatchers.IO).launch {
            if (getOssConfig() != null) {
                if (chatroomAvatarUrl != null) {
                    //图片上传
                    UploadFileManager.getInstance().setTaskTotalCount(1)
                    val c2cData = FileUploadData()
                    // The page name is this class's simple name, the same string registerMessage
                    // compares with eventName on events 3 and 4.
                    c2cData.uploadPageName = this@CreateChatRoomActivity.javaClass.simpleName
                    c2cData.filePath = chatroomAvatarUrl
                    // Keeps the text after the last slash. For example, "/a/b/c.jpg" gives
                    // "c.jpg", and a path without a slash gives lastIndexOf -1 + 1 = 0, so the
                    // whole string is kept.
                    c2cData.fileName = c2cData.filePath!!.substring(c2cData.filePath!!.lastIndexOf("/") + 1)
                    c2cData.remotePath = Constant.getOssUploadRemotePath(fileName = c2cData.fileName)
                    UploadFileManager.getInstance().upload(c2cData)
                }
            }
        }
    }

    //----------------------- 订阅事件 ----------------------------
    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            // 请求相册权限
            12 -> {
                // Two guards apply: the foreground activity must be of this class, and then it
                // must be this exact instance. Only the visible instance requests the album
                // permission.
                if (AppManager.currentActivity().javaClass.simpleName != CreateChatRoomActivity::class.java.simpleName) return
                if (AppManager.currentActivity() === this) {
                    PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
                }
            }

            // 重新加载配置
            28 -> {
                // Re-runs initData, which refetches the type config if needed and reloads the room
                // in edit mode.
                initData()
            }

            // 开始上传头像
            2 -> {
                if (AppManager.currentActivity() === this) {
                    // A null data value is treated as an empty string, so it never matches the
                    // class name.
                    if ((event.data ?: "") == CreateChatRoomActivity::class.java.simpleName) {
                        uploadPhoto()
                    }
                }
            }

            // 头像上传失败
            4 -> {
                if (AppManager.currentActivity() === this) {
                    // Matches the event name against the foreground class name. Only the screen
                    // that started the upload hides its progress and shows the failure toast.
                    if (AppManager.currentActivity().javaClass.simpleName == event.eventName) {
                        hideProgress()
                        ToastUtils.show("上传头像失败，请检查网络~")
                    }
                }
            }

            // 头像上传成功
            3 -> {
                if (AppManager.currentActivity() === this) {
                    if (AppManager.currentActivity().javaClass.simpleName == event.eventName) {
                        if (event.data is List<*>){
                            // Only the first element is used as the uploaded avatar URL. The
                            // submit then continues into the same create or update call as the
                            // button path.
                            val dataList = event.data as List<String>
                            chatroomUploadUrl = dataList[0]
                            if (isEditChatroom) {
                                setChatroomInfo()
                            } else {
                                createChatroom()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration from onCreate, so later events do not reach this destroyed
        // instance.
        XEventBus.getDefault().unregister(this)
    }

    companion object {
    }
}
