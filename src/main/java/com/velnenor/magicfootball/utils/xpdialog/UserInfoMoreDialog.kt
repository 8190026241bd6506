/*
 * Builds an anchored popup menu for a user's profile. initPopupContent sets the message switch
 * from messageStatus and shows or hides the report and update rows by isShowReport. It then
 * forwards report, share and switch actions to the delegate. Report and share dismiss the popup
 * after notifying the delegate, while a switch change leaves it open.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch

import com.lxj.xpopup.core.AttachPopupView
import com.velnenor.magicfootball.R

class UserInfoMoreDialog(context: Context,var messageStatus:Boolean,var isShowReport:Boolean,var delegate: UserInfoMoreDialogDelegate): AttachPopupView(context)  {



    override fun initPopupContent() {
        super.initPopupContent()
        // The checked state is set before the change listener is attached below, so this initial
        // value does not trigger onMessageStatus.
        findViewById<Switch>(R.id.sw_message).setChecked(messageStatus)
        // The report row, update row and both divider lines are toggled together, so no divider is
        // left visible when the rows are gone.
        if (isShowReport){
            findViewById<LinearLayout>(R.id.ll_report_user).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_update).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line1).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line2).visibility = View.VISIBLE

        } else {
            findViewById<LinearLayout>(R.id.ll_report_user).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_update).visibility = View.GONE
            findViewById<View>(R.id.view_line1).visibility = View.GONE
            findViewById<View>(R.id.view_line2).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.ll_report_user).setOnClickListener {
            delegate.onReportUser()
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            delegate.onShareUser()
            dismiss()
        }
        findViewById<Switch>(R.id.sw_message).setOnCheckedChangeListener { compoundButton, b ->
            delegate.onMessageStatus(b)
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_userinfo_right
    }


    interface UserInfoMoreDialogDelegate{
        fun onReportUser()
        fun onShareUser()
        fun onMessageStatus(select:Boolean)
    }
}
