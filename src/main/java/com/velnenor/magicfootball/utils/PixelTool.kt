/*
 * Converts dp to whole pixels, rounding positive results to the nearest.
 */
package com.velnenor.magicfootball.utils

import android.content.Context

object PixelTool {

    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
