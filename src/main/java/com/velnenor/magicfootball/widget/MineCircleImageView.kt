package com.velnenor.magicfootball.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The round avatar of the medal share card; drawn clipped to a circle like CircleImageView.
 */
class MineCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CircleImageView(context, attrs)
