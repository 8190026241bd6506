package com.velnenor.magicfootball.utils

import android.content.Context
import com.velnenor.magicfootball.App

/**
 * Reading settings kept in the app's "settings" SharedPreferences.
 */
object SpUtils {

    /** Article reading text size: "0", "25", "50", "75" or "100" (largest to smallest). */
    const val FULLSCREEN = "fullscreen"

    /**
     * A missing key or a stored null both give default, so the result is never null.
     */
    fun get(key: String, default: String): String =
        App.instances.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, default) ?: default
}
