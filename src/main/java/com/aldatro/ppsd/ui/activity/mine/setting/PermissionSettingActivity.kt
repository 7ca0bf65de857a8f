/*
 * Shows whether the image, fine location, camera and microphone permissions are granted, one
 * labelled row each, and lets the user request any missing one from its button. checkAppPermission
 * reads the current state and paints every row through hasPermission. It runs from initView and
 * again on every onResume, so changes made in system settings appear when the user comes back.
 * Each button requests only when its permission is missing. The matching launcher callback
 * repaints that row on success; when the system will no longer prompt, it hands off to
 * Constant.jumpAppSetting with the activity's handler.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityPermissionSettingBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.aldatro.ppsd.R

import pub.devrel.easypermissions.EasyPermissions.hasPermissions

class PermissionSettingActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs; checkAppPermission and the launcher callbacks
     * read it, so none of them may run before onCreate.
     */
    lateinit var binding: ActivityPermissionSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        initView()
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed. The Activity Result API requires registration before the activity is STARTED
     * and throws if it is done later, for example inside a click handler.
     */
    val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Resets the stored flag keyed by READ_MEDIA_IMAGES to false on every result, before
            // the outcome is examined.
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // The request counts as granted only if every entry in the result map is true; all()
            // is also true for an empty map.
            val isGranted = it.values.all { value -> value }
            if (isGranted) {
                hasPermission(true, binding.tvAlbum)
            } else {
                // If some entry was denied, the row is still painted granted when
                // PermissionUtils.checkImagePermissions passes for the current activity. Otherwise
                // settings are offered only if none of the three media permissions would show a
                // rationale; Android reports that once the user has chosen not to be asked again.
                // A denial that still allows a rationale leaves the row unchanged until the next
                // onResume.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    hasPermission(true, binding.tvAlbum)
                } else if (
                    !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) &&
                    !shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    Constant.jumpAppSetting(handler)
                }
            }
        }

    /**
     * Unlike the image launcher, this asks for the single ACCESS_FINE_LOCATION permission. A
     * denial that still allows a rationale does nothing here; only a denial with no rationale
     * sends the user-facing message, which names the app, to jumpAppSetting.
     */
    val requestLocationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            hasPermission(true, binding.tvLocation)
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                Constant.jumpAppSetting(
                    handler,
                    "您拒绝了“${getString(R.string.app_name)}”访问您的定位，将无法正常使用定位功能~"
                )
            }
        }
    }

    /**
     * Same flow as the location launcher, for CAMERA, repainting the tvTaskPicture row.
     */
    val requestTaskPicturePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            hasPermission(true, binding.tvTaskPicture)
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Constant.jumpAppSetting(
                    handler,
                    "您拒绝了“${getString(R.string.app_name)}”访问您的相机，将无法正常使用扫一扫和拍照功能~"
                )
            }
        }
    }

    /**
     * Same flow again, for RECORD_AUDIO, repainting the tvRecordAudio row.
     */
    val requestRecordAudioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            hasPermission(true, binding.tvRecordAudio)
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                Constant.jumpAppSetting(
                    handler,
                    "您拒绝了“${getString(R.string.app_name)}”访问您的麦克风，应用设置中开启~"
                )
            }
        }
    }

    /**
     * Needs binding to be set, so it is called only from onCreate after setContentView.
     */
    fun initView() {
        binding.layTitle.tvTitle.text = "系统权限"
        binding.layTitle.ivBack.apply {
            setOnClickListener { finish() }
        }

        // 刷新各权限的授权状态
        checkAppPermission()

        // Tapping an already-granted row does nothing; the request path runs only while
        // checkImagePermissions fails.
        binding.btnAlbum.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    if (!PermissionUtils.checkImagePermissions(this@PermissionSettingActivity)) {
                        PermissionUtils.requestImagePermissionsByLauncher(
                            partAlbumLauncher,
                            handler,
                            this@PermissionSettingActivity
                        )
                    }
                }
            }
        )

        binding.btnLocation.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    if (!hasPermissions(
                            AppManager.currentActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        // The tip is shown before launch, so it is up when the system dialog
                        // appears. Location, camera and microphone all follow this tip-then-launch
                        // order.
                        Constant.showPermissionTip(PermissionTipView.Type.Location, handler, this@PermissionSettingActivity)
                        requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                }
            }
        )

        binding.btnTaskPicture.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    if (!hasPermissions(
                            AppManager.currentActivity(),
                            Manifest.permission.CAMERA
                        )
                    ) {
                        Constant.showPermissionTip(PermissionTipView.Type.Camera, handler, this@PermissionSettingActivity)
                        requestTaskPicturePermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
            }
        )

        binding.btnRecordAudio.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    if (!hasPermissions(
                            AppManager.currentActivity(),
                            Manifest.permission.RECORD_AUDIO
                        )
                    ) {
                        Constant.showPermissionTip(PermissionTipView.Type.Mic, handler, this@PermissionSettingActivity)
                        requestRecordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    }
                }
            }
        )
    }

    /**
     * Recomputes all four rows from live permission checks instead of cached results. On first
     * start it runs twice, from initView and from onResume, which is harmless because it only sets
     * text and colour.
     */
    fun checkAppPermission() {
        hasPermission(PermissionUtils.checkImagePermissions(this@PermissionSettingActivity), binding.tvAlbum)
        hasPermission(hasPermissions(this@PermissionSettingActivity, Manifest.permission.ACCESS_FINE_LOCATION), binding.tvLocation)
        hasPermission(hasPermissions(this@PermissionSettingActivity, Manifest.permission.CAMERA), binding.tvTaskPicture)
        hasPermission(hasPermissions(this@PermissionSettingActivity, Manifest.permission.RECORD_AUDIO), binding.tvRecordAudio)
    }

    /**
     * Picks one of two labels and one of two colour resources from the same isGranted flag, so
     * text and colour always agree.
     */
    fun hasPermission(isGranted: Boolean, view: TextView) {
        view.text = if (isGranted) "已授权" else "未授权"
        view.setTextColor(ContextCompat.getColor(this@PermissionSettingActivity, if (isGranted) R.color.color_34C759 else R.color.color_FF3B30))
    }

    /**
     * Returning from the system settings screen resumes this activity, so the rows pick up grants
     * made there.
     */
    override fun onResume() {
        super.onResume()

        // 刷新各权限的授权状态
        checkAppPermission()
    }
}
