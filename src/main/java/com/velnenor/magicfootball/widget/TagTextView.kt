/*
 * tagPrefix turns each non-empty tag into a TagSpan plus a space. Both setters append the content
 * after it, either as given or with <em> tags removed and their inner text coloured. TagSpan
 * replaces its characters' drawing: the tag text is measured and painted at 75% size on a rounded
 * pill. The characters stay in the text, so copying or reading it still yields the tag words.
 */
package com.velnenor.magicfootball.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.velnenor.magicfootball.R

/**
 * A TextView that shows each tag as a small rounded color_main label in front of the content.
 */
class TagTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val mTagColor = ContextCompat.getColor(context, R.color.color_main)

    fun setContentAndTag(content: String, tags: List<String>) {
        val builder = tagPrefix(tags)
        builder.append(content)
        text = builder
    }

    /** Like setContentAndTag, with the parts of [content] marked by <em>…</em> in color_main. */
    fun setContentAndTagBySearch(content: String, tags: List<String>) {
        val builder = tagPrefix(tags)
        // The non-greedy group means "<em>a</em>b<em>c</em>" colours "a" and "c" separately,
        // leaving "b" plain.
        val matcher = EM.matcher(content)
        var last = 0
        while (matcher.find()) {
            // Copies the plain text between the previous match and this one, without the tags.
            builder.append(content, last, matcher.start())
            val start = builder.length
            builder.append(matcher.group(1))
            builder.setSpan(ForegroundColorSpan(mTagColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            last = matcher.end()
        }
        // Appends the rest after the last match, or the whole content when nothing matched. An
        // unclosed <em> stays as literal text.
        builder.append(content.substring(last))
        text = builder
    }

    private fun tagPrefix(tags: List<String>): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        for (tag in tags) {
            if (tag.isEmpty()) continue
            val start = builder.length
            builder.append(tag)
            builder.setSpan(TagSpan(), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The separating space is outside the span, so it keeps the normal text width.
            builder.append(" ")
        }
        return builder
    }

    /** Draws its text smaller, white, on a rounded color_main background. */
    private inner class TagSpan : ReplacementSpan() {
        private val padding = resources.displayMetrics.density * 4

        private fun tagPaint(paint: Paint): Paint {
            // Works on a copy so that the smaller size and colour changes never reach the
            // TextView's own paint.
            val p = Paint(paint)
            p.textSize = paint.textSize * 0.75f
            return p
        }

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            // The width is the tag at 75% size plus 4dp on each side. For example, 30px of text at
            // density 2 gives 30 + 16 = 46. fm is left untouched, so the line height follows the
            // surrounding text.
            return (tagPaint(paint).measureText(text, start, end) + padding * 2).toInt()
        }

        override fun draw(
            canvas: Canvas, text: CharSequence, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val p = tagPaint(paint)
            val width = p.measureText(text, start, end) + padding * 2
            val fm = p.fontMetrics
            // The ascent is negative, so this is the middle of the normal glyphs; the pill centres
            // on the text, not on the line box.
            val centerY = y + (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2
            // The pill is the small text's height plus half the padding, which adds 2dp above and
            // below.
            val halfHeight = (fm.descent - fm.ascent) / 2 + padding / 2
            p.color = mTagColor
            canvas.drawRoundRect(RectF(x, centerY - halfHeight, x + width, centerY + halfHeight), padding, padding, p)
            p.color = 0xFFFFFFFF.toInt()
            // This baseline puts the small text's middle on centerY. The x offset matches the
            // padding counted in getSize.
            canvas.drawText(text, start, end, x + padding, centerY - (fm.ascent + fm.descent) / 2, p)
        }
    }

    companion object {
        /**
         * "." does not match line breaks, so a highlight that spans lines stays uncoloured.
         */
        private val EM = java.util.regex.Pattern.compile("<em>(.*?)</em>")
    }
}
