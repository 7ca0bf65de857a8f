/*
 * Shows a user's profile card as a poster that can be shared or saved. onCreate reads a
 * PersonalHomeInfo from the intent and fills the card's text and avatar. After a short delay it
 * snapshots the avatar and encodes the share URL into a QR code on an IO coroutine, then sets the
 * result on the main thread. The share and save buttons render the card view to a bitmap and hand
 * it to Constant's WeChat, Weibo and QQ helpers or to PhotoUtils. onResume deletes any temporary
 * share image recorded in Constant.shareImageFilePath.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.databinding.PopupPosterBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeEncoder
import com.leaf.library.StatusBarUtil
import com.orhanobut.logger.Logger
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback
import com.aldatro.ppsd.R

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Weibo share callbacks below only log the outcome.
 */
class PosterActivity  : BaseActivity(), WbShareCallback {
    private lateinit var binding: PopupPosterBinding
    private var data: PersonalHomeInfo? = null
    private var qrCodeUrl: String? = null
    private var qrCodeBitmap: Bitmap? = null
    private var cardBitmap: Bitmap? = null

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; on grant it repeats the same work as savePhoto.
     */
    private val requestWriteStorageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                val pathFile = PhotoUtils.viewSaveToImage(binding.layCard, this)
                if (!TextUtils.isEmpty(pathFile)) {
                    ToastUtils.show("保存到相册成功")
                }
            } else {
                ToastUtils.show("您拒绝了“${getString(R.string.app_name)}”访问您的存储空间，将无法正常使用保存相册功能~")
            }
        }

    /**
     * Same permission flow as above, but on grant it shares the rendered card to QQ instead of
     * saving it.
     */
    private val requestWriteStorageQQLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                Constant.shareQQ(this, PhotoUtils.loadBitmapFromView(binding.layCard))
            } else {
                ToastUtils.show("您拒绝了“${getString(R.string.app_name)}”访问您的存储空间，将无法正常使用保存相册功能~")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(2132018309)

        binding = PopupPosterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // If the extra is absent, data stays null and initData then throws at userId!!.
        data = intent.getSerializableExtra("data") as PersonalHomeInfo?

        initView()
        initData()
    }

    private fun initData() {
        // Requires data and its userId to be non-null; the nickname falls back to an empty string.
        qrCodeUrl = Constant.getShareQRCodeUrl(data?.nickName ?: "", data?.userId!!)

        binding.nickName.text = data?.nickName
        // A null or empty signature falls back to a string resource.
        binding.personSignature.text = if (data?.personSignature.isNullOrEmpty())
            getString(2131951822)
        else
            data?.personSignature

        // Missing counts count as zero: 3 notes and no event count give a total of 3.
        val noteEventCount = (data?.noteCount ?: 0L) + (data?.eventCount ?: 0L)
        binding.noteEventCount.text = Utils.formatNumberDetail(noteEventCount)
        binding.likeCount.text = Utils.formatNumberDetail(data?.totalLikeCount ?: 0L)

        val glideEngine = GlideEngine.createGlideEngine()
        glideEngine.loadAvatar(
            this, data?.headPic,
            binding.ivAvatar,
            Utils.dpToPx(200),
            Utils.dpToPx(200)
        )

        // Delayed so the avatar layout has been measured before it is drawn into the QR code
        handler.postDelayed({
            // The snapshot is taken on the main thread before the coroutine starts; if the avatar
            // is not laid out yet this is null and the encoder gets null for that argument.
            val bitmap = getViewBitmap(binding.layAvatar)
            CoroutineScope(Dispatchers.IO).launch {
                qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(
                    qrCodeUrl,
                    Utils.dpToPx(41),
                    Color.BLACK,
                    Color.WHITE,
                    bitmap
                )
                // The ImageView may only be touched on the main thread, so the bitmap built on IO
                // is posted back here.
                withContext(Dispatchers.Main) {
                    binding.ivQrCode.setImageBitmap(qrCodeBitmap)
                }
            }
        }, 300)
    }

    private fun getViewBitmap(view: View): Bitmap? {
        val width = view.width
        val height = view.height
        // Bitmap.createBitmap rejects zero sizes, so an unmeasured view yields null instead.
        return if (width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            bitmap
        } else {
            null
        }
    }

    private fun initView() {
        binding.back.setOnClickListener { finish() }
        binding.btnWechat.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // This button passes 0 as the first argument and the friend-circle button passes
                // 1; otherwise the calls are identical.
                Constant.shareWechat(0, "", "", qrCodeUrl ?: "", getCardBitmap())
            }
        })
        binding.btnFriendCircle.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                Constant.shareWechat(1 , "", "", qrCodeUrl ?: "", getCardBitmap())
            }
        })

        binding.btnWeibo.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                Constant.shareWeibo(this@PosterActivity, PhotoUtils.loadBitmapFromView(binding.layCard));
            }
        })
        binding.btnQq.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Shares at once only when the check returns true; otherwise the passed launcher
                // handles the permission result.
                if (PermissionUtils.requestWriteStoragePermissions(this@PosterActivity, requestWriteStorageQQLauncher, handler))
                    Constant.shareQQ(this@PosterActivity, PhotoUtils.loadBitmapFromView(binding.layCard));
            }
        })

        binding.btnSavePic.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (PermissionUtils.requestWriteStoragePermissions(this@PosterActivity, requestWriteStorageLauncher, handler)) {
                    savePhoto()
                }
            }
        })
    }

    private fun savePhoto() {
        val pathFile = PhotoUtils.viewSaveToImage(binding.layCard, this)
        if (!TextUtils.isEmpty(pathFile)) {
            ToastUtils.show("保存到相册成功")
        }
    }

    private fun getCardBitmap(): Bitmap {
        // The first render is cached, so later shares reuse the same pixels even if the card
        // changes. The card must be laid out, because createBitmap throws on zero width or height.
        // The white fill keeps transparent areas from staying transparent in the shared image.
        return cardBitmap ?: let {
            val width = binding.layCard.width
            val height = binding.layCard.height
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                cardBitmap = it
                val canvas = Canvas(it)
                canvas.drawColor(Color.WHITE)
                binding.layCard.draw(canvas)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The path is cleared in both branches, so a missing file is not looked up again on the
        // next resume.
        if (Constant.shareImageFilePath != null) {
            val file = File(Constant.shareImageFilePath!!)
            if (file.exists()) {
                file.delete()
                Constant.shareImageFilePath = null
            } else {
                Constant.shareImageFilePath = null
            }
        }
    }

    override fun onComplete() {
        Logger.v("vvv onComplete")
    }

    override fun onError(e: UiError?) {
        Logger.v("vvv ${e?.errorCode} -> ${e?.errorMessage}")
    }

    override fun onCancel() {
        Logger.v("vvv cancel")
    }

    companion object

}
