// Stand-in for BlurView of eightbitlab.com.blurview (not served by any registry): the container
// FrameLayout, with the setup calls kept. Blurring what lies behind it is drawing, left out here:
// it draws its children over the frame clear drawable.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private ViewGroup rootView;
    private float blurRadius;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** rootView: the view whose content would show blurred through this one. */
    public BlurView setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        return this;
    }

    /** The drawable behind the blurred content (the window background). */
    public BlurView setFrameClearDrawable(Drawable drawable) {
        // A copy: a drawable belongs to one view at a time (the window's stays the window's).
        Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
        // The drawable becomes this view's background here, while the library draws it only
        // beneath the blurred content it renders.
        setBackground(state != null ? state.newDrawable() : drawable);
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        blurRadius = radius;
        return this;
    }
}
