/*
 * Builds an icon-and-label tab in code. Its state is mIndex, mSelected and the two drawables. Each
 * setter that changes the look calls refresh, so the icon and title colour follow at once. The
 * title text does not depend on selection and needs no refresh. A tap only switches tabs when the
 * view's context is MainActivity itself.
 */
package com.velnenor.magicfootball.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.MainActivity

/**
 * A bottom tab of MainActivity: an icon over a title. Selected, it shows the selected image and a
 * color_main title; otherwise the unselected image and a grey title. A tap asks MainActivity to
 * show the tab at this button's index.
 */
class NativeTabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val mImage = ImageView(context)
    private val mTitle = TextView(context)
    /**
     * The index handed to setFragmentShow on a tap; it stays 0 until setIndex is called.
     */
    private var mIndex = 0
    private var mSelected = false
    private var mSelectedImage: Drawable? = null
    private var mUnselectedImage: Drawable? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The icon is a 24dp square, for example 72px at density 3.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
        addView(mImage, LayoutParams(size, size))
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        mTitle.gravity = Gravity.CENTER
        addView(mTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // With as?, a context that is not MainActivity (such as a wrapped context) makes the tap
        // do nothing instead of crashing.
        setOnClickListener {
            (context as? MainActivity)?.setFragmentShow(mIndex)
        }
        // Before any setter runs, this shows no image and the grey title of the unselected state.
        refresh()
    }

    fun setTitle(title: String) {
        mTitle.text = title
    }

    fun setIndex(index: Int) {
        mIndex = index
    }

    fun setSelectedImage(drawable: Drawable?) {
        mSelectedImage = drawable
        refresh()
    }

    fun setUnselectedImage(drawable: Drawable?) {
        mUnselectedImage = drawable
        refresh()
    }

    fun setSelectedButton(selected: Boolean) {
        mSelected = selected
        refresh()
    }

    private fun refresh() {
        mImage.setImageDrawable(if (mSelected) mSelectedImage else mUnselectedImage)
        mTitle.setTextColor(
            ContextCompat.getColor(context, if (mSelected) R.color.color_main else R.color.color_text_808)
        )
    }
}
