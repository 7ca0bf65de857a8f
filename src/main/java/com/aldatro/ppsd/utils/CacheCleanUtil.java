/*
 * Walks the app's cache folder and any extra folders the caller names, either adding up file sizes
 * or deleting their contents, and formats byte counts for display. The size and clean methods take
 * the same list and skip a null array and null entries, so what is measured is what gets cleared.
 */
package com.aldatro.ppsd.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's caches: its cache folder and the folders the caller names.
 */
public class CacheCleanUtil {

    public static long getAppCacheSize(Context context, String[] dirs) {
        long size = getFolderSize(context.getCacheDir());
        if (dirs != null) {
            for (String dir : dirs) {
                if (dir != null) size += getFolderSize(new File(dir));
            }
        }
        return size;
    }

    public static void cleanAppCache(Context context, String[] dirs) {
        deleteContents(context.getCacheDir());
        if (dirs != null) {
            for (String dir : dirs) {
                if (dir != null) deleteContents(new File(dir));
            }
        }
    }

    /**
     * "0B", "512B", "1.50KB", "2.00MB", "1.20GB".
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0B";
        double kb = size / 1024.0;
        // Counts under 1024 stay whole bytes. Each larger unit is chosen when the next unit up is
        // below 1, so 1536 gives 1.50KB. Locale.US keeps the decimal point a dot.
        if (kb < 1) return size + "B";
        double mb = kb / 1024.0;
        if (mb < 1) return String.format(Locale.US, "%.2fKB", kb);
        double gb = mb / 1024.0;
        if (gb < 1) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", gb);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // The folder itself is kept and only its contents go.
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // A folder's contents are deleted first because File.delete removes only empty
            // folders.
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }
}
