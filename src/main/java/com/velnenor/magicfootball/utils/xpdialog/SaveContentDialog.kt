/*
 * Asks in a centered popup whether to save and reports the choice through the delegate. Each
 * button calls its delegate method before calling dismiss, so neither button closes the popup
 * without notifying the caller.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class SaveContentDialog(context: Context, var delegate: SaveContentDialogDelegate) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.xpo_save

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_cancel).run {
            setOnClickListener {
                delegate.onCancel()
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_submit).run {
            setOnClickListener {
                delegate.onSave()
                dismiss()
            }
        }
    }

    interface SaveContentDialogDelegate {
        fun onCancel()
        fun onSave()
    }
}
