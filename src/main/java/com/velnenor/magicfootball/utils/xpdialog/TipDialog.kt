/*
 * Shows a centered tip with the given text that closes itself after a fixed delay. An image value
 * of "wrong" swaps the logo.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

import java.util.Timer
import java.util.TimerTask

import org.jetbrains.anko.runOnUiThread

class TipDialog(context: Context, var tip:String, var image:String) : CenterPopupView(context) {
    override fun initPopupContent() {
        super.initPopupContent()
        val view = findViewById<TextView>(R.id.tv_tip)
        view.text = tip
        // Any other value keeps the logo that the layout already sets.
        if(image == "wrong"){
            findViewById<ImageView>(R.id.image_logo).setImageResource(R.mipmap.image_close_bg_w)
        }
        val task1: TimerTask = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's background thread, so dismiss is posted
                // back to the UI thread, where Android allows view changes.
                context.runOnUiThread {
                    // 本方法执行时表明已经到了指定的时间。
                    dismiss()
                }
            }
        }
        val timer = Timer()
        // The delay is 1200 milliseconds and the task runs once.
        timer.schedule(task1, 1200)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_tip1
    }
    interface UpdateDialogDelegate {
        fun onConfirm()
    }
}
