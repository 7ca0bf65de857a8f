/*
 * A LinearLayout that confines its background and children to a padded rounded rectangle and can
 * paint a solid or gradient border inside it. initAttrs must allocate the layer bounds, clip path,
 * region and paint before onSizeChanged or draw use them. Each size change and each draw runs
 * refreshRegion, which rebuilds the clip outline, then the inset stroke path, then the gradient
 * shader. dispatchDraw draws the children into an offscreen layer, masks it with the outline in
 * onClipDraw and adds the border; draw clips everything to the outline when background clipping is
 * on.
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
import android.widget.LinearLayout;

import com.aldatro.ppsd.R;

/**
 * 功    能：圆角裁剪线性布局（子元素裁剪 + 可选描边/渐变描边）
 */
public class RoundLinearLayout extends LinearLayout {

    /**
     * Rounded outline built from the padded rectangle. It is the canvas clip in draw and the
     * DST_IN mask shape in onClipDraw.
     */
    public Path mClipPath;

    /**
     * View bounds set in onSizeChanged. They are the size of the offscreen layer and the source of
     * width and height in refreshRegion, and stay empty until the first size change.
     */
    public RectF mLayer;

    public Region mAreaRegion;

    /**
     * The mask pass and the border pass share this paint, so onClipDraw sets every property it
     * depends on before drawing.
     */
    public Paint mPaint;

    /**
     * Default radius in pixels for corners without their own attribute, read once in initAttrs; 4
     * px when absent.
     */
    public int mRoundCorner;

    /** 圆角半径数组：8个值分别为 [左上x,y, 右上x,y, 右下x,y, 左下x,y] */
    public float[] radii = new float[8];

    /**
     * Pixel corner values resolved in initAttrs. The refresh methods write radii directly and
     * leave these four fields unchanged.
     */
    public int roundCornerBottomLeft;
    public int roundCornerBottomRight;
    public int roundCornerTopLeft;
    public int roundCornerTopRight;

