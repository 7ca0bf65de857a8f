/*
 * Shows a transparent activity that dims its background and opens an avatar prompt popup. On
 * confirmation the user picks an image, crops it, compresses it and uploads it, and the result is
 * saved as the user's head picture. The crop result launcher compresses the image on an IO
 * coroutine and hands the path to uploadPhoto. Upload outcomes come back as XEventBus events 3 and
 * 4, handled in registerMessage; event 3 leads to modifyUserInfo, whose success dismisses the
 * popup, and the popup's dismiss callback fades the background out and finishes. The activity
 * registers with the bus in onCreate and unregisters in onDestroy.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.databinding.ActivityTransparentBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.AvatarTipView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

class AvatarTipActivity : BaseActivity(), XEventListener {

    lateinit var binding: ActivityTransparentBinding
    var basePopupView: BasePopupView? = null
    /**
     * Written on an IO thread by the crop launcher and read by uploadPhoto, which does nothing
     * while it is null.
     */
    var updateImagePath: String? = null

    /**
     * Only a RESULT_OK result with data continues. The non-cancelable progress stays up until
     * event 3 or event 4 hides it.
     */
    val cropActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data != null) {
                val resultUri = UCrop.getOutput(it.data!!)
                showProgress(cancelable = false)
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    updateImagePath = BitmapUtil.compressImage(resultUri?.path, true)
                    // Deletes the file at the crop output path once compressImage has returned,
                    // before the upload starts.
                    resultUri?.path?.let { path -> File(path).delete() }
                    uploadPhoto()
                }
            }
        }

    /**
     * The flag under the READ_MEDIA_IMAGES key is written false before any branch runs. If a
     * permission would still show a rationale, no branch matches and nothing opens.
     */
    val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // Granted (fully or partially): reuse an open picker if there is one, otherwise open the album
            if (!result.containsValue(false)) {
                // When an image select view is already showing, event 13 is posted instead of
                // opening a second picker.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                // Reached when some requested entry was denied but checkImagePermissions still
                // accepts the current grants, so the same picker path runs.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) &&
                !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) &&
                !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                // Reached only when none of the three permissions would show a rationale. Only the
                // confirm button leads to the app settings screen.
                Constant.showPermissionDialog(PermissionTipView.Type.Album, this) { btnClick ->
                    if (btnClick) {
                        PhoneUtils.goAppSetting(AppManager.currentActivity())
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.bottomPopupStyle)
        binding = ActivityTransparentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        XEventBus.getDefault().register(this)
        // The fade starts after 300 ms and goes from transparent to black at alpha 51 (255 * 0.2 =
        // 51.0, truncated to 51); finishActivity reverses the same color.
        binding.root.postDelayed({
            val color = Color.argb((255 * 0.2).toInt(), 0, 0, 0)
            startBackgroundColorAnimation(binding.root, 0, color, null)
        }, 300)
        // Outside touches cannot dismiss the popup, and every dismissal runs finishActivity, so
        // the activity closes together with the popup.
        basePopupView = XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true).hasShadowBg(false)
            .dismissOnTouchOutside(false).setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    finishActivity()
                }
            }).asCustom(
                AvatarTipView(AppManager.currentActivity()) {
                    // True opens the album; false dismisses the popup, which in turn finishes the
                    // activity.
                    if (it) {
                        openAlbum()
                    } else {
                        basePopupView?.dismiss()
                    }
                }
            ).show()
        // Clears the "SP_Avatar_Tip" preference each time the prompt is shown.
        PreferenceHelper.write(AppManager.currentActivity(), "SP_Avatar_Tip", false)
    }

    /**
     * Every branch acts only when this instance is the current activity, so other screens
     * listening on the same bus are not affected.
     */
    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            12 -> {
                // The class name check returns early before the identity check runs.
                if (AppManager.currentActivity().javaClass.simpleName != AvatarTipActivity::class.java.simpleName) return
                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
                }
            }

            // Re-runs the upload with the already stored updateImagePath when the event's data
            // names this class.
            2 -> {
                if (AppManager.currentActivity() == this) {
                    if (data?.data == AvatarTipActivity::class.java.simpleName) {
                        uploadPhoto()
                    }
                }
            }

            // Only list data is used, and its first element becomes the headPic parameter.
            3 -> {
                if (AppManager.currentActivity() == this) {
                    if ((data?.eventName ?: "") == AvatarTipActivity::class.java.simpleName) {
                        if (data?.data is List<*>) {
                            hideProgress()
                            @Suppress("UNCHECKED_CAST")
                            val list = data?.data as List<String>
                            val params = LinkedHashMap<String, Any>()
                            params["headPic"] = list[0]
                            modifyUserInfo(params)
                        }
                    }
                }
            }

            // A failure event tagged with this class hides the progress and shows a network error
            // toast; the popup stays open so the user can try again.
            4 -> {
                if (AppManager.currentActivity() == this) {
                    if ((data?.eventName ?: "") == AvatarTipActivity::class.java.simpleName) {
                        hideProgress()
                        ToastUtils.show("上传头像失败，请检查网络~")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    /**
     * Only the first selected image is used, and an empty selection does nothing. A finished crop
     * returns through cropActivityResultLauncher.
     */
    fun openAlbum() {
        Constant.showImageSelectPopupView({
            if (it!!.isNotEmpty()) {
                val imgInfo = it[0]
                Constant.jumpCropPage(
                    imgInfo.path, true, cropActivityResultLauncher, 16F, 9F, "个人头像"
                )
            }
        })
    }

    @SuppressLint("CheckResult")
    fun modifyUserInfo(params: Map<String, Any>) {
        showProgress(cancelable = false)
        Constant.apiService.modifyUserInfo(params).compose(RxUtils.rxSchedulerHelper()).subscribe(
            Consumer<BaseData<LoginInfo>> {
                hideProgress()
                Constant.loginInfo = it.content
                PreferenceHelper.write(
                    AppManager.currentActivity(), "SP_Login_Info", Gson().toJson(Constant.loginInfo)
                )
                XEventBus.getDefault().post(XEventData(28))
                basePopupView?.dismiss()
            },
            Consumer<Throwable> {
                hideProgress()
                Constant.handleApiException(it!!)
            })
    }

    /**
     * Runs on a new IO scope and returns its Job. It does nothing unless both getOssConfig() and
     * updateImagePath are non-null. The upload page name is set to this class's simple name, which
     * events 3 and 4 are compared against. The file name is the text after the last slash:
     * "/a/b/c.jpg" gives "c.jpg", and a path with no slash gives lastIndexOf -1 + 1 = 0, keeping
     * the whole string.
     */
    fun uploadPhoto(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            if (getOssConfig() != null && updateImagePath != null) {
                UploadFileManager.getInstance().setTaskTotalCount(1)
                val data = FileUploadData()
                data.uploadPageName = AvatarTipActivity::class.java.simpleName
                data.filePath = updateImagePath
                data.fileName =
                    data.filePath?.substring(data.filePath!!.lastIndexOf("/") + 1)
                data.remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.Avatar, data.fileName)
                UploadFileManager.getInstance().upload(data)
            }
        }
    }

    /**
     * Fades from the dimmed color back to transparent and calls finish in onAnimationEnd, so the
     * window closes only after the fade.
     */
    fun finishActivity() {
        val normalColor = Color.argb((255 * 0.2).toInt(), 0, 0, 0)
        startBackgroundColorAnimation(binding.root, normalColor, 0, object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Interpolates ARGB linearly over 150 ms and sets the view's background color on every frame;
     * the end listener is attached only when one is given.
     */
    fun startBackgroundColorAnimation(
        view: View, startColor: Int, endColor: Int, animatorListener: Animator.AnimatorListener?
    ) {
        val colorAnimator = ValueAnimator.ofArgb(startColor, endColor)
        colorAnimator.duration = 150
        colorAnimator.interpolator = LinearInterpolator()
        colorAnimator.addUpdateListener { animation ->
            view.setBackgroundColor(animation.animatedValue as Int)
        }
        if (animatorListener != null) {
            colorAnimator.addListener(animatorListener)
        }
        colorAnimator.start()
    }

}
