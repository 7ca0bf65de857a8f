/*
 * Shows a centred popup with the event creator's avatar and nickname, plus a QR code that encodes
 * the event's qrCode value with the app logo in its middle. onCreate binds the layout, wires the
 * close button in initView, then fills the content in initData. The QR image is built in stages.
 * Glide first decodes the logo as a bitmap. The callback then waits 100 ms on the view's handler,
 * encodes on the IO dispatcher, and sets the result on the main thread.
 */
package com.aldatro.ppsd.view.popup.event

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.PopupEventQrCodeBinding
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeEncoder
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventQRCodeView(
    context: Context,
    val eventData: EventData.RecordsDTO
) : CenterPopupView(context) {

    /**
     * Assigned in onCreate before initView and initData run; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PopupEventQrCodeBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_qr_code
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventQrCodeBinding.bind(this.popupImplView)
        initView()
        initData()
    }

    fun initData() {
        val createHeadPic = eventData.createHeadPic
        // A null or empty avatar URL skips the load and leaves ivAvatar untouched.
        if (!createHeadPic.isNullOrEmpty()) {
            GlideEngine.createGlideEngine().loadImage(context, createHeadPic, binding.ivAvatar)
        }
        binding.nickName.text = eventData.createNickName ?: ""
        // The app logo is embedded in the centre of the QR code
        GlideApp.with(context)
            .asBitmap()
            .load(R.mipmap.icon_app_logo)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Encoding can only start once the logo bitmap is ready, because that bitmap
                    // is passed to the encoder as the centre image.
                    handler.postDelayed({
                        CoroutineScope(Dispatchers.IO).launch {
                            // Encodes at 160 dp converted to pixels, with black modules on a white
                            // background, off the main thread.
                            val qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(
                                eventData.qrCode,
                                Utils.dpToPx(160),
                                Color.BLACK,
                                Color.WHITE,
                                resource
                            )
                            // The ImageView may only be updated on the main thread, hence the
                            // switch back after encoding.
                            withContext(Dispatchers.Main) {
                                binding.ivQrCode.setImageBitmap(qrCodeBitmap)
                            }
                        }
                    }, 100)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }
}
