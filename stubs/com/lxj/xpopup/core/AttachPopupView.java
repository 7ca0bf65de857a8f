// Stand-in for XPopup's AttachPopupView (not served by any registry): a popup whose content sits
// just below the builder's atView (above it when there is no room below), moved by offsetX /
// offsetY, and kept inside the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    void positionContent(View impl) {
        View atView = info().atView;
        if (atView == null) return;
        int[] at = new int[2];
        int[] self = new int[2];
        atView.getLocationInWindow(at);
        getLocationInWindow(self);
        int left = at[0] - self[0] + info().offsetX;
        int top = at[1] - self[1] + atView.getHeight() + info().offsetY;
        if (top + impl.getHeight() > getHeight()) top = at[1] - self[1] - impl.getHeight() - info().offsetY;
        left = Math.max(0, Math.min(left, getWidth() - impl.getWidth()));
        top = Math.max(0, top);
        impl.setTranslationX(left - impl.getLeft());
        impl.setTranslationY(top - impl.getTop());
    }
}
