/*
 * Stores and reads typed values in a single private SharedPreferences file named "PPSD_SP", which
 * every method opens by name, so all callers share the same key space. Writes and removals go
 * through an Editor and are flushed with commit(). Reads return a caller-supplied default, except
 * readLong and the two-argument readString, which fall back to 0 and null.
 */
package com.aldatro.ppsd.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {


    /**
     * 写入
     */
    public static void write(Context context,String key, int value) {
        // commit() writes synchronously, so the calling thread waits until the value is persisted.
        SharedPreferences.Editor editor = context.getSharedPreferences("PPSD_SP", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static void write(Context context,String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PPSD_SP", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static void write(Context context,String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PPSD_SP",Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * The boxed Long is unboxed by putLong, so passing null throws a NullPointerException.
     */
    public static void write(Context context,String key, Long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PPSD_SP", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 获取
     */
    public static Long readLong(Context context,String key) {
        SharedPreferences shared = context.getSharedPreferences("PPSD_SP",Context.MODE_PRIVATE);
        return shared.getLong(key,0);
    }
    public static int readInt(Context context,String key,int defaultValue) {
        SharedPreferences shared = context.getSharedPreferences("PPSD_SP",Context.MODE_PRIVATE);
        return shared.getInt(key,defaultValue);
    }
    public static boolean readBoolean(Context context,String key,boolean defaultValue) {
        SharedPreferences shared = context.getSharedPreferences("PPSD_SP",Context.MODE_PRIVATE);
        return shared.getBoolean(key,defaultValue);
    }
    /**
     * Returns null when the key has never been written or has been removed.
     */
    public static String readString(Context context,String key) {
        SharedPreferences shared = context.getSharedPreferences("PPSD_SP",Context.MODE_PRIVATE);
        return shared.getString(key,null);
    }
    public static String readString(Context context,String key,String defaultValue) {
        SharedPreferences shared = context.getSharedPreferences("PPSD_SP",Context.MODE_PRIVATE);
        return shared.getString(key,defaultValue);
    }

    /**
     * 删除
     */
    public static void remove(Context context,String key) {
        // Removing a key that is not present leaves the stored values unchanged.
        SharedPreferences.Editor editor = context.getSharedPreferences("PPSD_SP",Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }
}
