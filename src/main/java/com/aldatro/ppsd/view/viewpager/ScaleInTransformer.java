/*
 * Shifts each ViewPager2 page by its position: sideways by a fixed dp step per page, and downward
 * in proportion to its distance when isScaleHeight is set.
 */
package com.aldatro.ppsd.view.viewpager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.utils.Utils;

public class ScaleInTransformer implements ViewPager2.PageTransformer {

    public boolean isScaleHeight;
    public float translationX;

    public ScaleInTransformer(boolean isScaleHeight, float translationX){
        this.isScaleHeight = isScaleHeight;
        this.translationX = translationX;
    }

    @Override
    public void transformPage(View page, float position) {
        if (isScaleHeight) {
            float scaleFactor = 1.0f - Math.abs(position) * 0.05f;
            if (position != 0) {
                // At position 1 the factor is 0.95, so a 400px page moves down 0.05 * 400 / 2 =
                // 10px.
                page.setTranslationY((1f - scaleFactor) * page.getHeight() / 2);
            } else {
                page.setTranslationY(0);
            }
        }
        page.setTranslationX(-Utils.dpToPx(translationX) * position);
    }
}
