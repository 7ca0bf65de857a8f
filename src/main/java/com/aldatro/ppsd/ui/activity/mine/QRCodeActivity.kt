/*
 * Shows the logged-in user's QR card, and lets the user share it, save it to the photo album, or
 * go to the scanner. onCreate sets up the layout, then initView wires the three buttons and
 * initData fills in the name, id and avatar from Constant.loginInfo. After a 500 ms delay,
 * initData draws the avatar view into a bitmap and encodes the share URL into a QR image on an IO
 * coroutine, then sets that image on the main thread. Saving draws layCode through PhotoUtils,
 * either right away or from the permission launcher's callback once access is granted.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityQrCodeBinding
import com.aldatro.ppsd.ui.activity.ScanQRCodeActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BitmapCompressor
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.SharePopupView
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeEncoder
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.aldatro.ppsd.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QRCodeActivity : BaseActivity() {
    lateinit var binding: ActivityQrCodeBinding
    /**
     * Built by initData from the nickname and userId; stays null when nobody is logged in.
     */
    var qrCodeUrl: String? = null
    /**
     * Written on the IO coroutine and then read on the main thread to fill binding.qrCode.
     */
    var qrCodeBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "我的二维码"
        binding.titleBar.ivBack.setOnClickListener { v: View? -> finish() }

        binding.btnShare.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val bitmap = Bitmap.createBitmap(
                    binding.layCode.getWidth(),
                    binding.layCode.getHeight(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Fills the canvas with white first, so transparent parts of layCode come out
                // white instead of clear.
                canvas.drawColor(Color.WHITE)
                binding.layCode.draw(canvas)

                val compressBitmap = BitmapCompressor.compressQuick(bitmap, recycle = false)

                XPopup.Builder(this@QRCodeActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        SharePopupView(
                            this@QRCodeActivity,
                            SharePopupView.ShareType.Me,
                            false,
                            Constant.loginInfo?.userId ?: "",
                            Constant.loginInfo
                        )
                    )
                    .show()
            }
        })

        binding.btnSavePhoto.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Saves right away only when this returns true; otherwise a granted request
                // reaches requestWriteStorageLauncher, whose callback repeats the same save.
                if (PermissionUtils.requestWriteStoragePermissions(
                        AppManager.currentActivity(),
                        requestWriteStorageLauncher,
                        handler
                    )
                ) {
                    savePhoto()
                }
            }
        })

        binding.btnScan.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // If the screen below this one is the scanner, finishing goes back to it instead
                // of opening a second scanner on top.
                val secondLastActivity = AppManager.secondToLastActivity()!!
                if (secondLastActivity.javaClass.getSimpleName() == ScanQRCodeActivity::class.java.getSimpleName()) {
                    finish()
                } else {
                    AppManager.currentActivity().startActivity(
                        Intent(
                            AppManager.currentActivity(),
                            ScanQRCodeActivity::class.java
                        )
                    )
                }
            }
        })
    }

    /**
     * Shows the success toast only when PhotoUtils returns a non-empty path; an empty or null path
     * shows no message.
     */
    fun savePhoto() {
        val savePath = PhotoUtils.viewSaveToImage(binding.layCode, this)
        if (!TextUtils.isEmpty(savePath)) {
            ToastUtils.show("保存到相册成功")
        }
    }


    /**
     * Returns early when loginInfo is null, so the labels, the avatar and the QR code all stay
     * unset.
     */
    fun initData() {
        val loginInfo = Constant.loginInfo ?: return
        // userId must be non-null here.
        qrCodeUrl = Constant.getShareQRCodeUrl(loginInfo.nickName ?: "", loginInfo.userId!!)
        binding.tvName.text = loginInfo.nickName
        binding.tvPopId.text = "泡泡号：" + loginInfo.identifier
        Constant.loadAvatar(this, loginInfo.headPic, binding.userAvatar)
        // 要先加载头像，再生存二维码，因为生成的时候把带头像的view当做了中间图标
        handler.postDelayed({
            // layAvatar is drawn here on the main thread; getViewBitmap returns null while it has
            // no size, and the code is then built without the centre image.
            val bitmap = getViewBitmap(binding.layAvatar)
            // Encodes off the main thread at 208 dp converted to pixels. The avatar bitmap, or
            // null, becomes the centre image.
            CoroutineScope(Dispatchers.IO).launch {
                qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(
                    qrCodeUrl,
                    dpToPx(208),
                    Color.BLACK,
                    Color.WHITE,
                    bitmap
                )
                withContext(Dispatchers.Main) {
                    // Runs on the main thread because views may only be changed there.
                    binding.qrCode.setImageBitmap(qrCodeBitmap)
                }
            }
        }, 500)
    }

    /**
     * Registered as a property initializer, so it is set up while the activity is being
     * constructed, before it starts. The Activity Result API requires this.
     */
    val requestWriteStorageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult<String, Boolean>(
            ActivityResultContracts.RequestPermission(),
            ActivityResultCallback { isGranted: Boolean ->
                if (isGranted) {
                    val savePath = PhotoUtils.viewSaveToImage(binding.layCode, this)
                    if (!TextUtils.isEmpty(savePath)) {
                        ToastUtils.show("保存到相册成功")
                    }
                } else {
                    // On denial, shows a toast that names the app from its string resource and
                    // says saving to the album won't work.
                    ToastUtils.show("您拒绝了“" + getString(R.string.app_name) + "”访问您的存储空间，将无法正常使用保存相册功能~")
                }
            })

    /**
     * Returns a bitmap of the view at its current laid-out size, drawn with the view's own draw
     * method into an ARGB_8888 bitmap.
     */
    fun getViewBitmap(view: View): Bitmap? {
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0) return null

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        view.draw(c)
        return bitmap
    }
}
