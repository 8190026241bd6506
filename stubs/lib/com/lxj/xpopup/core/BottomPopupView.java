// Stand-in for XPopup's BottomPopupView: content at the bottom of the overlay.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        // No drag-down dismissal here, unlike XPopup's bottom popup.
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
