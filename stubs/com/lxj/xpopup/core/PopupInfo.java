// Stand-in for XPopup's PopupInfo (not served by any registry): the options XPopup.Builder
// collects for one popup, with the defaults a popup has when it is shown without a builder.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Context context;
    public boolean isDestroyOnDismiss = false;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isMoveUpToKeyboard = true;
    public boolean hasShadowBg = true;
    public boolean hasStatusBarShadow = false;
    public boolean isLightStatusBar = false;
    public boolean autoFocusEditText = true;
    public boolean autoOpenSoftInput = false;
    public boolean isRequestFocus = true;
    public boolean isClickThrough = false;
    public boolean isTouchThrough = false;
    public boolean isViewMode = false;
    public View atView;
    public int offsetX;
    public int offsetY;
    public int maxWidth;
    public int maxHeight;
    public int popupHeight;
    public int animationDuration = -1;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
