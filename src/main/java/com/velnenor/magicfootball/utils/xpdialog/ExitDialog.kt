/*
 * Centered confirm dialog: tv_submit calls onConfirm on the delegate before dismissing, and
 * tv_cancel dismisses without any callback.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class ExitDialog(context: Context, var delegate: ExitDialogDelegate): CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_exit
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            delegate.onConfirm()
            dismiss()
        }
    }

    /**
     * Only confirmation reaches the caller; a cancel produces no call.
     */
    interface ExitDialogDelegate{
        fun onConfirm()
    }
}
