/*
 * Static showFace hook taking an activity, pager and text view; its body does nothing.
 */
package com.velnenor.magicfootball.utils.face;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class ShowFaceUtil {
    public static void showFace(Activity ctx, ViewPager viewPager, final TextView mustLogin) {
    }
}
