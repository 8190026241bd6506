/*
 * Shows a centered popup built from the xp_freedom layout. The submit button calls the delegate's
 * onConfirm and then dismisses the popup. The refuse button only dismisses, so the delegate never
 * hears of a refusal.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class FreedomDialog (
    context: Context,
    var delegate: FreedomDialogDelegate,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xp_freedom
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // onConfirm runs before dismiss, so the caller acts while the popup is still on
                // screen.
                delegate.onConfirm()
                dismiss()
            }
        })
        findViewById<TextView>(R.id.tv_refuse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                dismiss()
            }
        })
    }

    interface FreedomDialogDelegate{
        fun onConfirm()
    }
}
