/*
 * Bottom popup built from the xpo_select_msg_time layout, holding a time string and a delegate
 * whose onConfirm takes an index; initPopupContent runs only the base popup setup.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R

class SetMsgTimeDialog(
    context: Context,
    var time: String,
    var delegate: SetMsgTimeDialogDelegate
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_select_msg_time
    }

    override fun initPopupContent() {
        super.initPopupContent()
    }

    interface SetMsgTimeDialogDelegate {
        fun onConfirm(index: Int)
    }
}
