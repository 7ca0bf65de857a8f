package com.aldatro.ppsd.view.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the ImageView is tapped with a single
 * tap outside the displayed photo.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only receive a callback if
     * the user taps on the area outside the photo.
     *
     * @param imageView - ImageView if you need to get image attributes
     */
    void onOutsidePhotoTap(ImageView imageView);

}
