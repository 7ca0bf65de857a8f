// Stand-in for XPopup's CenterPopupView (not served by any registry): a popup whose content sits in
// the middle of the window (see BasePopupView).
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