    public int mStrokeColor;
    /**
     * Border width in pixels; a value of 0 or below means no border and an empty stroke path.
     */
    public int mStrokeWidth;
    /**
     * Controls whether draw clips the background as well as the children; true unless the
     * attribute says otherwise.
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
     * The rounded rectangle shrunk by half the border width so the centred stroke's outer edge
     * meets the clip outline.
     */
    public final RectF mStrokeRect = new RectF();
    public final Path mStrokePath = new Path();
    /**
     * Stroke corner radii, each being the clip radius minus half the width, never below 0.
     */
    public final float[] mStrokeRadii = new float[8];
    public Shader mStrokeShader;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }


    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The other constructors delegate here. initAttrs follows super so the drawing objects exist
     * before the view is sized or drawn.
     */
    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updates the layer bounds first, because refreshRegion computes the padded rectangle from
        // them.
        mLayer.set(0, 0, w, h);
        refreshRegion(this);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing the children into their own layer lets the DST_IN mask cut away only their
        // pixels outside the outline, not the content behind this view.
        canvas.saveLayer(mLayer, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        onClipDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Recomputed each frame, so a change in padding or radii takes effect without a new size.
        refreshRegion(this);
        if (mClipBackground) {
            canvas.save();
            // super.draw also calls dispatchDraw, so this clip covers the children too.
            canvas.clipPath(mClipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        // Values are read by styleable index. Missing corner values use mRoundCorner, and missing
        // gradient colours use the stroke colour.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        mStrokeColor = t.getColor(6, Color.WHITE);
        mStrokeWidth = t.getDimensionPixelSize(10, 0);
        mClipBackground = t.getBoolean(0, true);
        // The gradient border applies only if both gradient colour attributes were given.
        mUseGradientStroke = t.hasValue(9)
            && t.hasValue(7);
        mStrokeGradientStartColor = t.getColor(9, mStrokeColor);
        mStrokeGradientEndColor = t.getColor(7, mStrokeColor);
        mStrokeGradientOrientation = t.getInt(8, 0);
        if (mRoundCorner == 0) {
            mRoundCorner = t.getDimensionPixelSize(1, 4);
        }
        roundCornerTopLeft = t.getDimensionPixelSize(4, mRoundCorner);
        roundCornerTopRight = t.getDimensionPixelSize(5, mRoundCorner);
        roundCornerBottomLeft = t.getDimensionPixelSize(2, mRoundCorner);
        roundCornerBottomRight = t.getDimensionPixelSize(3, mRoundCorner);
        t.recycle();
        // Radii must be in the top-left, top-right, bottom-right, bottom-left order that
        // Path.addRoundRect expects, with x and y equal for each corner.
        radii[0] = roundCornerTopLeft;
        radii[1] = roundCornerTopLeft;
        radii[2] = roundCornerTopRight;
        radii[3] = roundCornerTopRight;
        radii[4] = roundCornerBottomRight;
        radii[5] = roundCornerBottomRight;
        radii[6] = roundCornerBottomLeft;
        radii[7] = roundCornerBottomLeft;
        mLayer = new RectF();
        mClipPath = new Path();
        mAreaRegion = new Region();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        // Puts the view on a hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Changes only the two top corners, converting the dp argument to pixels; the bottom radii
     * keep their values. 12 dp at density 3.0 becomes 36 px.
     */
    public void refreshTopRound(int corner) {
        radii[0] = dip2px(getContext(), corner);
        radii[1] = dip2px(getContext(), corner);
        radii[2] = dip2px(getContext(), corner);
        radii[3] = dip2px(getContext(), corner);
        refreshRegion(this);
        requestLayout();
    }

    /**
     * Arguments are in dp and list bottom-left before bottom-right, while radii keeps bottom-right
     * first.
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
     * Computes the padded rectangle from the layer size. For 300x120 with left and right padding
     * 20 and no vertical padding, it is (20, 0, 280, 120).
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
        // The stroke path comes before the shader because the shader's bounds depend on whether
        // the path is empty.
        updateStrokePath();
        updateStrokeShader();
    }

    /**
     * Insets by half the width so the whole stroke stays inside the outline. For example, width 2
     * turns a 6 px corner into 5 px.
     */
    public final void updateStrokePath() {
        mStrokePath.reset();
        if (mStrokeWidth <= 0) {
            return;
        }
        float halfStroke = mStrokeWidth / 2f;
        mStrokeRect.set(mRoundRect);
        mStrokeRect.inset(halfStroke, halfStroke);
        // When the stroke is too wide for the area, no border path is built.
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
        // Without a stroke path, the gradient spans the padded rectangle instead of the inset one.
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
        // Unknown orientation values fall through to the default horizontal gradient along the top
        // edge.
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
        // Only the alpha of this white fill matters. DST_IN keeps layer pixels inside the path and
        // clears everything outside it.
        canvas.drawPath(mClipPath, mPaint);

        if(mStrokeWidth > 0){
            // Switches back to normal blending so the border is painted over the masked children.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            if (mUseGradientStroke && mStrokeShader != null) {
                mPaint.setShader(mStrokeShader);
            } else {
                mPaint.setShader(null);
                mPaint.setColor(mStrokeColor);
            }
            canvas.drawPath(mStrokePath, mPaint);
            // Removes the shader so it doesn't stay on the shared paint.
            mPaint.setShader(null);
        }
    }

    /**
     * Adds 0.5 before truncating to round: 10 dp at density 2.0 gives 20.5, which becomes 20 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public void setStrokeWidth(int strokeWidth) {
        // A negative width becomes 0; an unchanged width returns without rebuilding the paths.
        strokeWidth = Math.max(0, strokeWidth);
        if (mStrokeWidth == strokeWidth) {
            return;
        }
        mStrokeWidth = strokeWidth;
        refreshRegion(this);
        invalidate();
    }
}
