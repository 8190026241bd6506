/*
 * Shows a centered popup from the xpo_no_code layout. Its single wired button, submit, calls the
 * delegate's onConfirm and then dismisses the popup.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class NoCodeDialog (
    context: Context,
    var delegate: NoCodeDialogDelegate,
) : CenterPopupView(context)
{
    override fun getImplLayoutId() = R.layout.xpo_no_code

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            delegate.onConfirm()
            dismiss()
        }
    }

    interface NoCodeDialogDelegate {
        fun onConfirm()
    }
}
