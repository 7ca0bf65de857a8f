// Stand-in for XPopup's XPopupCallback (not served by any registry): what a popup reports to the
// callback set with XPopup.Builder.setPopupCallback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Declares fewer callbacks than the library, which also reports events such as onCreated,
 * beforeShow and beforeDismiss.
 */
public interface XPopupCallback {
    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** height is the keyboard's height, 0 once it has closed. */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    /** value is how far a bottom popup is open (px), percent the same as a fraction of its height. */
    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);
}
