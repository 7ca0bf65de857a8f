/*
 * Turns camera preview frames into barcode text for the scanner view it extends. One
 * MultiFormatReader serves both setType, which replaces its hints, and processData, which decodes
 * a frame with them. Both lock on the reader, so the hints never change in the middle of a decode.
 * The constructor starts with QR-only hints.
 */
package com.aldatro.ppsd.view.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.aldatro.ppsd.view.qrcode.core.BarcodeType;
import com.aldatro.ppsd.view.qrcode.core.QRCodeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The scanner view of the scan screen: camera frames decoded with ZXing.
 */
public class ZXingView extends QRCodeView {
    private final MultiFormatReader mReader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(BarcodeType.ONLY_QR_CODE, null);
    }

    @Override
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        Map<DecodeHintType, Object> hints = hintMap;
        // With no caller map, the reader looks for QR codes only, uses the slower, more thorough
        // search, and reads text without a declared charset as UTF-8.
        if (hints == null) {
            hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        }
        synchronized (mReader) {
            mReader.setHints(hints);
        }
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        synchronized (mReader) {
            try {
                // Reads the first width*height bytes of data as the luminance plane, uncropped and
                // unflipped, so a 640x480 frame uses 307,200 bytes.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                return result.getText();
            } catch (Exception e) {
                return null;
            } finally {
                // Runs after success and failure alike, so every frame starts from a reset reader.
                mReader.reset();
            }
        }
    }
}
