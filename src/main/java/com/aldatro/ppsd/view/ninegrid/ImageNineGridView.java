/*
 * Shows a list of image paths in the nine-cell grid. Each cell loads its image through
 * GlideEngine, and the ninth cell can show how many images are left over. A click on an image
 * opens ImagePreviewActivity at that image.
 */
package com.aldatro.ppsd.view.ninegrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatro.ppsd.AppManager;
import com.aldatro.ppsd.R;
import com.aldatro.ppsd.http.GlideEngine;
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity;
import com.aldatro.ppsd.utils.OnSingleClickListener;
import com.aldatro.ppsd.utils.PhotoUtils;
import com.aldatro.ppsd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageNineGridView extends AbstractNineGridLayout<List<String>> {
    public ImageView[] imageViews;
    public TextView[] moreViews;

    public ImageNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fill() {
        // Inflates nine partial_image_item cells, then keeps each cell's photo view and "more"
        // view by position so render can index them.
        fill(R.layout.partial_image_item);
        imageViews = findInChildren(R.id.mIvItemPhoto, ImageView.class);
        moreViews = findInChildren(R.id.mTvItemMore, TextView.class);
    }

    /**
     * The list must hold at least one entry, since the first one is read as the single-image path.
     */
    public void render(final List<String> images) {
        setSingleUrl(images.get(0));
        setDisplayCount(images.size());

        for (int i = 0; i < images.size(); i++) {
            // Only the first nine images are shown, one per inflated cell.
            if (i >= imageViews.length) {
                break;
            }

            String image = images.get(i);
            GlideEngine.createGlideEngine().loadImage(getContext(), image, imageViews[i]);
            // E.g. 12 images show "3+" over the ninth cell; with exactly nine images the label
            // stays hidden.
            moreViews[i].setVisibility(i == 8 && images.size() > 9 ? View.VISIBLE : View.GONE);
            if (i == 8) {
                moreViews[i].setText((images.size() - 9) + "+");
            }

            // A lone image loads within the same 230x200 dp bounds that onMeasure uses in single
            // mode; the others load at 120 dp.
            if (images.size() == 1) {
                PointF point = PhotoUtils.sizeZoom(image, Utils.dpToPx(230), Utils.dpToPx(200));
                GlideEngine.createGlideEngine().loadImage(getContext(), image, imageViews[i], (int) point.x, (int) point.y);
            } else {
                GlideEngine.createGlideEngine().loadImage(getContext(), image, imageViews[i], Utils.dpToPx(120), Utils.dpToPx(120));
            }

            // Captured so that each listener opens the preview at its own position.
            final int finalI = i;
            imageViews[i].setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = new Intent(AppManager.INSTANCE.currentActivity(), ImagePreviewActivity.class);
                    // Copied into an ArrayList so the list can go into the intent as a
                    // Serializable extra.
                    intent.putExtra("IMAGE_LIST", new ArrayList<>(images));
                    intent.putExtra("IMAGE_INDEX", finalI);
                    AppManager.INSTANCE.currentActivity().startActivity(intent);
                }
            });
        }
    }
}
