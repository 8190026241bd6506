// Stand-in for XPopup 2.x (com.lxj.xpopup): a builder that hands its options to a custom popup view.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder hasShadowBg(boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            info.dismissOnTouchOutside = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder offsetX(int value) {
            info.offsetX = value;
            return this;
        }

        public Builder offsetY(int value) {
            info.offsetY = value;
            return this;
        }

        public Builder maxHeight(int value) {
            info.maxHeight = value;
            return this;
        }

        public Builder isClickThrough(boolean value) {
            info.isClickThrough = value;
            return this;
        }

        /**
         * Only stored here: no popup in these stubs reads it, so popups appear without animation,
         * unlike XPopup, which animates the popup with the chosen effect.
         */
        public Builder popupAnimation(PopupAnimation value) {
            info.popupAnimation = value;
            return this;
        }

        public Builder popupPosition(PopupPosition value) {
            info.popupPosition = value;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            info.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }
    }
}
