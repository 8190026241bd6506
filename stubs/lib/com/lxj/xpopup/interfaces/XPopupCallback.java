// Stand-in for XPopup's XPopupCallback (2.x form).
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** Return true to keep the back press from closing the popup. */
    boolean onBackPressed();
}
