/*
 * Image span that centres its drawable vertically in the text line. getSize rewrites the line's
 * font metrics around the drawable height and reports its width, and draw shifts the canvas so the
 * image sits midway between the line's top and bottom.
 */
package com.velnenor.magicfootball.utils.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 垂直居中对齐文字的ImageSpan
 */
public class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }
    public CenterAlignImageSpan(Bitmap drawable) {
        super(drawable);
    }

    /**
     * Width is rect.right. Example: font top -30 and bottom 8 give height 38, centerY 19 and
     * fontCenter 9. A 40 px drawable then gives halfDr 20 and drCenterY 11, so ascent becomes -20
     * and descent 11.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = fontHeight / 2;
            int halfDr = drHeight / 2;
            int fontCenter = centerY / 2;
            int drCenterY = halfDr - fontCenter;
            fm.ascent = -(drCenterY + fontCenter);
            fm.top = fm.ascent;
            fm.descent = drCenterY;
            fm.bottom = drCenterY;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();

        Rect bounds = d.getBounds();
        canvas.save();
        // Centres the bounds height within the line: top 0, bottom 40 and bounds.bottom 32 give a
        // shift of 4.
        int transy = (bottom - top - bounds.bottom) / 2 + top;
        canvas.translate(x, transy);
        d.draw(canvas);
        canvas.restore();
    }

}
