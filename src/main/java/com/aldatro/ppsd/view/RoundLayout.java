/*
 * A RelativeLayout that clips its background and children to a rounded rectangle inset by the
 * view's padding, and can paint a solid or linear-gradient border inside that shape. initAttrs
 * reads the corner radii and stroke settings, then allocates the path, layer bounds, region and
 * paint, so it has to run before any sizing or drawing. onSizeChanged and every draw call
 * refreshRegion, which rebuilds the clip path, then the stroke path, then the stroke shader,
 * because each step reads the result of the one before it. draw clips to the path, while
 * dispatchDraw draws the children into an offscreen layer, masks that layer with the same path and
 * paints the border over it.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.aldatro.ppsd.R;

/**
 * 功    能：圆角裁剪布局（子元素裁剪 + 可选描边/渐变描边）
 */
public class RoundLayout extends RelativeLayout {

    /**
     * Rounded outline of the padded area. draw uses it as the canvas clip and onClipDraw uses it
     * as the mask shape; refreshRegion rebuilds it.
     */
    public Path mClipPath;

    /**
     * Full view bounds (0, 0, w, h), set in onSizeChanged. It bounds the offscreen layer in
     * dispatchDraw and supplies the width and height for refreshRegion; it stays zero-sized until
     * the first size change.
     */
    public RectF mLayer;

    public Region mAreaRegion;

    /**
     * One paint is shared by the mask pass and the border pass, so onClipDraw resets its mode,
     * shader, color and style before each pass.
     */
    public Paint mPaint;

    /**
     * Fallback radius in pixels for any corner without its own attribute. initAttrs reads it only
     * while it is still 0, and it defaults to 4 px.
     */
    public int mRoundCorner;

    /** 圆角半径数组：8个值分别为 [左上x,y, 右上x,y, 右下x,y, 左下x,y] */
    public float[] radii = new float[8];

    public int mStrokeColor;
    /**
     * Border width in pixels. 0 or less turns the border off and leaves the stroke path empty.
     */
    public int mStrokeWidth;
    /**
     * When true, draw clips the whole view, background included, to the rounded path; the default
     * is true.
     */
    public boolean mClipBackground;

    /** 是否使用渐变描边（仅当同时配置了起止色时生效） */
    public boolean mUseGradientStroke;
    public int mStrokeGradientStartColor;
    public int mStrokeGradientEndColor;
    /** 渐变方向：0=左到右，1=上到下，2=左上到右下，3=右上到左下 */
    public int mStrokeGradientOrientation = 0;

    public final RectF mRoundRect = new RectF();
    /**
     * mRoundRect inset by half the stroke width, so the stroke, which is centred on its path,
     * stays inside the rounded area.
     */
    public final RectF mStrokeRect = new RectF();
    public final Path mStrokePath = new Path();
    public final float[] mStrokeRadii = new float[8];
    /**
     * Gradient for the border; null when gradients are off or the bounds are empty.
     */
    public Shader mStrokeShader;

    public RoundLayout(Context context) {
        this(context, null);
    }


