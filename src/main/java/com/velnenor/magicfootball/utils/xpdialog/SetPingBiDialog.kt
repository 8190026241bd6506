/*
 * Centered confirmation popup where submit calls SetPingBiDialogDelegate.onConfirm and then
 * closes, while cancel closes without calling the delegate.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class SetPingBiDialog(
    context: Context,
    var delegate: SetPingBiDialogDelegate
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_pingbi
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // onConfirm runs before dismiss, so the delegate acts while the popup is still
            // showing.
            delegate.onConfirm()
            dismiss()
        }
    }

    interface SetPingBiDialogDelegate {
        fun onConfirm()
    }


}
