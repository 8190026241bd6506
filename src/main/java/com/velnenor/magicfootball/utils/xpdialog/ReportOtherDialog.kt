/*
 * Collects a free-text report reason in a bottom sheet and hands it to the delegate's onConfirm.
 * Submit reads the ed_content field when it is tapped, so the text is taken at that moment rather
 * than when the sheet opens.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ToastUtil

class ReportOtherDialog(context: Context, var delegate: ReportOtherDialogDelegate) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.xpo_report_other

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<LinearLayout>(R.id.ll_cancle).run {
            setOnClickListener {
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_submit).run {
            setOnClickListener {
                val mEdView = this@ReportOtherDialog.findViewById<EditText>(R.id.ed_content)
                var reason = mEdView.text.toString()
                // Input that is empty or only whitespace shows a toast and returns, leaving the
                // sheet open with no callback. For example, "  " trims to empty and is rejected.
                if (TextUtils.isEmpty(reason.trim())) {
                    ToastUtil.showShortToast("请输入举报内容")
                    return@setOnClickListener
                }
                delegate.onConfirm(this@ReportOtherDialog.findViewById<EditText>(R.id.ed_content).text.toString().trim())
                dismiss()
            }
        }
    }

    interface ReportOtherDialogDelegate {
        fun onConfirm(reason: String)
    }
}
