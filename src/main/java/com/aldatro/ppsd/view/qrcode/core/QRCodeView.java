/*
 * Runs the camera preview and decodes codes from its frames on a background thread. Frames are
 * asked for one at a time through the one-shot preview callback. onPreviewFrame hands a frame to
 * the single decode thread, and the result comes back on the main thread, where only a frame
 * without a code asks for the next one. mSpotAble and mDecoding gate this loop, mSurfaceReady lets
 * startCamera and surfaceCreated run in either order, and subclasses supply the decoding through
 * processData.
 */
package com.aldatro.ppsd.view.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.DecodeHintType;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A camera preview that decodes codes from its frames. startCamera opens the back camera (the
 * delegate hears onScanQRCodeOpenCameraError when there is none or it can't be opened);
 * startSpot decodes preview frames one at a time until one holds a code, which the delegate gets
 * on the main thread; stopSpot stops decoding, stopCamera releases the camera. The frames'
 * average brightness tells the delegate when the scene turns dark or light again.
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Threshold for the frames' average luminance, on the 0 to 255 byte scale, below which the
     * scene counts as dark.
     */
    private static final int DARK_LUMINANCE = 60;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();
    private final SurfaceView mSurfaceView;
    private final ScanBoxView mScanBoxView;
    private Camera mCamera;
    private Delegate mDelegate;
    private boolean mSpotAble;
    private boolean mDecoding;
    private boolean mSurfaceReady;
    /**
     * Null until the first frame is measured, so the first brightness is always reported; after
     * that only changes are.
     */
    private Boolean mIsDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        // The preview fills the view. The scan box is added after it so it draws on top, and it
        // stays hidden until startSpotAndShowRect.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** The codes to decode; hintMap, when given, replaces the type's own hints. */
    public abstract void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap);

    /** Decodes one preview frame (NV21, luminance first); null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height);

    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        int backId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first back-facing camera. With none, the delegate hears the error and no
        // camera opens.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backId = i;
                break;
            }
        }
        if (backId < 0) {
            onOpenCameraError();
            return;
        }
        try {
            mCamera = Camera.open(backId);
            // Turns the preview a quarter turn clockwise on the display.
            mCamera.setDisplayOrientation(90);
            // If the surface doesn't exist yet, surfaceCreated starts the preview later.
            if (mSurfaceReady) {
                startPreview();
            }
        } catch (Exception e) {
            // Cleared so later calls see no camera and startCamera can try again.
            mCamera = null;
            onOpenCameraError();
        }
    }

    private void onOpenCameraError() {
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            // A restarted preview needs the callback armed again to keep decoding.
            if (mSpotAble) {
                mCamera.setOneShotPreviewCallback(this);
            }
        } catch (Exception e) {
            onOpenCameraError();
        }
    }

    public void stopCamera() {
        // Spotting stops first so no new frame is asked for. A failing stopPreview is ignored so
        // that release still runs.
        stopSpot();
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpot() {
        // Set before startCamera, so a preview started there already arms the callback.
        mSpotAble = true;
        startCamera();
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    public void stopSpot() {
        // A decode already running still finishes, but its result is dropped because the
        // main-thread step checks mSpotAble.
        mSpotAble = false;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
        }
    }

    /** Starts decoding and shows the scan frame. */
    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // getSupportedFlashModes gives null on a camera without a flash, and a mode the camera
            // lacks is left unset.
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (Exception ignored) {
        }
    }

    public void onDestroy() {
        stopCamera();
        // The delegate is cleared, so a result posted after this only resets mDecoding.
        mDecodeExecutor.shutdownNow();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // mDecoding keeps at most one frame in decoding at a time.
        if (!mSpotAble || mDecoding || data == null || camera == null) {
            return;
        }
        final Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        // Set on the callback's thread and cleared only on the main thread, once the result has
        // been handled.
        mDecoding = true;
        mDecodeExecutor.execute(() -> {
            final boolean dark = averageLuminance(data, size.width, size.height) < DARK_LUMINANCE;
            final String result = processData(data, size.width, size.height);
            mMainHandler.post(() -> {
                mDecoding = false;
                if (mDelegate == null) {
                    return;
                }
                // Reported only on a change, so a steady dark scene is announced once.
                if (mIsDark == null || mIsDark != dark) {
                    mIsDark = dark;
                    mDelegate.onCameraAmbientBrightnessChanged(dark);
                }
                if (!mSpotAble) {
                    return;
                }
                // A found code arms no new callback, so scanning stops after one result until
                // startSpot is called again. A frame without a code asks for the next one.
                if (result != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                } else if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(QRCodeView.this);
                }
            });
        });
    }

    /**
     * Samples every tenth byte of the luminance plane, which in NV21 is the first width * height
     * bytes, so a 640 by 480 frame gives 30720 samples. & 0xff reads each byte as 0 to 255, and a
     * frame with no bytes averages 0, which counts as dark.
     */
    private static int averageLuminance(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        int pixels = Math.min(data.length, width * height);
        for (int i = 0; i < pixels; i += 10) {
            sum += data[i] & 0xff;
            count++;
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops. The camera stays open, and surfaceCreated restarts the preview
        // on it.
        mSurfaceReady = false;
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** The square frame with corner marks that shows where to hold the code. */
    private static class ScanBoxView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBoxView(Context context) {
            super(context);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A centred square of 65% of the shorter side, with corner marks an eighth of the side
            // long. In a 1080 by 1920 view the side is 702, left is 189, top is 609 and each mark
            // is 87.75.
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            float corner = side / 8f;
            float right = left + side;
            float bottom = top + side;
            canvas.drawLine(left, top, left + corner, top, mPaint);
            canvas.drawLine(left, top, left, top + corner, mPaint);
            canvas.drawLine(right, top, right - corner, top, mPaint);
            canvas.drawLine(right, top, right, top + corner, mPaint);
            canvas.drawLine(left, bottom, left + corner, bottom, mPaint);
            canvas.drawLine(left, bottom, left, bottom - corner, mPaint);
            canvas.drawLine(right, bottom, right - corner, bottom, mPaint);
            canvas.drawLine(right, bottom, right, bottom - corner, mPaint);
        }
    }
}
