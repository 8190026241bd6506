/*
 * Shows the xpo_update layout as a centered popup with two actions: cancel just dismisses, while
 * submit notifies the delegate and then dismisses.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class UpdateDialog(
    context: Context,
    var delegate: UpdateDialogDelegate,
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_update
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Cancelling never calls the delegate, so the caller gets no callback for it.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            delegate.onConfirm()
            dismiss()
        }
    }
    interface UpdateDialogDelegate {
        fun onConfirm()
    }
}
