/*
 * Static helpers that read device and app facts from Build, the PackageManager and the app's
 * preferences, and open the app's settings page. getUUID is the only one with state: it reads
 * PreferenceHelper under the class lock and writes a new id only when none is stored.
 * getChannelCode delegates to getChannel, so both always return the same string.
 */
package com.aldatro.ppsd.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about the device and app: model, maker, a device id, the download channel, and the
 * app's system settings page.
 */
public class PhoneUtils {

    private static final String SP_DEVICE_UUID = "SP_Device_UUID";
    private static final String DEFAULT_CHANNEL = "official";

    /** Opens the system settings page of this app (permissions, notifications). */
    public static void goAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // startActivity from a non-Activity context, such as the application or a service, needs
        // FLAG_ACTIVITY_NEW_TASK or it throws. An Activity context opens the page in its own task
        // without the flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Maker and model, e.g. "Xiaomi 2211133C". */
    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * A random id made on first use and kept in the preferences, so it stays the same for this
     * install (the device_id of logs and joins).
     */
    public static synchronized String getUUID(Context context) {
        // synchronized, so two threads asking on first use cannot each make and store a different
        // id. isEmpty covers both a missing key (the null default) and an empty stored value.
        String uuid = PreferenceHelper.readString(context, SP_DEVICE_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            // A UUID string has 36 characters; removing its 4 dashes leaves 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            PreferenceHelper.write(context, SP_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /** The download channel named by the manifest's CHANNEL meta-data ("official" without one). */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.get returns Object because a numeric meta-data value is stored as a
                // number, not a string. toString covers both, so a value of 1001 gives "1001". An
                // absent or empty value falls through to DEFAULT_CHANNEL, as does a failed package
                // lookup.
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null && !TextUtils.isEmpty(channel.toString())) return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return DEFAULT_CHANNEL;
    }

    /** The channel sent in the request header. */
    public static String getChannelCode(Context context) {
        return getChannel(context);
    }

    /**
     * Each maker check ignores case. Two of them also accept a match on Build.BRAND alone, so a
     * device whose brand matches counts even when its manufacturer string differs.
     */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "redmi".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
