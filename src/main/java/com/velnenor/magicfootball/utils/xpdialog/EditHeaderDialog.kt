/*
 * Centered yes/no dialog: tv_submit calls the delegate's onConfirm and then dismisses, while
 * tv_refuse only dismisses.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class EditHeaderDialog(context: Context, var delegate: EditHeaderDialogDelegate): CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xp_edit_header
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            delegate.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_refuse).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The caller's only hook; a refusal produces no call.
     */
    interface EditHeaderDialogDelegate{
        fun onConfirm()
    }
}
