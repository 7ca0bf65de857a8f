package com.aldatro.ppsd.view.photoview;

import android.widget.ImageView;

/**
 * Taps inside the photo come here with a position; taps outside the photo go to
 * OnOutsidePhotoTapListener instead.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
     *
     * @param imageView ImageView the user tapped.
     * @param x         where the user tapped from the of the Drawable, as percentage of the Drawable width.
     * @param y         where the user tapped from the top of the Drawable, as percentage of the Drawable height.
     */
    void onPhotoTap(ImageView imageView, float x, float y);
}
