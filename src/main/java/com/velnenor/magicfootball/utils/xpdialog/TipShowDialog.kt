/*
 * Shows a centered text-only tip that dismisses itself 1200 milliseconds after setup, with no tap
 * or callback needed.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

import java.util.Timer
import java.util.TimerTask

import org.jetbrains.anko.runOnUiThread

class TipShowDialog(context: Context, var tip:String) : CenterPopupView(context) {
    override fun initPopupContent() {
        super.initPopupContent()
        val view = findViewById<TextView>(R.id.tv_tip)
        view.text = tip
        val task1: TimerTask = object : TimerTask() {
            override fun run() {
                // The Timer runs this task on its own thread, and dismiss changes views, so the
                // call is moved to the UI thread.
                context.runOnUiThread {
                    // 本方法执行时表明已经到了指定的时间。
                    dismiss()
                }
            }
        }
        val timer = Timer()
        timer.schedule(task1, 1200)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_tip_show
    }
    interface UpdateDialogDelegate {
        fun onConfirm()
    }
}
