/*
 * Turns a picture file into the text of the barcode it holds. The public method checks the path,
 * and decodeSampled reads the file at a power-of-two reduced size. The private overload then runs
 * a MultiFormatReader, limited to four formats, over the bitmap's pixels: first with
 * HybridBinarizer, then with GlobalHistogramBinarizer on the same source. Nothing is kept between
 * calls, since each call builds its own reader, and every failure ends as null.
 */
package com.aldatro.ppsd.view.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads codes out of pictures (an image picked from the album, a photo about to be uploaded).
 */
public final class QRCodeDecoder {
    /** Longer sides are sampled down to about this before decoding. */
    private static final int MAX_SIDE = 1000;

    private QRCodeDecoder() {
    }

    /**
     * The text of the code in the picture at picturePath, or null when the file can't be read or
     * holds no code. Runs synchronously.
     */
    public static String syncDecodeQRCode(String picturePath) {
        // Null or empty paths end here, before any file is touched.
        if (picturePath == null || picturePath.isEmpty()) {
            return null;
        }
        Bitmap bitmap = decodeSampled(picturePath);
        return bitmap == null ? null : syncDecodeQRCode(bitmap);
    }

    /**
     * Holds every pixel as an int beside the bitmap, so a 1000x1500 picture needs a 1,500,000-int
     * array, about 6 MB.
     */
    private static String syncDecodeQRCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            // decodeWithState keeps the hints set above, where ZXing's plain decode(BinaryBitmap)
            // would clear them first. When nothing is found it throws, which leads to the second
            // pass.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            // a second reading with the global binarizer catches evenly lit, low-contrast codes
            try {
                // Clears the sub-readers' state left by the failed pass. The hints stay, so the
                // same four formats are tried again.
                reader.reset();
                Result result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                return result.getText();
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    private static Bitmap decodeSampled(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds only the size is read. An unreadable file leaves outWidth
            // and outHeight at -1, so side is -1, the loop never runs and the full decode below
            // returns null.
            BitmapFactory.decodeFile(path, options);
            int side = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            // Doubles the sample while the halved side would still be at least MAX_SIDE. A
            // 4000-pixel side stops at 4 (1000 pixels) and a 1999-pixel side keeps 1, so the
            // decoded longest side stays below 2000.
            while (side / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }
}
