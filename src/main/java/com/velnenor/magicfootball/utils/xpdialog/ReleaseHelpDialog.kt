/*
 * Shows a centered help popup whose only wiring is the submit text, which just dismisses it
 * without notifying any caller.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class ReleaseHelpDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.xpo_release_help

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_submit).run {
            setOnClickListener {
                dismiss()
            }
        }
    }
}
