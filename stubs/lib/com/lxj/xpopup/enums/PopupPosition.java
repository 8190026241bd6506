// Stand-in for XPopup's PopupPosition: where an attached popup goes relative to its anchor.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * Only Top here; XPopup also has Left, Right and Bottom.
     */
    Top
}
