/*
 * Draws text as a QR code bitmap in two chosen colours, optionally with a logo laid over its
 * middle. QRCodeWriter yields a module matrix already scaled to the requested side, and each
 * matrix cell becomes one ARGB pixel. The logo is then painted onto the finished bitmap through a
 * Canvas. Nothing is shared between calls, and any exception from encoding or drawing becomes
 * null.
 */
package com.aldatro.ppsd.view.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps (the business card, invite and event codes).
 */
public final class QRCodeEncoder {

    private QRCodeEncoder() {
    }

    /**
     * A size x size QR code of content in the two colours, with logo (when given) drawn over its
     * centre at a fifth of the side; the highest error correction keeps it readable under the logo.
     * Null when the content can't be encoded. Runs synchronously: call it off the main thread.
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, int backgroundColor, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // One module of quiet zone, instead of the writer's default four, leaves more of the
            // side for the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The matrix can be wider than size when size is below what the code needs, so the
            // bitmap follows the matrix and not size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                Canvas canvas = new Canvas(bitmap);
                // A 500-pixel code gets a 100-pixel logo square running from 200 to 300 on both
                // axes, which covers a twenty-fifth of the area.
                int logoSide = Math.min(width, height) / 5;
                int left = (width - logoSide) / 2;
                int top = (height - logoSide) / 2;
                canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSide, top + logoSide), null);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
