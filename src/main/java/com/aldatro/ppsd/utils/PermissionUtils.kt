/*
 * Chooses which runtime permission names to check and request from the running SDK level, so
 * callers need not branch on the Android version. Checks go through granted, which compares
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. Requests build their permission array
 * with mediaPermissions and launch it through an ActivityResultLauncher that the caller
 * registered. The grant or denial therefore arrives in that launcher's callback, not as a return
 * value. Every request first posts the album tip through Constant.showPermissionTip with the
 * caller's Handler, then launches.
 */
package com.aldatro.ppsd.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.view.popup.PermissionTipView

/**
 * Checks and requests the album and storage permissions, which differ by Android version:
 * READ_EXTERNAL_STORAGE up to 12, READ_MEDIA_IMAGES / READ_MEDIA_VIDEO from 13, and from 14 the
 * partial grant READ_MEDIA_VISUAL_USER_SELECTED (the user picked some photos only). Each request
 * shows the permission's explanation tip above the system dialog.
 */
object PermissionUtils {

    /**
     * Whether the album can be read: full access, or, when acceptPartial, the partial grant of
     * Android 14.
     */
    @JvmStatic
    @JvmOverloads
    fun checkImagePermissions(activity: Activity, acceptPartial: Boolean = true): Boolean {
        // From SDK 33, READ_EXTERNAL_STORAGE is not consulted, and only READ_MEDIA_IMAGES counts
        // as full access, so a grant of video access alone reads as false here. Example: on SDK 34
        // with only user-selected photos, the default call returns true, while acceptPartial =
        // false returns false.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                granted(activity, Manifest.permission.READ_MEDIA_IMAGES) ||
                    (acceptPartial && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                        granted(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
            }

            else -> granted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /** Shows the album tip and asks for the album's pictures through the launcher. */
    @JvmStatic
    fun requestImagePermissionsByLauncher(
        launcher: ActivityResultLauncher<Array<String>>,
        handler: Handler,
        activity: Activity
    ) {
        Constant.showPermissionTip(PermissionTipView.Type.Album, handler, activity)
        // launch returns at once; the user's answer comes later through the callback the launcher
        // was registered with.
        launcher.launch(mediaPermissions(Manifest.permission.READ_MEDIA_IMAGES))
    }

    /** Shows the album tip and asks for the album's videos through the launcher. */
    @JvmStatic
    fun requestVideoPermissionsByLauncher(
        launcher: ActivityResultLauncher<Array<String>>,
        handler: Handler,
        activity: Activity
    ) {
        Constant.showPermissionTip(PermissionTipView.Type.Album, handler, activity)
        launcher.launch(mediaPermissions(Manifest.permission.READ_MEDIA_VIDEO))
    }

    /**
     * Whether a picture can be written to the shared Pictures folder now. Android 10 and later
     * need no permission for it; before that, when WRITE_EXTERNAL_STORAGE is missing, the tip is
     * shown, the launcher asks for it and false is returned (the launcher's callback goes on).
     */
    @JvmStatic
    fun requestWriteStoragePermissions(
        activity: Activity,
        launcher: ActivityResultLauncher<String>,
        handler: Handler
    ): Boolean {
        // The || short-circuits, so from SDK 29 the permission is never looked up at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            granted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            return true
        }
        Constant.showPermissionTip(PermissionTipView.Type.Album, handler, activity)
        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return false
    }

    /**
     * The SDK 34 branch must come before the SDK 33 one, since 34 also passes the >= 33 test.
     * Example: a video request on SDK 34 asks for [READ_MEDIA_VIDEO,
     * READ_MEDIA_VISUAL_USER_SELECTED], on SDK 33 for [READ_MEDIA_VIDEO]. Below 33 the argument is
     * ignored, so image and video requests ask for the same READ_EXTERNAL_STORAGE.
     */
    private fun mediaPermissions(mediaPermission: String): Array<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
            arrayOf(mediaPermission, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(mediaPermission)
        else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Takes the Activity as the Context for the permission lookup; true only for
     * PERMISSION_GRANTED.
     */
    private fun granted(activity: Activity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
}
