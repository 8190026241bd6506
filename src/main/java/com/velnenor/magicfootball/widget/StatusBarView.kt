/*
 * A view whose measured height equals the system status bar height and whose width follows the
 * width spec from its parent.
 */
package com.velnenor.magicfootball.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View

class StatusBarView : View {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = getStatusBarHeight(context)
        }
    }

    constructor(context: Context) : this(context, null) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mStatusBarHeight)
    }

    companion object {
        /**
         * Shared by every instance through the companion object; 0 means not yet resolved, so when
         * the resource is missing it stays 0 and the lookup runs again on the next call.
         */
        private var mStatusBarHeight = 0

        fun getStatusBarHeight(context: Context): Int {
            if (mStatusBarHeight != 0) {
                return mStatusBarHeight
            }
            val resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                mStatusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            return mStatusBarHeight
        }
    }
}
