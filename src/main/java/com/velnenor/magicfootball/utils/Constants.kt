package com.velnenor.magicfootball.utils

import android.util.TypedValue

/**
 * In TEXT_SIZE_ARRAY, 14sp becomes (14 shl 8) or 2 = 3586, and complexToFloat gives 14 back.
 */
object Constants {

    /**
     * Article text sizes (sp) as TypedValue complex data, smallest to largest; read with
     * TypedValue.complexToFloat.
     */
    val TEXT_SIZE_ARRAY: IntArray = intArrayOf(14, 16, 19, 22, 24)
        .map { (it shl TypedValue.COMPLEX_MANTISSA_SHIFT) or TypedValue.COMPLEX_UNIT_SP }.toIntArray()

    /** The middle size, 19sp. */
    const val FONT_SIZE_NORMAL_INDEX = 2
}
