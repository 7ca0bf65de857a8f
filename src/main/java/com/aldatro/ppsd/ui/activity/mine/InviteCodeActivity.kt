/*
 * Shows the signed-in user's invite card, with avatar, nickname, a QR code for the share URL and
 * invite texts fetched from the server. onCreate inflates the binding and sets up the status bar,
 * then calls initView to attach click handlers before initData loads user data and starts the
 * request. The QR bitmap is encoded on an IO coroutine after a delay and set back on the main
 * thread. getInviteCodeInfo fills inviteCodeInfo, which the rule and copy handlers read later; the
 * card layout is drawn to a bitmap for sharing or saved to the gallery once storage permission is
 * granted.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mine.InviteCodeData
import com.aldatro.ppsd.databinding.ActivityInviteCodeBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BitmapCompressor
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.popup.SharePopupView
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeEncoder
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//邀请码
class InviteCodeActivity  : BaseActivity() {
    /**
     * Stays null until the invite-code request succeeds, so the rule button opens the page with a
     * null URL extra and the copy button does nothing before then.
     */
    var inviteCodeInfo: InviteCodeData? = null
    /**
     * Assigned in onCreate before initView and initData run; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityInviteCodeBinding

    //邀请好友二维码地址
    var qrCodeUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInviteCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // The window is made transparent behind the status bar, so the top view gets top padding
        // to keep it from being covered.
        StatusBarUtil.setPaddingTop(this, binding.top)

        // Listeners are attached first, so they already exist when the request or the delayed QR
        // task finishes.
        initView()
        initData()
    }

    /**
     * When Constant.loginInfo is null the whole apply block is skipped, leaving avatar, nickname
     * and QR code empty, but the invite-code request still runs.
     */
    fun initData() {
        //头像与昵称
        Constant.loginInfo?.apply {
            //头像
            Constant.loadAvatar(this@InviteCodeActivity, headPic, binding.ivAvatar)

            //昵称
            binding.nickName.text = nickName ?: ""


            //二维码地址
            qrCodeUrl = Constant.getShareQRCodeUrl(nickName ?: "", userId!!)

            // The 500 ms delay gives ivQrCode time to be laid out; before that its size is zero,
            // getViewBitmap returns null and the code is built without the centre image.
            handler.postDelayed({
                // The view's current drawing is taken on the main thread and handed to the
                // encoder together with the URL, a 60 dp size and black on white colours.
                val bitmap = getViewBitmap(binding.ivQrCode)
                //生成二维码位图
                CoroutineScope(Dispatchers.IO).launch {
                    // Encoding runs on an IO thread so the main thread is not blocked; the
                    // snapshot taken from ivQrCode is passed as the centre image, or null if none
                    // was captured.
                    val qrBitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeUrl, dpToPx(60),
                        Color.BLACK, Color.WHITE, bitmap)

                    // Views may only be changed on the main thread, so the result is switched back
                    // to Dispatchers.Main.
                    withContext(Dispatchers.Main) {
                        binding.ivQrCode.setImageBitmap(qrBitmap)
                    }
                }
            }, 500)
        }

        //获取邀请码信息
        getInviteCodeInfo()
    }

    fun initView() {
        //返回按钮
        binding.layTitle.ivBack.setOnClickListener({ finish() })

        //规则
        binding.btnRule.setOnClickListener(object : OnSingleClickListener() {
            // Passes the server's rule URL under the WEB_URL extra; the button is shown only after
            // a non-empty rule arrives.
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@InviteCodeActivity, WebViewActivity::class.java)
                intent.putExtra("WEB_URL", inviteCodeInfo?.rule)
                startActivity(intent)
            }
        })

        //跳转邀请列表
        binding.btnJumpInviteList.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@InviteCodeActivity, InviteListActivity::class.java)
                startActivity(intent)
            }
        })

        //复制按钮
        binding.btnCopyCode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The invite code is copied; nothing happens before getInviteCodeInfo has set it.
                inviteCodeInfo?.inviteCode?.let { Utils.copyTextToClipboard(AppManager.currentActivity(), it, true) }
            }
        })

        //分享
        binding.btnShare.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Snapshots layCard at its current laid-out size; filling it with white first
                // means transparent parts of the card come out white.
                val bitmap = Bitmap.createBitmap(
                    binding.layCard.width,
                    binding.layCard.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.WHITE)
                binding.layCard.draw(canvas)

                //压缩图片
                val bitmap2 = BitmapCompressor.compressQuick(bitmap, 0);

                // The popup is destroyed on dismiss and receives the user id (an empty string when
                // not logged in) together with the login info.
                XPopup.Builder(this@InviteCodeActivity).isDestroyOnDismiss(true)
                    .asCustom(
                        SharePopupView(
                            this@InviteCodeActivity,
                            SharePopupView.ShareType.Me,
                            false,
                            Constant.loginInfo?.userId?:"",
                            Constant.loginInfo
                        )
                    ).show()
            }
        })

        //保存图片
        binding.btnSavePic.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                // When this returns true the photo is saved at once; otherwise saving waits for
                // requestWriteStorageLauncher's callback after the user answers.
                if(PermissionUtils.requestWriteStoragePermissions(AppManager.currentActivity(), requestWriteStorageLauncher,handler)) {
                    savePhoto()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun getInviteCodeInfo() {
        // The subscription is disposed when the activity reaches DESTROY, so the callbacks never
        // touch binding after teardown; errors go to Constant.handleApiException.
        Constant.apiService.inviteCodeGet()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { result ->
                    inviteCodeInfo = result.content

                    // A null content leaves the layout defaults in place. Missing texts fall back
                    // to fixed strings, and INVISIBLE keeps the rule button's space in the layout.
                    inviteCodeInfo?.apply {
                        //规则按钮
                        binding.btnRule.visibility = if (!rule.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE

                        //邀请码
                        binding.tvInviteCode.text = inviteCode ?: ""

                        //文字1
                        binding.text1.text = text1 ?: "邀请泡泡苏打新用户"
                        //文字2
                        binding.text2.text = text2 ?: "搭子对味，快乐归位"
                        //文字3
                        binding.text3.text = text3 ?: "已邀请0人"
                    }
                },
                { e ->
                    Constant.handleApiException(e)
                })
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which registerForActivityResult requires.
     */
    val requestWriteStorageLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            savePhoto()
        } else {
            ToastUtils.show("您拒绝了“" + getString(R.string.app_name) + "”访问您的存储空间，将无法正常使用保存相册功能~")
        }
    }

    /**
     * Saves layCard as an image; the success toast appears only when a non-empty path comes back,
     * and a failure shows no message.
     */
    fun savePhoto(){
        val filePath =
            PhotoUtils.viewSaveToImage(binding.layCard, this)
        if (!TextUtils.isEmpty(filePath)) {
            ToastUtils.show("保存到相册成功")
        }
    }

    // 获取控件的Bitmap
    fun getViewBitmap(view: View): Bitmap? {
        // Both sizes are zero until the view has been laid out.
        val width = view.width
        val height = view.height
        // Before layout this returns null instead of creating a zero-sized bitmap.
        if (width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Copies whatever the view currently draws into an ARGB_8888 bitmap of the same size.
            view.draw(canvas)
            return bitmap
        }
        return null
    }
}
