/*
 * A floating magnet view that inflates the given layout into itself and keeps its icon child so
 * the image can be swapped.
 */
package com.aldatro.ppsd.view.easyfloat.floatingview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.R;

/**
 * Floating element with an icon
 */
public class EnFloatingView extends FloatingMagnetView {
    public EnFloatingView(Context context, int resId) {
        super(context, null);
        inflate(context, resId, this);
        // The layout must contain a view with this id from the imported R class; setIconImage
        // depends on it.
        mIcon = findViewById(R.id.icon);
    }

    public final ImageView mIcon;

    public void setIconImage(int resId) {
        mIcon.setImageResource(resId);
    }
}