    public RoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors end here. initAttrs runs after super so that the objects it
     * allocates exist before the first onSizeChanged or draw.
     */
    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layer bounds must match the new size before refreshRegion derives the padded
        // rectangle from them.
        mLayer.set(0, 0, w, h);
        refreshRegion(this);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children go into a separate layer so the DST_IN mask in onClipDraw only erases their
        // pixels and leaves what lies under this view untouched. restore then composites the
        // masked layer back.
        canvas.saveLayer(mLayer, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        onClipDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Paths and shader are rebuilt on every draw, so padding, radius or stroke changes appear
        // without waiting for a size change.
        refreshRegion(this);
        if (mClipBackground) {
            canvas.save();
            // This clip also applies to the children, because super.draw calls dispatchDraw.
            canvas.clipPath(mClipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index from the styleable array. Corner values fall back to
        // mRoundCorner, and the gradient colours fall back to the stroke colour.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        mStrokeColor = t.getColor(6, Color.WHITE);
        mStrokeWidth = t.getDimensionPixelSize(10, 0);
        mClipBackground = t.getBoolean(0, true);
        // A gradient border is turned on only when both gradient colour attributes are present.
        mUseGradientStroke = t.hasValue(9)
            && t.hasValue(7);
        mStrokeGradientStartColor = t.getColor(9, mStrokeColor);
        mStrokeGradientEndColor = t.getColor(7, mStrokeColor);
        mStrokeGradientOrientation = t.getInt(8, 0);
        if (mRoundCorner == 0) {
            mRoundCorner = t.getDimensionPixelSize(1, 4);
        }
        int cornerTopLeft = t.getDimensionPixelSize(4, mRoundCorner);
        int cornerTopRight = t.getDimensionPixelSize(5, mRoundCorner);
        int cornerBottomLeft = t.getDimensionPixelSize(2, mRoundCorner);
        int cornerBottomRight = t.getDimensionPixelSize(3, mRoundCorner);
        t.recycle();
        // Each corner gets equal x and y radii, stored in the top-left, top-right, bottom-right,
        // bottom-left order that Path.addRoundRect reads.
        radii[1] = radii[0] = cornerTopLeft;
        radii[3] = radii[2] = cornerTopRight;
        radii[5] = radii[4] = cornerBottomRight;
        radii[7] = radii[6] = cornerBottomLeft;
        // refreshRegion and the draw methods depend on these objects, so they must exist before
        // the view is sized.
        mLayer = new RectF();
        mClipPath = new Path();
        mAreaRegion = new Region();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Takes dp values, converts each with dip2px, rebuilds the paths and requests layout.
     * Bottom-left comes before bottom-right in the arguments, but radii stores bottom-right first.
     */
    public void refreshRound(int cornerTopLeft, int cornerTopRight, int cornerBottomLeft,
        int cornerBottomRight) {
        radii[0] = dip2px(getContext(), cornerTopLeft);
        radii[1] = dip2px(getContext(), cornerTopLeft);
        radii[2] = dip2px(getContext(), cornerTopRight);
        radii[3] = dip2px(getContext(), cornerTopRight);
        radii[4] = dip2px(getContext(), cornerBottomRight);
        radii[5] = dip2px(getContext(), cornerBottomRight);
        radii[6] = dip2px(getContext(), cornerBottomLeft);
        radii[7] = dip2px(getContext(), cornerBottomLeft);
        refreshRegion(this);
        requestLayout();
    }

    /**
     * Writes the same converted radius into all eight entries; for example, 8 dp at density 2.0
     * gives 16 px on every corner.
     */
    public void refreshRound(int corner) {
        radii[0] = dip2px(getContext(), corner);
        radii[1] = dip2px(getContext(), corner);
        radii[2] = dip2px(getContext(), corner);
        radii[3] = dip2px(getContext(), corner);
        radii[4] = dip2px(getContext(), corner);
        radii[5] = dip2px(getContext(), corner);
        radii[6] = dip2px(getContext(), corner);
        radii[7] = dip2px(getContext(), corner);
        refreshRegion(this);
        requestLayout();
    }

    /**
     * Derives the rounded area from mLayer minus the padding. A 200x100 view with padding 10 on
     * every side gives mRoundRect (10, 10, 190, 90).
     */
    public void refreshRegion(View v){
        int mWidth = (int) mLayer.width();
        int mHeight = (int) mLayer.height();
        mRoundRect.left = v.getPaddingLeft();     // 左边第一个支持padding
        mRoundRect.top = v.getPaddingTop();   // 顶部第一个支持padding
        mRoundRect.right = mWidth - v.getPaddingRight();    // 最后一个支持padding
        mRoundRect.bottom = mHeight - v.getPaddingBottom();  // 最后一个支持padding

        mClipPath.reset();
        mClipPath.addRoundRect(mRoundRect, radii, Path.Direction.CW);

        Region clip = new Region((int) mRoundRect.left,
                (int) mRoundRect.top,
                (int) mRoundRect.right,
                (int) mRoundRect.bottom);
        mAreaRegion.setPath(mClipPath, clip);
        // The stroke path is built before the shader because updateStrokeShader chooses its bounds
        // by whether that path is empty.
        updateStrokePath();
        updateStrokeShader();
    }

    /**
     * Builds a border path that sits fully inside mRoundRect. With width 4 and mRoundRect (0, 0,
     * 100, 50), the path rectangle is (2, 2, 98, 48) and a 10 px corner becomes 8 px.
     */
    public final void updateStrokePath() {
        mStrokePath.reset();
        if (mStrokeWidth <= 0) {
            return;
        }
        float halfStroke = mStrokeWidth / 2f;
        mStrokeRect.set(mRoundRect);
        mStrokeRect.inset(halfStroke, halfStroke);
        // A stroke wider than the area leaves the path empty, so onClipDraw draws no border.
        if (mStrokeRect.right <= mStrokeRect.left || mStrokeRect.bottom <= mStrokeRect.top) {
            return;
        }
        for (int i = 0; i < mStrokeRadii.length; i++) {
            mStrokeRadii[i] = Math.max(0f, radii[i] - halfStroke);
        }
        mStrokePath.addRoundRect(mStrokeRect, mStrokeRadii, Path.Direction.CW);
    }

    /**
     * 根据渐变描边配置创建描边渐变 Shader
     */
    public final void updateStrokeShader() {
        if (!mUseGradientStroke) {
            mStrokeShader = null;
            return;
        }
        // Uses the inset stroke rectangle when a stroke path exists, otherwise the padded
        // rectangle.
        RectF bounds = mStrokePath.isEmpty() ? mRoundRect : mStrokeRect;
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;
        if (right <= left || bottom <= top) {
            mStrokeShader = null;
            return;
        }
        float x1, y1, x2, y2;
        // The start and end points follow the orientation. Any value other than 1, 2 or 3 gives
        // the horizontal left-to-right gradient.
        switch (mStrokeGradientOrientation) {
            case 1:
                x1 = x2 = left;
                y1 = top;
                y2 = bottom;
                break;
            case 2:
                x1 = left;
                y1 = top;
                x2 = right;
                y2 = bottom;
                break;
            case 3:
                x1 = right;
                y1 = top;
                x2 = left;
                y2 = bottom;
                break;
            case 0:
            default:
                x1 = left;
                y1 = top;
                x2 = right;
                y2 = top;
                break;
        }
        mStrokeShader = new LinearGradient(x1, y1, x2, y2,
            mStrokeGradientStartColor, mStrokeGradientEndColor, Shader.TileMode.CLAMP);
    }

    public void onClipDraw(Canvas canvas) {
        // mask 裁剪
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setShader(null);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        // DST_IN keeps the layer's pixels only where the path is opaque, so everything outside the
        // rounded shape becomes transparent. White serves only to supply full alpha.
        canvas.drawPath(mClipPath, mPaint);

        if(mStrokeWidth > 0){
            // The border is drawn after masking, with plain SRC_OVER, so it is painted over the
            // children rather than acting as a mask.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            // Falls back to the solid colour when the gradient is off or its shader couldn't be
            // built.
            if (mUseGradientStroke && mStrokeShader != null) {
                mPaint.setShader(mStrokeShader);
            } else {
                mPaint.setShader(null);
                mPaint.setColor(mStrokeColor);
            }
            canvas.drawPath(mStrokePath, mPaint);
            mPaint.setShader(null);
        }
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Only invalidates, because onClipDraw reads the colour at draw time. The gradient shader is
     * not rebuilt here.
     */
    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    /**
     * 设置渐变描边起止颜色，并启用渐变描边。
     */
    public void setStrokeGradientColors(int startColor, int endColor) {
        // Returns early when the same gradient is already active, so no rebuild or redraw happens.
        if (mUseGradientStroke
            && mStrokeGradientStartColor == startColor
            && mStrokeGradientEndColor == endColor) {
            return;
        }
        mUseGradientStroke = true;
        mStrokeGradientStartColor = startColor;
        mStrokeGradientEndColor = endColor;
        // refreshRegion rebuilds the shader with the new colours before the redraw.
        refreshRegion(this);
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        // A negative width is treated as 0, which turns the border off; an unchanged width skips
        // the rebuild.
        strokeWidth = Math.max(0, strokeWidth);
        if (mStrokeWidth == strokeWidth) {
            return;
        }
        mStrokeWidth = strokeWidth;
        refreshRegion(this);
        invalidate();
    }

}
