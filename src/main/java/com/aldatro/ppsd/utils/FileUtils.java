/*
 * Makes sure a directory exists, creating any missing parents, and reports whether a directory is
 * there afterwards. BitmapUtil calls it before writing into its folder.
 */
package com.aldatro.ppsd.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Makes the folder (with its parents) when it is not there yet.
     *
     * @return true when the folder exists afterwards, false when a plain file stands in its place
     * or it could not be made
     */
    public static boolean createOrExistsDir(File file) {
        if (file == null) return false;
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }
}
