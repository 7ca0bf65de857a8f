/*
 * Runs a camera-based QR scanner and can also decode a QR image picked from the album. A decoded
 * string goes through qrCodeResult, whether it comes from the camera delegate callback or from the
 * album path. If the string contains Constant.qrCodeUrl and has an "id" parameter, the user is
 * fetched from the API and the personal home page opens; otherwise a toast may show and scanning
 * restarts after two seconds. Camera permission is checked in onCreate and again in onResume, and
 * zxingCameraInit decides whether onResume restarts the preview. Album permission requests arrive
 * as event 12 on XEventBus, and a successful result is posted back as event 13.
 */
package com.aldatro.ppsd.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.databinding.ActivityScanQrCodeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mine.QRCodeActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.qrcode.core.BarcodeType
import com.aldatro.ppsd.view.qrcode.core.QRCodeView
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeDecoder
import com.aldatro.ppsd.view.qrcode.zxing.ZXingView
import com.leaf.library.StatusBarUtil
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.functions.Consumer
import java.util.LinkedHashMap
import pub.devrel.easypermissions.EasyPermissions

/**
 * Registered with XEventBus from onCreate until onDestroy, so registerMessage only receives events
 * during that span.
 */
class ScanQRCodeActivity : BaseActivity(), QRCodeView.Delegate, XEventListener {

    lateinit var binding: ActivityScanQrCodeBinding

    var mZXingView: ZXingView? = null

    /**
     * Holds the torch state that btnFlashlight toggles; stopping the camera in onPause or onStop
     * does not reset it.
     */
    var openFlashLight = false

