// Stand-in for XPopup's DrawerPopupView (not served by any registry): a popup whose content is a
// full-height drawer at the left edge of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(LayoutParams lp) {
        // The library's drawer can be swiped shut; this one closes only through dismiss, a back
        // press or a touch outside it.
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.height = LayoutParams.MATCH_PARENT;
    }
}
