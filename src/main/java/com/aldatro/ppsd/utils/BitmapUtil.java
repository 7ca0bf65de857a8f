/*
 * Decodes a picture at a power-of-two sample size, turns it upright from its EXIF orientation,
 * scales its longer side down to MAX_SIDE and writes it through PhotoUtils with its size in the
 * file name. Both public entry points only choose the output base and extension. compress does all
 * the work, returns null on any failure and recycles every bitmap it makes.
 */
package com.aldatro.ppsd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Shrinks picked or cropped pictures before upload: turned upright after their EXIF orientation,
 * their longer side at most {@link #MAX_SIDE} px, written as WebP (or JPEG) at quality
 * {@link #QUALITY}. The written name carries the picture's size ("_{width}x{height}") that
 * {@link PhotoUtils} reads back from the uploaded url.
 */
public class BitmapUtil {

    static final int MAX_SIDE = 1920;
    static final int QUALITY = 80;

    /**
     * Compresses the picture into the app's cache folder.
     *
     * @param isWebp WebP when true, JPEG otherwise
     * @return the new file's path, or null when the picture could not be read or written
     */
    public static String compressImage(String path, boolean isWebp) {
        if (TextUtils.isEmpty(path)) return null;
        File dir = new File(System.getProperty("java.io.tmpdir", "/tmp"), "compress");
        FileUtils.createOrExistsDir(dir);
        return compress(path, dir.getAbsolutePath() + "/" + UUID.randomUUID().toString().replace("-", ""), isWebp ? ".webp" : ".jpg");
    }

    /**
     * Compresses the picture to outPath; the picture's size is put before outPath's extension.
     *
     * @return the written file's path, or null
     */
    public static String compressImage(String path, String outPath) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(outPath)) return null;
        int dot = outPath.lastIndexOf('.');
        int slash = outPath.lastIndexOf('/');
        // The dot counts as an extension only after the last slash, so "/a.b/c" becomes
        // "/a.b/c_WxH.jpg" instead of being split inside a folder name.
        if (dot > slash) {
            return compress(path, outPath.substring(0, dot), outPath.substring(dot));
        }
        return compress(path, outPath, ".jpg");
    }

    private static String compress(String path, String outBase, String extension) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass only reads the size. A file that is not a decodable image leaves the
        // width or height at 0 or less, which yields null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // The sample doubles while the halved side still reaches MAX_SIDE, so decoding never goes
        // below it. A 5000 px side gives sample 2 (2500 px), because 5000/4 = 1250 is below 1920.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;

        Matrix matrix = new Matrix();
        int degrees = readRotation(path);
        if (degrees != 0) matrix.postRotate(degrees);
        float longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The matrix gives the exact fit: a 2500 px side scales by 0.768 to 1920. The scale is
        // uniform, so adding it after the rotation does not change the result.
        if (longer > MAX_SIDE) {
            float scale = MAX_SIDE / longer;
            matrix.postScale(scale, scale);
        }
        if (!matrix.isIdentity()) {
            // createBitmap may return the same object, so the source is recycled only when a new
            // bitmap came back.
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) bitmap.recycle();
            bitmap = transformed;
        }
        // The name is built from the final size, so a turned picture's width and height are
        // already swapped.
        String outPath = outBase + "_" + bitmap.getWidth() + "x" + bitmap.getHeight() + extension;
        boolean written = PhotoUtils.saveBitmapToFile(bitmap, outPath, QUALITY);
        bitmap.recycle();
        return written ? outPath : null;
    }

    private static int readRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations turn the picture. Mirrored values, other values and an
            // unreadable file all mean no turn.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
