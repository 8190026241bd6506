/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.velnenor.magicfootball.utils

import android.util.Log

object LogUtils {

    fun log(msg: String) {
        Log.d("magicfootball", msg)
    }
}
