package com.velnenor.magicfootball.utils

import android.content.Context
import android.graphics.Paint

/**
 * Text widths in dp, measured at the 12dp text size of the odds rows.
 */
object StringUtils {

    private val paint = Paint().apply { textSize = 12f }

    /**
     * Null measures as "", width 0. Rounded up so the text fits in the returned width.
     */
    fun getWidth(text: String?): Int = Math.ceil(paint.measureText(text ?: "").toDouble()).toInt()

    fun getMaxWidth(text1: String?, text2: String?): Int = Math.max(getWidth(text1), getWidth(text2))

    fun dip2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
