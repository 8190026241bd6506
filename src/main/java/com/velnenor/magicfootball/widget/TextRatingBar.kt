/*
 * Draws the whole control on a canvas, with rating as its only state. onDraw and onTouchEvent both
 * place things through stopX, so stops, labels, knob and tap targets line up. The stops spread
 * evenly between 24dp insets inside the padding. A tap redraws and calls the listener; setRating
 * from code only redraws.
 */
package com.velnenor.magicfootball.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.velnenor.magicfootball.R

/**
 * The font-size picker: a track with one stop per size (小, 标准, 大, 特大), the size names above
 * the stops and a color_main knob on the current stop. A tap moves the knob to the nearest stop
 * and reports its index (0 to 3) to the OnRatingListener.
 */
class TextRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnRatingListener {
        fun onRating(rating: Int)
    }

    private val density = resources.displayMetrics.density
    private val mainColor = ContextCompat.getColor(context, R.color.color_main)
    private val textColor = ContextCompat.getColor(context, R.color.color_text)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rating = 0
    private var listener: OnRatingListener? = null

    init {
        linePaint.color = ContextCompat.getColor(context, R.color.color_d1d)
        linePaint.strokeWidth = density
        knobPaint.color = mainColor
        // scaledDensity follows the user's font scale, making the labels 14sp.
        textPaint.textSize = 14 * resources.displayMetrics.scaledDensity
        textPaint.textAlign = Paint.Align.CENTER
    }

    fun setRating(rating: Int) {
        // Clamps to a valid stop: 7 becomes 3, and -1 becomes 0.
        this.rating = Math.max(0, Math.min(TEXTS.size - 1, rating))
        invalidate()
    }

    fun setOnRatingListener(listener: OnRatingListener) {
        this.listener = listener
    }

    private fun stopX(index: Int): Float {
        val margin = paddingLeft + 24 * density
        val span = width - paddingRight - 24 * density - margin
        // Example: width 1000, no padding, density 2. Margin is 48 and span is 904, so stop 2 is
        // at 48 + 602.67 = 650.67.
        return margin + span * index / (TEXTS.size - 1)
    }

    /**
     * The track sits 14dp above the bottom padding, which leaves room below for the knob's 9dp
     * radius.
     */
    private fun trackY(): Float = height - paddingBottom - 14 * density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted height is one label line plus 38dp. resolveSize caps it under AT_MOST and
        // yields to an EXACTLY height.
        val wanted = (paddingTop + paddingBottom + textPaint.fontSpacing + 38 * density).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val y = trackY()
        canvas.drawLine(stopX(0), y, stopX(TEXTS.size - 1), y, linePaint)
        for (i in TEXTS.indices) {
            val x = stopX(i)
            canvas.drawLine(x, y - 5 * density, x, y + 5 * density, linePaint)
            textPaint.color = if (i == rating) mainColor else textColor
            // Each label's baseline sits 16dp above the track, and the selected one is coloured
            // color_main.
            canvas.drawText(TEXTS[i], x, y - 16 * density, textPaint)
        }
        canvas.drawCircle(stopX(rating), y, 9 * density, knobPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the release chooses a stop, so dragging moves nothing until the finger lifts.
        if (event.action == MotionEvent.ACTION_UP) {
            var nearest = 0
            for (i in TEXTS.indices) {
                // The strict < keeps the lower index on a tie, so a tap exactly midway between
                // stops 1 and 2 picks 1.
                if (Math.abs(event.x - stopX(i)) < Math.abs(event.x - stopX(nearest))) {
                    nearest = i
                }
            }
            setRating(nearest)
            // The listener is called even when the current stop is tapped again.
            listener?.onRating(nearest)
        }
        // Returning true for every event, including ACTION_DOWN, is what lets the later ACTION_UP
        // arrive here.
        return true
    }

    companion object {
        private val TEXTS = arrayOf("小", "标准", "大", "特大")
    }
}
