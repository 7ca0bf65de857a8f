// Stand-in for XPopup's PopupAnimation (not served by any registry): the animation a popup is
// asked for; the stand-in shows popups without animating them.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * Only one of the library's animations is declared.
     */
    ScaleAlphaFromCenter
}
