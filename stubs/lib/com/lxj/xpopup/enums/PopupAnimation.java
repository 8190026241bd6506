// Stand-in for XPopup's PopupAnimation (popups appear without animation here).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * Only one value here; XPopup has many more animations.
     */
    ScrollAlphaFromBottom
}
