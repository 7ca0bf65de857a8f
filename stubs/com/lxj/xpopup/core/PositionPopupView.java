// Stand-in for XPopup's PositionPopupView (not served by any registry): a popup whose content sits
// at the top centre of the window, moved by the builder's offsetX / offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.leftMargin += info().offsetX;
        lp.topMargin += info().offsetY;
    }
}
