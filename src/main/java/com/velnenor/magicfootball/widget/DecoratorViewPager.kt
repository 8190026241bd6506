package com.velnenor.magicfootball.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager for use inside a scroll view: unless its height is fixed, it takes the height of the
 * page view registered for the current position (setObjectForPosition), or of its tallest page
 * when none is registered.
 */
class DecoratorViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    /**
     * Maps a position to the page view its height comes from; only setObjectForPosition fills it.
     */
    private val mChildrenViews = HashMap<Int, View>()
    private var current = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        // A fixed height from the parent wins. Only wrap-content or unbounded heights are measured
        // here.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // UNSPECIFIED lets a page report its full content height rather than the space
            // offered.
            val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            var height = 0
            val page = mChildrenViews[current]
            if (page != null) {
                page.measure(widthMeasureSpec, unspecified)
                height = page.measuredHeight
            } else {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    child.measure(widthMeasureSpec, unspecified)
                    height = Math.max(height, child.measuredHeight)
                }
            }
            // With no content height the parent's spec is kept, instead of forcing the pager to 0.
            if (height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    /**
     * Sizes the pager to the page at [current] on the next layout pass. Posted: a page's data may come while the pager
     * lays out (a page's view made then binds what it holds), and a request made during a pass is lost.
     */
    fun resetHeight(current: Int) {
        this.current = current
        post { requestLayout() }
    }

    fun setObjectForPosition(view: View?, position: Int) {
        if (view == null) {
            // Null clears the position, so measuring falls back to the tallest child.
            mChildrenViews.remove(position)
        } else {
            mChildrenViews[position] = view
        }
    }
}
