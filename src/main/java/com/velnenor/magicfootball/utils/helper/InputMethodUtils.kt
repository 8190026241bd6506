/*
 * Hides, toggles and watches the soft keyboard. All detectKeyboard listeners share one
 * process-wide flag. The keyboard test depends on DisplayUtils.init having run: with screenHeight
 * 0 the computed height is negative, so no keyboard is ever detected.
 */
package com.velnenor.magicfootball.utils.helper

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Soft keyboard helpers. detectKeyboard watches the activity's visible area: when it shrinks by
 * more than a quarter of the screen the keyboard counts as open, and its height is reported.
 */
object InputMethodUtils {

    /**
     * The last state detectKeyboard reported; each detectKeyboard call resets it.
     */
    private var keyboardShowing = false

    interface OnKeyboardEventListener {
        fun onSoftKeyboardOpened()
        fun onSoftKeyboardClosed()
        /**
         * Gets the keyboard height in pixels, just before onSoftKeyboardOpened.
         */
        fun resetPannelHeight(height: Int)
    }

    fun isKeyboardShowing(): Boolean = keyboardShowing

    fun hideKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun toggleSoftInput(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED toggles the keyboard for the window whatever the view is; the view only
        // supplies the context.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun updateSoftInputMethod(activity: Activity, softInputMode: Int) {
        activity.window.setSoftInputMode(softInputMode)
    }

    fun detectKeyboard(activity: Activity, listener: OnKeyboardEventListener) {
        val root = activity.window.decorView
        // Starting from false means the first layout that finds a keyboard reports it as opened.
        keyboardShowing = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val screenHeight = DisplayUtils.screenHeight
            // Example: screenHeight 2000 and visible.bottom 1200 give 800, which is more than 500,
            // so the keyboard counts as open. A bottom of 1900 (a navigation bar) gives 100, which
            // counts as closed.
            val keyboardHeight = screenHeight - visible.bottom
            val showing = keyboardHeight > screenHeight / 4
            // Global layout fires on every layout pass, so listeners are called only when the
            // state changes.
            if (showing != keyboardShowing) {
                keyboardShowing = showing
                if (showing) {
                    listener.resetPannelHeight(keyboardHeight)
                    listener.onSoftKeyboardOpened()
                } else {
                    listener.onSoftKeyboardClosed()
                }
            }
        }
    }
}
