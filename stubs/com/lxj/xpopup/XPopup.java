// Stand-in for XPopup's XPopup.Builder (not served by any registry): collects the options the app
// chains into a PopupInfo and hands them to the custom popup it shows.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean value) { info.isDestroyOnDismiss = value; return this; }

        public Builder dismissOnBackPressed(boolean value) { info.isDismissOnBackPressed = value; return this; }

        public Builder dismissOnTouchOutside(boolean value) { info.isDismissOnTouchOutside = value; return this; }

        public Builder moveUpToKeyboard(boolean value) { info.isMoveUpToKeyboard = value; return this; }

        public Builder hasShadowBg(boolean value) { info.hasShadowBg = value; return this; }

        /**
         * In this stub no popup reads this, isLightStatusBar or isViewMode, unlike XPopup, which
         * acts on them.
         */
        public Builder hasStatusBarShadow(boolean value) { info.hasStatusBarShadow = value; return this; }

        public Builder isLightStatusBar(boolean value) { info.isLightStatusBar = value; return this; }

        public Builder autoFocusEditText(boolean value) { info.autoFocusEditText = value; return this; }

        public Builder autoOpenSoftInput(boolean value) { info.autoOpenSoftInput = value; return this; }

        public Builder isRequestFocus(boolean value) { info.isRequestFocus = value; return this; }

        public Builder isClickThrough(boolean value) { info.isClickThrough = value; return this; }

        public Builder isTouchThrough(boolean value) { info.isTouchThrough = value; return this; }

        public Builder isViewMode(boolean value) { info.isViewMode = value; return this; }

        public Builder atView(View view) { info.atView = view; return this; }

        public Builder offsetX(int value) { info.offsetX = value; return this; }

        public Builder offsetY(int value) { info.offsetY = value; return this; }

        public Builder maxWidth(int value) { info.maxWidth = value; return this; }

        public Builder maxHeight(int value) { info.maxHeight = value; return this; }

        public Builder popupHeight(int value) { info.popupHeight = value; return this; }

        /**
         * Only stored: popups in this stub show and go at once, unlike XPopup, which animates
         * them.
         */
        public Builder animationDuration(int value) { info.animationDuration = value; return this; }

        /**
         * Only stored, like animationDuration: this stub's popups have no show or dismiss
         * animation.
         */
        public Builder popupAnimation(PopupAnimation value) { info.popupAnimation = value; return this; }

        public Builder setPopupCallback(XPopupCallback callback) { info.xPopupCallback = callback; return this; }

        /** Gives the popup these options; the popup shows over the activity its own context is, else this builder's. */
        public BasePopupView asCustom(BasePopupView popupView) {
            info.context = context;
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
