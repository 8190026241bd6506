// Stand-in for XPopup's AttachPopupView: content placed below its anchor view (atView), or above it when
// PopupPosition.Top is asked for or there is no room below, moved by offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    /** Anchor bounds in this view's coordinates: left, top, right, bottom. */
    protected int[] anchorBounds() {
        int[] anchor = new int[2];
        int[] self = new int[2];
        popupInfo.atView.getLocationInWindow(anchor);
        getLocationInWindow(self);
        int left = anchor[0] - self[0];
        int top = anchor[1] - self[1];
        return new int[]{left, top, left + popupInfo.atView.getWidth(), top + popupInfo.atView.getHeight()};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null || popupInfo.atView == null) return;
        int[] a = anchorBounds();
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        boolean above = popupInfo.popupPosition == PopupPosition.Top || a[3] + h > getHeight();
        int x = Math.max(0, Math.min(a[0] + popupInfo.offsetX, getWidth() - w));
        int y = (above ? a[1] - h : a[3]) + popupInfo.offsetY;
        contentView.layout(x, y, x + w, y + h);
    }
}
