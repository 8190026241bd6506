/*
 * Shows a centered confirmation popup inflated from xpo_waring. Cancel only closes it, while
 * submit calls the delegate's onConfirm first and then dismisses.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class WaringDialog (context: Context,var  delegate:WaringDialogDelegate): CenterPopupView(context)  {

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



    override fun getImplLayoutId(): Int {
        return R.layout.xpo_waring
    }


    interface WaringDialogDelegate {
        fun onConfirm()
    }

}