    /**
     * Becomes true only inside the delayed block of initData, not when that block is posted. Once
     * it is true, every onResume restarts the camera 50 ms later.
     */
    var zxingCameraInit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        XEventBus.getDefault().register(this)
        initView()
        val hasReadPhone =  EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)
        if (hasReadPhone) {
            initData()
        } else {
            // The stored flag defaults to true, so the system prompt launches directly the first
            // time. The permission launcher callback writes the flag as false, so later visits
            // without permission show showPermissionDialog first.
            val requestThree = PreferenceHelper.readBoolean(this, Manifest.permission.CAMERA, true)
            if(requestThree) {
                Constant.showPermissionTip(PermissionTipView.Type.Camera, handler, this)
                requestScanQRCodePermissionLauncher.launch(Manifest.permission.CAMERA)
            } else {
                Constant.showPermissionDialog(PermissionTipView.Type.Camera, this) {
                    // Setting isFirstRequest to false here lets onResume call initData when the
                    // user grants the permission in app settings and returns.
                    isFirstRequest = false
                    if(it) {
                        // If the system can still prompt, the request is launched again; if it
                        // cannot, app settings are the only route.
                        val rationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                        if(rationale) {
                            Constant.showPermissionTip(PermissionTipView.Type.Camera, handler, this)
                            requestScanQRCodePermissionLauncher.launch(Manifest.permission.CAMERA)
                        } else {
                            PhoneUtils.goAppSetting(AppManager.currentActivity())
                        }
                    }
                }
            }
        }
    }


    fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setPaddingTop(this, binding.titleLayout)
        binding.ivBack.setOnClickListener {
            finish()
        }
        mZXingView = binding.zxingview
        mZXingView!!.setDelegate(this)
        mZXingView!!.setType(BarcodeType.ONLY_QR_CODE, null)
        binding.btnFlashlight.setOnClickListener {
            if(!openFlashLight) {
                openFlashLight = true
                mZXingView?.openFlashlight()
            }else {
                openFlashLight = false
                mZXingView?.closeFlashlight()
            }
        }
        binding.btnMineQrcode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                startActivity(Intent(this@ScanQRCodeActivity, QRCodeActivity::class.java))
            }
        })
        binding.btnPhotoAlbum.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectImage()
            }
        })
    }

    fun selectImage() {
        // onPause stops the camera while the image popup is open. The callback calls onResume 500
        // ms after a selection, which restarts the camera if zxingCameraInit is set.
        onPause()
        Constant.showImageSelectPopupView({
            handler.postDelayed({
                onResume()
                // Only the first selected image is decoded. Whatever the decoder returns goes
                // through onScanQRCodeSuccess, the same way a camera hit does.
                if(it!!.isNotEmpty()) {
                    val qrImagePath = it[0].realPath
                    val result = QRCodeDecoder.syncDecodeQRCode(qrImagePath)
                    onScanQRCodeSuccess(result)
                }
            }, 500)
        })
    }

    fun initData() {
        handler.postDelayed({
            mZXingView?.startSpotAndShowRect() // 延迟0.2秒打开摄像头
            zxingCameraInit = true
        }, 200)
    }

    override fun onScanQRCodeSuccess(result: String?) {
        Logger.e("result: $result")
        // Spotting stops so that one code is handled once. Every branch of qrCodeResult that does
        // not finish the activity calls reStartScan to resume it.
        mZXingView?.stopSpot()
        qrCodeResult(result)
    }

    @SuppressLint("CheckResult")
    fun qrCodeResult(result: String?) {
        // A null result and an empty string are both treated as no code found.
        if(result == null || TextUtils.isEmpty(result)) {
            ToastUtils.showDelayed("未识别到二维码")
            reStartScan()
        } else {
            // Only codes that contain Constant.qrCodeUrl are handled. The "id" query parameter is
            // the user's account identifier (Constant.getShareQRCodeUrl), and "n" is read but not
            // used.
            if(result.contains(Constant.qrCodeUrl)) {
                // For example, a result of the form <qrCodeUrl>?id=abc gives friendId "abc". If
                // the id parameter is missing, scanning restarts without a toast.
                val uri = Uri.parse(result)
                val friendId = uri.getQueryParameter("id")
                uri.getQueryParameter("n")
                if(friendId != null) {
                    val params: MutableMap<String, Any> = LinkedHashMap()
                    params["identifier"] = friendId
                    // bindUntilEvent(DESTROY) ties the request to the activity, so neither
                    // callback runs after the activity has been destroyed.
                    val observable = Constant.apiService.requestUserInfoByUid(params)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    observable.subscribe(Consumer {
                        // headPic falls back to an empty string when content or its headPic is
                        // null. userId is passed as it stands and may be null.
                        var headPic = ""
                        if(it.content != null) {
                            headPic = it.content!!.headPic ?: ""
                        }
                        Constant.jumpPersonalHome(
                            userId = it.content?.userId,
                            avatar = headPic,
                            originPage = OriginPage.USER_SEARCH
                        )
                        finish()
                    }, Consumer { throwable ->
                        if(throwable is ApiException) {
                            if(throwable.statusCode == ApiException.REQUEST_ERROR_CODE_IS_NULL) {
                                ToastUtils.show("未找到该用户~")
                            }
                        }else {
                            Constant.handleApiException(throwable)
                        }
                        reStartScan()
                    })
                }else {
                    reStartScan()
                }
            }else {
                ToastUtils.showDelayed("未识别出此二维码")
                reStartScan()
            }
        }
    }

    fun reStartScan() {
        // The 2000 ms pause leaves time for the toast before spotting resumes, so a code that is
        // still in view is not decoded again at once.
        handler.postDelayed({
            mZXingView!!.startSpot()
        }, 2000)
    }

    override fun onResume() {
        super.onResume()
        val hasReadPhone =  EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)
        if(hasReadPhone) {
            // initData runs here only if the camera was never started and isFirstRequest is false.
            // That flag is set false by the showPermissionDialog callback in onCreate.
            if(!zxingCameraInit && !isFirstRequest) {
                initData()
            }
        }
        if(zxingCameraInit) {
            handler.postDelayed({
                //这里延迟50毫秒
                mZXingView?.startCamera()
            }, 50)
        }

    }

    override fun onPause() {
        // onPause and onStop both stop the camera, so a normal trip to the background calls
        // stopCamera twice.
        mZXingView?.stopCamera()
        super.onPause()
    }

    override fun onStop() {
        mZXingView?.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        // The view is released before the activity is unregistered from the bus.
        mZXingView?.onDestroy()
        XEventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onScanQRCodeOpenCameraError() {
        Logger.e("打开相机出错")
    }

    /**
     * Every result, whether granted or denied, writes the CAMERA preference as false. After that,
     * onCreate shows the explanatory dialog instead of launching the request directly.
     */
    val requestScanQRCodePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            PreferenceHelper.write(
                this,
                Manifest.permission.CAMERA,
                false
            )
            if (isGranted) {
                initData()
            } else {
                Constant.showPermissionDialog(
                    PermissionTipView.Type.Camera,
                    this
                ) {
                    if (it) {
                        PhoneUtils.goAppSetting(AppManager.currentActivity())
                    }
                }
            }
        }

    val partAlbumLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { map ->
        PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
        // This is true only if every requested permission was granted. An empty map also counts as
        // all granted.
        val isAllGranted = map.values.all { it }
        if (isAllGranted) {
            XEventBus.getDefault().post(XEventData(13))
        } else {
            // When only some permissions were granted, checkImagePermissions can still accept the
            // result, and event 13 is posted as if all had been granted.
            val checkRet = PermissionUtils.checkImagePermissions(AppManager.currentActivity())
            if (checkRet) {
                XEventBus.getDefault().post(XEventData(13))
            } else {
                val rationale1 = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                val rationale2 = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                val rationale3 = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                // The settings dialog appears only when none of the three permissions can show a
                // rationale. If any of them can, nothing happens here.
                if((!rationale1) && (!rationale2) && (!rationale3)) {
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, this) {
                        if (it) {
                            PhoneUtils.goAppSetting(AppManager.currentActivity())
                        }
                    }
                }
            }
        }
    }

    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            12 -> {
                // The class-name check returns early when the foreground activity is a different
                // screen. The identity check below also skips other ScanQRCodeActivity instances.
                if(AppManager.currentActivity().javaClass.simpleName != ScanQRCodeActivity::class.java.simpleName) {
                    return
                }
                if(AppManager.currentActivity() == this) {
                    //申请读取相册权限
                    PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
                }
            }
        }
    }

    /**
     * Brightness changes are received but ignored, and the torch stays under manual control.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

}
