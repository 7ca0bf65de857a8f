/*
 * Centre popup that shows a new version's number and feature notes and lets the user update, or
 * skip when the installed version is above the minimum. The update button installs a local APK
 * through a FileProvider URI when localApkFilePath is set, and otherwise opens the update address
 * with a VIEW intent from the current activity. Closing stores today's date under a preference key
 * and then dismisses. onCreate binds the layout, wires the clicks and then fills in the data.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.view.View

import androidx.core.content.FileProvider

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.VersionInfo
import com.aldatro.ppsd.databinding.PopupAppVersionUpdateBinding
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.CenterPopupView

import io.github.rupinderjeet.kprogresshud.KProgressHUD

import java.io.File

class AppVersionUpdatePopupView(context: Context, private val versionInfo: VersionInfo?): CenterPopupView(context) {
    private lateinit var binding: PopupAppVersionUpdateBinding

    override fun getImplLayoutId() = R.layout.popup_app_version_update

    override fun onCreate() {
        super.onCreate()
        binding = PopupAppVersionUpdateBinding.bind(popupImplView)
        initView()
        initData()
    }
    fun initData() {
        binding.versionCode.text = "v " + versionInfo?.major
        // The gradient needs the laid-out width, so it is built in a global layout listener. The
        // listener runs on each layout pass and rebuilds the shader for the current width.
        binding.versionCode.viewTreeObserver.addOnGlobalLayoutListener {
            val width = binding.versionCode.width
            val shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                0f,
                Color.parseColor("#9AEB16"),
                Color.parseColor("#40E1D7"),
                Shader.TileMode.CLAMP
            )
            binding.versionCode.paint.shader = shader
        }


        binding.tvUpdateContent.text = versionInfo?.features
        val currentVersionCode = Utils.getVersionCode(context)
        // A missing minimum counts as 0. With a minimum of 5, installed version 5 hides the close
        // button and version 6 keeps it.
        val miniUpdate: Int = versionInfo?.miniUpgrade?.toInt() ?: 0
        apkFileName = context.getString(R.string.app_name)+ ".apk"
        // Below the minimum supported version the update cannot be skipped
        if (currentVersionCode!! <= miniUpdate) {
            binding.btnClose.visibility = View.GONE
        }
        // Determinate ring from 0 to 100 that the user cannot cancel, with the background dimmed
        // by half.
        progressDialog = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f)
                .setLabel("下载中...")
                .setMaxProgress(100)

    }
    private var localApkFilePath:String? = null
    private var progressDialog:KProgressHUD? = null
    fun initView() {
        binding.btnUpdate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
               if (localApkFilePath!= null){
                   installApk(File(localApkFilePath))
               }else{
                   // A missing address becomes an empty string before it is parsed into a Uri.
                   val updateUrl = versionInfo?.updateAddress ?: ""
                   val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                   AppManager.currentActivity().startActivity(intent)
               }
            }
        })
        binding.btnClose.setOnClickListener {
            // Stores the close day as a yyyyMMdd string, for example 20240131 style digits, under
            // this key.
            PreferenceHelper.write(context, "SP_Version_Update_App_Ignore_Time", DateUtils.formatData(System.currentTimeMillis(), "yyyyMMdd"))
            dismiss()
        }

    }
    private var apkFileName: String? = null
    /**
     * 安装 apk
     * @param file file
     */
    fun installApk(file: File) {
        // The authority is the package name plus ".FileProvider" and must match a declared
        // provider. getUriForFile throws for a file outside that provider's configured paths.
        val fileUri: Uri = FileProvider.getUriForFile(context,
                context.packageName + ".FileProvider", file)
        val install = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI. NEW_TASK is set because
            // context may not be an Activity.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // If the installer cannot be started, the exception is only printed and the popup stays
        // open.
        try {
            context.startActivity(install)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


}
