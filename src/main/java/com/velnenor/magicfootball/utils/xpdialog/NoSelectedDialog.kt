/*
 * Shows a centered popup from the xpo_noselected layout with one wired button, submit, which calls
 * the delegate and then dismisses. Because the delegate is a fun interface, callers can pass a
 * lambda.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class NoSelectedDialog(
    context: Context,
    var delegate: NoSelectedDialogDelegate
): CenterPopupView(context){
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_noselected
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            delegate.onConfirm()
            dismiss()
        }
    }

    fun interface NoSelectedDialogDelegate{
        fun onConfirm()
    }
}
