/*
 * Hides the soft keyboard for an activity by handing its window's decor view token to the input
 * method manager.
 */
package com.velnenor.magicfootball.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtils {

    public static void closeInoutDecorView(Activity mActivity) {

        // Precondition: the window's decor view already exists, since peekDecorView does not
        // create one.
        View decor = mActivity.getWindow().peekDecorView();
        //获取软键盘管理类
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(decor.getWindowToken(), 0);
    }
}
