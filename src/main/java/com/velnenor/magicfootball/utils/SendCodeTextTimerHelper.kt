package com.velnenor.magicfootball.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView

/**
 * The "send code" button countdown. The end time is stored per tag, so a screen opened again while
 * a countdown runs (load) picks it up. While counting the button is disabled and shows the seconds
 * left; at the end its own text comes back.
 */
class SendCodeTextTimerHelper private constructor(private val context: Context) {

    companion object {
        /**
         * One main-thread handler shared by every instance, so ticks always run on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        fun with(context: Context): SendCodeTextTimerHelper = SendCodeTextTimerHelper(context.applicationContext)
    }

    private val sp get() = context.getSharedPreferences("send_code_timer", Context.MODE_PRIVATE)

    fun startTimer(tagStr: String, textView: TextView, seconds: Int) {
        // The end time is stored rather than the seconds left, so a later load counts from the
        // real clock.
        sp.edit().putLong(tagStr, System.currentTimeMillis() + seconds * 1000L).apply()
        load(tagStr, textView)
    }

    fun load(tagStr: String, textView: TextView) {
        val end = sp.getLong(tagStr, 0L)
        // With no stored end time, or one that has passed, the view is left untouched.
        if (end <= System.currentTimeMillis()) return
        // Captured before the first tick overwrites it, so the end restores the button's own text.
        val text = textView.text
        textView.isEnabled = false
        val tick = object : Runnable {
            override fun run() {
                // Rounds up: 4001 ms left shows "5s", and left reaches 0 only once the end has
                // passed.
                val left = (end - System.currentTimeMillis() + 999) / 1000
                if (left <= 0) {
                    textView.text = text
                    textView.isEnabled = true
                    sp.edit().remove(tagStr).apply()
                } else {
                    textView.text = "${left}s"
                    handler.postDelayed(this, 1000)
                }
            }
        }
        tick.run()
    }
}
