/*
 * Asks the user to confirm an unbinding: the xpo_exit layout gets a fixed title and the caller's
 * content text, cancel only dismisses, and submit calls the delegate before dismissing.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class UnBindDialog(
    context: Context,
    var content: String,
    var delegate: UnBindDialogDelegate,
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_exit
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_title).text="确定解除绑定吗？"
        findViewById<TextView>(R.id.tv_content).text=content
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // onConfirm runs before dismiss, so the popup is still visible while the delegate handles
        // it.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            delegate.onConfirm()
            dismiss()
        }
    }
    interface UnBindDialogDelegate {
        fun onConfirm()
    }
}
