/*
 * Gets and stores floats in the private "settings" file that SpUtils also reads.
 */
package com.velnenor.magicfootball.utils

import android.content.Context

/**
 * Float settings (font scales) in the app's "settings" SharedPreferences.
 */
object PreferencesUtils {

    fun getFloat(context: Context, key: String, default: Float): Float =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).getFloat(key, default)

    fun putFloat(context: Context, key: String, value: Float) {
        // apply() updates memory at once, so getFloat sees the value before the disk write ends.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putFloat(key, value).apply()
    }
}
