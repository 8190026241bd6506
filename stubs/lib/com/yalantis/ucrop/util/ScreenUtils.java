// Stand-in for uCrop 2.x's util.ScreenUtils (not in the served pictureselector build).
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
