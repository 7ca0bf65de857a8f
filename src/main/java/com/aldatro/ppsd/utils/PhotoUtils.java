/*
 * Reads a picture's pixel size from the "_WxH" suffix of its url and derives display boxes from
 * it. sizeZoom fits the picture inside a box, and calculateScaledSize fills the screen width with
 * a clamped height. Both start from extractDimensionsFromUrl, which returns null when the url has
 * no usable size; sizeZoom then falls back to the whole box, while calculateScaledSize passes the
 * null on. The saving path draws a view onto a bitmap, writes it through saveBitmapToFile (format
 * picked by formatOf from the extension) under SAVE_DIR, and broadcasts the new file to the media
 * scanner.
 */
package com.aldatro.ppsd.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image sizes and image files. The app's uploaded image names carry the picture's size as
 * "_{width}x{height}" before the extension (see {@link BitmapUtil#compressImage(String, boolean)}),
 * so a list can size a picture's box before loading it.
 */
public class PhotoUtils {

    /** Where saved pictures go: the shared Pictures/PPSD folder. */
    private static final String SAVE_DIR = Environment.getExternalStorageDirectory() + "/Pictures/PPSD";

    /**
     * Anchored with $, so the size must sit right before the optional extension at the end of the
     * path. Example: "a_1080x1920.jpg" and "a_1080x1920" both give 1080 and 1920, but
     * "a_1080x1920_b.jpg" does not match.
     */
    private static final Pattern SIZE_IN_NAME = Pattern.compile("_(\\d+)x(\\d+)(?:\\.[A-Za-z0-9]+)?$");

    /** A box for a picture shown across the screen width. */
    public static class ScaledSize {
        public float x;
        public float y;
        /** true when the box's shape differs from the picture's, so the picture is shown whole inside it */
        public boolean fitCenter;

        ScaledSize(float x, float y, boolean fitCenter) {
            this.x = x;
            this.y = y;
            this.fitCenter = fitCenter;
        }
    }

    /**
     * The width and height written in the url's file name, or null when it has none.
     */
    public static PointF extractDimensionsFromUrl(String url) {
        if (url == null) return null;
        String path = url;
        int query = path.indexOf('?');
        // The query is cut off first because the pattern is anchored at the end. Without the cut,
        // "p_640x480.png?v=2" would not match.
        if (query >= 0) path = path.substring(0, query);
        Matcher matcher = SIZE_IN_NAME.matcher(path);
        if (!matcher.find()) return null;
        try {
            float w = Float.parseFloat(matcher.group(1));
            float h = Float.parseFloat(matcher.group(2));
            // A zero side is rejected so callers never divide by it: "_0x480.jpg" gives null.
            if (w <= 0 || h <= 0) return null;
            return new PointF(w, h);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The picture's size scaled to fit inside maxWidth x maxHeight, keeping its shape; the whole
     * box when the url tells no size.
     */
    public static PointF sizeZoom(String url, float maxWidth, float maxHeight) {
        PointF size = extractDimensionsFromUrl(url);
        if (size == null) return new PointF(maxWidth, maxHeight);
        // The smaller of the two ratios makes both sides fit, and it may also enlarge a small
        // picture. Example: 1000x500 into 300x300 gives min(0.3, 0.6) = 0.3, so the result is
        // 300x150.
        float scale = Math.min(maxWidth / size.x, maxHeight / size.y);
        return new PointF(size.x * scale, size.y * scale);
    }

    /** {@link #sizeZoom} for a video, sized by its cover picture's url. */
    public static PointF videoSizeZoom(String thumbUrl, float maxWidth, float maxHeight) {
        return sizeZoom(thumbUrl, maxWidth, maxHeight);
    }

    /**
     * The box of a picture shown across the whole screen width: its height follows the picture's
     * shape, kept between 3:4 (wide) and 4:3 (tall) of the width. Null when the url tells no size.
     */
    public static ScaledSize calculateScaledSize(String url, int screenWidth) {
        PointF size = extractDimensionsFromUrl(url);
        if (size == null || screenWidth <= 0) return null;
        // Example with screenWidth 1080: a 1000x2000 picture gives 2160, above the maximum of
        // 1440, so the height is clamped to 1440 and fitCenter is true. A 1000x1000 picture gives
        // 1080, inside 810..1440, so fitCenter is false.
        float height = screenWidth * size.y / size.x;
        float minHeight = screenWidth * 3f / 4f;
        float maxHeight = screenWidth * 4f / 3f;
        boolean clamped = false;
        if (height < minHeight) {
            height = minHeight;
            clamped = true;
        } else if (height > maxHeight) {
            height = maxHeight;
            clamped = true;
        }
        return new ScaledSize(screenWidth, height, clamped);
    }

    /** Draws the laid-out view on a white bitmap of its size. */
    public static Bitmap loadBitmapFromView(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so a view not yet laid out yields
        // a 1x1 white bitmap instead.
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes first so transparent areas come out white in JPEG, which has no
        // alpha channel.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves what the view shows as a JPEG in the gallery folder and tells the media scanner.
     *
     * @return the file's path, or "" when it could not be saved
     */
    public static String viewSaveToImage(View view, Context context) {
        Bitmap bitmap = loadBitmapFromView(view);
        FileUtils.createOrExistsDir(new File(SAVE_DIR));
        // The millisecond timestamp keeps repeated saves from overwriting each other, unless two
        // saves fall in the same millisecond.
        String path = SAVE_DIR + "/Photo_" + System.currentTimeMillis() + ".jpg";
        if (!saveBitmapToFile(bitmap, path, 100)) return "";
        // The scan broadcast is sent only after a successful write, so the gallery is never told
        // about a file that failed.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        return path;
    }

    /**
     * Writes the bitmap to the path, as WebP, PNG or JPEG after the path's extension.
     *
     * @return whether the file was written
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) FileUtils.createOrExistsDir(parent);
        // try-with-resources closes the stream whether compress succeeds, returns false or throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG, Bitmap.compress ignores quality, since that format is lossless.
            return bitmap.compress(formatOf(path), quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The WEBP constant is deprecated from API 30, hence the suppression. The match ignores case,
     * and any other extension, or none, gives JPEG.
     */
    @SuppressWarnings("deprecation")
    static Bitmap.CompressFormat formatOf(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".webp")) return Bitmap.CompressFormat.WEBP;
        if (lower.endsWith(".png")) return Bitmap.CompressFormat.PNG;
        return Bitmap.CompressFormat.JPEG;
    }
}
