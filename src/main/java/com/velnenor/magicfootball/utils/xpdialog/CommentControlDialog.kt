/*
 * An attached menu for one comment. Copy and reply always act, while isMine decides whether delete
 * or report is visible. Each tap calls the matching delegate method and then dismisses.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.AttachPopupView
import com.velnenor.magicfootball.R

class CommentControlDialog(context: Context, isMine: Boolean, delegate: CommentControlDialogDelegate) :
    AttachPopupView(context) {
    var isMine = isMine
    var delegate = delegate
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_comment_control
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Your own comment gets delete; anyone else's gets report. Exactly one of the two is
        // shown.
        if(isMine){
            findViewById<TextView>(R.id.tv_report).visibility =  View.GONE
            findViewById<TextView>(R.id.tv_delete).visibility =  View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_report).visibility =  View.VISIBLE
            findViewById<TextView>(R.id.tv_delete).visibility =  View.GONE
        }
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            delegate.onCopy()
            // The delegate is called before dismiss, so it runs while the popup is still attached.
            dismiss()
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            delegate.onDelete()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_reply).setOnClickListener {
            delegate.onReply()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_report).setOnClickListener {
            delegate.onReport()
            dismiss()
        }
    }


    /**
     * There is one callback per menu entry; none of them take arguments.
     */
    interface CommentControlDialogDelegate {
        fun onCopy()
        fun onDelete()
        fun onReply()
        fun onReport()
    }
}
