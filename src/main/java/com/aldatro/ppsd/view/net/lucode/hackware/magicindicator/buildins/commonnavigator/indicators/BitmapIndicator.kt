/*
 * Draws a bitmap where LinePagerIndicator would draw its line, sized targetWidth by targetHeight
 * dp and centred on the parent's current line rectangle. Each draw reads that rectangle through
 * reflection, turns the dp margins into pixels and pins the bitmap's bottom edge to the line's
 * bottom.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF

import java.lang.reflect.Field

class BitmapIndicator(context: Context?,private val bitmap: Bitmap, private val targetWidth:Int, private val targetHeight:Int
                      , private val marginTop:Float = 0f,private val marginBottom:Float = 0f,
                      private val marginHorizontal:Float = 0f):
        LinePagerIndicator(context){
    /**
     * Reused on every draw, so onDraw allocates no new Rect.
     */
    private val rect = Rect()
    override fun onDraw(canvas: Canvas) {
        // mLineRect is private in LinePagerIndicator, so it is read via reflection
        val field: Field = LinePagerIndicator::class.java.getDeclaredField("mLineRect")
        field.isAccessible = true
        val lineRect = field.get(this) as RectF
        // 定义目标位置和大小
        val mTtop=dpToPx(marginTop,context).toInt()
        val mBottom=dpToPx(marginBottom,context).toInt()
        val mHorizontal=dpToPx(marginHorizontal,context).toInt()

        // Example with density 2, line bottom 100, centerX 200, 20x10 dp and no margins: rect is
        // (180, 80, 220, 100); marginTop moves the top down and marginHorizontal narrows both
        // sides.
        val bottom=lineRect.bottom.toInt()-mBottom
        val mTop=bottom-dpToPx(targetHeight,context)+mTtop
        val mLeft=lineRect.centerX().toInt() - dpToPx(targetWidth,context)/2+mHorizontal
        val mRight=lineRect.centerX().toInt() + dpToPx(targetWidth,context)/2-mHorizontal

        rect.set(mLeft,mTop,mRight,bottom)

        canvas.drawBitmap(bitmap, null, rect, null)
    }

    /**
     * With a null context the dp value comes back unscaled; the Int overload truncates the
     * product.
     */
    fun dpToPx(dp: Float, context: Context?): Float {
        if (context == null) return dp
        val density = context.resources.displayMetrics.density
        return dp * density
    }
    fun dpToPx(dp: Int, context: Context?): Int {
        if (context == null) return dp
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

}
