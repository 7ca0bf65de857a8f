// Stand-in for WeldeTec of com.weldetec.library (not served by any registry): drag-to-close for a
// full-screen image screen. The activity feeds it its touch events (handleEvent); a vertical drag
// moves and shrinks the dragged view and fades the parent's background. Let go past a sixth of the
// parent's height, it reports dragClose (downwards or not) and, if the activity then finishes,
// closes it with the library's fade-out (R$anim); else the views go back and it reports dragCancel.
package com.weldetec.library;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class WeldeTec {

    public interface DragCloseListener {
        /** True while the drag must not start (e.g. the image is zoomed). */
        boolean intercept();

        /** ratio: 1 at rest, towards 0 as the view is dragged away. */
        void dragging(float ratio);

        void dragStart();

        void dragCancel();

        void dragClose(boolean dragToBottom);
    }

    private static final long RESTORE_MS = 200;

    private final Activity activity;
    private final int touchSlop;
    private boolean shareElementMode;
    private View parentView;
    private View childView;
    private DragCloseListener listener;
    private float downX;
    private float downY;
    private boolean dragging;

    public WeldeTec(Activity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /** True: the screen closes with its shared-element transition instead of the fade-out. */
    public void setShareElementMode(boolean shareElementMode) {
        this.shareElementMode = shareElementMode;
    }

    /** parent: the view whose background fades; child: the view that follows the finger. */
    public void setDragCloseViews(View parent, View child) {
        this.parentView = parent;
        this.childView = child;
    }

    public void setDragCloseListener(DragCloseListener listener) {
        this.listener = listener;
    }

    /** Feeds one touch event; true when the drag took it (the activity then does not dispatch it). */
    public boolean handleEvent(MotionEvent event) {
        if (parentView == null || childView == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    if (event.getPointerCount() > 1 || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) return false;
                    if (listener != null && listener.intercept()) return false;
                    dragging = true;
                    if (listener != null) listener.dragStart();
                }
                float ratio = 1f - Math.min(1f, Math.abs(dy) / Math.max(1, parentView.getHeight()));
                childView.setTranslationX(dx);
                childView.setTranslationY(dy);
                childView.setScaleX(0.5f + ratio / 2f);
                childView.setScaleY(0.5f + ratio / 2f);
                setBackgroundAlpha(ratio);
                if (listener != null) listener.dragging(ratio);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) return false;
                dragging = false;
                float dy = event.getRawY() - downY;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > parentView.getHeight() / 6f) {
                    if (listener != null) listener.dragClose(dy > 0);
                    if (activity.isFinishing()) {
                        if (!shareElementMode) activity.overridePendingTransition(R$anim.dchlib_anim_empty, R$anim.dchlib_anim_alpha_out_long_time);
                        return true;
                    }
                }
                restore();
                if (listener != null) listener.dragCancel();
                return true;
            }
            default:
                return dragging;
        }
    }

    private void restore() {
        childView.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(RESTORE_MS).start();
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float ratio) {
        Drawable background = parentView.getBackground();
        if (background != null) background.mutate().setAlpha((int) (255 * ratio));
    }
}
