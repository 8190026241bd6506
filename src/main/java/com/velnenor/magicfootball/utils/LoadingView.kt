package com.velnenor.magicfootball.utils

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A progress dialog shown while images are uploaded.
 */
class LoadingView(context: Context, theme: Int) : Dialog(context, theme) {

    init {
        setContentView(ProgressBar(context))
        // Not cancelable, so back and outside taps cannot hide it; the caller has to dismiss it.
        setCancelable(false)
    }
}
