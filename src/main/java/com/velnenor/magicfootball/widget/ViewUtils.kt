package com.velnenor.magicfootball.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import java.io.File
import java.io.FileOutputStream

object ViewUtils {

    /**
     * Draws the whole content of [view] (for a scroll view, its full child, not only the visible
     * part) on white and writes it as a PNG to [path]/[filename], creating the folder. Returns
     * the file, or null when the view has no size yet.
     */
    fun saveScrollView(context: Context, view: View, path: String, filename: String): File? {
        val scrolls = view is ScrollView || view is NestedScrollView
        // Only the first child is drawn, at its full height rather than the scroll view's visible
        // height.
        val target = if (scrolls && view is FrameLayout && view.childCount > 0) view.getChildAt(0) else view
        // Size is zero before the first layout, and createBitmap throws for a zero side.
        if (target.width <= 0 || target.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(target.width, target.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // White first, so transparent areas do not stay transparent in the PNG.
        canvas.drawColor(Color.WHITE)
        target.draw(canvas)
        val dir = File(path)
        dir.mkdirs()
        val file = File(dir, filename)
        // use closes the stream even if compress throws. PNG ignores the quality of 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
        return file
    }
}
