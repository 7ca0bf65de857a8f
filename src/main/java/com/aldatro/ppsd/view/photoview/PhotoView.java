/*
 * Shows a drawable through a matrix built from two parts. A base matrix fits the drawable,
 * centred, inside the padded view. A supplementary matrix holds the user's zoom and pan, so
 * getScale reads the zoom from that part alone. Pinches, double taps, hand-tracked drags and
 * flings all edit the supplementary matrix and then call applyMatrix. applyMatrix snaps the
 * picture back inside the view before showing base times supplementary. Flings and animated zooms
 * repeat once per frame until done, and a new drawable or a changed frame resets both matrices.
 */
package com.aldatro.ppsd.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The zoomable picture of the image preview: the image is fitted in the view; two fingers zoom it
 * (1x to 3x), a double tap zooms in to 1.75x, to 3x and back to 1x, and a zoomed image is dragged
 * and flung within its edges. While the image can still move sideways the pager around it does
 * not take the drag. getScale is the zoom factor (1 when fitted).
 */
public class PhotoView extends AppCompatImageView {
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;
    private float mLastX;
    private float mLastY;
    /**
     * True between onScaleBegin and onScaleEnd; while set, drags and flings are ignored so a
     * two-finger zoom does not also pan.
     */
    private boolean mScaling;

    private final OnGestureListener mOnGestureListener = new OnGestureListener() {
        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            onScale(scaleFactor, focusX, focusY, 0, 0);
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy) {
            float scale = getScale();
            // Zooming in is allowed only below 3x and zooming out only above 0.75x, so a pinch can
            // briefly shrink the picture under its fitted size. At 3x, a factor of 1.1 is ignored
            // while 0.9 is applied.
            if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE * 0.75f || scaleFactor > 1f)) {
                mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                mSuppMatrix.postTranslate(dx, dy);
                applyMatrix();
            }
        }

        @Override
        public void onFling(float startX, float startY, float velocityX, float velocityY) {
            RectF rect = displayRect();
            if (rect == null) {
                return;
            }
            // The scroller moves the picture's left and top between the view size minus the
            // picture size and 0. For example, a picture 1500 px wide in a 1000 px view may put
            // its left anywhere from -500 to 0.
            int minX = (int) Math.min(0, getWidth() - rect.width());
            int minY = (int) Math.min(0, getHeight() - rect.height());
            mScroller.fling((int) rect.left, (int) rect.top, (int) velocityX, (int) velocityY,
                    minX, 0, minY, 0);
            Compat.postOnAnimation(PhotoView.this, mFlingRunnable);
        }

        @Override
        public void onDrag(float dx, float dy) {
            mSuppMatrix.postTranslate(dx, dy);
            applyMatrix();
            ViewParent parent = getParent();
            if (parent != null) {
                // the pager may take the drag once the image is at its left or right edge
                RectF rect = displayRect();
                // A drag to the right has dx > 0 and reveals the left side. For a picture spanning
                // -200 to 1200 in a 1000 px view, dragging right keeps the pager out; once left
                // reaches 0, the pager may take over.
                boolean atEdge = rect == null || getScale() <= MIN_SCALE
                        || (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= getWidth());
                parent.requestDisallowInterceptTouchEvent(!atEdge);
            }
        }
    };

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns false once the fling has ended or was stopped by forceFinished on the next
            // touch down, and that ends the loop.
            if (!mScroller.computeScrollOffset()) {
                return;
            }
            RectF rect = displayRect();
            if (rect == null) {
                return;
            }
            // Translates by the gap between where the scroller puts the left and top and where
            // they actually are, so any edge correction from applyMatrix is absorbed on the next
            // frame.
            mSuppMatrix.postTranslate(mScroller.getCurrX() - rect.left, mScroller.getCurrY() - rect.top);
            applyMatrix();
            Compat.postOnAnimation(PhotoView.this, this);
        }
    };

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setImageMatrix takes effect only with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScroller = new OverScroller(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                mOnGestureListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScaling = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mScaling = false;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles by the current zoom: 1x goes to 1.75x, 2x goes to 3x, and 3x or more goes
                // back to 1x.
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                animateScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (getScale() > MIN_SCALE && !mScaling) {
                    mOnGestureListener.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** The zoom factor: 1 while the picture is fitted in the view. */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // Returns the length of the supplementary matrix's first column. That equals the zoom
        // factor while the matrix holds only uniform scales and translations, which are all that
        // the gestures here apply.
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    private void resetMatrix() {
        if (mSuppMatrix == null) {
            // called by the super constructor, before the fields exist
            return;
        }
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        // The fit uses the padded content size. A drawable without an intrinsic size, or a view
        // not yet laid out, leaves the base matrix as identity.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly to fit and then centres: a 2000 by 1000 picture in a 1000 by
            // 1000 view scales by 0.5 and sits 250 px down.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mSuppMatrix.reset();
        applyMatrix();
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        // Maps the drawable's full bounds through base times supplementary to find where it lies
        // on screen. It returns the shared mDisplayRect, so a caller that needs the values later
        // must copy them.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /** Keeps the picture within the view (centred where smaller) and shows the new matrix. */
    private void applyMatrix() {
        RectF rect = displayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            // On each axis, a picture no larger than the view is centred, and a larger one is
            // shifted so no gap shows at either edge. For example, width 1500 and left 100 in a
            // 1000 px view give dx = -100.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    private void animateScale(final float target, final float focusX, final float focusY) {
        final long start = System.currentTimeMillis();
        // The zoom moves linearly over 200 ms; going from 1 to 1.75, the wanted zoom at 100 ms is
        // 1.375. Each frame scales by the wanted zoom divided by the current one, so the target is
        // reached even after edge corrections.
        final float from = getScale();
        Compat.postOnAnimation(this, new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (System.currentTimeMillis() - start) / (float) ZOOM_DURATION);
                float wanted = from + (target - from) * t;
                float factor = wanted / getScale();
                mSuppMatrix.postScale(factor, factor, focusX, focusY);
                applyMatrix();
                if (t < 1f) {
                    Compat.postOnAnimation(PhotoView.this, this);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, touches get plain ImageView handling.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = event.getX();
                mLastY = event.getY();
                if (getParent() != null) {
                    // A zoomed picture stops the parent from intercepting from the first event on;
                    // onDrag may later hand the drag back at an edge.
                    getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are tracked here by hand, and only with one finger on a zoomed picture
                // while no pinch is running.
                if (!mScaling && event.getPointerCount() == 1 && getScale() > MIN_SCALE) {
                    mOnGestureListener.onDrag(event.getX() - mLastX, event.getY() - mLastY);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to another pointer so the next move does not
                // jump: lifting index 0 continues with index 1, and lifting any other index
                // continues with index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // released below the fitted size: back to 1x
                if (getScale() < MIN_SCALE) {
                    animateScale(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
