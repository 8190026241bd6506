// Stand-in for XPopup's PartShadowPopupView: full-width content right under its anchor view, with the shadow
// only below the anchor; over the anchor (shadow over all) when there is no room below.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;

public abstract class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getShadowTop() {
        return popupInfo.atView == null || above() ? 0 : anchorBounds()[3];
    }

    private boolean above() {
        return contentView != null && anchorBounds()[3] + contentView.getMeasuredHeight() > getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView != null) contentView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null || popupInfo.atView == null) return;
        int y = above() ? anchorBounds()[1] - contentView.getMeasuredHeight() : anchorBounds()[3];
        contentView.layout(0, y, getWidth(), y + contentView.getMeasuredHeight());
    }
}
