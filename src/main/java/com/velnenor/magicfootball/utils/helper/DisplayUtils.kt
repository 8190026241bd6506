package com.velnenor.magicfootball.utils.helper

import android.content.Context

/**
 * Screen size, read once by init; InputMethodUtils measures the keyboard against it.
 */
object DisplayUtils {

    /**
     * Both stay 0 until init runs. Until then detectKeyboard never reports the keyboard open.
     */
    var screenWidth = 0
        private set
    var screenHeight = 0
        private set

    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
}
