/*
 * Adapts Glide to the picture selector's ImageEngine, as one shared object. Plain loads go
 * straight into the ImageView. The preview load decodes a bitmap first, so it can choose between
 * the normal view and the long-image view from the bitmap's proportions. Folder and grid
 * thumbnails are decoded at fixed square sizes.
 */
package com.velnenor.magicfootball.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Glide as the picture selector's image loader.
 */
object GlideEngine : ImageEngine {

    /**
     * Returns the singleton itself, for callers that expect a factory method.
     */
    fun createGlideEngine(): GlideEngine = this

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** Preview: a picture more than three times as tall as wide goes to the long-image view. */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // The loading state is shown before the request and hidden on both success and failure.
        callback?.onShowLoading()
        // A CustomTarget receives the decoded bitmap, so its size can be checked before it is
        // shown.
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback?.onHideLoading()
                // For example, 1000x3500 is long because 3500 > 3000, while 1000x3000 is not.
                // Without a long view, every image uses imageView.
                val isLong = longImageView != null && resource.height > resource.width * 3
                if (isLong) {
                    // isLong already implies longImageView is non-null here.
                    longImageView!!.visibility = View.VISIBLE
                    imageView.visibility = View.GONE
                    longImageView.setImage(ImageSource.bitmap(resource))
                } else {
                    // Both views are toggled because they may still show the previous picture's
                    // state.
                    longImageView?.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageBitmap(resource)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback?.onHideLoading()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers are decoded at 180x180 and cropped to fill, which keeps memory small.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells use 200x200 squares, centre-cropped.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }
}
