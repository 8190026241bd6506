package com.velnenor.magicfootball.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.widget.ImageView
import byc.imagewatcher.ImageWatcher
import byc.imagewatcher.ImageWatcherHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * Image loading (Glide) and the full-screen image viewer.
 */
object ImageLoader {

    /**
     * One loader is shared by both viewers, so they load pictures through Glide the same way.
     */
    private val glideLoader = ImageWatcher.Loader { context, uri, target ->
        Glide.with(context).load(uri).into(target)
    }

    /**
     * A new drawable is built on each call, so placeholder and error never share one instance.
     */
    private fun headPlaceholder(): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor("#E5E6EB"))
    }

    fun loadImage(context: Context?, imageView: ImageView, url: String?) {
        // A null context falls back to the view's own context.
        Glide.with(context ?: imageView.context).load(url).into(imageView)
    }

    /** Avatar: cropped to a circle, a grey circle while loading or when there is none. */
    fun loadHead(context: Context?, imageView: ImageView, url: String?) {
        Glide.with(context ?: imageView.context).load(url).circleCrop()
            .placeholder(headPlaceholder()).error(headPlaceholder()).into(imageView)
    }

    /** A picture from a local file path. */
    fun loadImageLocal(context: Context?, imageView: ImageView, path: String?) {
        // A null path is passed on as a null model, not wrapped in a File.
        Glide.with(context ?: imageView.context).load(path?.let { File(it) }).into(imageView)
    }

    fun loadHeadLocal(context: Context?, imageView: ImageView, path: String?) {
        Glide.with(context ?: imageView.context).load(path?.let { File(it) }).circleCrop()
            .placeholder(headPlaceholder()).into(imageView)
    }

    /**
     * Opens the viewer over the activity at the tapped picture's place in imageViewList (the
     * first picture when it is not in the list). The returned helper handles the back key.
     */
    fun seeBigImage(
        activity: Activity?,
        imageView: ImageView,
        imageViewList: List<ImageView>,
        urls: List<Any>
    ): ImageWatcherHelper? {
        // Returns null with no activity or no urls, so the caller gets no helper for the back key.
        if (activity == null || urls.isEmpty()) return null
        // indexOf gives -1 for a view not in the list, and coerceIn turns that into 0. It also
        // keeps the index below urls.size: with 3 urls, 5 becomes 2.
        val index = imageViewList.indexOf(imageView).coerceIn(0, urls.size - 1)
        // Each entry's toString is parsed as a Uri, so any type in urls must print as its address.
        return ImageWatcherHelper.with(activity, glideLoader).show(urls.map { Uri.parse(it.toString()) }, index)
    }

    /** Shows the images in a watcher that is part of the layout, starting at position. */
    fun seeBigImage(imageWatcher: ImageWatcher, position: Int, urls: List<String>?) {
        // Nothing opens for a null or empty list.
        if (urls.isNullOrEmpty()) return
        imageWatcher.setLoader(glideLoader)
        // position is clamped into the list: -1 opens the first picture, and a position past the
        // end opens the last.
        imageWatcher.show(urls.map { Uri.parse(it) }, position.coerceIn(0, urls.size - 1))
    }

    /** Loads url as a bitmap and reports it to the listener. */
    fun loadImageWithGlide(context: Context, url: String?, tag: String, listener: GlideImageResultListener) {
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener.loadSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener.loadFailed()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    interface GlideImageResultListener {
        fun loadSuccess(bitmap: Bitmap)
        fun loadFailed()
    }
}
