// Stand-in for XPopup's BottomPopupView (not served by any registry): a popup whose content sits at
// the bottom of the window, full width as its layout says. It reports to the popup callback's
// onDrag how far it is open: all of its height once shown, 0 once dismissed.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    void onShown() {
        // Unlike the library's bottom popup, which can be dragged shut, this content cannot be
        // dragged, so onDrag reports only fully open here and closed on dismiss.
        post(() -> {
            XPopupCallback callback = info().xPopupCallback;
            View impl = getPopupImplView();
            if (isShow() && callback != null && impl != null) callback.onDrag(this, impl.getHeight(), 1f, true);
        });
    }

    @Override
    void onDismissed() {
        XPopupCallback callback = info().xPopupCallback;
        if (callback != null) callback.onDrag(this, 0, 0f, false);
    }
}
